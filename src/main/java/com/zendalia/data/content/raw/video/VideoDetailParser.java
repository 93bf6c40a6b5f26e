package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.util.HttpResponseUtil;
import com.zendalia.data.content.raw.ResponseParser;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 视频详情Json解析器，缺少必需字段时返回null
 * 
 */
class VideoDetailParser extends ResponseParser<HjVideoDetail> {

	private Context context;

	public VideoDetailParser(Context context) {
		this.context = context;
	}

	@Override
	public HjVideoDetail parseSuccessResponse(HttpResponse response) {
		try {
			JSONObject obj = new JSONObject(HttpResponseUtil.readString(response));
			HjVideoDetail detail = new HjVideoDetail();
			detail.id = obj.getString("id");
			detail.title = obj.getString("title");
			detail.source = obj.getString("source");
			detail.tag = obj.getString("type_tag");
			detail.keywords = obj.getString("keywords").split("\\|");
			detail.previewUrl = obj.getString("preview");
			detail.playUrl = obj.getString("play_url");
			detail.vcnt = obj.optLong("v_cnt");
			detail.package_name = obj.optString("package_name");
			detail.ctime = obj.getLong("ctime") * 1000;
			return detail;
		} catch (JSONException ex) {
			return null;
		}
	}
}
