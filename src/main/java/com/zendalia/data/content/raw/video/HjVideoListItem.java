package com.zendalia.data.content.raw.video;

/**
 * @Description 视频列表条目
 * 
 */
public class HjVideoListItem {
	public String id = "";
	public String title = "";
	public String source = "";
	public String tag = "";
	public String[] keywords = new String[0];
	public String previewUrl = "";
	/** 播放次数 */
	public long vcnt;
	public String package_name = "";
	/** 毫秒 */
	public long ctime;
}
