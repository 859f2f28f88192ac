/*
 * Holds an EditorCreateInfo supplied through its Builder and starts VideoActivity for a result
 * from either an Activity or a Fragment. Each launch encodes the recording parameters into the
 * intent's data URI and copies the output settings as extras. It also stores
 * EditorCreateInfo.SessionClientFactoryImpl and the session create info under the keys that
 * SessionClientActivityModule.getInstance reads back. The Fragment variant first overwrites the
 * duration, next intent and thumbnail size on the shared create info.
 */
package com.duanqu.qupai.android.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.duanqu.qupai.VideoActivity;
import com.duanqu.qupai.engine.session.SessionClientActivityModule;
import com.duanqu.qupai.recorder.EditorCreateInfo;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class QupaiServiceImpl implements Serializable{

    private final EditorCreateInfo _CreateInfo;
    public EditorCreateInfo getCreateInfo() {
        return  _CreateInfo;
    }
    public QupaiServiceImpl(Builder builder) {
        _CreateInfo = builder._CreateInfo;
    }

    /**
     * Uses the create info exactly as it is currently set, without the defaults that the Fragment
     * overload writes.
     */
    public void showRecordPage(Activity self, int requestCode) {


        final Intent intent = new Intent(self, VideoActivity.class);
        intent.setData(_CreateInfo.getFileUri());
        _CreateInfo.putExtra(intent);
        SessionClientActivityModule.apply(intent, EditorCreateInfo.SessionClientFactoryImpl.class,
                _CreateInfo.get_SessionCreateInfo());


        self.startActivityForResult(intent, requestCode);
    }

    /**
     * 启动录制页面
     *
     * @param fragment 启动录制页面的fragment
     * @param requestCode
     */
    public void showRecordPage(Fragment fragment, int requestCode) {

        // These writes change the shared create info and persist after this call. 8 s is
        // 8,000,000,000 ns.
        _CreateInfo.setDurationNano(TimeUnit.SECONDS.toNanos(8 * 1));
        // Clearing this makes the NEXT_INTENT extra written by putExtra null for this launch.
        _CreateInfo.setNextIntent(null);
        _CreateInfo.setOutputThumbnailSize(240,427);

        // getActivity supplies the intent's context, so the fragment must be attached to an
        // activity when this runs.
        final Intent intent = new Intent(fragment.getActivity(), VideoActivity.class);
        intent.setData(_CreateInfo.getFileUri());
        _CreateInfo.putExtra(intent);

        SessionClientActivityModule.apply(intent, EditorCreateInfo.SessionClientFactoryImpl.class,
                _CreateInfo.get_SessionCreateInfo());

        fragment.startActivityForResult(intent, requestCode);
    }

    public static final class Builder {

         /**
          * Package-private so the QupaiServiceImpl constructor can read it directly.
          */
         EditorCreateInfo _CreateInfo;

        public Builder() {
        }
        /**
         * 设置视频输入参数
         *
         * @param editorCreateInfo
         * @return
         */
        public Builder setEditorCreateInfo(EditorCreateInfo editorCreateInfo){
            this._CreateInfo = editorCreateInfo;
            return this;

        }

        /**
         * build does not check that setEditorCreateInfo was called. A null create info only fails
         * later, when showRecordPage dereferences it.
         */
        public QupaiServiceImpl build() {
            return new QupaiServiceImpl(this);
        }
    }
}
