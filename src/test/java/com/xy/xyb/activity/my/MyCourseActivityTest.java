/*
 * Tests the My course screen, whose first page lists collected daily audio and whose second page
 * lists bought system courses. buy places a course order through CourseManages. Once the server's
 * latest trade number changes, it marks that order paid so the course counts as bought. The test
 * then uncollects one audio row and opens the bought course. It checks that the start goes to the
 * details screen and that the course list still holds one course afterwards.
 */
package com.xy.xyb.activity.my;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.SystemCourseDetailsActivity;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListView;

import java.time.Duration;
import java.util.List;

/** My collected daily audio (with uncollect) and my bought courses. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

    /** Orders the course as its details page does (503), and has the provider mark it paid. */
    static void buy(String packageId) {
        // The trade number before ordering is kept so the wait below can tell when the new order
        // has reached the server. It may be null if no order exists yet.
        String before = backend.BackendServer.lastTradeNo();
        CourseManages manages = new CourseManages();
        // The callback ignores every result, because the order's effect is observed only through
        // the server's trade number.
        manages.init(RuntimeEnvironment.getApplication(), new OnHttpRequestCallback() {
            public void onSuccess(int code, Object data) {
            }

            public void onSuccessCode(int code, int data) {
            }

            public void onFailure(int code, Object data) {
            }
        });
        manages.getOrderPayInfo2(503, packageId, 0);
        // Both checks are needed: null means no order yet, and a value equal to before means only
        // an older order exists.
        CourseTests.waitFor(() -> backend.BackendServer.lastTradeNo() != null && !backend.BackendServer.lastTradeNo().equals(before));
        backend.BackendServer.markPaid(backend.BackendServer.lastTradeNo());
    }

    @Test
    public void collectedAudioUncollectsAndBoughtCourseOpens() {
        CourseTests.login("13800000001");
        buy("P1002");
        MyCourseActivity screen = MyMessageActivityTest.openFromMenu(MyCourseActivity.class, "我的课程");
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        ListView audio = pages.get(0).getView().findViewById(R.id.lv_collect_list);
        RecyclerView system = pages.get(1).getView().findViewById(R.id.rlv_my_course_list);
        // The test expects starting data of two collected audio rows and one bought course.
        CourseTests.waitFor(() -> audio.getAdapter().getCount() == 2 && system.getAdapter().getItemCount() == 1);

        MyMessageActivityTest.row(audio, 0).performLongClick();
        ((ShadowListView) shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_select_list))).performItemClick(0);
        // Choosing item 0 of the long-press dialog uncollects the row, so the audio list falls
        // from 2 to 1.
        CourseTests.waitFor(() -> audio.getAdapter().getCount() == 1);

        // Idling lets the RecyclerView lay out its rows so that getChildAt(0) returns a view.
        shadowOf(getMainLooper()).idle();
        system.getChildAt(0).performClick();
        // getNextStartedActivity returns the intent the click started, and the test checks only
        // its class.
        assertEquals(SystemCourseDetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the view count goes up, the list stays one course
        assertEquals(1, system.getAdapter().getItemCount());
    }
}
