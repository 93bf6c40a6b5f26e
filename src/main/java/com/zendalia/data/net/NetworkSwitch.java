package com.zendalia.data.net;

/**
 * 描述：网络开关，关闭时处理器不发送请求
 *
 */
public interface NetworkSwitch {
	boolean isEnabled();
}
