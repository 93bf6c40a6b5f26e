package com.zendalia.data.process.active;

/**
 * 激活上报结果回调，由调用方实现
 */
public interface ActiveCallback {
    /** 服务器确认激活 */
    void onRecorded();
}
