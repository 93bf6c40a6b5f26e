package com.zendalia.data.content.raw.video;

import com.zendalia.data.content.raw.info.HjAlbumInfo;

import java.util.ArrayList;

/**
 * @Description 视频列表解析结果
 * 
 */
public class VideoListResponse {
	public int total;
	public boolean hasMore;
	public ArrayList<String> tags = new ArrayList<String>();
	public HjAlbumInfo info = new HjAlbumInfo();
	public ArrayList<HjVideoListItem> videos = new ArrayList<HjVideoListItem>();
}
