/*
 * Robolectric test that opens a category from the chips in the first row of the Q&A list and
 * checks that category's screen: its question list with a header row, and a visible advert pager
 * inside that header. pager finds the pager by searching the header row's view tree.
 */
package com.xy.xyb.activity.answers;

import static android.os.Looper.getMainLooper;
import static com.xy.xyb.activity.answers.QaTests.started;
import static com.xy.xyb.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A category's questions with its adverts, from the category chips of the Q&A tab. */
@RunWith(RobolectricTestRunner.class)
public class AnswerItemActivityTest {

    /**
     * Returns the first ViewPager met depth first, the view itself included, or null when the tree
     * has none.
     */
    static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listsTheCategorysQuestionsUnderItsAdverts() {
        QaTests.startApp();
        HomeTestSupport.login();
        MainActivity main = QaTests.openQaTab();
        RecyclerView list = main.findViewById(R.id.lv_QA_theme_list);
        // Waits for the 5 rows of the Q&A list; the first row holds the category chips.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        RecyclerView categories = list.getChildAt(0).findViewById(R.id.rl_QA_item_list);
        shadowOf(getMainLooper()).idle();
        categories.getChildAt(0).performClick(); // 美术
        // Builds the category screen from the intent the chip tap started.
        AnswerItemActivity item = Robolectric.buildActivity(AnswerItemActivity.class,
                started(main, AnswerItemActivity.class)).setup().get();
        RecyclerView questions = item.findViewById(R.id.v_rl_answerItemActivity);
        waitFor(() -> questions.getAdapter().getItemCount() == 3); // the header and its two questions
        shadowOf(getMainLooper()).idle();
        // If the header held no pager, pager returns null and this line fails.
        assertEquals(View.VISIBLE, pager(questions.getChildAt(0)).getVisibility()); // the two QA adverts
    }
}
