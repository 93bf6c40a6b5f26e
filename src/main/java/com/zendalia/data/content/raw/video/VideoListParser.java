/*
 * Turns a JSON list body into a VideoListResponse. It first reads the required has_more flag and
 * list array, then the optional tags, info object and banner_list. Each optional section is read
 * in its own try block, so a missing or malformed section is skipped and does not affect the rest.
 * A failure on has_more or list discards everything and returns null, which the requests report as
 * a parse error. The total field is never set here.
 */
package com.zendalia.data.content.raw.video;

import android.text.TextUtils;

import com.zendalia.data.util.HttpResponseUtil;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.info.HjAlbumBannerItem;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description
 *   视频列表Json解析器
 * 
 */
class VideoListParser extends ResponseParser<VideoListResponse> {

	/**
	 * The id, title, source, type_tag, keywords, preview and ctime fields are required: if any is
	 * missing, null is returned and the caller skips just this item. The v_cnt and package_name
	 * fields are optional and each has its own catch.
	 */
	private static HjVideoListItem parseVideoItem(JSONObject obj) {
	    HjVideoListItem item = new HjVideoListItem();
		try {
			item.id = obj.getString("id");
			item.title = obj.getString("title");
			item.source = obj.getString("source");
			item.tag = obj.getString("type_tag");
			// split takes a regular expression, so the pipe is escaped to split on a literal '|';
			// for example, "a|b" gives {"a", "b"}.
			item.keywords = obj.getString("keywords").split("\\|");
			item.previewUrl = obj.getString("preview");
			
			try{
				item.vcnt=obj.getLong("v_cnt");
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
			try{
				item.package_name = obj.getString("package_name");
			}catch(Exception ex){
				ex.printStackTrace();
			}
			
			// ctime is multiplied by 1000; for example, 1500000000 becomes 1500000000000.
			item.ctime = obj.getLong("ctime") * 1000;
			return item;
		} catch (JSONException ex) {
			ex.printStackTrace();
		}

		return null;
	}
	
	/**
	 * Turns a bracketed, quoted list string into plain strings. Every double quote and backslash
	 * is removed, the first and last characters are dropped, and the rest is split on commas.
	 * Example: ["a","b"] becomes [a,b], then a,b, giving "a" at the first comma (index 1) and "b"
	 * from index 2 to the end.
	 */
	private static ArrayList<String> splitStringList(String text) {
		ArrayList<String> list = new ArrayList<String>();
		// Null input, or input of two characters or fewer such as "[]", returns an empty list
		// rather than failing on substring.
		if (text != null && text.length() > 2 ) {
			String result = text.replaceAll("\"", "").replaceAll("\\\\", "");
			String newStr = result.substring(1, result.length() - 1);
			int startPoint = 0;
			int index = 0;
			do {
				index = newStr.indexOf(",", startPoint);
				if (index != -1) {
					list.add(newStr.substring(startPoint, index));
					startPoint = index + 1;
				} else {
					list.add(newStr.substring(startPoint, newStr.length()));
				}
			} while (index != -1);
		}
		
		return list;
	}
	
	/**
	 * A missing field in any banner throws out of the loop, so the caller's catch leaves
	 * bannerItems unassigned for the whole list, not just for that banner.
	 */
	private static ArrayList<HjAlbumBannerItem> parseBannerItems(JSONArray json) throws JSONException {
		ArrayList<HjAlbumBannerItem> result = new ArrayList<HjAlbumBannerItem>();
		for(int i = 0,size = json.length(); i < size;i++){
			JSONObject item = json.getJSONObject(i);
			HjAlbumBannerItem bannerItem = new HjAlbumBannerItem();
			bannerItem.id = item.getString("id");
			bannerItem.title = item.getString("title");
			bannerItem.bannerimg = item.getString("banner");
			bannerItem.source = item.getString("source");
			bannerItem.thumb_img = splitStringList(item.getString("thumb_image_list"));
			bannerItem.tag = item.getString("type_tag");
			bannerItem.keywords = item.getString("keywords").split("\\|");
			bannerItem.type = item.getString("article_type");
			bannerItem.packagename = item.getString("package_name");
			// Unlike video items, banner ctime is stored as read, without the factor of 1000.
			bannerItem.ctime = item.getLong("ctime");
			result.add(bannerItem);
		}
		return result;
	}
	
	@Override
	public VideoListResponse parseSuccessResponse(HttpResponse response) {
		// 解析http返回的内容
		String jsonStr = HttpResponseUtil.readString(response);
		// A null or empty body returns null before any JSON is parsed.
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		} else {
		    JSONObject root; 
			try {
				root = new JSONObject(jsonStr);
				VideoListResponse res = new VideoListResponse();
				
				// 当前是否还有更多条目数据
				int more = root.getInt("has_more");
				// Only exactly 1 sets hasMore; 0, 2 or any other integer means there are no more
				// pages.
				if (more == 1) {
					res.hasMore = true;
				} else {
					res.hasMore = false;
				}
				
				// A missing list throws a JSONException that is caught below, so the whole
				// response becomes null. Items that fail individually are only skipped.
				JSONArray array = root.getJSONArray("list");
				for (int i = 0, length = array.length(); i < length;i ++) {
					HjVideoListItem item = parseVideoItem(array.getJSONObject(i));
					if (item != null) {
						res.videos.add(item);
					}
				}

				// The tags section is optional; if a failure happens partway through, the tags
				// already added are kept.
				try {
					JSONArray tagArray = root.getJSONArray("tags");
					for (int i = 0, length = tagArray.length(); i < length; i++) {
						JSONObject tagJson = tagArray.getJSONObject(i);
						String tag = tagJson.getString("tag_name");
						res.tags.add(tag);
					}
				}catch(Exception ex) {
					ex.printStackTrace();
				}

                // The info fields are assigned in order, so a missing key keeps the earlier fields
                // set and leaves the later ones untouched.
                try{					
					JSONObject infoJson = root.getJSONObject("info");
					res.info.name = infoJson.getString("name");
					res.info.coverImg = infoJson.getString("cover");
					res.info.description = infoJson.getString("desc");
					res.info.type = infoJson.getString("module_type");
					res.info.mtime = infoJson.getString("mtime");
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
				try{
					JSONArray bannerArray = root.getJSONArray("banner_list");
					res.info.bannerItems = parseBannerItems(bannerArray);
				}catch(Exception ex){
					ex.printStackTrace();
				}
				
                // The response is returned even if every optional section failed.
                return res;

			} catch (JSONException ex) {
				ex.printStackTrace();
			}

			return null;
		}
	}

}
