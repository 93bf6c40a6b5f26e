/*
 * Sends an activation report. execute runs the inherited flow only when the network switch is
 * enabled. A success response whose JSON contains a succ key triggers the callback's onRecorded.
 * Error responses and network failures are only logged.
 */
package com.zendalia.data.process.active;

import android.content.Context;

import com.zendalia.data.util.HttpResponseUtil;
import com.zendalia.data.util.Logger;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.process.NetProcessor;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * @Description 激活上报处理器
 * 
 */
public class ActiveProcessor extends NetProcessor {
    private static final Logger logger = Logger.getLogger("HjActiveProcessor");
    private Context context = null;
    private ActiveCallback activeCallback = null;

    public ActiveProcessor(Context context, ActiveCallback callback) {
        this.context = context;
        this.activeCallback = callback;
    }

    @Override
    protected AbstractNetTask createTask() {
        return new ActiveTask(this.context);
    }
    
    @Override
    public void execute() {
        // This override adds the switch check that the base execute lacks.
        if (isEnabled()) {
            super.execute();
        } else {
            logger.w("HjActiveProcessor doesnot process, because not enable.");
        }
    }

    @Override
    public void onDataReceived(HttpResponse response) {
    	// The parsed JSON is used without a null check, so parseJson must return an object even
    	// for an unreadable body.
    	JSONObject resultJSON = HttpResponseUtil.parseJson(response);
        // Only the presence of succ is tested, not its value, so a body with "succ": 0 still
        // counts as recorded.
        if (resultJSON.has("succ")) {
            logger.i("record ActiveFlag, response=="+resultJSON.toString());
            
            if (activeCallback != null) {
                // The callback is optional; without it, success is only logged.
                activeCallback.onRecorded();
            }
        }else {
            logger.w("not really active!!!maybe network respond error!!!");
        }
    }

    @Override
    public void onErrorReceived(HttpResponse response) {
        String errorInfo = HttpResponseUtil.readString(response);
        logger.w("onErrorReceived. StatusCode = "
                + response.getStatusLine().getStatusCode() + ";errorInfo = "
                + errorInfo);
    }

    @Override
    public void onNetworkError() {
        logger.w("onNetworkError");
    }
}
