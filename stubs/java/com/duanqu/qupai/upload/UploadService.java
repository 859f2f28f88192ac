// Stand-in for the Qupai SDK's UploadService (com.duanqu.qupai.upload): runs an upload request
// (a MultipartUploadTask) on the calling thread.
package com.duanqu.qupai.upload;

import android.content.Intent;

public class UploadService {

    private static final int REQUEST_TYPE_UPLOAD = 2;

    private static UploadService instance;

    public static synchronized UploadService getInstance() {
        if (instance == null) {
            instance = new UploadService();
        }
        return instance;
    }

    /** Every request carries the action AuthService, TrackService and UploadService accept. */
    static String getActionUpload() {
        return AuthService.getActionUpload();
    }

    static int getRequestType() {
        return REQUEST_TYPE_UPLOAD;
    }

    public void startUp(Intent intent) {
        if (intent != null && getActionUpload().equals(intent.getAction())) {
            new MultipartUploadTask(AuthService.getInstance(), intent).run();
        }
    }
}
