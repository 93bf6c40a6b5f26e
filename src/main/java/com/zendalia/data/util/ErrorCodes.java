package com.zendalia.data.util;

/**
 * 描述：请求失败时回调的错误码
 *
 */
public class ErrorCodes {
	public static final int NETWORK_ERROR_CODE = -1;
	public static final String NETWORK_ERROR_MESSAGE = "network error";
	public static final int PARSE_ERROR_CODE = -2;
	public static final String PARSE_ERROR_MESSAGE = "parse error";
}
