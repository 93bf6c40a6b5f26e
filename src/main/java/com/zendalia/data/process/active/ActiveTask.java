package com.zendalia.data.process.active;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.UrlTemplates;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 激活上报任务
 */
public class ActiveTask extends AbstractNetTask {

    public ActiveTask(Context context) {
        super(context, ReqType.Post);
    }

    @Override
    public String getName() {
        return "HjActiveTask";
    }

    @Override
    protected HttpEntity getEntity() {
        return formEntity();
    }

    @Override
    protected String getURL() {
        return UrlTemplates.ACTIVE_URL;
    }

    @Override
    protected void onAddHeaders(HttpUriRequest hr) {
    }

    @Override
    protected LaunchMode getLaunchMode() {
        return LaunchMode.addnew;
    }
}
