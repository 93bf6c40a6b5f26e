package com.zendalia.data.process.starttime;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.UrlTemplates;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 启动时间上报任务
 */
public class SendStartTimeTask extends AbstractNetTask {

    private long startTime;

    public SendStartTimeTask(Context context) {
        super(context, ReqType.Post);
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public String getName() {
        return "HjSendStartTimeTask";
    }

    @Override
    protected HttpEntity getEntity() {
        return formEntity("start_time", String.valueOf(startTime));
    }

    @Override
    protected String getURL() {
        return UrlTemplates.START_TIME_URL;
    }

    @Override
    protected void onAddHeaders(HttpUriRequest hr) {
    }

    @Override
    protected LaunchMode getLaunchMode() {
        return LaunchMode.addnew;
    }
}
