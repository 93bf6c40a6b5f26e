package com.zendalia.data.process;

import com.zendalia.data.net.AbstractNetTask;

/**
 * 描述：在处理器启动的线程中执行任务，结果回调给处理器
 *
 */
public class TaskRunnable implements Runnable {
	private NetProcessor processor;
	private AbstractNetTask task;

	public TaskRunnable(NetProcessor processor, AbstractNetTask task) {
		this.processor = processor;
		this.task = task;
	}

	@Override
	public void run() {
		task.setListenter(processor);
		task.execute();
	}
}
