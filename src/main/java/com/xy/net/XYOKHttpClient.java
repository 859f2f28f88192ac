package com.xy.net;

import android.os.Handler;
import android.os.Looper;

import com.xy.utils.Log;
import com.xy.utils.Utils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONException;
import org.json.JSONObject;

public class XYOKHttpClient {

	private static OkHttpClient client;

	private static Handler mainHandler;

	/**
	 * 表单文件头
	 */
	private static final MediaType formMediaType = MediaType
			.a("application/x-www-form-urlencoded; charset=utf-8");

	/**
	 * 请求文件头类型
	 */
	private static final MediaType multipartMediaType = MediaType
			.a("multipart/form-data; charset=utf-8");

	/**
	 * 返回client
	 */
	private static OkHttpClient getClient() {
		if(client == null) {
			client = new OkHttpClient()
					.p()
					.a(10, TimeUnit.SECONDS)
					.b(10, TimeUnit.SECONDS)
					.c(10, TimeUnit.SECONDS).a();
		}
		if(mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return client;
	}

	/**
	 * form异步表单提交
	 */
	public static void postFormAsync(String url,
			final HttpResponseHandler handler, List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (NameValuePair param : params) {
			if (i > 0)
				sb.append("&");
			i++;
			sb.append(String.format("%s=%s", param.getName(), param.getValue()));
		}

		enqueueFormBody(url, sb.toString(), handler);
	}

	/**
	 * 表单异步发送
	 * 
	 * @param url
	 * @param content
	 * @param handler
	 */
	private static void enqueueFormBody(String url, String content,
			final HttpResponseHandler handler) {
		RequestBody body = RequestBody.a(formMediaType, content);
		CacheControl.Builder builder = new CacheControl.Builder();
		builder.a(10, TimeUnit.MILLISECONDS);
		CacheControl cacheControl = builder.a();
		String deviceInfo = Utils.getDeviceInfo();
		Request request = new Request.Builder().b(url).a(cacheControl)
				.a(body).a("User-Agent", deviceInfo).a();
		getClient().a(request).a(new Callback() {
			@Override
			public void a(Call call,
					IOException e) {

				postFailure("请检查网络设置", handler);
			}

			@Override
			public void a(Call call,
					Response response) {
				if (!response.q()) {
					postFailure("访问服务器异常", handler);
					return;
				}

				try {
					postSuccess(response.a().p(), handler);
				} catch (IOException e) {
					postFailure("获取返回值异常", handler);
				}
			}
		});
	}

	static void postFailure(final String msg, final HttpResponseHandler hand) {

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				hand.onFailure(1, msg);
			}
		});
	}

	static void postSuccess(final Object msg, final HttpResponseHandler hand) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject result = new JSONObject(String.valueOf(msg));
					hand.onSuccess(result);
				} catch (JSONException e) {
					hand.onFailure(2, e.getMessage());
				}

			}
		});
	}

	static void postProgress(final int progress, final HttpResponseHandler hand) {

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				hand.onProgress(progress);
			}
		});
	}

	/**
	 * 上传文件
	 *
	 * @param url
	 * @param handler
	 * @param params
	 * @param uploadFile
	 */
	public static void uploadFileAsync(String url, final HttpResponseHandler handler,
			List<NameValuePair> params, final UploadFile uploadFile) {
		MultipartBody.Builder mbodyBuilder = new MultipartBody.Builder();
		mbodyBuilder.a(MultipartBody.e);
		// 添加Param
		for (NameValuePair param : params) {
			mbodyBuilder.a(param.getName(), param.getValue());
		}

		okhttp3.RequestBody uploadBody = new okhttp3.RequestBody() {

			@Override
			public long a() {
				return uploadFile.getFile().length();
			}

			@Override
			public okhttp3.MediaType b() {
				return multipartMediaType;
			}

			@Override
			public void a(BufferedSink bufferedSink)
					throws IOException {
				try {
					Source source = Okio.c(uploadFile.getFile());
					Buffer buf = new Buffer();
					long total = a();
					long read, sum = 0;
					while ((read = source.c(buf, 1024)) != -1) {
						bufferedSink.b(buf, read);
						sum += read;
						postProgress((int) ((sum * 100) / total), handler);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		mbodyBuilder.a(uploadFile.getFormName(), uploadFile.getFile().getName(),
				uploadBody);

		MultipartBody body = mbodyBuilder.a();
		String deviceInfo = Utils.getDeviceInfo();
		Request request = new Request.Builder().b(url).a(body).a("User-Agent", deviceInfo).a();
		OkHttpClient client = getClient().p()
				.c(50, TimeUnit.SECONDS).a();
		client.a(request).a(new Callback() {

			@Override
			public void a(Call call,
					IOException e) {

				postFailure("请检查网络设置", handler);
			}

			@Override
			public void a(Call call,
					Response response) {
				if (!response.q()) {
					postFailure("访问服务器异常", handler);
					return;
				}

				try {
					postSuccess(response.a().p(), handler);
				} catch (IOException e) {
					postFailure("获取返回值异常", handler);
				}
			}
		});
	}

	public static String postFormSync(String url, NameValuePair... params) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (NameValuePair param : params) {
			if (i > 0)
				sb.append("&");
			i++;
			sb.append(String.format("%s=%s", param.getName(), param.getValue()));
		}
		String postBody = sb.toString();
		RequestBody body = RequestBody.a(formMediaType, postBody);
		String deviceInfo = Utils.getDeviceInfo();
		Request request = new Request.Builder().b(url).a(body).a("User-Agent", deviceInfo).a();

		Call call = getClient().a(request);
		String result = "";
		try {
			Response response = call.execute();
			if (response.q()) {
				result = response.a().p();
			}
		} catch (Exception e) {
			Log.error("XYOKHttpClient", e.getMessage());
		}
		return result;
	}
}
