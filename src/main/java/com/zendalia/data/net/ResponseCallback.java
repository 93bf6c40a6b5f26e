package com.zendalia.data.net;

import org.apache.http.HttpResponse;

/**
 * 描述：网络请求结果回调
 *
 */
public interface ResponseCallback {
	/** 2xx响应 */
	void onDataReceived(HttpResponse response);

	/** 非2xx响应 */
	void onErrorReceived(HttpResponse response);

	/** 网络异常，没有收到响应 */
	void onNetworkError();
}
