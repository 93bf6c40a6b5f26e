package com.zendalia.data.net;

import android.content.Context;

import com.zendalia.data.util.UrlTemplates;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;

/**
 * 描述：网络任务，子类提供地址、请求体和请求头，本类发送请求并回调监听器
 *
 */
public abstract class AbstractNetTask {

	public enum ReqType {
		Get, Post
	}

	public enum LaunchMode {
		addnew
	}

	protected Context context;
	private ReqType reqType;
	private ResponseCallback listener = null;

	public AbstractNetTask(Context context, ReqType reqType) {
		this.context = context;
		this.reqType = reqType;
	}

	public void setListenter(ResponseCallback listener) {
		this.listener = listener;
	}

	public abstract String getName();

	protected abstract HttpEntity getEntity();

	/** 相对于服务器地址 UrlTemplates.SERVER 的路径 */
	protected abstract String getURL();

	protected abstract void onAddHeaders(HttpUriRequest hr);

	protected abstract LaunchMode getLaunchMode();

	/**
	 * 上报的表单请求体，参数为 名称,值,名称,值...，总带上应用包名 pkg
	 */
	protected HttpEntity formEntity(String... nameValues) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pkg", context.getPackageName()));
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			params.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1]));
		}
		return new UrlEncodedFormEntity(params, StandardCharsets.UTF_8);
	}

	/**
	 * 同步发送请求：2xx交给onDataReceived，其他状态交给onErrorReceived，IO异常交给onNetworkError
	 */
	public void execute() {
		HttpUriRequest request;
		String url = UrlTemplates.SERVER + getURL();
		if (reqType == ReqType.Post) {
			HttpPost post = new HttpPost(url);
			post.setEntity(getEntity());
			request = post;
		} else {
			request = new HttpGet(url);
		}
		onAddHeaders(request);
		// Android's own org.apache.http.conn.ssl classes stand before HttpClient's, so HttpClient's
		// SSL socket factory can't load there: the client is built for plain HTTP only.
		BasicHttpClientConnectionManager connections = new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build());
		try (CloseableHttpClient client = HttpClients.custom().setConnectionManager(connections).build();
				CloseableHttpResponse response = client.execute(request)) {
			int status = response.getStatusLine().getStatusCode();
			if (status >= 200 && status < 300) {
				listener.onDataReceived(response);
			} else {
				listener.onErrorReceived(response);
			}
		} catch (IOException e) {
			listener.onNetworkError();
		}
	}
}
