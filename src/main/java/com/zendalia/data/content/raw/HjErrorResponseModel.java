package com.zendalia.data.content.raw;

/**
 * @Description 服务器返回的错误信息
 * 
 */
public class HjErrorResponseModel {
	public int errorCode;
	public String errorMessage = "";
}
