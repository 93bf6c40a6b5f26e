package com.zendalia.data.process.download;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.UrlTemplates;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 下载信息上报任务
 */
public class SendDownloadInfoTask extends AbstractNetTask {

    private String downloadInfo;

    public SendDownloadInfoTask(Context context, String downloadInfo) {
        super(context, ReqType.Post);
        this.downloadInfo = downloadInfo;
    }

    @Override
    public String getName() {
        return "HjSendDownloadInfoTask";
    }

    @Override
    protected HttpEntity getEntity() {
        return formEntity("info", downloadInfo);
    }

    @Override
    protected String getURL() {
        return UrlTemplates.DOWNLOAD_INFO_URL;
    }

    @Override
    protected void onAddHeaders(HttpUriRequest hr) {
    }

    @Override
    protected LaunchMode getLaunchMode() {
        return LaunchMode.addnew;
    }
}
