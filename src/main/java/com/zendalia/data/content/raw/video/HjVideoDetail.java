package com.zendalia.data.content.raw.video;

/**
 * @Description 视频详情：列表条目的字段加播放地址
 * 
 */
public class HjVideoDetail extends HjVideoListItem {
	public String playUrl = "";
}
