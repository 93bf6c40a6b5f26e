/*
 * Reports the start time only when SendTimeCallback.canSend allows it. On a reply containing succ,
 * it notifies that callback and then applies the server's settings. The upload app count and
 * interval go to the InstalledAppCallback, and new_res_interval is stored in PreferenceStore. All
 * three keys are read in one try block, so a missing key stops the reads that come after it. The
 * network switch is not consulted.
 */
package com.zendalia.data.process.starttime;

import android.content.Context;

import com.zendalia.data.util.HttpResponseUtil;
import com.zendalia.data.util.Logger;
import com.zendalia.data.storage.PreferenceStore;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.process.NetProcessor;
import com.zendalia.data.process.installedapp.InstalledAppCallback;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明： 当前的类的作用   发送start time
 *
 */
public class SendStartTimeProcessor extends NetProcessor{
    
    private static final Logger logger = Logger.getLogger("HjSendStartTimeProcessor");
    
    private Context context =null;
    
    private SendTimeCallback startTimeCallback = null;
    
    private InstalledAppCallback installedAppCallback = null; 
    
    private PreferenceStore prefs = null;
    
    public SendStartTimeProcessor(Context context,SendTimeCallback callback,InstalledAppCallback appCallback){
        this.context = context;
        this.startTimeCallback = callback;
        this.installedAppCallback = appCallback;
        // The preference store is fetched once at construction and later used to save
        // new_res_interval.
        prefs = PreferenceStore.getInstance(this.context);
    }

    @Override
    protected AbstractNetTask createTask() {
        return new SendStartTimeTask(this.context);
    }
    
    @Override
    public void execute() {
        // startTimeCallback must be non-null for execute, even though onDataReceived checks it for
        // null.
        if (startTimeCallback.canSend()) {
            super.execute();
        }else {
            logger.w("HjSendStartTimeProcessor no process,because today has send.");
        }
    }

    @Override
    public void onDataReceived(HttpResponse response) {
        JSONObject resultJSON = HttpResponseUtil.parseJson(response);
        if (resultJSON.has("succ")) {
            logger.i("sendStartTime OK~~~");
            if (startTimeCallback != null) {
                // onSent is called before the settings are read, so it still fires when those keys
                // are missing.
                startTimeCallback.onSent();
            }
            
            //通知安装列表，可以上传了。
            try {
                // 服务器要求的已安装应用上传个数
                final int appNum = resultJSON.getInt("up_apps");
                installedAppCallback.setUploadAppCount(appNum);
                
                // 服务器要求的上报线程自动发送间隔
                final int interval = resultJSON.getInt("interval");
                installedAppCallback.setInterval(interval);
                
                int newResInterval = resultJSON.getInt("new_res_interval");
                prefs.setNewResInterval(newResInterval);
                
            } catch (JSONException e) {
                logger.e(e.toString());
            }
        }else {
            logger.w("not really sendmonitorsucc!!!maybe network respond error!!!");
        }
    }

    @Override
    public void onErrorReceived(HttpResponse response) {
        // The error body is read straight from the entity for the log only; nothing is reported to
        // the callbacks.
        String errorInfo = HttpResponseUtil.readEntityString(response.getEntity());
        logger.w("onErrorReceived. StatusCode = "
                + response.getStatusLine().getStatusCode() + ";errorInfo = "
                + errorInfo);
    }

    @Override
    public void onNetworkError() {
        logger.w("onNetworkError");
    }
}
