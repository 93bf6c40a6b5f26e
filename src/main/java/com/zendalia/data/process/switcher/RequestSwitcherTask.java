package com.zendalia.data.process.switcher;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.UrlTemplates;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 请求服务端开关任务
 */
public class RequestSwitcherTask extends AbstractNetTask {

    public RequestSwitcherTask(Context context) {
        super(context, ReqType.Get);
    }

    @Override
    public String getName() {
        return "HjRequestSwitcherTask";
    }

    @Override
    protected HttpEntity getEntity() {
        return null;
    }

    @Override
    protected String getURL() {
        return String.format(UrlTemplates.SWITCHER_URL, URLEncoder.encode(context.getPackageName()));
    }

    @Override
    protected void onAddHeaders(HttpUriRequest hr) {
    }

    @Override
    protected LaunchMode getLaunchMode() {
        return LaunchMode.addnew;
    }
}
