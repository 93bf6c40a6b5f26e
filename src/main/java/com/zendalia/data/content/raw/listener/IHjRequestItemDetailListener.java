package com.zendalia.data.content.raw.listener;

/**
 * @Description 详情请求回调
 * 
 */
public interface IHjRequestItemDetailListener<T> {

	void onSuccess(T item);

	/** status为HTTP状态，没有响应时为0 */
	void onFailed(int status, int code, String message);
}
