/*
 * Requests one page of videos filtered by keyword, tag id, tag name and channel. Unlike
 * VideoListRequest, it passes the parsed tags on to the listener. It builds a VideoListTask and a
 * VideoListParser. Callbacks route a non-empty page to onSuccess, an empty one to onEmpty, and
 * failures to onFailed, and they do nothing until setListener is called.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.util.ErrorCodes;
import com.zendalia.data.content.raw.BaseRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.data.net.AbstractNetTask;

import org.apache.http.HttpResponse;

/**
 * @Description 短视频列表请求,包含有标签信息
 * 
 */
public class VideoListFilterRequest extends BaseRequest<VideoListResponse> {

	// 上下文
	private Context appContext = null;
	// 查询参数关键词
	private String keyword = "";
	// 页面显示条目数
	private int pageSize = 10;
	// 页面页码索引
	private int pageIndex = 1;
	// 标签
	private String tagId = "";
	/**
	 * Tag name, passed to the task as its extra value; when it is non-empty, the task switches to
	 * the URL template that also carries it.
	 */
	private String tagName = "";
	// 频道
	private int channelId = 0;
	// 排序
	private int sortType = 0;

	/**
	 * Stays null until setListener is called; every callback checks it before touching the
	 * response.
	 */
	private IHjRequestItemListListener<HjVideoListItem> listener;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param keyword
	 *            查询参数的关键词
	 * @param tagId
	 *            标签ID
	 * @param tagName
	 *            标签名称
	 * @param channelId
	 *            频道
	 * @param pageSize
	 *            一页的条目数
	 * @param pageIndex
	 *            当前页码
	 * @param sortType
	 *            排序
	 */
	public VideoListFilterRequest(Context context, String keyword, String tagId, String tagName, int channelId,
			int pageSize, int pageIndex, int sortType) {
		this.appContext = context.getApplicationContext();
		this.keyword = keyword;
		this.tagId = tagId;
		this.tagName = tagName;
		this.channelId = channelId;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.sortType = sortType;
	}



	@Override
	protected AbstractNetTask createNetTask() {
		// VideoListTask takes channelId first, then the context, and receives tagId and tagName in
		// its tag and extra slots. keyword and tagId must be non-null because the task URL-encodes
		// them.
		return new VideoListTask(channelId,appContext, keyword, tagId, tagName, pageSize,
				pageIndex, sortType);
	}

	@Override
	protected ResponseParser<VideoListResponse> createParser() {
		return new VideoListParser();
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
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			VideoListResponse res = mResponseParser.parseSuccessResponse(response);
			if (res != null) {
				// An empty page goes to onEmpty instead of onSuccess, so the listener never
				// receives an empty video list as a success.
				if (res.videos.size() == 0) {
					listener.onEmpty();
				} else {
					listener.onSuccess(res.total, res.hasMore, res.tags, res.info, res.videos);
				}
			} else {
				// A response that could not be parsed is reported as a parse failure with the HTTP
				// status.
				listener.onFailed(response.getStatusLine().getStatusCode(), ErrorCodes.PARSE_ERROR_CODE,
						ErrorCodes.PARSE_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		if (listener != null) {
			HjErrorResponseModel errorModel = mResponseParser.parseErrorResponse(response);
			if (errorModel != null) {
				// The server's own code and message are forwarded when the error body parses.
				listener.onFailed(response.getStatusLine().getStatusCode(), errorModel.errorCode,
						errorModel.errorMessage);
			} else {
				listener.onFailed(response.getStatusLine().getStatusCode(), ErrorCodes.NETWORK_ERROR_CODE,
						ErrorCodes.NETWORK_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (listener != null) {
			// Status 0 marks a failure with no HTTP response.
			listener.onFailed(0, ErrorCodes.NETWORK_ERROR_CODE, ErrorCodes.NETWORK_ERROR_MESSAGE);
		}
	}

}
