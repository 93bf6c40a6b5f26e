package com.zendalia.data.content.raw.info;

import java.util.ArrayList;

/**
 * @Description 列表所属专辑的信息
 * 
 */
public class HjAlbumInfo {
	public String name = "";
	public String coverImg = "";
	public String description = "";
	public String type = "";
	public String mtime = "";
	public ArrayList<HjAlbumBannerItem> bannerItems = new ArrayList<HjAlbumBannerItem>();
}
