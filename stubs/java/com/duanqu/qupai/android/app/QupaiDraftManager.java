// Stand-in for the Qupai SDK's QupaiDraftManager (com.duanqu.qupai.android.app): deletes the draft
// folder the recorder screen (VideoActivity) kept for a result.
package com.duanqu.qupai.android.app;

import android.content.Intent;

import com.duanqu.qupai.editor.EditorResult;

import java.io.File;

public class QupaiDraftManager {

    public void deleteDraft(Intent data) {
        String draft = data == null ? null : data.getStringExtra(EditorResult.RESULT_KEY_DRAFT);
        if (draft != null) {
            delete(new File(draft));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
