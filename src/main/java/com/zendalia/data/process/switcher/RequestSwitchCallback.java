package com.zendalia.data.process.switcher;

/**
 * 服务端开关结果回调，由调用方实现
 */
public interface RequestSwitchCallback {
    void onSwitchResult(int switcher);
}
