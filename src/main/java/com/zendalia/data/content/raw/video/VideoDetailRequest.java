/*
 * Requests the detail of one video. The task built here carries the video id and type. The success
 * and error callbacks read the HTTP response through the inherited mResponseParser and turn it
 * into listener calls. Until setListener is called, every callback returns without reading the
 * response.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.util.ErrorCodes;
import com.zendalia.data.content.raw.BaseRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.net.AbstractNetTask;

import org.apache.http.HttpResponse;

/**
 * @Description 视频详情请求
 * 
 */
public class VideoDetailRequest  extends BaseRequest<HjVideoDetail> {

	/**上下文*/
	private Context appContext = null;
	/**视频ID*/
	private String videoId = "1";
	/**回调*/
	private IHjRequestItemDetailListener<HjVideoDetail> listener = null;
	/**视频类型*/
	private int type=0;

	/**
	 * 构造函数
	 *
	 * @param context
	 * @param id 
	 * @param type 视频类型
	 */
	public VideoDetailRequest(Context context, String id, int type) {
		// Only the application context is kept, so the request does not hold on to a passed
		// Activity; a null context throws here.
		this.appContext = context.getApplicationContext();
		this.videoId = id;
		this.type=type;
	}
	
	/**
	 * 设置回调
	 * 
	 * @param listener
	 */
	public void setListener(IHjRequestItemDetailListener<HjVideoDetail> listener) {
		this.listener = listener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new VideoDetailTask(appContext, videoId,type);
	}

	@Override
	protected ResponseParser<HjVideoDetail> createParser() {
		return new VideoDetailParser(appContext);
	}
	
	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			// A null item means the body could not be turned into a detail, so even a success
			// response is reported through onFailed with the HTTP status and the parse error code.
			HjVideoDetail item = mResponseParser.parseSuccessResponse(response);
			if (item != null) {
				listener.onSuccess(item);
			} else {
				listener.onFailed(response.getStatusLine().getStatusCode(), 
						ErrorCodes.PARSE_ERROR_CODE, ErrorCodes.PARSE_ERROR_MESSAGE);
			}
		}
	}
	
	@Override
	public void onErrorReceived(HttpResponse response) {
		if (listener != null) {
			HjErrorResponseModel errorModel = mResponseParser.parseErrorResponse(response);
			if (errorModel != null) {
				// When the error body parses, the server's own code and message are forwarded;
				// otherwise the network error code is sent with the real HTTP status.
				listener.onFailed(response.getStatusLine().getStatusCode(), errorModel.errorCode, errorModel.errorMessage);
			} else {
				listener.onFailed(response.getStatusLine().getStatusCode(), ErrorCodes.NETWORK_ERROR_CODE, ErrorCodes.NETWORK_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (listener != null) {
			// No HTTP response exists on this path, so 0 is passed where the other callbacks pass
			// the status code.
			listener.onFailed(0, ErrorCodes.NETWORK_ERROR_CODE, ErrorCodes.NETWORK_ERROR_MESSAGE);
		}
	}

}
