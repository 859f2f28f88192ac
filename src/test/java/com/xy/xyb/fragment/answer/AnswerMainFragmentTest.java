/*
 * Exercises the Q&A tab of MainActivity against the test backend. Its list holds a header row with
 * a nested category list, followed by one row per question. setUp starts the app, and each test
 * opens the tab through openQaTab, which resets the main and list fields the tests share. The
 * tests cover the cached first page shown while the server is down, reuse of one row holder
 * between an answered and an unanswered question, and the footer text when a page comes back
 * short.
 */
package com.xy.xyb.fragment.answer;

import static android.os.Looper.getMainLooper;
import static com.xy.xyb.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.activity.answers.QaTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The Q&A tab lists categories and questions, pages, and shows the cached first page. */
@RunWith(RobolectricTestRunner.class)
public class AnswerMainFragmentTest {
    /**
     * Set by openQaTab; a test that reopens the tab gets fresh values, so these fields always
     * point at the latest MainActivity.
     */
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        QaTests.startApp();
    }

    private void openQaTab() {
        main = QaTests.openQaTab();
        list = main.findViewById(R.id.lv_QA_theme_list);
    }

    @Test
    public void listsCategoriesAndQuestionsThenRestoresTheCachedFirstPage() {
        openQaTab();
        // The header and the 4 questions, with the 2002 reply's categories and then the question list that it asks for
        // (a question row shows its author once the list is in).
        waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getChildAt(0) != null
                && ((RecyclerView) list.getChildAt(0).findViewById(R.id.rl_QA_item_list)).getAdapter().getItemCount() > 0
                && ((TextView) QaTests.row(list, 1).findViewById(R.id.tv_answer_user_name)).length() > 0);
        // Row 0 is the header; its nested RecyclerView holds the categories.
        RecyclerView categories = list.getChildAt(0).findViewById(R.id.rl_QA_item_list);
        assertEquals(4, categories.getAdapter().getItemCount());
        View question = QaTests.row(list, 1); // not pinned: its author shows, the pinned tag does not
        assertTrue(QaTests.shows(question, R.id.tv_answer_user_name));
        assertFalse(QaTests.shows(question, R.id.ll_answer_list_top));

        // With the server stopped, the reopened tab can only show the five items of the cached
        // first page; the finally block restarts the server so later tests have it even if the
        // assert fails.
        backend.BackendServer.stop();
        try {
            openQaTab();
            // One idle instead of a wait: the cached page must be in place as soon as queued
            // main-thread work has run.
            shadowOf(getMainLooper()).idle();
            assertEquals(5, list.getAdapter().getItemCount());
        } finally {
            backend.BackendServer.start();
        }
    }

    @Test
    public void aRowReusedForAQuestionWithNoAnswersShowsNoneOfTheLastOnes() throws Exception {
        // Puts a question with no answers at the head of the seeded Themes array, so the list
        // holds 6 items: the header, the 4 seeded questions and this one.
        HomeTestSupport.useSeed(seed -> seed.replace("\"Themes\": [", "\"Themes\": [{\"ThemeID\": \"T9005\", \"UserID\": \"10001\","
                + " \"MsgType\": \"5\", \"Content\": \"速写怎么练？\", \"MediaType\": 0, \"MediaIDs\": [], \"SendTime\": \"2024-03-12 08:00:00\"},"));
        try {
            openQaTab();
            waitFor(() -> list.getAdapter().getItemCount() == 6);
            int answered = QaTests.position(list, row -> CourseTests.texts(row).contains("这张素描"));
            int unanswered = QaTests.position(list, row -> CourseTests.texts(row).contains("速写怎么练"));
            // One holder is created by hand and bound first to the answered question, then to the
            // unanswered one, so any answer views left over from the first bind would show in the
            // second text.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(answered));
            String before = CourseTests.texts(QaTests.row(list, holder, answered));
            assertTrue(before, before.contains("暗部可以再透气一点。") && before.contains("展开回答"));
            String after = CourseTests.texts(QaTests.row(list, holder, unanswered)); // the row reused, as after a refresh
            assertFalse(after, after.contains("暗部可以再透气一点。") || after.contains("展开回答"));
        } finally {
            // Passing null restores the default seed, even if an assert above failed.
            HomeTestSupport.useSeed(null);
        }
    }

    @Test
    public void aShortPageEndsPaging() {
        openQaTab();
        waitFor(() -> list.getAdapter().getItemCount() == 5); // 4 questions: fewer than a page of 20
        // The refresh layout is the list's parent, and the footer is the first TextView among its
        // children.
        assertEquals("没有更多数据了", footer((View) list.getParent()).getText().toString());
    }

    /**
     * Scans only the direct children of the refresh layout and returns the first TextView; with
     * none, it fails the test instead of returning null.
     */
    static TextView footer(View refresh) {
        for (int i = 0; i < ((ViewGroup) refresh).getChildCount(); i++) {
            if (((ViewGroup) refresh).getChildAt(i) instanceof TextView) {
                return (TextView) ((ViewGroup) refresh).getChildAt(i);
            }
        }
        throw new AssertionError("no footer text under the refresh layout");
    }
}
