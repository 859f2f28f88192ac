// Stand-in for the Qupai short-video SDK's recorder screen (com.duanqu.qupai.VideoActivity); the
// camera and encoder are not rebuilt. It "records" at once: it writes a small clip (an MP4 file
// with only its file-type header) into a draft folder under the app's files dir, copies it to the
// output video path of the EditorCreateInfo it was started with, draws a solid thumbnail of the
// asked-for size with Bitmap.compress (JPEG for a .jpg/.jpeg name, else PNG) to the output
// thumbnail path, and returns both paths, the draft folder and the duration it was asked for
// (the session's output duration limit, else the create info's duration) as an EditorResult.
package com.duanqu.qupai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.engine.session.SessionClientFactory;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.recorder.EditorCreateInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class VideoActivity extends Activity {

    /** Thumbnail side used when the create info gives no thumbnail size. */
    private static final int DEFAULT_THUMBNAIL_SIZE = 64;

    /** An ISO base media (MP4) "ftyp" box: brand isom, version 0x200, compatible isom and mp41. */
    private static final byte[] CLIP = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditorCreateInfo createInfo = VideoActivityModule_ProvideEditorInfoFactory.create(new VideoActivityModule(this)).get();
        VideoSessionCreateInfo sessionInfo = (VideoSessionCreateInfo) getIntent()
                .getSerializableExtra(SessionClientFactory.class.getName() + ".CREATE_INFO");
        long durationNano = sessionInfo != null && sessionInfo.getOutputDurationLimit() > 0
                ? (long) (sessionInfo.getOutputDurationLimit() * TimeUnit.SECONDS.toNanos(1))
                : TimeUnit.MILLISECONDS.toNanos(createInfo.getDuration());
        String stamp = String.valueOf(System.currentTimeMillis());
        File draft = new File(getFilesDir(), "qupai_drafts/" + stamp);
        File video = createInfo.get_OutputVideoPath() != null
                ? new File(createInfo.get_OutputVideoPath()) : new File(getFilesDir(), "qupai_" + stamp + ".mp4");
        File thumbnail = createInfo.get_OutputThumbnailPath() != null
                ? new File(createInfo.get_OutputThumbnailPath()) : new File(getFilesDir(), "qupai_" + stamp + ".jpg");
        try {
            File clip = new File(draft, "clip.mp4");
            write(clip, new ByteArrayInputStream(CLIP));
            write(video, new FileInputStream(clip));
            writeThumbnail(thumbnail, createInfo._OutputThumbnailWidth, createInfo._OutputThumbnailHeight);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EditorResult.RESULT_KEY_PATH, video.getAbsolutePath());
        data.putExtra(EditorResult.RESULT_KEY_DURATION, durationNano);
        data.putExtra(EditorResult.RESULT_KEY_THUMBNAIL, new String[]{thumbnail.getAbsolutePath()});
        data.putExtra(EditorResult.RESULT_KEY_DRAFT, draft.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    private static void write(File file, InputStream in) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    private static void writeThumbnail(File file, int width, int height) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        Bitmap bitmap = Bitmap.createBitmap(width > 0 ? width : DEFAULT_THUMBNAIL_SIZE,
                height > 0 ? height : DEFAULT_THUMBNAIL_SIZE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        String name = file.getName().toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, 80, out)) {
                throw new IOException("cannot write " + file);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
    }
}
