package com.zendalia.data.net;

/**
 * 描述：任务监听器，接收处理器创建的任务并决定其执行方式
 *
 */
public interface TaskResultListener {
	void onTaskCreated(AbstractNetTask task);
}
