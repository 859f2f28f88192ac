/*
 * Opens the Q&A tab and taps the media area of the first question row that shows one. It builds
 * ImagePagerActivity from the intent the tab started and checks the page counter for a single
 * image. It then presses the title-bar button until exactly one file sits in the save directory.
 */
package com.xy.xyb.activity.other;

import static com.xy.xyb.activity.answers.QaTests.started;
import static com.xy.xyb.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.xy.utils.PathUtils;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.activity.answers.QaTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** A question's image opens full size from the Q&A tab and is saved. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    @Test
    public void showsAQuestionsImageAndSavesIt() {
        QaTests.startApp();
        MainActivity main = QaTests.openQaTab();
        RecyclerView list = main.findViewById(R.id.lv_QA_theme_list);
        QaTests.waitForRow(list, row -> QaTests.shows(row, R.id.rl_answer_media)) // the question with an image
                .findViewById(R.id.rl_answer_media).performClick();
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class,
                started(main, ImagePagerActivity.class)).setup().get();
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.tv_title_name)).getText().toString());
        File saved = new File(PathUtils.getInstance().getSaveDir());
        // Each poll presses the button again, since an early press does not save; list() is
        // null-checked because File.list returns null while the directory does not exist.
        waitFor(() -> {
            pager.findViewById(R.id.ibtn_title_bar_right).performClick(); // says to wait while the image loads
            return saved.list() != null && saved.list().length == 1;
        });
    }
}
