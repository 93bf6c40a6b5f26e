/*
 * Asks the server for a switch state and forwards the integer stored under succ to the
 * RequestSwitchCallback. It runs through the base execute without checking the network switch.
 * Error responses and network failures are only logged.
 */
package com.zendalia.data.process.switcher;

import android.content.Context;

import com.zendalia.data.util.HttpResponseUtil;
import com.zendalia.data.util.Logger;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.process.NetProcessor;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：请求服务端开关状态的处理器
 * 
 */
public class RequestSwitcherProcessor extends NetProcessor {
    private static final Logger logger = Logger.getLogger("HjRequestSwitcherProcessor");
   
    private Context context = null;
    private RequestSwitchCallback switchCallback = null;

    public RequestSwitcherProcessor(Context context,RequestSwitchCallback callback) {
        this.context = context;
        this.switchCallback = callback;
    }

    @Override
    protected AbstractNetTask createTask() {
        return new RequestSwitcherTask(this.context);
    }
    
    @Override
    public void onDataReceived(HttpResponse response) {
        JSONObject obj = HttpResponseUtil.parseJson(response);
        // switcher starts at 0, but it is passed on only after getInt succeeds. A missing or
        // non-integer succ skips the callback instead of reporting 0.
        int switcher = 0;
        try {
            switcher = obj.getInt("succ");
            if (switchCallback != null) {
                // The callback is optional; without one, the value read is discarded.
                switchCallback.onSwitchResult(switcher);
            }
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorReceived(HttpResponse response) {
        String errorInfo = HttpResponseUtil.readString(response);
        // The callback receives nothing on error, so a failed request leaves the previous switch
        // state in place.
        logger.w("onErrorReceived. StatusCode = "
                + response.getStatusLine().getStatusCode() + ";errorInfo = "
                + errorInfo);
    }

    @Override
    public void onNetworkError() {
        logger.w("onNetworkError");
    }
}
