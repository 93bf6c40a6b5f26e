package com.zendalia.data.content.raw.info;

import java.util.ArrayList;

/**
 * @Description 专辑横幅条目
 * 
 */
public class HjAlbumBannerItem {
	public String id = "";
	public String title = "";
	public String bannerimg = "";
	public String source = "";
	public ArrayList<String> thumb_img = new ArrayList<String>();
	public String tag = "";
	public String[] keywords = new String[0];
	public String type = "";
	public String packagename = "";
	public long ctime;
}
