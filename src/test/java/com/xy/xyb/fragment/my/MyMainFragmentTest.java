/*
 * Drives the My tab of MainActivity while logged out and then logged in. While logged out it
 * checks the header texts and which screen the avatar and the menu rows start. It then logs in,
 * refreshes the fragment through pause and resume, and checks the same controls again. next reads
 * the screen a tap started, and tapRow finds a row by its shown text, so no assertion depends on
 * row positions.
 */
package com.xy.xyb.fragment.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.activity.my.EditPersonalInfoActivity;
import com.xy.xyb.activity.my.LoginActivity;
import com.xy.xyb.activity.my.MyMessageActivity;
import com.xy.xyb.activity.my.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The My tab's header logged out and logged in, and its menu rows. */
@RunWith(RobolectricTestRunner.class)
public class MyMainFragmentTest {

    /**
     * Takes the oldest intent from the shadow's queue of started activities, so every call
     * consumes one start. When nothing was started, getNextStartedActivity gives null and the
     * chained call throws NullPointerException.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the menu row that shows this text. */
    static void tapRow(View view, String text) {
        // Searches the whole tree depth-first for an exact text match. The walk goes on after a
        // match, so two rows showing the same text would both be clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Climbs from the matched label to the direct child of the ListView, so the click
            // lands on the row view rather than on its text.
            while (!(view.getParent() instanceof ListView)) {
                // If the parent chain runs past the views without meeting a ListView, this fails
                // with a message instead of a ClassCastException.
                assertTrue("no menu row holds " + text, view.getParent() instanceof View);
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapRow(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void headerLoggedOutThenTheUsersAndRowsOpenTheirScreens() {
        CourseTests.launch();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.v_ll_mainactivity_tab4).performClick();
        // Runs the posted fragment work so the tab's views exist before they are looked up.
        shadowOf(getMainLooper()).idle();
        // Looked up once and reused after login, which relies on pause and resume keeping the same
        // fragment views.
        View menu = main.findViewById(R.id.v_lv_fragment_my_layout);
        TextView name = main.findViewById(R.id.v_tv_myMainFragment_nickname);
        assertEquals("未登录", name.getText().toString());
        assertEquals("点击头像登录", ((TextView) main.findViewById(R.id.v_tv_myMainFragment_userType)).getText().toString());
        // Drops any starts left over from launching, so the next call to next sees the avatar's
        // start first.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.v_iv_myMainFragment_head).performClick();
        assertEquals(LoginActivity.class.getName(), next(main));
        shadowOf(getMainLooper()).idle();
        // While logged out, My messages leads to login, while Settings opens directly.
        tapRow(menu, "我的消息");
        assertEquals(LoginActivity.class.getName(), next(main));
        tapRow(menu, "设置");
        assertEquals(SettingActivity.class.getName(), next(main));

        CourseTests.login("13800000001");
        // Pausing and resuming makes the fragment show the logged-in user; the name view captured
        // earlier is the one checked.
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals("小雨", name.getText().toString());
        main.findViewById(R.id.v_ll_myMainFragment_info).performClick();
        assertEquals(EditPersonalInfoActivity.class.getName(), next(main));
        shadowOf(getMainLooper()).idle();
        tapRow(menu, "我的消息");
        assertEquals(MyMessageActivity.class.getName(), next(main));
    }
}
