package com.zendalia.data.content.raw.video;

import org.apache.http.HttpResponse;

/**
 * @Description 资讯列表解析器，资讯列表与视频列表格式相同。
 *   useCache时保存最近一次解析成功的列表，响应无法解析时以它代替；不使用缓存时既不读也不写。
 * 
 */
class VideoInfoParser extends VideoListParser {

	private static VideoListResponse cached = null;
	private boolean useCache;

	public VideoInfoParser(boolean useCache) {
		this.useCache = useCache;
	}

	@Override
	public VideoListResponse parseSuccessResponse(HttpResponse response) {
		VideoListResponse res = super.parseSuccessResponse(response);
		if (useCache) {
			if (res != null) {
				cached = res;
			} else {
				res = cached;
			}
		}
		return res;
	}
}
