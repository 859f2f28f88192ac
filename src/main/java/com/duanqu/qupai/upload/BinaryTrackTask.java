/*
 * Sends a stored JSON string as the request body of an HTTP upload. The constructor reads the JSON
 * from the intent under AuthService.ACTION_JSON, getBodyLength reports its byte count,
 * getHttpURLConnection adds JSON and connection-close headers, and writeBody writes the same bytes
 * to requestStream.
 */
package com.duanqu.qupai.upload;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

public class BinaryTrackTask extends HttpUploadTask {




    /**
     * May be null or empty when the intent has no such extra, in which case no body is written.
     */
    private final String json;

    BinaryTrackTask(final AuthService service, final Intent intent) {
        super(service, intent);
        json = intent.getStringExtra(AuthService.ACTION_JSON);
    }

    /**
     * Counts bytes, not characters, in the platform default charset, matching what writeBody
     * sends. For example, "{}" gives 2, and null or "" gives 0.
     */
    private long getJsonLength() throws UnsupportedEncodingException {
        long jsonBytes = 0;

        if (!TextUtils.isEmpty(json)) {
            jsonBytes += json.getBytes().length;
        }

        return jsonBytes;
    }

    @Override
    protected long getBodyLength() throws UnsupportedEncodingException {
        return getJsonLength();
    }

    @Override
    protected HttpURLConnection getHttpURLConnection() throws IOException {
        final HttpURLConnection connection = super.getHttpURLConnection();
        // Asks the server not to keep the connection open after this request.
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("Content-Type", "application/json");
        return connection;
    }

    @Override
    protected void writeBody() throws IOException {


        // Uses the same emptiness test as getJsonLength, so a declared length of 0 always goes
        // with writing nothing.
        if (!TextUtils.isEmpty(json)) {
            try {
                Log.e("event","lastJson:"+json);
                requestStream.write(json.getBytes(), 0, json.getBytes().length);
            } catch (IOException exc) {
                // A failed write is printed and not rethrown, so writeBody returns normally even
                // when the body was not sent.
                exc.printStackTrace();
            }
        }

    }


}
