/*
 * Runs a question search from the Q&A tab end to end. QaTests starts the app and opens the tab.
 * The tab's search button starts AnswerSearchActivity, and its queued intent is rebuilt into a
 * live activity. A keyword is searched and the only matching row is tapped. The detail intent that
 * row starts must carry the theme T9003.
 */
package com.xy.xyb.activity.answers;

import static android.os.Looper.getMainLooper;
import static com.xy.xyb.activity.answers.QaTests.started;
import static com.xy.xyb.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.model.answers.ThemeInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching questions from the Q&A tab. */
@RunWith(RobolectricTestRunner.class)
public class AnswerSearchActivityTest {

    @Test
    public void findsQuestionsByAWordAndOpensOne() {
        QaTests.startApp();
        MainActivity main = QaTests.openQaTab();
        main.findViewById(R.id.ibtn_search).performClick();
        AnswerSearchActivity search = Robolectric.buildActivity(AnswerSearchActivity.class,
                started(main, AnswerSearchActivity.class)).setup().get();
        ((TextView) search.findViewById(R.id.et_answer_search)).setText("素描");
        // Idling the main looper lets the text change be handled before the search button is
        // clicked.
        shadowOf(getMainLooper()).idle();
        search.findViewById(R.id.btn_answer_search).performClick();
        ListView results = search.findViewById(R.id.lv_answer_search_list);
        // Results arrive asynchronously, so the test polls until the adapter holds exactly one row
        // instead of reading the count at once.
        waitFor(() -> results.getAdapter().getCount() == 1);
        results.performItemClick(null, 0, 0);
        Intent detail = started(search, AnswerDetailActivity.class);
        assertEquals("T9003", ((ThemeInfoModel) detail.getSerializableExtra("themeInfo")).getThemeId());
    }
}
