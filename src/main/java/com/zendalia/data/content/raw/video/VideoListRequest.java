/*
 * Requests one page of videos for a query string with a given sort order. It builds a
 * VideoListPageTask and shares VideoListParser with the filtered request. Callbacks route a
 * non-empty page to onSuccess, an empty page to onEmpty, and failures to onFailed. Every callback
 * is a no-op until setListener is called.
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
 * @Description 短视频列表请求,包含各种排序以及分页信息
 * 
 */
public class VideoListRequest extends BaseRequest<VideoListResponse> {

	/**上下文*/
	private Context appContext = null;
	/**查询参数*/
	private String query = "";
	/** 页面显示条目数 */
	private int pageSize = 10;
	/** 页面页码 */
	private int pageIndex = 1;
	/** 分页排序参数 */
	private int sortType = 0;
	/**回调*/
	private IHjRequestItemListListener<HjVideoListItem> listener;

	/**
	 * Only the application context is kept, and the other values are stored as given for the task.
	 */
	public VideoListRequest(Context context, String query, int pageSize, int pageIndex, int sortType) {
		this.appContext = context.getApplicationContext();
		this.query = query;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.sortType = sortType;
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
		// The page size comes before the page index here, and the same order is used in the
		// constructor.
		return new VideoListPageTask(appContext, query, pageSize, pageIndex, sortType);
	}

	@Override
	protected ResponseParser<VideoListResponse> createParser() {
		return new VideoListParser();
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			VideoListResponse res = mResponseParser.parseSuccessResponse(response);
			if (res != null) {
				if (res.videos.size() == 0) {
					listener.onEmpty();
				} else {
					// Tags are always passed as null, even when the shared parser has filled
					// res.tags.
					listener.onSuccess(res.total, res.hasMore, null, res.info, res.videos);
				}
			} else {
				// A null parse result is reported with the parse error code and the HTTP status.
				listener.onFailed(response.getStatusLine().getStatusCode(), ErrorCodes.PARSE_ERROR_CODE, ErrorCodes.PARSE_ERROR_MESSAGE);
			}
		}
	}
	
	@Override
	public void onErrorReceived(HttpResponse response) {
		if (listener != null) {
			HjErrorResponseModel errorModel = mResponseParser.parseErrorResponse(response);
			if (errorModel != null) {
				// If the error body parses, its code and message are used; otherwise the network
				// error code is used.
				listener.onFailed(response.getStatusLine().getStatusCode(), errorModel.errorCode, errorModel.errorMessage);
			} else {
				listener.onFailed(response.getStatusLine().getStatusCode(), ErrorCodes.NETWORK_ERROR_CODE, ErrorCodes.NETWORK_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (listener != null) {
			// 0 is passed because there is no HTTP status on this path.
			listener.onFailed(0, ErrorCodes.NETWORK_ERROR_CODE, ErrorCodes.NETWORK_ERROR_MESSAGE);
		}
	}

}
