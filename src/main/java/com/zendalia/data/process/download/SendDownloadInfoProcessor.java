/*
 * Sends the download info string given at construction through a SendDownloadInfoTask and only
 * logs the outcome; no callback is notified. It does not override execute, so it runs whether or
 * not the network switch is enabled.
 */
package com.zendalia.data.process.download;

import android.content.Context;

import com.zendalia.data.util.HttpResponseUtil;
import com.zendalia.data.util.Logger;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.process.NetProcessor;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 下载信息上报处理器
 * 
 */
public class SendDownloadInfoProcessor extends NetProcessor {
    private static final Logger logger = Logger.getLogger("HjSendDownloadInfoProcessor");
  
    private Context context = null;
    private String downloadInfo = "";
    
    public SendDownloadInfoProcessor(Context context, String downloadInfo) {
        this.context = context;
        this.downloadInfo = downloadInfo;
    }
    
    @Override
    protected AbstractNetTask createTask() {
        return new SendDownloadInfoTask(context, downloadInfo);
    }
    
    @Override
    public void onDataReceived(HttpResponse response) {
    	JSONObject resultJSON = HttpResponseUtil.parseJson(response);
        // Success means only that a succ key is present; its value is not read.
        if (resultJSON.has("succ")) {
            logger.i("SendDownloadSuccess~");
        }else {
            logger.w("not really sendDownloadSuccess!!!maybe network respond error!!!");
        }
    }
    
    @Override
    public void onErrorReceived(HttpResponse response) {
        // The error body is read as a string only for the log line.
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
