// Stand-in for the Qupai SDK's MultipartUploadRequest (com.duanqu.qupai.upload): an
// HttpUploadRequest with form parameters, sent by MultipartUploadTask.
package com.duanqu.qupai.upload;

import android.content.Intent;

import java.util.ArrayList;

public class MultipartUploadRequest extends HttpUploadRequest {

    private final ArrayList<NameValue> parameters = new ArrayList<NameValue>();

    public MultipartUploadRequest(String uploadId, String serverUrl) {
        super(uploadId, serverUrl);
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        parameters.add(new NameValue(name, value));
        return this;
    }

    @Override
    protected void initializeIntent(Intent intent) {
        super.initializeIntent(intent);
        intent.putParcelableArrayListExtra(AuthService.PARAM_REQUEST_PARAMETERS, parameters);
    }
}
