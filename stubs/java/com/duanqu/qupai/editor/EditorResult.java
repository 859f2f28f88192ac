// Stand-in for the Qupai SDK's EditorResult (com.duanqu.qupai.editor): what the recorder screen
// (VideoActivity) returns: the video path, its duration in nanoseconds, the thumbnail paths and
// the draft folder.
package com.duanqu.qupai.editor;

import android.content.Intent;

public class EditorResult {

    public static final String RESULT_KEY_PATH = "qupai.result.path";
    public static final String RESULT_KEY_DURATION = "qupai.result.duration";
    public static final String RESULT_KEY_THUMBNAIL = "qupai.result.thumbnail";
    public static final String RESULT_KEY_DRAFT = "qupai.result.draft";

    private final String path;
    private final long duration;
    private final String[] thumbnail;

    public EditorResult(Intent data) {
        path = data.getStringExtra(RESULT_KEY_PATH);
        duration = data.getLongExtra(RESULT_KEY_DURATION, 0);
        String[] thumbnails = data.getStringArrayExtra(RESULT_KEY_THUMBNAIL);
        thumbnail = thumbnails != null ? thumbnails : new String[0];
    }

    public String getPath() {
        return path;
    }

    /** Nanoseconds. */
    public long getDuration() {
        return duration;
    }

    public String[] getThumbnail() {
        return thumbnail;
    }
}
