/*
 * Sends the list of installed apps when the network switch allows it. A response containing a succ
 * key passes the current time to InstalledAppCallback.onSent. Any other body, error response or
 * network failure is only logged.
 */
package com.zendalia.data.process.installedapp;

import android.content.Context;

import com.zendalia.data.util.HttpResponseUtil;
import com.zendalia.data.util.Logger;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.process.NetProcessor;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 描述：发送设备安装应用列表处理器，包括网络开关判断、任务执行、响应处理
 * 
 */
public class SendInstalledAppProcessor extends NetProcessor {
    private static final Logger logger = Logger
            .getLogger("HjSendInstalledAppProcessor");
    
    private Context context = null;
    private InstalledAppCallback callback = null;

    public SendInstalledAppProcessor(Context context,InstalledAppCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected AbstractNetTask createTask() {
        return new SendInstalledAppTask(this.context);
    }
    
    @Override
    public void execute() {
        // Unlike the base execute, this version skips the request entirely while the switch is
        // off.
        if (isEnabled()) {
            super.execute();
        } else {
            logger.w("HjSendInstalledAppProcessor doesnot process, because not enable.");
        }
    }
    
    @Override
    public void onDataReceived(HttpResponse response) {
    	JSONObject resultJSON = HttpResponseUtil.parseJson(response);
        // Only the key's presence is checked, so any value of succ is treated as success.
        if (resultJSON.has("succ")) {
            logger.i("sendInstalledAppListSuccess, response="+resultJSON.toString());
            // callback must be non-null here; it receives the wall-clock time in milliseconds at
            // the moment the success is handled.
            callback.onSent(System.currentTimeMillis());
        }else {
            logger.w("not really success!!!maybe network respond error!!!");
        }
    }

    @Override
    public void onErrorReceived(HttpResponse response) {
        String errorInfo = HttpResponseUtil.readString(response);
        // The error is logged and nothing is reported to the callback.
        logger.w("onErrorReceived. StatusCode = "
                + response.getStatusLine().getStatusCode() + ";errorInfo = "
                + errorInfo);
    }

    @Override
    public void onNetworkError() {
        logger.w("onNetworkError");
    }
}
