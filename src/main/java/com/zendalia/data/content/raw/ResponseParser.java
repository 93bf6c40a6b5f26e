package com.zendalia.data.content.raw;

import com.zendalia.data.util.HttpResponseUtil;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 响应解析器
 * 
 */
public abstract class ResponseParser<T> {

	/** 解析2xx响应，无法解析时返回null */
	public abstract T parseSuccessResponse(HttpResponse response);

	/** 解析错误响应体 {"error_code":..,"error_message":..}，无法读取时返回null */
	public HjErrorResponseModel parseErrorResponse(HttpResponse response) {
		try {
			JSONObject obj = new JSONObject(HttpResponseUtil.readString(response));
			HjErrorResponseModel model = new HjErrorResponseModel();
			model.errorCode = obj.getInt("error_code");
			model.errorMessage = obj.getString("error_message");
			return model;
		} catch (JSONException ex) {
			return null;
		}
	}
}
