// Stand-in for the Qupai SDK's MultipartUploadTask (com.duanqu.qupai.upload): sends the form
// parameters of a MultipartUploadRequest as a multipart/form-data body.
package com.duanqu.qupai.upload;

import android.content.Intent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

class MultipartUploadTask extends HttpUploadTask {

    private static final String NEW_LINE = "\r\n";

    private final String boundary = "----QupaiBoundary" + System.currentTimeMillis();
    private final ArrayList<NameValue> parameters;

    MultipartUploadTask(AuthService service, Intent intent) {
        super(service, intent);
        ArrayList<NameValue> given = intent.getParcelableArrayListExtra(AuthService.PARAM_REQUEST_PARAMETERS);
        parameters = given != null ? given : new ArrayList<NameValue>();
    }

    @Override
    protected HttpURLConnection getHttpURLConnection() throws IOException {
        HttpURLConnection connection = super.getHttpURLConnection();
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        return connection;
    }

    private byte[] body() throws UnsupportedEncodingException {
        StringBuilder body = new StringBuilder();
        for (NameValue parameter : parameters) {
            body.append("--").append(boundary).append(NEW_LINE)
                    .append("Content-Disposition: form-data; name=\"").append(parameter.getName()).append('"')
                    .append(NEW_LINE).append(NEW_LINE)
                    .append(parameter.getValue() != null ? parameter.getValue() : "").append(NEW_LINE);
        }
        body.append("--").append(boundary).append("--").append(NEW_LINE);
        return body.toString().getBytes("UTF-8");
    }

    @Override
    protected long getBodyLength() throws UnsupportedEncodingException {
        return body().length;
    }

    @Override
    protected void writeBody() throws IOException {
        requestStream.write(body());
    }
}
