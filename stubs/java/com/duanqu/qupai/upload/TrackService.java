// Stand-in for the Qupai SDK's TrackService (com.duanqu.qupai.upload): sends a tracking event
// (the request's JSON, by BinaryTrackTask) on the calling thread.
package com.duanqu.qupai.upload;

import android.content.Intent;

public class TrackService {

    private static final int REQUEST_TYPE_TRACK = 1;

    private static TrackService instance;

    public static synchronized TrackService getInstance() {
        if (instance == null) {
            instance = new TrackService();
        }
        return instance;
    }

    static int getRequestType() {
        return REQUEST_TYPE_TRACK;
    }

    public void startUp(Intent intent) {
        if (intent != null && UploadService.getActionUpload().equals(intent.getAction())) {
            new BinaryTrackTask(AuthService.getInstance(), intent).run();
        }
    }
}
