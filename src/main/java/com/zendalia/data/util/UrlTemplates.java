package com.zendalia.data.util;

/**
 * 描述：服务器地址和接口路径。服务器地址是唯一的设置：系统属性 zendalia.server，缺省为本机。
 *
 */
public class UrlTemplates {
	/**
	 * Not final, so it can be reassigned after the class loads; TestServer points it at its own
	 * port this way. The system property is read only once, at class load.
	 */
	public static String SERVER = System.getProperty("zendalia.server", "http://localhost:8080");

	public static final String ACTIVE_URL = "/report/active";
	public static final String DOWNLOAD_INFO_URL = "/report/download";
	public static final String INSTALLED_APP_URL = "/report/apps";
	public static final String START_TIME_URL = "/report/starttime";
	/**
	 * The only report path that takes a format argument: the package name.
	 */
	public static final String SWITCHER_URL = "/switch?pkg=%s";

	/** channelId, keyword, tag, pageIndex, pageSize, sortType */
	public static final String VIDEO_LIST_URL = "/video/list?channel=%d&keyword=%s&tag=%s&page=%d&size=%d&sort=%d";
	/** channelId, keyword, tag, tagName, pageIndex, pageSize, sortType */
	public static final String VIDEO_LIST_WITH_EXTRA_URL = "/video/list?channel=%d&keyword=%s&tag=%s&tag_name=%s&page=%d&size=%d&sort=%d";
	/** query, pageIndex, pageSize, sortType */
	public static final String VIDEO_PAGE_URL = "/video/page?q=%s&page=%d&size=%d&sort=%d";
	/** id, type */
	public static final String VIDEO_DETAIL_URL = "/video/detail?id=%s&type=%d";
	/** channelId, title, source, tag, pageIndex, pageSize, sortType */
	public static final String INFO_LIST_URL = "/info/list?channel=%d&title=%s&source=%s&tag=%s&page=%d&size=%d&sort=%d";
}
