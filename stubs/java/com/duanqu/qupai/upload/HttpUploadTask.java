// Stand-in for the Qupai SDK's HttpUploadTask (com.duanqu.qupai.upload): sends the request an
// HttpUploadRequest put in an Intent (URL, method, user agent, headers, retries) with
// HttpURLConnection; a subclass sets the body. An I/O failure is retried up to the request's
// retry count. The answer to an auth request (REQUEST_TYPE_AUTH) goes to AuthService; track and
// upload requests need no answer.
package com.duanqu.qupai.upload;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

abstract class HttpUploadTask implements Runnable {

    private final AuthService service;
    private final String url;
    private final String method;
    private final String customUserAgent;
    private final int maxRetries;
    private final int requestType;
    private final ArrayList<NameValue> headers;
    protected OutputStream requestStream;

    HttpUploadTask(AuthService service, Intent intent) {
        this.service = service;
        url = intent.getStringExtra(AuthService.PARAM_URL);
        method = intent.getStringExtra(AuthService.PARAM_METHOD);
        customUserAgent = intent.getStringExtra(AuthService.PARAM_CUSTOM_USER_AGENT);
        maxRetries = intent.getIntExtra(AuthService.PARAM_MAX_RETRIES, 0);
        requestType = intent.getIntExtra(AuthService.REQUEST_TYPE, -1);
        ArrayList<NameValue> given = intent.getParcelableArrayListExtra(AuthService.PARAM_REQUEST_HEADERS);
        headers = given != null ? given : new ArrayList<NameValue>();
    }

    protected HttpURLConnection getHttpURLConnection() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod(method != null ? method : "POST");
        if (customUserAgent != null && !customUserAgent.isEmpty()) {
            connection.setRequestProperty("User-Agent", customUserAgent);
        }
        for (NameValue header : headers) {
            connection.setRequestProperty(header.getName(), header.getValue());
        }
        connection.setFixedLengthStreamingMode(getBodyLength());
        return connection;
    }

    protected abstract long getBodyLength() throws UnsupportedEncodingException;

    protected abstract void writeBody() throws IOException;

    @Override
    public void run() {
        for (int attempt = 0; ; attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = getHttpURLConnection();
                requestStream = connection.getOutputStream();
                writeBody();
                requestStream.close();
                int code = connection.getResponseCode();
                boolean success = code / 100 == 2;
                String body = read(success ? connection.getInputStream() : connection.getErrorStream());
                if (requestType == AuthService.REQUEST_TYPE_AUTH) {
                    if (success) {
                        service.onAuthComplte(code, body);
                    } else {
                        service.onAuthError(code, body);
                    }
                }
                return;
            } catch (IOException e) {
                if (attempt >= maxRetries) {
                    if (requestType == AuthService.REQUEST_TYPE_AUTH) {
                        service.onAuthError(0, String.valueOf(e.getMessage()));
                    }
                    return;
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
