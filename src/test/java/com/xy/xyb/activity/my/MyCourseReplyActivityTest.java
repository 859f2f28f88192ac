/*
 * Tests the course review screen reached from the message list. The test finds the first message
 * whose row text contains 老师点评, taps that row's more view and starts MyCourseReplyActivity with
 * the resulting intent. The review screen must list two reviews with their comment texts. Tapping
 * the first review's lesson area must start the course player with a NodeId beginning with N10010.
 */
package com.xy.xyb.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.SystemCoursePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The teacher's reviews of my course work, each opening the player at its lesson. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseReplyActivityTest {

    @Test
    public void listsReviewsAndOpensTheLesson() {
        CourseTests.login("13800000001");
        MyMessageActivity messages = MyMessageActivityTest.openFromMenu(MyMessageActivity.class, "我的消息");
        ListView messageList = messages.findViewById(R.id.lv_my_message_list);
        CourseTests.waitFor(() -> messageList.getAdapter().getCount() == 4);
        // The scan starts at row 0. The assert inside the loop fails the test rather than reading
        // past the list: with four rows, it fails once review reaches 4.
        int review = 0;
        while (!CourseTests.texts(MyMessageActivityTest.row(messageList, review)).contains("老师点评")) {
            review++;
            assertTrue("no message reads 老师点评", review < messageList.getAdapter().getCount());
        }
        Intent intent = MyMessageActivityTest.open(messages, messageList, review, R.id.tv_my_message_more);
        MyCourseReplyActivity screen = Robolectric.buildActivity(MyCourseReplyActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_my_course_reply_list);
        // The adapter can still be unset before the data arrives, so it is null-checked before
        // counting.
        CourseTests.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Both rows' texts are joined so the checks do not depend on which review comes first.
        String texts = CourseTests.texts(MyMessageActivityTest.row(list, 0)) + CourseTests.texts(MyMessageActivityTest.row(list, 1));
        assertTrue(texts.contains("线条很流畅，注意明暗交界线。"));
        assertTrue(texts.contains("立方体透视准确，继续保持。"));

        Intent player = MyMessageActivityTest.open(screen, list, 0, R.id.ll_reply_course_node_content);
        assertEquals(SystemCoursePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("NodeId").startsWith("N10010"));
    }
}
