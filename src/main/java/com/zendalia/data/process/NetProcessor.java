/*
 * Base class for one-shot network jobs. execute asks the subclass for a task and registers this
 * processor as the task's response callback. It then either starts the task on a new thread or,
 * when a TaskResultListener is set, hands the task to that listener. Subclasses receive the
 * outcome through the ResponseCallback methods. isEnabled consults a NetworkSwitch
 * (DefaultNetworkSwitch unless replaced), but execute itself does not check it.
 */
package com.zendalia.data.process;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.net.DefaultNetworkSwitch;
import com.zendalia.data.net.NetworkSwitch;
import com.zendalia.data.net.ResponseCallback;
import com.zendalia.data.net.TaskResultListener;

/**
 * 描述：网络请求处理抽象类
 *        1、初始化创建缺省的Task； 
 *        2、委托Task执行请求； 
 *        3、处理Response。
 *        
 */
public abstract class NetProcessor implements ResponseCallback{
	/**
	 * 任务监听器，设置后任务交由其执行
	 */
	private TaskResultListener resultListener = null;
	
	/**
	 * 默认使用缺省的网络开关
	 */
	private NetworkSwitch networkSwitch = new DefaultNetworkSwitch();
	
	/**
	 * 创建任务，由子类负责具体创建内容
	 * 
	 * @return 创建的任务，不能为空
	 */
	protected abstract AbstractNetTask createTask();
	
	/**
	 * 在新线程中启动任务
	 * @param task
	 */
	private void startTask(AbstractNetTask task) {
		// Each call starts a new thread, named after task.getName().
		Runnable runner = new TaskRunnable(this, task);
		new Thread(runner, task.getName()).start();
	}
	
	/**
	 * 反馈任务，交由监听器处理，由监听器处理具体执行方式
	 * 
	 * @param task
	 */
	private void deliverTask(AbstractNetTask task) {
		if (resultListener != null) {
			resultListener.onTaskCreated(task);
		}
	}
	
	/**
	 * 设置网络开关
	 * 
	 * @param swicher 不能为null
	 */
	public void setNetworkSwitch(NetworkSwitch swicher) {
		// Passing null here makes every later isEnabled call throw.
		this.networkSwitch = swicher;
	}
	
	/**
	 * 设置结果监听器
	 * @param listener
	 */
	public void setResultListener(TaskResultListener listener) {
		resultListener = listener;
	}
	
	/**
	 * 执行网络请求，若设置了监听器则将Task反馈给Listener，否则自行进行网络请求
	 */
	public void execute() {
		AbstractNetTask task = createTask();
		// The callback is attached before the task is started or handed off, so it is in place
		// from the start.
		task.setListenter(this);
		if (resultListener == null) {
			startTask(task);
		} else {
			deliverTask(task);
		}
	}

	public boolean isEnabled() {
		return this.networkSwitch.isEnabled();
	}
}
