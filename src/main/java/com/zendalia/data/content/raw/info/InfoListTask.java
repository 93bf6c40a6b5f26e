package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.util.UrlTemplates;
import com.zendalia.data.net.AbstractNetTask;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * @Description 资讯列表网络任务
 * 
 */
public class InfoListTask extends AbstractNetTask {

	private int channelId;
	private String title;
	private String source;
	private String tag;
	private int pageSize;
	private int pageIndex;
	private int sortType;
	private boolean useCache;

	public InfoListTask(Context context, int channelId, String title, String source, String tag,
			int pageSize, int pageIndex, int sortType, boolean useCache) {
		super(context, ReqType.Get);
		this.channelId = channelId;
		this.title = encode(title);
		this.source = encode(source);
		this.tag = encode(tag);
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.sortType = sortType;
		this.useCache = useCache;
	}

	private static String encode(String value) {
		return value == null ? "" : URLEncoder.encode(value);
	}

	@Override
	public String getName() {
		return "HjInfoListTask";
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected String getURL() {
		return String.format(UrlTemplates.INFO_LIST_URL, channelId, title, source, tag, pageIndex, pageSize, sortType);
	}

	@Override
	protected void onAddHeaders(HttpUriRequest hr) {
		// Without the cache the answer must come fresh from the server, not from an HTTP cache.
		if (!useCache) {
			hr.addHeader("Cache-Control", "no-cache");
		}
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}
}
