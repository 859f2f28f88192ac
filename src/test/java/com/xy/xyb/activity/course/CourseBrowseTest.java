/*
 * Browses one subject's courses through the list, query and search screens, each built from the
 * intent the previous screen queued. SectionFinder walks the view tree to find a section by its
 * title and return that section's more button. waitFor and texts poll the collected view text
 * until the expected course names appear. Tapped rows are checked after 1100 ms of idling, so a
 * delayed update must not append rows again.
 */
package com.xy.xyb.activity.course;

import static android.os.Looper.getMainLooper;
import static com.xy.xyb.CourseTests.texts;
import static com.xy.xyb.CourseTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A subject's courses by label, filter and sort, search and more results. */
@RunWith(RobolectricTestRunner.class)
public class CourseBrowseTest {

    @Before
    public void login() {
        CourseTests.login("13800000001");
    }

    /**
     * Builds and sets up the activity, running through resume, from an intent another screen
     * queued.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The "more" button of the section with this title, or null. */
    private static View more(View root, String section) {
        // A fresh finder each call, because its more field doubles as the stop flag and must start
        // as null.
        SectionFinder finder = new SectionFinder();
        finder.find(root, section);
        return finder.more;
    }

    /**
     * Depth-first search for a group whose direct child is the title with the given text. Setting
     * more ends both the branch and the sibling loop, so the first matching section in tree order
     * wins. A match without a more button leaves more null, and the search keeps going.
     */
    private static class SectionFinder {
        View more;

        void find(View view, String section) {
            if (view instanceof ViewGroup) {
                TextView title = view.findViewById(R.id.tv_course_classify_list_name);
                // indexOfChild keeps an outer group that only holds the title deeper down from
                // matching, so the button comes from the title's own section. A group without a
                // title gives -1.
                if (((ViewGroup) view).indexOfChild(title) >= 0 && section.contentEquals(title.getText())) {
                    more = view.findViewById(R.id.tv_course_classify_list_more_btn);
                    return;
                }
                for (int i = 0; i < ((ViewGroup) view).getChildCount() && more == null; i++) {
                    find(((ViewGroup) view).getChildAt(i), section);
                }
            }
        }
    }

    @Test
    public void subjectShowsCoursesByLabelAndOpensMore() {
        Intent intent = CourseTests.subject("美术");
        assertEquals(CourseAllClassifyListActivity.class.getName(), intent.getComponent().getClassName());
        CourseAllClassifyListActivity list = open(CourseAllClassifyListActivity.class, intent);
        // Polls until the first course name shows, which marks the async load as done before the
        // section checks.
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("素描基础入门"));
        String shown = texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("速写直播公开课") && shown.contains("系统课") && shown.contains("直播课"));
        // A course from another subject must not appear on this subject's list.
        assertFalse(shown, shown.contains("声乐发声训练"));
        more(list.getWindow().getDecorView(), "直播课").performClick();
        Intent query = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseQueryListActivity.class.getName(), query.getComponent().getClassName());
        // The more button of this section must hand CourseType 1 to the query list.
        assertEquals(1, query.getIntExtra("CourseType", -1));
    }

    @Test
    public void queryListFiltersByTypeAndSortsAndTogglesNotBought() {
        CourseAllClassifyListActivity list = open(CourseAllClassifyListActivity.class, CourseTests.subject("美术"));
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("素描基础入门"));
        more(list.getWindow().getDecorView(), "系统课").performClick();
        CourseQueryListActivity query = open(CourseQueryListActivity.class, shadowOf(list).getNextStartedActivity());
        View root = query.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("素描基础入门"));
        // Only the system-course section was opened, so the live course must be missing here.
        assertFalse(texts(root).contains("速写直播公开课"));
        // A tapped course's read count goes up after a second; the rows are not appended again.
        RecyclerView rows = query.findViewById(R.id.rlv_course_type_query_list);
        int count = rows.getAdapter().getItemCount();
        rows.getChildAt(0).performClick();
        // Idling 1100 ms runs the update that comes a second after the tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(count, rows.getAdapter().getItemCount());

        query.findViewById(R.id.tv_course_type_name).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.lv_father_classify_list);
        // Type position 1 swaps the shown courses, so the live course appears and the first one
        // leaves.
        types.performItemClick(types.getChildAt(1), 1, 1);
        waitFor(() -> texts(root).contains("速写直播公开课"));
        assertFalse(texts(root).contains("素描基础入门"));
        ListView sorts = popup.getContentView().findViewById(R.id.lv_child_classify_list);
        // Sort position 2 must set the header label to the expected sort name.
        sorts.performItemClick(sorts.getChildAt(2), 2, 2);
        assertEquals("价格顺序", ((TextView) query.findViewById(R.id.tv_course_query_name)).getText().toString());

        View notBought = query.findViewById(R.id.tv_course_query_filtrate_purchased);
        notBought.performClick();
        // The not-bought toggle selects itself, and the list must still show the live course
        // afterwards.
        assertTrue(notBought.isSelected());
        waitFor(() -> texts(root).contains("速写直播公开课"));
    }

    /** Each search shows its own sections only, not those or the hint of the search before it. */
    @Test
    public void searchShowsSectionsAndMoreCarriesTheCourseType() {
        CourseAllClassifyListActivity list = open(CourseAllClassifyListActivity.class, CourseTests.subject("美术"));
        list.findViewById(R.id.ibtn_title_bar_right).performClick();
        CourseSearchActivity search = open(CourseSearchActivity.class, shadowOf(list).getNextStartedActivity());
        View root = search.getWindow().getDecorView();
        ((TextView) search.findViewById(R.id.et_course_search)).setText("书法");
        search.findViewById(R.id.btn_course_search).performClick();
        // A search with no match shows the empty hint, which the next search must remove.
        waitFor(() -> texts(root).contains("没搜到课程"));
        ((TextView) search.findViewById(R.id.et_course_search)).setText("色彩");
        search.findViewById(R.id.btn_course_search).performClick();
        // This search has system and audio sections, and the following search must drop both.
        waitFor(() -> more(root, "系统课") != null && more(root, "音频课") != null);
        assertFalse(texts(root).contains("没搜到课程"));
        ((TextView) search.findViewById(R.id.et_course_search)).setText("速写");
        search.findViewById(R.id.btn_course_search).performClick();
        waitFor(() -> texts(root).contains("速写直播公开课"));
        assertNull(more(root, "系统课"));
        assertNull(more(root, "音频课"));
        assertFalse(texts(root).contains("色彩静物精讲"));
        // The live section's list is found through its more button's parent, the section
        // container.
        RecyclerView live = ((View) more(root, "直播课").getParent()).findViewById(R.id.rlv_course_classify_list);
        int count = live.getAdapter().getItemCount();
        // Tapping a live row opens LiveCourseDetailsActivity, and after the delayed update the row
        // count must be unchanged.
        live.getChildAt(0).performClick();
        assertEquals(LiveCourseDetailsActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(count, live.getAdapter().getItemCount());

        more(root, "直播课").performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        // The search's more carries CourseType 1, and the more screen titles its list with the
        // section name.
        assertEquals(1, intent.getIntExtra("CourseType", -1));
        CourseSearchMoreActivity moreList = open(CourseSearchMoreActivity.class, intent);
        View moreRoot = moreList.getWindow().getDecorView();
        waitFor(() -> texts(moreRoot).contains("速写直播公开课"));
        assertEquals("直播课", ((TextView) moreList.findViewById(R.id.tv_course_classify_list_name)).getText().toString());
    }
}
