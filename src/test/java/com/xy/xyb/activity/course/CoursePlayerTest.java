/*
 * Opens the system and live course players the way a user reaches them: the test taps the details
 * screen's start button and builds the player from the intent that tap recorded. Each test logs in
 * first, then polls the main looper until server replies fill the node list, the comment list and
 * the title. The chosen node and any posted comment are expected to persist on the server, so a
 * second player for the same package resumes on that node and shows the new comment. The last test
 * hands in a package the server refuses and checks the error toast and the retry on pull.
 */
package com.xy.xyb.activity.course;

import static com.xy.xyb.CourseTests.texts;
import static com.xy.xyb.CourseTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.CourseTests;
import com.xy.xyb.R;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.model.course.NodeInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Watching a system course (nodes, comments, resume) and a recorded live course. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {

    @Before
    public void login() {
        // Every test runs as the user with this phone number, so comments are posted under that
        // account.
        CourseTests.login("13800000001");
    }

    /** The player as the details screen's 开始学习 opens it, with the course and nodes the details fetched. */
    private static <T extends Activity> T player(Class<T> type, Class<? extends Activity> detailsType, String packageId, String name) {
        Activity details = CourseDetailsTest.details(detailsType, packageId, name);
        details.findViewById(R.id.btn_course_start_study).performClick();
        // Robolectric records started activities instead of launching them; the recorded intent is
        // popped here, and setup runs create, start and resume on the player built from it.
        Intent intent = shadowOf(details).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void comment(Activity player, String text) {
        ((TextView) player.findViewById(R.id.et_course_player_content)).setText(text);
        player.findViewById(R.id.btn_course_player_send).performClick();
        // Sending is asynchronous, so this returns only once the posted text shows up among the
        // comment list's texts.
        waitFor(() -> texts(player.findViewById(R.id.lv_course_player_comment_list)).contains(text));
    }

    /** Opening a player sends its node-list and comment requests one after the other: neither reply is taken for the other. */
    private static void assertNoErrorShown() {
        // Half a second of idling lets both replies arrive; any toast shown in that time fails the
        // check.
        CourseTests.idle(500);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void systemCourseNodesCommentsAndResume() {
        SystemCoursePlayerActivity player = player(SystemCoursePlayerActivity.class, SystemCourseDetailsActivity.class, "P1001", "素描基础入门");
        ListView nodes = player.findViewById(R.id.lv_course_player_node_list);
        waitFor(() -> texts(player.findViewById(R.id.lv_course_player_comment_list)).contains("排线要练多久才能均匀？"));
        // Package P1001 is expected to have exactly three nodes.
        assertEquals(3, nodes.getAdapter().getCount());
        assertNoErrorShown();

        // Choosing the second node (position 1) swaps in that node's comments, so the first node's
        // comment must disappear, and the play hint must not report a missing address.
        nodes.performItemClick(nodes.getChildAt(1), 1, 1);
        waitFor(() -> !texts(player.findViewById(R.id.lv_course_player_comment_list)).contains("排线要练多久才能均匀？"));
        assertFalse(texts(player.findViewById(R.id.tv_video_play_hint)).contains("未获取到播放地址"));
        comment(player, "几何体的明暗交界线怎么找？");

        // A fresh player for the same package checks the resume: node 1 comes back selected, and
        // the comment posted on it is listed.
        SystemCoursePlayerActivity again = player(SystemCoursePlayerActivity.class, SystemCourseDetailsActivity.class, "P1001", "素描基础入门");
        ListView resumed = again.findViewById(R.id.lv_course_player_node_list);
        waitFor(() -> resumed.getAdapter().getCount() == 3);
        assertTrue(((NodeInfoModel) resumed.getAdapter().getItem(1)).isSelected());
        waitFor(() -> texts(again.findViewById(R.id.lv_course_player_comment_list)).contains("几何体的明暗交界线怎么找？"));
    }

    @Test
    public void recordedLiveCourseShowsAndTakesComments() {
        LiveCoursePlayerActivity player = player(LiveCoursePlayerActivity.class, LiveCourseDetailsActivity.class, "P2001", "速写直播公开课");
        // For a recorded live course both the centre play button and the not_comment view must
        // become visible, yet the comment box below must stay enabled.
        waitFor(() -> player.findViewById(R.id.ibtn_video_center_play).getVisibility() == android.view.View.VISIBLE
                && player.findViewById(R.id.tv_course_player_not_comment).getVisibility() == android.view.View.VISIBLE);
        assertEquals("速写直播公开课", ((TextView) player.findViewById(R.id.tv_course_player_title)).getText().toString());
        assertTrue(player.findViewById(R.id.et_course_player_content).isEnabled());
        assertNoErrorShown();
        comment(player, "线条怎么练更稳？");
    }

    /** After the server refuses the node list (the course is gone), a later pull asks for it again. */
    @Test
    public void aPullAfterANodeListErrorAsksAgain() {
        // The package is built by hand with an id the server rejects and passed under the
        // CourseInfo extra, skipping the details screen.
        CoursePackageModel gone = new CoursePackageModel();
        gone.setPackageId("P9999");
        gone.setName("已下架的课程");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemCoursePlayerActivity.class).putExtra("CourseInfo", gone);
        SystemCoursePlayerActivity player = Robolectric.buildActivity(SystemCoursePlayerActivity.class, intent).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertTrue(texts(ShadowToast.getLatestToast().getView()).contains("获取信息失败"));
        ((SmartRefreshLayout) player.findViewById(R.id.refreshLayout_course_player)).a();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
    }
}
