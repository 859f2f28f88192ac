/*
 * Covers the Course tab through CourseTests. One test opens a subject by name and checks that the
 * started intent carries a label model with sub-labels. The other empties the seeded subject list
 * and checks that the tab still builds, with no page-indicator dots and no pages.
 */
package com.xy.xyb.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.xy.xyb.CourseTests;
import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.activity.course.CourseAllClassifyListActivity;
import com.xy.xyb.model.course.CourseLabelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Course tab shows the subjects as cards; a card opens the subject's course list. */
@RunWith(RobolectricTestRunner.class)
public class CourseMainFragmentTest {

    @Test
    public void courseTabShowsSubjectsAndOpensOne() {
        com.xy.xyb.CourseTests.launch();
        Intent next = com.xy.xyb.CourseTests.subject("美术");
        assertEquals(CourseAllClassifyListActivity.class.getName(), next.getComponent().getClassName());
        // The subject's labels travel as a serialized CourseLabelModel under LabelInfo, and at
        // least one sub-label must be present.
        CourseLabelModel label = (CourseLabelModel) next.getSerializableExtra("LabelInfo");
        assertTrue(label.getLabelList().size() > 0);
    }

    /** A reply with no subjects leaves the Course tab showing, with no cards and no dots. */
    @Test
    public void courseTabWithNoSubjectsShows() throws Exception {
        CourseTests.launch();
        // Turns the opening of Subjects into an empty array followed by a new OldSubjects key that
        // takes over the old items, so the JSON stays valid while no subjects are served.
        HomeTestSupport.useSeed(seed -> seed.replace("\"Subjects\": [", "\"Subjects\": [], \"OldSubjects\": ["));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.v_ll_mainactivity_tab3).performClick();
            CourseTests.waitFor(() -> main.findViewById(R.id.rg_course_mian_page_indicator) != null
                    && ((ViewGroup) main.findViewById(R.id.rg_course_mian_page_indicator)).getChildCount() == 0);
            // Waits a further second, so any late page build would show up before the pager is
            // checked for children.
            CourseTests.idle(1000);
            assertEquals(0, ((ViewGroup) main.findViewById(R.id.vp_course_mian)).getChildCount());
        } finally {
            HomeTestSupport.useSeed(null);
        }
    }
}
