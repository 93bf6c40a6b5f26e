package com.zendalia.data.content.raw;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.net.ResponseCallback;

/**
 * @Description 内容请求基类：创建解析器和任务，在新线程中执行任务，结果回调给子类
 * 
 */
public abstract class BaseRequest<T> implements ResponseCallback {

	protected ResponseParser<T> mResponseParser;

	protected abstract AbstractNetTask createNetTask();

	protected abstract ResponseParser<T> createParser();

	/**
	 * 发起请求，回调在请求线程中到达
	 */
	public void execute() {
		mResponseParser = createParser();
		final AbstractNetTask task = createNetTask();
		task.setListenter(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				task.execute();
			}
		}, task.getName()).start();
	}
}
