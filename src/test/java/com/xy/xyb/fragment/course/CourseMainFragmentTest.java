package com.xy.xyb.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xy.xyb.activity.course.CourseAllClassifyListActivity;
import com.xy.xyb.model.course.CourseLabelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 33: the Course tab shows the subjects as cards; a card opens the subject's course list. */
@RunWith(RobolectricTestRunner.class)
public class CourseMainFragmentTest {

    @Test
    public void courseTabShowsSubjectsAndOpensOne() {
        com.xy.xyb.CourseTests.launch();
        Intent next = com.xy.xyb.CourseTests.subject("美术");
        assertEquals(CourseAllClassifyListActivity.class.getName(), next.getComponent().getClassName());
        CourseLabelModel label = (CourseLabelModel) next.getSerializableExtra("LabelInfo");
        assertTrue(label.getLabelList().size() > 0);
    }
}
