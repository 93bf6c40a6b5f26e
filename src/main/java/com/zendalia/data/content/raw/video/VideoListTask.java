/*
 * Builds the GET URL for a filtered video list. The constructor URL-encodes keyword, tag and, when
 * present, extra. getURL then chooses between two UrlTemplates formats depending on whether extra
 * is set. No body or headers are added, and the launch mode is LaunchMode.addnew.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.util.UrlTemplates;
import com.zendalia.data.net.AbstractNetTask;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * @Description 视频列表网络任务
 * 
 */
class VideoListTask extends AbstractNetTask {

	private String keyword = "";
	private String tag = "";
	private String extra = "";
	private int pageSize = 10;
	private int pageIndex = 1;
	private int sortType = 0;
	private int channelId;
	public VideoListTask(int channelId, Context context, String keyword, 
			   String tag, String extra, int pageSize, int pageIndex, int sortType) {
		super(context, ReqType.Get);
		// keyword and tag must be non-null because URLEncoder.encode throws on null; this
		// one-argument form uses the platform default charset.
		this.keyword = URLEncoder.encode(keyword);
		this.tag = URLEncoder.encode(tag);
		// A null or empty extra leaves the field as "", which makes getURL use the template
		// without extra.
		if (!TextUtils.isEmpty(extra)) {
			this.extra = URLEncoder.encode(extra);
		}
		
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.channelId=channelId;
		this.sortType = sortType;
	}
	
	@Override
	public String getName() {
		return "HjRequestVideoListTask";
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected String getURL() {
		if (extra != null && !extra.equals("")) {
			// The arguments must match the template placeholders in order; note that the page
			// index comes before the page size here, the reverse of the constructor's order.
			return String.format(UrlTemplates.VIDEO_LIST_WITH_EXTRA_URL, channelId, keyword, tag, extra, pageIndex, pageSize,sortType);
		} else {
			return String.format(UrlTemplates.VIDEO_LIST_URL, channelId, keyword, tag, pageIndex, pageSize,sortType);
		}
	}

	@Override
	protected void onAddHeaders(HttpUriRequest hr) {
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

}
