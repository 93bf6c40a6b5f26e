package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.util.UrlTemplates;
import com.zendalia.data.net.AbstractNetTask;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * @Description 按查询分页的视频列表网络任务
 * 
 */
class VideoListPageTask extends AbstractNetTask {

	private String query;
	private int pageSize;
	private int pageIndex;
	private int sortType;

	public VideoListPageTask(Context context, String query, int pageSize, int pageIndex, int sortType) {
		super(context, ReqType.Get);
		this.query = URLEncoder.encode(query);
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.sortType = sortType;
	}

	@Override
	public String getName() {
		return "HjVideoListPageTask";
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected String getURL() {
		return String.format(UrlTemplates.VIDEO_PAGE_URL, query, pageIndex, pageSize, sortType);
	}

	@Override
	protected void onAddHeaders(HttpUriRequest hr) {
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}
}
