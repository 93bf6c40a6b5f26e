package com.zendalia.data.process.installedapp;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.UrlTemplates;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 已安装应用列表上报任务
 */
public class SendInstalledAppTask extends AbstractNetTask {

    public SendInstalledAppTask(Context context) {
        super(context, ReqType.Post);
    }

    /** PackageManager列出的已安装应用包名 */
    private ArrayList<String> getInstalledPackageNames() {
        ArrayList<String> names = new ArrayList<String>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    @Override
    public String getName() {
        return "HjSendInstalledAppTask";
    }

    @Override
    protected HttpEntity getEntity() {
        return formEntity("apps", TextUtils.join(",", getInstalledPackageNames()));
    }

    @Override
    protected String getURL() {
        return UrlTemplates.INSTALLED_APP_URL;
    }

    @Override
    protected void onAddHeaders(HttpUriRequest hr) {
    }

    @Override
    protected LaunchMode getLaunchMode() {
        return LaunchMode.addnew;
    }
}
