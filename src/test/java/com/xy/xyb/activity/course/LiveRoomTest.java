/*
 * Robolectric tests of the live room screen, opened with a LiveInfoModel under "LiveModel" as the
 * Home live card passes it. Most tests go through joinRoom, which logs in or only launches the app
 * as a guest, opens the room and waits for the play hint to report that the stream is live. The
 * room's ViewPager pages (chat at 0, questions at 1, course list at 2) are reached through page().
 * Messages from others are pushed in with DWLive.getInstance()'s deliver methods, and the tests
 * then wait for the matching list to show them.
 */
package com.xy.xyb.activity.course;

import static com.xy.xyb.CourseTests.texts;
import static com.xy.xyb.CourseTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.xy.xyb.CourseTests;
import com.xy.xyb.R;
import com.xy.xyb.activity.my.LoginActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.model.course.LiveInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Joining a live room, its chat, its questions and its course list. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * Set by joinRoom; page() reads it, so page() is only usable after joinRoom has run.
     */
    private LivePlayerActivity room;

    /** Logged in or as a guest, the room plays; no loading hint is left over the stream. */
    private void joinRoom(boolean loggedIn) {
        // The guest path only launches the app with no login, which is what
        // guestWatchesAndLogsInToAsk relies on.
        if (loggedIn) {
            CourseTests.login("13800000001");
        } else {
            CourseTests.launch();
        }
        room = open();
        // contentEquals compares the hint directly against the TextView's CharSequence, without
        // calling toString().
        waitFor(() -> "正在直播".contentEquals(((TextView) room.findViewById(R.id.tv_live_play_hint)).getText()));
        // The separate load hint must be GONE so that nothing covers the stream.
        assertEquals(View.GONE, room.findViewById(R.id.tv_live_play_load_hint).getVisibility());
    }

    /** The room as the Home page's live card opens it, with the card's model in "LiveModel". */
    private static LivePlayerActivity open() {
        LiveInfoModel live = new LiveInfoModel();
        live.setLiveInfoId("L5001");
        return Robolectric.buildActivity(LivePlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class).putExtra("LiveModel", live)).setup().get();
    }

    /** A token the server no longer knows: the room refuses the viewer, and the room screen says so. */
    @Test
    public void viewerTheServerDoesNotKnowIsRefused() {
        CourseTests.login("13800000001");
        // The token is replaced after login, so the room's request carries a token the server
        // rejects.
        AppConfig.getInstance().setToken("expired");
        LivePlayerActivity refused = open();
        // The expected text uses a full-width colon, so a hint with an ASCII colon would not
        // match.
        waitFor(() -> texts(refused.findViewById(R.id.tv_live_play_load_hint)).startsWith("ErrorCode：3"));
    }

    private View page(int index) {
        ((ViewPager) room.findViewById(R.id.vp_live_content)).setCurrentItem(index);
        CourseTests.idle(100);
        // This assumes the fragment manager lists exactly the pager's fragments, in page order;
        // any other fragment would shift the index.
        return room.getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void roomIsJoinedAndPlays() {
        joinRoom(true);
        // A joined, playing room shows its share button and keeps the end-of-live hint hidden.
        assertEquals(View.VISIBLE, room.findViewById(R.id.ibtn_live_share).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.ll_live_end_hint).getVisibility());
    }

    /** Another viewer's public chat message arrives in the room and is shown. */
    @Test
    public void chatOfTheRoomIsShown() {
        joinRoom(true);
        // The arguments are the sender's viewer id, display name and message text.
        DWLive.getInstance().deliverPublicChat("viewer-2", "小张", "老师好");
        View chat = page(0);
        waitFor(() -> texts(chat.findViewById(R.id.lv_chat)).contains("老师好"));
        // A room notice, which the SDK hands over as text, leaves the room and its chat as they were.
        ((DWLiveListener) ReflectionHelpers.getField(DWLive.getInstance(), "liveListener")).onInformation("直播将于20:00开始");
        // The pause lets any handling of the notice run before the chat is checked again.
        CourseTests.idle(100);
        assertTrue(texts(chat.findViewById(R.id.lv_chat)).contains("老师好"));
    }

    /** The question sent comes back, and the teacher's answer is shown under it. */
    @Test
    public void questionIsSentAndAnswered() {
        joinRoom(true);
        View qa = page(1);
        ((TextView) qa.findViewById(R.id.et_live_qa_content)).setText("人物动态怎么起稿？");
        // The sent question comes back into the list before the answer is delivered, so the answer
        // becomes the second row.
        qa.findViewById(R.id.tv_live_qa_send).performClick();
        waitFor(() -> texts(qa.findViewById(R.id.lv_live_qa_list)).contains("人物动态怎么起稿？"));
        // Delivers the teacher's name and answer text into the room.
        DWLive.getInstance().deliverAnswer("王老师", "先定重心线。");
        ListView list = qa.findViewById(R.id.lv_live_qa_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The server named the viewer at login: the question is the user's own, on the right; the answer on the left.
        View question = list.getAdapter().getView(0, null, list);
        // getView with a null convertView builds a fresh row for position 0, so its layout can be
        // checked on its own.
        assertEquals(View.VISIBLE, question.findViewById(R.id.ll_live_qa_right).getVisibility());
        assertEquals("小雨", ((TextView) question.findViewById(R.id.tv_live_qa_name_right)).getText().toString());
        View answer = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.ll_live_qa_left).getVisibility());
        assertTrue(texts(answer).contains("先定重心线。"));

        ((TextView) qa.findViewById(R.id.et_live_qa_content)).setText("比例怎么量？");
        qa.findViewById(R.id.tv_live_qa_send).performClick();
        // A third row shows the question box still sends after an answer has arrived.
        waitFor(() -> list.getAdapter().getCount() == 3);
    }

    /** A guest watches without a login, and is asked for one only when sending a question. */
    @Test
    public void guestWatchesAndLogsInToAsk() {
        joinRoom(false);
        View qa = page(1);
        ((TextView) qa.findViewById(R.id.et_live_qa_content)).setText("人物动态怎么起稿？");
        // The guest can type, but pressing send starts the login screen instead of posting.
        qa.findViewById(R.id.tv_live_qa_send).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void courseListShowsLiveCourses() {
        joinRoom(true);
        View list = page(2);
        // The course list loads asynchronously, so the wait needs at least one row before its text
        // is read.
        waitFor(() -> ((ListView) list.findViewById(R.id.lv_live_course_list)).getAdapter().getCount() > 0);
        String shown = texts(list.findViewById(R.id.lv_live_course_list));
        // The live course must be listed and the system course left out; the shown text doubles as
        // the failure message.
        assertTrue(shown, shown.contains("速写直播公开课") && !shown.contains("素描基础入门"));
    }
}
