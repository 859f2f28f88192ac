// Stand-in for the Qupai SDK's VideoActivityModule (com.duanqu.qupai): the dagger module that
// gives the recorder screen the EditorCreateInfo it was started with.
package com.duanqu.qupai;

import android.app.Activity;

import com.duanqu.qupai.dagger.PerActivity;
import com.duanqu.qupai.recorder.EditorCreateInfo;

import dagger.Provides;

@dagger.Module
public class VideoActivityModule {

    private final Activity activity;

    public VideoActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides @PerActivity
    EditorCreateInfo provideEditorInfo() {
        return new EditorCreateInfo(activity.getIntent());
    }
}
