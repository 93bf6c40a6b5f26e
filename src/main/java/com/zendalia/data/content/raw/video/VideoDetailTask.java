package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.util.UrlTemplates;
import com.zendalia.data.net.AbstractNetTask;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * @Description 视频详情网络任务
 * 
 */
class VideoDetailTask extends AbstractNetTask {

	private String id;
	private int type;

	public VideoDetailTask(Context context, String id, int type) {
		super(context, ReqType.Get);
		this.id = URLEncoder.encode(id);
		this.type = type;
	}

	@Override
	public String getName() {
		return "HjVideoDetailTask";
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected String getURL() {
		return String.format(UrlTemplates.VIDEO_DETAIL_URL, id, type);
	}

	@Override
	protected void onAddHeaders(HttpUriRequest hr) {
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}
}
