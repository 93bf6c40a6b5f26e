package com.zendalia.data.process.starttime;

/**
 * 启动时间上报回调，由调用方实现
 */
public interface SendTimeCallback {
    /** 今天是否还可以发送 */
    boolean canSend();

    void onSent();
}
