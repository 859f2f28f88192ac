/*
 * Robolectric tests that drive the question page through its real screens: each test logs in,
 * opens the Q&A tab, taps a question row and builds the detail activity from the intent that tap
 * started. The helpers share the detail and answers fields that open sets, so open must run before
 * answerRow or send, and calling it again replaces both with a fresh page. The main looper is
 * idled before clicks and dialog lookups so that posted work and pending layout settle first.
 */
package com.xy.xyb.activity.answers;

import static android.os.Looper.getMainLooper;
import static com.xy.xyb.activity.answers.QaTests.started;
import static com.xy.xyb.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;

import com.xy.utils.PathUtils;
import com.xy.xyb.activity.other.PhotoPickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** Reading a question from the Q&A tab, answering, liking, collecting, deleting and sharing. */
@RunWith(RobolectricTestRunner.class)
public class AnswerDetailTest {
    /**
     * Page built by the latest open call; each call replaces it.
     */
    private AnswerDetailActivity detail;
    /**
     * Answer list of that page; position 0 holds the question header and the answers follow from
     * position 1.
     */
    private RecyclerView answers;

    @Before
    public void logIn() {
        QaTests.startApp();
        HomeTestSupport.login(); // 小雨, user 10001
    }

    /** Opens, from the Q&A tab, the question whose text starts so, and waits for its answers. */
    private void open(String question, int answerRows) {
        MainActivity main = QaTests.openQaTab();
        RecyclerView list = main.findViewById(R.id.lv_QA_theme_list);
        // Taps the answer area of the first row whose text contains the question, then builds the
        // detail activity from the intent the main screen issued.
        QaTests.waitForRow(list, row -> texts(row).contains(question)).findViewById(R.id.ll_answer_item).performClick();
        detail = Robolectric.buildActivity(AnswerDetailActivity.class, started(main, AnswerDetailActivity.class)).setup().get();
        answers = detail.findViewById(R.id.lv_answer_detail);
        // The count includes the header: open("色彩写生", 1) waits until the adapter reports 2 items.
        waitFor(() -> answers.getAdapter().getItemCount() == answerRows + 1);
    }

    /**
     * Collects, depth first, the text of every TextView under the view, one per line, so callers
     * can test a whole row with contains.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Maps an answer index to its adapter position by skipping the header, so answerRow(0) is
     * position 1; idling first lets queued updates reach the list.
     */
    private View answerRow(int index) {
        shadowOf(getMainLooper()).idle();
        return QaTests.row(answers, index + 1);
    }

    /**
     * Walks the whole tree and clicks each TextView whose text equals the given text exactly,
     * idling before every step.
     */
    private static void click(View root, String text) {
        shadowOf(getMainLooper()).idle(); // ButterKnife takes one click per frame
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
            return;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            click(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /**
     * Types into the comment box of the latest dialog and taps its send button, so an answer or
     * reply box must already be open.
     */
    private void send(String text) {
        Dialog box = ShadowDialog.getLatestDialog();
        ((TextView) box.findViewById(R.id.et_comment_content_edit)).setText(text);
        // Lets the text change settle before the send button reads the field.
        shadowOf(getMainLooper()).idle();
        box.findViewById(R.id.ibtn_comment_send).performClick();
    }

    @Test
    public void readsAQuestionWithItsAnswersInBothOrders() {
        open("色彩写生", 1);
        assertTrue(texts(answers.getChildAt(0)).contains("色彩写生时怎么控制冷暖关系？"));
        assertTrue(texts(answerRow(0)).contains("谢谢老师！")); // the reply under the answer
        // Child 0 is the header, which holds the menu for the answers' order.
        answers.getChildAt(0).findViewById(R.id.tv_comm_classify).performClick(); // the order's menu
        View byTime = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rb_answer_detail_classify_time);
        byTime.setPressed(true); // a tap
        byTime.performClick();
        // Once the popup closes, the list must be back to the header and its one answer.
        waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && answers.getAdapter().getItemCount() == 2);
    }

    @Test
    public void answersAndRepliesWithText() {
        open("色彩写生", 1);
        shadowOf(getMainLooper()).idle();
        detail.findViewById(R.id.rl_toAnswer).performClick();
        send("先画大关系");
        // The header, the seeded answer and the new one make 3.
        waitFor(() -> answers.getAdapter().getItemCount() == 3);
        shadowOf(getMainLooper()).idle();
        // Position of the answer containing that text; 0 would be the header, so the assertion
        // requires a real answer row.
        int teachers = QaTests.position(answers, row -> texts(row).contains("先定大色调"));
        assertTrue("no answer reads 先定大色调", teachers > 0);
        // Tapping an answer opens the reply box that send then fills.
        QaTests.row(answers, teachers).performClick();
        send("明白了");
        waitFor(() -> QaTests.position(answers, row -> texts(row).contains("明白了")) > 0);
    }

    @Test
    public void answersWithAnImagePickedOnTheDevice() throws IOException {
        File image = new File(PathUtils.getInstance().getImageDir(), "device.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Both provider rows point at the one file, so the picker lists it twice after its first
        // cell.
        AnswerPublishTest.DeviceImages.PATHS[0] = AnswerPublishTest.DeviceImages.PATHS[1] = image.getAbsolutePath();
        // Registers the image list under the MediaStore authority, where the picker reads it.
        Robolectric.setupContentProvider(AnswerPublishTest.DeviceImages.class, MediaStore.AUTHORITY);
        open("色彩写生", 1);
        shadowOf(getMainLooper()).idle();
        detail.findViewById(R.id.rl_toAnswer).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ibtn_comment_edit_image).performClick();
        // Takes the picker request from the detail page, builds the picker with it and later feeds
        // the picker's result back to the page.
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, request).setup().get();
        ((GridView) picker.findViewById(R.id.gv_photo_picker)).performItemClick(null, 1, 1); // one image: picked at once
        shadowOf(detail).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Sends with no text, so the answer carries only the image.
        send("");
        waitFor(() -> answers.getAdapter().getItemCount() == 3);
    }

    @Test
    public void answersWithAVoiceClip() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Every clip the media player loads reports 500 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0)); // the record sound
        open("色彩写生", 1);
        shadowOf(getMainLooper()).idle();
        detail.findViewById(R.id.rl_toAnswer).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.ibtn_comment_voice_or_keyboard).performClick();
        shadowOf(getMainLooper()).idle();
        int[] hold = new int[2];
        // The touch lands 5 px inside the top-left corner of the hold-to-talk button, from its
        // place in the window, so the dialog routes the press to it.
        box.findViewById(R.id.tv_comment_send_voice).getLocationInWindow(hold);
        long down = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, hold[0] + 5, hold[1] + 5, 0));
        // Advances the looper clock past the 500 ms sound while the button stays pressed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        try (FileOutputStream out = new FileOutputStream(new File(PathUtils.getInstance().getAudioDir(), "comment_audio.amr"))) {
            out.write("#!AMR\n".getBytes()); // what the microphone wrote
        }
        // Keeps the press held in real time before lifting the finger at the same spot.
        Thread.sleep(1200);
        box.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, hold[0] + 5, hold[1] + 5, 0));
        waitFor(() -> answers.getAdapter().getItemCount() == 3);
    }

    @Test
    public void likesAndUnlikesAnAnswer() {
        open("色彩写生", 1);
        TextView likes = answerRow(0).findViewById(R.id.tv_comment_zan);
        String before = likes.getText().toString();
        likes.performClick();
        String liked = ((TextView) answerRow(0).findViewById(R.id.tv_comment_zan)).getText().toString();
        // The counter must read exactly one more than before the tap.
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(liked));
        shadowOf(getMainLooper()).idle();
        // Reopening builds a new page from the server data, so an unchanged count shows the like
        // persisted.
        open("色彩写生", 1); // the like is kept by the backend
        assertEquals(liked, ((TextView) answerRow(0).findViewById(R.id.tv_comment_zan)).getText().toString());
        answerRow(0).findViewById(R.id.tv_comment_zan).performClick();
        shadowOf(getMainLooper()).idle();
        open("色彩写生", 1);
        // The second tap undid the like, so the count is back to its first value.
        assertEquals(before, ((TextView) answerRow(0).findViewById(R.id.tv_comment_zan)).getText().toString());
    }

    @Test
    public void collectsAndUncollectsAnotherUsersQuestion() {
        open("高音总是", 1);
        View star = detail.findViewById(R.id.ibtn_title_bar_right);
        boolean collected = star.isSelected(); // the seed has it among 小雨's collections
        shadowOf(getMainLooper()).idle();
        star.performClick();
        // Waits for the star to flip; the second tap must then flip it back.
        waitFor(() -> star.isSelected() != collected);
        shadowOf(getMainLooper()).idle();
        star.performClick();
        waitFor(() -> star.isSelected() == collected);
    }

    @Test
    public void deletesMyQuestion() {
        open("色彩写生", 1);
        shadowOf(getMainLooper()).idle();
        detail.findViewById(R.id.ibtn_title_bar_right).performClick();
        // Confirms the dialog by the text of its button.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitFor(detail::isFinishing);
        MainActivity main = QaTests.openQaTab();
        RecyclerView list = main.findViewById(R.id.lv_QA_theme_list);
        // One row fewer than the 5 that AnswerItemActivityTest finds on this list.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void deletesMyAnswer() {
        open("这张素描", 2);
        // Takes the row holding the user's own answer, whichever of the two positions it sits at.
        View mine = texts(answerRow(0)).contains("暗部可以") ? answerRow(0) : answerRow(1);
        mine.performLongClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The header plus the one remaining answer.
        waitFor(() -> answers.getAdapter().getItemCount() == 2);
    }

    @Test
    public void sharesAQuestion() {
        // Clears recorded shares so that only this test's share is counted.
        OnekeyShare.clearSharedItems();
        open("色彩写生", 1);
        shadowOf(getMainLooper()).idle();
        detail.findViewById(R.id.ibtn_title_bar_right_two).performClick();
        RecyclerView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.horizontallistview);
        shadowOf(getMainLooper()).idle();
        platforms.getChildAt(0).performClick(); // 微信
        List<HashMap<String, Object>> shared = OnekeyShare.sharedItems();
        assertEquals(1, shared.size());
        String url = String.valueOf(shared.get(0).get("url"));
        // The link must carry the logged-in user as sharer and the question's theme id.
        assertTrue(url, url.endsWith("?SharerID=10001&ThemeID=T9001")); // the sharer: 小雨
    }
}
