package com.zendalia.data.util;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：读取响应内容
 *
 */
public class HttpResponseUtil {

	/** 读取响应体，读取失败或没有响应体时返回"" */
	public static String readString(HttpResponse response) {
		return readEntityString(response.getEntity());
	}

	public static String readEntityString(HttpEntity entity) {
		if (entity == null) {
			return "";
		}
		try {
			return EntityUtils.toString(entity, "UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/** 解析Json响应体，不是Json时返回空的JSONObject */
	public static JSONObject parseJson(HttpResponse response) {
		try {
			return new JSONObject(readString(response));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
