/*
 * Robolectric tests for writing and publishing a question. openTheEditor opens the editor from the
 * Q&A tab with text already filled in; tests then pick a specialty, attach images, a voice clip or
 * a video through the real picker and recorder screens, and submit. Child screens are built from
 * the intent the editor started, and their results go back through returnResult, which takes that
 * request off the queue, so earlier steps only peek at it. After submitting, the category list
 * that publishing opens is awaited until its count shows the new question.
 */
package com.xy.xyb.activity.answers;

import static android.os.Looper.getMainLooper;
import static com.xy.xyb.activity.answers.QaTests.started;
import static com.xy.xyb.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.duanqu.qupai.VideoActivity;
import com.xy.utils.PathUtils;
import com.xy.utils.Utils;
import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.activity.other.PhotoPickerActivity;
import com.xy.xyb.activity.other.VideoPlayMiniActivity;
import com.xy.xyb.util.AnswerAudioControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writing a question from the Q&A tab and publishing it with its uploads. */
@RunWith(RobolectricTestRunner.class)
public class AnswerPublishTest {
    /**
     * Editor built afresh for each test by openTheEditor.
     */
    private AnswerPublishActivity publish;

    /** The device's images, as MediaStore lists them. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Shared with AnswerDetailTest; tests fill it before registering the provider, and an
         * unset entry is listed as a null path.
         */
        static final String[] PATHS = new String[2];

        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }
        /**
         * The remaining operations do nothing and return null or 0.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void openTheEditor() {
        QaTests.startApp();
        // Granted up front so the voice tests can record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeTestSupport.login();
        MainActivity main = QaTests.openQaTab();
        main.findViewById(R.id.ibtn_edit_theme).performClick();
        publish = Robolectric.buildActivity(AnswerPublishActivity.class, started(main, AnswerPublishActivity.class)).setup().get();
        ((TextView) publish.findViewById(R.id.et_answer_content_edit)).setText("素描怎么起形？");
    }

    /** A long paste is cut back to the limit of 1498 in one pass, not one nested watcher call per character. */
    @Test
    public void aLongPasteIsCutToTheLimit() {
        EditText content = publish.findViewById(R.id.et_answer_content_edit);
        // Inserts 5000 copies of one character at the cursor in a single edit, far past the limit.
        content.getText().insert(content.getSelectionStart(), new String(new char[5000]).replace('\0', '字'));
        shadowOf(getMainLooper()).idle();
        assertEquals(1498, Utils.getDisplayLength(content.getText()));
    }

    private void chooseArt() {
        // Taps the first specialty; without one, submitting is refused, as
        // aQuestionWithNoSpecialtyIsStopped shows.
        GridView specialties = publish.findViewById(R.id.gv_specialty_select_list);
        TextView art = firstText(specialties.getChildAt(0)); // 美术, subject 5
        assertNotNull("no text in the first specialty", art);
        art.performClick();
    }

    /**
     * Returns the first TextView met depth first, the view itself included, or null.
     */
    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = firstText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Submits, and waits on the category list the editor opens until it shows the given number of questions. */
    private AnswerItemActivity submitAndWaitFor(int questions) {
        // Settles pending UI work so the submit button takes the click.
        shadowOf(getMainLooper()).idle();
        publish.findViewById(R.id.btn_title_bar_right).performClick();
        AnswerItemActivity item = Robolectric.buildActivity(AnswerItemActivity.class,
                started(publish, AnswerItemActivity.class)).setup().get();
        RecyclerView list = item.findViewById(R.id.v_rl_answerItemActivity);
        // The count includes the list's header: submitAndWaitFor(3) waits for 4 items.
        waitFor(() -> list.getAdapter().getItemCount() == questions + 1);
        return item;
    }

    private void returnResult(Class<? extends Activity> type, Activity child) {
        // delivers what the started screen set as its result back to the editor
        Intent request = shadowOf(publish).getNextStartedActivityForResult().intent;
        // Takes the editor's next request for a result and checks that it targets the expected
        // screen before delivering.
        assertEquals(type.getName(), request.getComponent().getClassName());
        shadowOf(publish).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void publishesATextQuestion() {
        chooseArt();
        submitAndWaitFor(3); // the category's two questions and the new one
    }

    @Test
    public void aQuestionWithNoSpecialtyIsStopped() {
        publish.findViewById(R.id.btn_title_bar_right).performClick();
        // Submitting without a specialty shows a dialog instead.
        assertNotNull(ShadowDialog.getLatestDialog());
        // No screen may be opened for a refused question.
        assertNull(shadowOf(publish).getNextStartedActivity());
    }

    private void pickBothImages() throws IOException {
        for (int i = 0; i < 2; i++) {
            File image = new File(PathUtils.getInstance().getImageDir(), "device" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(image)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            }
            // Each image gets its own file, so the picker shows two distinct entries.
            DeviceImages.PATHS[i] = image.getAbsolutePath();
        }
        // Registered only after PATHS is filled, since every query reads it.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
        publish.findViewById(R.id.ibtn_edit_image).performClick();
        // Peeked, not taken, so returnResult can still consume this request.
        Intent request = shadowOf(publish).peekNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, request).setup().get();
        GridView grid = picker.findViewById(R.id.gv_photo_picker);
        assertEquals(3, grid.getAdapter().getCount()); // the camera and the two images
        // Positions 1 and 2 skip the first cell; the confirm button then returns both images.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        picker.findViewById(R.id.btn_title_bar_right).performClick();
        returnResult(PhotoPickerActivity.class, picker);
    }

    @Test
    public void publishesWithImagesPickedOnTheDevice() throws IOException {
        chooseArt();
        pickBothImages();
        AnswerItemActivity item = submitAndWaitFor(3);
        // The upload count hint is hidden once every upload has finished.
        assertEquals(View.GONE, item.findViewById(R.id.tv_upload_task_num_hint).getVisibility());
    }

    @Test
    public void aFailedImageUploadRollsTheQuestionBack() throws IOException {
        chooseArt();
        pickBothImages();
        new File(DeviceImages.PATHS[1]).delete(); // gone once picked: its upload goes out empty and is refused
        // With the question rolled back, only the category's two questions remain, so the list
        // waits for 3 items.
        AnswerItemActivity item = submitAndWaitFor(2);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the upload failed hint, with its resend choice
        // Reopens the category with the same model extra so the list is read afresh from the
        // server.
        Intent reopen = new Intent(item, AnswerItemActivity.class)
                .putExtra("QAitemModel", item.getIntent().getSerializableExtra("QAitemModel"));
        RecyclerView list = Robolectric.buildActivity(AnswerItemActivity.class, reopen).setup().get()
                .findViewById(R.id.v_rl_answerItemActivity);
        // Waits for any question to load before checking the exact count.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(3, list.getAdapter().getItemCount()); // 2017 took the question back: only the category's two
    }

    @Test
    public void recordsAndPublishesAVoiceClip() throws Exception {
        // Every clip the media player loads reports 500 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0)); // the record sound
        chooseArt();
        publish.findViewById(R.id.ibtn_edit_voice).performClick();
        Intent request = shadowOf(publish).peekNextStartedActivityForResult().intent;
        AnswerRecordVoiceActivity recorder = Robolectric.buildActivity(AnswerRecordVoiceActivity.class, request).setup().get();
        recorder.findViewById(R.id.ibtn_voice_record_start_or_stop).performClick();
        // The record button shows as selected while recording runs.
        waitFor(() -> recorder.findViewById(R.id.ibtn_voice_record_start_or_stop).isSelected());
        try (FileOutputStream out = new FileOutputStream(new File(PathUtils.getInstance().getAudioDir(), "theme_audio.amr"))) {
            out.write("#!AMR\n".getBytes()); // what the microphone wrote
        }
        // Keeps recording for 2.5 s of real time before stopping.
        Thread.sleep(2500);
        recorder.findViewById(R.id.ibtn_voice_record_start_or_stop).performClick();
        shadowOf(getMainLooper()).idle(); // ButterKnife takes one click per frame
        // The confirm button finishes the recorder with its result.
        recorder.findViewById(R.id.btn_title_bar_right).performClick();
        assertTrue(recorder.isFinishing());
        returnResult(AnswerRecordVoiceActivity.class, recorder);
        // The editor shows the attached clip before the question is submitted.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.voice_display_voice_layout).getVisibility());
        AnswerItemActivity item = submitAndWaitFor(3);
        // the clip plays in the list
        View row = rowWith(item, R.id.rl_answer_voice);
        row.findViewById(R.id.rl_answer_voice).performClick();
        assertTrue(AnswerAudioControl.getInstance().isPlaying());
        // the question's page shows its play button too
        row.findViewById(R.id.ll_answer_item).performClick();
        // Builds the question's page from the intent the row tap started.
        AnswerDetailActivity detail = Robolectric.buildActivity(AnswerDetailActivity.class,
                started(item, AnswerDetailActivity.class)).setup().get();
        RecyclerView page = detail.findViewById(R.id.lv_answer_detail);
        // The header row of that page must show the clip's play area.
        waitFor(() -> page.getChildCount() > 0 && page.getChildAt(0).findViewById(R.id.rl_answer_voice).isShown());
    }

    /** The row of the category list whose view of this id shows. */
    private static View rowWith(AnswerItemActivity item, int id) {
        RecyclerView list = item.findViewById(R.id.v_rl_answerItemActivity);
        int at = QaTests.position(list, row -> QaTests.shows(row, id));
        assertTrue("no row of the category list shows " + item.getResources().getResourceEntryName(id), at > 0);
        return QaTests.row(list, at);
    }

    @Test
    public void recordsAVideoWithTheRecorderAndPublishesIt() {
        chooseArt();
        publish.findViewById(R.id.ibtn_edit_video).performClick();
        Intent request = shadowOf(publish).peekNextStartedActivityForResult().intent;
        // The recorder's result is taken as it stands after setup, with nothing recorded.
        VideoActivity recorder = Robolectric.buildActivity(VideoActivity.class, request).setup().get();
        returnResult(VideoActivity.class, recorder);
        // The editor shows the video block once the result arrives.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.ll_answer_video).getVisibility());
        AnswerItemActivity item = submitAndWaitFor(3);
        // the video plays in the mini player, from the question's page
        rowWith(item, R.id.iv_answer_video_play).findViewById(R.id.rl_answer_media).performClick();
        AnswerDetailActivity detail = Robolectric.buildActivity(AnswerDetailActivity.class,
                started(item, AnswerDetailActivity.class)).setup().get();
        RecyclerView page = detail.findViewById(R.id.lv_answer_detail);
        waitFor(() -> page.getChildCount() > 0 && page.getChildAt(0).findViewById(R.id.iv_answer_img).getVisibility() == View.VISIBLE);
        page.getChildAt(0).findViewById(R.id.iv_answer_img).performClick();
        // A one-element array lets the lambda keep the matching intent across polls.
        Intent[] player = {null};
        waitFor(() -> {
            // Each call takes the next started intent off the queue, so intents for other screens
            // are passed over.
            Intent next = shadowOf(detail).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(VideoPlayMiniActivity.class.getName())) {
                player[0] = next;
            }
            return player[0] != null;
        });
        // Building the player from that intent checks that the video screen starts.
        Robolectric.buildActivity(VideoPlayMiniActivity.class, player[0]).setup();
    }
}
