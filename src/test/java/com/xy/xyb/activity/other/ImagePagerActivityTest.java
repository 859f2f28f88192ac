package com.xy.xyb.activity.other;

import static android.os.Looper.getMainLooper;
import static com.xy.xyb.activity.answers.QaTests.started;
import static com.xy.xyb.activity.answers.QaTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/** Job 67: a question's image opens full size from the Q&A tab and is saved. */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerActivityTest {

    @Test
    public void showsAQuestionsImageAndSavesIt() {
        QaTests.startApp();
        MainActivity main = QaTests.openQaTab();
        RecyclerView list = main.findViewById(R.id.lv_QA_theme_list);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        View image = null;
        for (int i = 1; image == null; i++) { // the question with an image
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            View row = list.getLayoutManager().findViewByPosition(i);
            image = row != null && row.findViewById(R.id.rl_answer_media).getVisibility() == View.VISIBLE
                    ? row.findViewById(R.id.rl_answer_media) : null;
        }
        image.performClick();
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class,
                started(main, ImagePagerActivity.class)).setup().get();
        assertEquals("1/1", ((TextView) pager.findViewById(R.id.tv_title_name)).getText().toString());
        File saved = new File(PathUtils.getInstance().getSaveDir());
        waitFor(() -> {
            pager.findViewById(R.id.ibtn_title_bar_right).performClick(); // says to wait while the image loads
            return saved.list() != null && saved.list().length == 1;
        });
    }
}
