/*
 * Tests the system message list and holds helpers that the other screen tests share. openFromMenu
 * starts a screen with its title extra, row builds one list row from the adapter, and open taps a
 * view inside such a row and returns the intent the screen started. The test sets three unread
 * messages and checks that loading the list clears the count to 0. It then taps each of the four
 * rows and checks the target chosen by the row's text: review, new course, today's news, or the
 * website screen for any other kind.
 */
package com.xy.xyb.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.SystemCourseDetailsActivity;
import com.xy.xyb.activity.homepage.InformationDetailWebActivity;
import com.xy.xyb.activity.other.WebsiteActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.model.course.CoursePackageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system messages, and each kind opening its target. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    /** Opens a My menu screen as MyMainFragment.openItem does. */
    static <T extends Activity> T openFromMenu(Class<T> screen, String title) {
        // Setting both the explicit component and the title extra gives the screen the same intent
        // that the menu sends.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName());
        return Robolectric.buildActivity(screen, intent.putExtra("title", title)).setup().get();
    }

    /** The row of the list at this position, as its adapter makes it. */
    static View row(ListView list, int position) {
        // Passing null as convertView makes the adapter inflate a new row instead of recycling
        // one. The row is not attached to the list, so clicking it runs only the row's own
        // listeners.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the view of the row at this position and returns the screen that opens. */
    static Intent open(Activity screen, ListView list, int position, int view) {
        row(list, position).findViewById(view).performClick();
        // Robolectric removes each started intent from its queue as it is returned, so each call
        // yields the next one. The result is null if the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsMessagesAndOpensEachKindsTarget() {
        CourseTests.login("13800000001");
        AppConfig.getInstance().setSystemNewMsg(3);
        MyMessageActivity screen = openFromMenu(MyMessageActivity.class, "我的消息");
        ListView list = screen.findViewById(R.id.lv_my_message_list);
        CourseTests.waitFor(() -> list.getAdapter().getCount() == 4);
        // Loading the list resets the unread count kept in AppConfig.
        assertEquals(0, AppConfig.getInstance().getSystemNewMsg());

        int more = R.id.tv_my_message_more;
        for (int i = 0; i < 4; i++) {
            // The row's text decides which target is expected. The final else branch takes any row
            // that matches none of the three titles.
            String title = CourseTests.texts(row(list, i));
            Intent target = open(screen, list, i, more);
            if (title.contains("老师点评")) {
                assertEquals(MyCourseReplyActivity.class.getName(), target.getComponent().getClassName());
            } else if (title.contains("新课上线")) {
                assertEquals(SystemCourseDetailsActivity.class.getName(), target.getComponent().getClassName());
                // The new-course target carries the whole package model as the serializable
                // CourseInfo extra.
                assertEquals("P1002", ((CoursePackageModel) target.getSerializableExtra("CourseInfo")).getPackageId());
            } else if (title.contains("今日资讯")) {
                assertEquals(InformationDetailWebActivity.class.getName(), target.getComponent().getClassName());
                assertTrue(target.getStringExtra("url").contains("detail.html?id=NW1&"));
            } else {
                assertEquals(WebsiteActivity.class.getName(), target.getComponent().getClassName());
                assertTrue(target.getStringExtra("httpURL").contains("id=NW1"));
            }
        }
    }
}
