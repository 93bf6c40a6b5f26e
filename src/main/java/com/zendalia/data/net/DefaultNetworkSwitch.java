package com.zendalia.data.net;

/**
 * 描述：缺省网络开关，始终打开
 *
 */
public class DefaultNetworkSwitch implements NetworkSwitch {
	@Override
	public boolean isEnabled() {
		return true;
	}
}
