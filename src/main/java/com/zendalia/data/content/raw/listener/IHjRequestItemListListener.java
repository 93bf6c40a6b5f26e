package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjAlbumInfo;

import java.util.ArrayList;

/**
 * @Description 列表请求回调
 * 
 */
public interface IHjRequestItemListListener<T> {

	void onSuccess(int total, boolean hasMore, ArrayList<String> tags, HjAlbumInfo info, ArrayList<T> list);

	/** 没有条目 */
	void onEmpty();

	/** status为HTTP状态，没有响应时为0 */
	void onFailed(int status, int code, String message);
}
