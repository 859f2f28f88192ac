package com.xy.xyb.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.activity.course.CourseAllClassifyListActivity;
import com.xy.xyb.model.course.CourseLabelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 33: the Course tab shows the subjects as cards; a card opens the subject's course list. */
@RunWith(RobolectricTestRunner.class)
public class CourseMainFragmentTest {

    @Test
    public void courseTabShowsSubjectsAndOpensOne() {
        com.xy.xyb.CourseTests.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.v_ll_mainactivity_tab3).performClick();
        com.xy.xyb.CourseTests.waitFor(() -> main.findViewById(R.id.vp_course_mian) != null
                && com.xy.xyb.CourseTests.texts(main.findViewById(R.id.vp_course_mian)).contains("美术"));
        ViewPager pager = main.findViewById(R.id.vp_course_mian);
        // The cards first show the subjects without their labels, which open nothing: tap until the reply's card opens.
        com.xy.xyb.CourseTests.waitFor(() -> {
            if (pager.getChildCount() > 0) {
                pager.getChildAt(0).performClick();
            }
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseAllClassifyListActivity.class.getName(), next.getComponent().getClassName());
        CourseLabelModel label = (CourseLabelModel) next.getSerializableExtra("LabelInfo");
        assertTrue(label.getLabelList().size() > 0);
    }
}
