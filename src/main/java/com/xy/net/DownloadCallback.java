/*
 * Streams a successful OkHttp response body into a file and posts percent progress along the way,
 * then hands the file's absolute path to postSuccess. All results go through XYOKHttpClient's post
 * helpers, which run the handler on the main thread. The caller must set handler and file before
 * the call is enqueued.
 */
package com.xy.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class DownloadCallback implements Callback {
	HttpResponseHandler handler;
	File file;

	@Override
	public void onFailure(Call call, IOException e) {

		XYOKHttpClient.postFailure("请检查网络设置", handler);
	}

	@Override
	public void onResponse(Call call, Response response) {
		if (!response.isSuccessful()) {
			XYOKHttpClient.postFailure("访问服务器异常", handler);
			return;
		}

		byte[] buf = new byte[1024];

		InputStream is = null;
		FileOutputStream fos = null;
		try {
			long total = response.body().contentLength();
			long sum = 0, read;
			is = response.body().byteStream();
			fos = new FileOutputStream(file);
			while ((read = is.read(buf)) != -1) {
				sum += read;
				fos.write(buf, 0, (int) read);
				// The percentage is computed in long arithmetic as sum*100/total; for example, 512
				// of 2048 bytes gives 25.
				XYOKHttpClient.postProgress((int) ((sum * 100) / total),
						handler);
			}
			fos.flush();
			XYOKHttpClient.postSuccess(file.getAbsolutePath(), handler);
		} catch (IOException e) {
			XYOKHttpClient.postFailure("获取返回值异常", handler);
		} finally {
			// Closing in finally releases the file handle even after an error, and a failure while
			// closing posts a further failure.
			try {
				if (is != null)
					is.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				XYOKHttpClient.postFailure("获取返回值异常", handler);
			}
		}
	}
}
