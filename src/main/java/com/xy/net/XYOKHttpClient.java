/*
 * Sends HTTP requests through one shared OkHttpClient: async url-encoded form posts, async
 * multipart uploads with progress, and a blocking form post that returns the raw body. Async
 * results arrive on OkHttp threads and are relayed to the main thread by postSuccess, postFailure
 * and postProgress through mainHandler, and success bodies are parsed as JSON there. mainHandler
 * is only created inside getClient, so a request method must run before any post helper is used,
 * including from DownloadCallback. Status 1 marks network or HTTP failures and status 2 marks
 * unparsable JSON.
 */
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
			.parse("application/x-www-form-urlencoded; charset=utf-8");

	/**
	 * 请求文件头类型
	 */
	private static final MediaType multipartMediaType = MediaType
			.parse("multipart/form-data; charset=utf-8");

	/**
	 * 返回client
	 */
	private static OkHttpClient getClient() {
		// The 10-second connect, read and write timeouts apply to every call except the upload,
		// which copies this client with a longer write timeout.
		if(client == null) {
			client = new OkHttpClient()
					.newBuilder()
					.connectTimeout(10, TimeUnit.SECONDS)
					.readTimeout(10, TimeUnit.SECONDS)
					.writeTimeout(10, TimeUnit.SECONDS).build();
		}
		if(mainHandler == null) {
			// The Handler is bound to the main looper, so the runnables it receives run on the UI
			// thread.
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
		// The counter i adds "&" before every pair except the first, so (a,1),(b,2) becomes
		// "a=1&b=2"; a null value is formatted as the text "null".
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
		RequestBody body = RequestBody.create(formMediaType, content);
		CacheControl.Builder builder = new CacheControl.Builder();
		// Sends a Cache-Control max-age of 10 ms with the request.
		builder.maxAge(10, TimeUnit.MILLISECONDS);
		CacheControl cacheControl = builder.build();
		// The User-Agent header carries the string returned by Utils.getDeviceInfo.
		String deviceInfo = Utils.getDeviceInfo();
		Request request = new Request.Builder().url(url).cacheControl(cacheControl)
				.post(body).addHeader("User-Agent", deviceInfo).build();
		getClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call,
					IOException e) {

				postFailure("请检查网络设置", handler);
			}

			@Override
			public void onResponse(Call call,
					Response response) {
				// A non-2xx status is reported as failure 1 without reading the body.
				if (!response.isSuccessful()) {
					postFailure("访问服务器异常", handler);
					return;
				}

				try {
					// string() reads the whole body on the OkHttp thread, so only the text crosses
					// to the main thread.
					postSuccess(response.body().string(), handler);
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
					// msg is turned into a string and parsed as a JSON object; a body that is not
					// an object throws JSONException, which is delivered as onFailure(2, message).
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
		mbodyBuilder.setType(MultipartBody.FORM);
		// 添加Param
		for (NameValuePair param : params) {
			mbodyBuilder.addFormDataPart(param.getName(), param.getValue());
		}

		// This body streams the file from disk instead of holding it in memory, and posts progress
		// as the bytes are written.
		okhttp3.RequestBody uploadBody = new okhttp3.RequestBody() {

			@Override
			public long contentLength() {
				// The file length serves both as the declared Content-Length and as the
				// denominator for progress.
				return uploadFile.getFile().length();
			}

			@Override
			public okhttp3.MediaType contentType() {
				return multipartMediaType;
			}

			@Override
			public void writeTo(BufferedSink bufferedSink)
					throws IOException {
				try {
					Source source = Okio.source(uploadFile.getFile());
					Buffer buf = new Buffer();
					long total = contentLength();
					long read, sum = 0;
					// Each pass copies at most 1024 bytes; a 3000-byte file posts 34, 68 and then
					// 100 percent.
					while ((read = source.read(buf, 1024)) != -1) {
						bufferedSink.write(buf, read);
						sum += read;
						postProgress((int) ((sum * 100) / total), handler);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		// The part takes its field name from getFormName and its file name from the File's own
		// name.
		mbodyBuilder.addFormDataPart(uploadFile.getFormName(), uploadFile.getFile().getName(),
				uploadBody);

		MultipartBody body = mbodyBuilder.build();
		String deviceInfo = Utils.getDeviceInfo();
		Request request = new Request.Builder().url(url).post(body).addHeader("User-Agent", deviceInfo).build();
		// newBuilder shares the base client's connection pool and dispatcher and raises only the
		// write timeout to 50 seconds.
		OkHttpClient client = getClient().newBuilder()
				.writeTimeout(50, TimeUnit.SECONDS).build();
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call,
					IOException e) {

				postFailure("请检查网络设置", handler);
			}

			@Override
			public void onResponse(Call call,
					Response response) {
				if (!response.isSuccessful()) {
					postFailure("访问服务器异常", handler);
					return;
				}

				try {
					postSuccess(response.body().string(), handler);
				} catch (IOException e) {
					postFailure("获取返回值异常", handler);
				}
			}
		});
	}

	/**
	 * Blocks the calling thread through execute, so it cannot run on Android's main thread. It
	 * returns the body text on a 2xx response and an empty string on any other status or any
	 * exception; with no pairs, the body is empty.
	 */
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
		RequestBody body = RequestBody.create(formMediaType, postBody);
		String deviceInfo = Utils.getDeviceInfo();
		Request request = new Request.Builder().url(url).post(body).addHeader("User-Agent", deviceInfo).build();

		Call call = getClient().newCall(request);
		String result = "";
		try {
			Response response = call.execute();
			if (response.isSuccessful()) {
				result = response.body().string();
			}
		} catch (Exception e) {
			Log.error("XYOKHttpClient", e.getMessage());
		}
		return result;
	}
}
