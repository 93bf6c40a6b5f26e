/*
 * Requests one page of a video list, filtered by channel, title, source and tag, and ordered by
 * sortType. The same useCache flag is handed to both the InfoListTask and the VideoInfoParser.
 * Responses go to the listener set through setListener. A parsed page with no videos calls
 * onEmpty, and a non-empty one calls onSuccess with the total, paging flag, tags, info and videos.
 * Parse failures, server errors and network errors call onFailed. With no listener, every callback
 * does nothing.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.util.ErrorCodes;
import com.zendalia.data.content.raw.BaseRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.info.InfoListTask;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.data.net.AbstractNetTask;

import org.apache.http.HttpResponse;

/**
 * @Description 资讯列表请求
 * 
 */
public class VideoInfoListRequest extends BaseRequest<VideoListResponse> {

	/** 上下文 */
	private Context appContext = null;
	/** 标题关键词 */
	private String title = "";
	/** 来源 */
	private String source = "";
	/** 页面显示条目数 */
	private int pageSize = 10;
	/** 页面页码索引 */
	private int pageIndex = 1;
	/**频道id*/
	private int channelId=1;
	/**排序类型*/
	private int sortType=0;
	/** 标签 */
	private String tag = null;
	/** 回调 */
	private IHjRequestItemListListener<HjVideoListItem> listener = null;
	/** 使用缓存 */
	private boolean useCache = true;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param title
	 *            资讯标题
	 * @param source
	 *            资讯来源
	 * @param pageSize
	 *            一页的条目数
	 * @param pageIndex
	 *            当前页码
	 */
	public VideoInfoListRequest(Context context,int channelId, String title, String source, String tag, int pageSize, int pageIndex,int sortType, boolean useCache) {
		// The constructor stores every argument as given, so null strings reach the task
		// unchanged; the field initialisers above are always overwritten.
		this.appContext = context.getApplicationContext();
		this.channelId=channelId;
		this.title = title;
		this.source = source;
		this.tag = tag;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.sortType = sortType;
		this.useCache = useCache;
	}

	/**
	 * 设置回调
	 * 
	 * @param listener
	 */
	public void setListener(IHjRequestItemListListener<HjVideoListItem> listener) {
		this.listener = listener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		// The task's argument order is channel, title, source, tag, page size, page index, sort
		// type and cache flag; keep it in step if InfoListTask changes.
		return new InfoListTask(this.appContext, channelId,this.title, this.source, this.tag, this.pageSize, pageIndex,this.sortType, this.useCache);
	}

	@Override
	protected ResponseParser<VideoListResponse> createParser() {
		return new VideoInfoParser(this.useCache);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (this.listener != null) {
			VideoListResponse res = this.mResponseParser.parseSuccessResponse(response);
			if (res != null) {
				// res.videos is read without a null check, so the parser must return a response
				// whose video list exists. An empty page is reported as onEmpty, never as
				// onSuccess with zero items.
				if (res.videos.size() == 0) {
					this.listener.onEmpty();
				} else {
					this.listener.onSuccess(res.total, res.hasMore, res.tags, res.info, res.videos);
				}
			} else {
				// A null result from the parser becomes a parse failure carrying the HTTP status,
				// even though the request itself succeeded.
				this.listener.onFailed(response.getStatusLine().getStatusCode(), ErrorCodes.PARSE_ERROR_CODE, ErrorCodes.PARSE_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		if (this.listener != null) {
			HjErrorResponseModel errorModel = this.mResponseParser.parseErrorResponse(response);
			if (errorModel != null) {
				// A parsed error body forwards the server's code and message; an unreadable one
				// falls back to the network error code with the HTTP status.
				this.listener.onFailed(response.getStatusLine().getStatusCode(), errorModel.errorCode, errorModel.errorMessage);
			} else {
				this.listener.onFailed(response.getStatusLine().getStatusCode(), ErrorCodes.NETWORK_ERROR_CODE, ErrorCodes.NETWORK_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (this.listener != null) {
			// Without a response there is no status line, so 0 stands for the status code.
			this.listener.onFailed(0, ErrorCodes.NETWORK_ERROR_CODE, ErrorCodes.NETWORK_ERROR_MESSAGE);
		}
	}

}
