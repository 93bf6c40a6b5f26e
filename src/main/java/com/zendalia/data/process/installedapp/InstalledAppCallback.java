package com.zendalia.data.process.installedapp;

/**
 * 安装列表上报回调，由调用方实现
 */
public interface InstalledAppCallback {
    /** 上报成功的本地时间 */
    void onSent(long time);

    /** 服务器要求上传的已安装应用个数 */
    void setUploadAppCount(int count);

    /** 服务器要求的自动发送间隔 */
    void setInterval(int interval);
}
