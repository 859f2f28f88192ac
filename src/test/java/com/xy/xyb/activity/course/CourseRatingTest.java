/*
 * Robolectric tests of a course's ratings list and of the form that rates a course. The list is
 * built directly with its "PackageID" extra, and setup() sends the first page request. The paging
 * test rewrites the server's seed data through HomeTestSupport.useSeed before logging in, so the
 * same package has more ratings than one page holds. A finally block puts the stock seed back so
 * later tests are unaffected. The rating test submits the form, then opens a fresh list for the
 * same package to see the new rating as the server returns it.
 */
package com.xy.xyb.activity.course;

import static com.xy.xyb.CourseTests.texts;
import static com.xy.xyb.CourseTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.willy.ratingbar.ScaleRatingBar;
import com.xy.xyb.CourseTests;
import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reading a course's ratings and rating a course with stars, tags and text. */
@RunWith(RobolectricTestRunner.class)
public class CourseRatingTest {

    @Before
    public void login() {
        CourseTests.login("13800000001");
    }

    /** The ratings list as the details screen's "more" opens it. */
    private static EvaluateListActivity ratings(String packageId) {
        // Builds the list with the same "PackageID" extra the details screen's "more" would pass.
        return Robolectric.buildActivity(EvaluateListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EvaluateListActivity.class).putExtra("PackageID", packageId)).setup().get();
    }

    @Test
    public void ratingsAreListed() {
        EvaluateListActivity list = ratings("P1001");
        RecyclerView ratings = list.findViewById(R.id.rlv_course_evaluate_list);
        // The seed lists two ratings for P1001; waiting for the count before reading text keeps
        // the text checks from running on an empty list.
        waitFor(() -> ratings.getAdapter().getItemCount() == 2);
        waitFor(() -> texts(ratings).contains("讲得很细，适合零基础。"));
        assertTrue(texts(ratings).contains("小张"));
    }

    /** A full first page leaves load-more on: a pull up at the end of the list brings the rest. */
    @Test
    public void ratingsShowTheNextPageOnAPullUp() throws Exception {
        // useSeed takes a function from the seed's JSON text to new JSON text; here it appends 28
        // copies of the first rating to the "Ratings" array.
        HomeTestSupport.useSeed(seed -> {
            JsonObject data = JsonParser.parseString(seed).getAsJsonObject();
            JsonArray all = data.getAsJsonArray("Ratings");
            JsonObject first = all.get(0).getAsJsonObject();
            // The loop runs i = 1 to 28, and the final wait for 30 items is the two stock ratings
            // plus these 28 copies.
            for (int i = 1; i <= 28; i++) {
                JsonObject rating = first.deepCopy();
                // %02d pads the day to two digits, so i = 3 becomes 03, giving each copy a
                // distinct Date value.
                rating.addProperty("Date", String.format("2023-01-%02d 08:00:00", i));
                all.add(rating);
            }
            return data.toString();
        });
        // The finally restores the seed even when a wait or assertion fails.
        try {
            CourseTests.login("13800000001");
            EvaluateListActivity list = ratings("P1001");
            RecyclerView ratings = list.findViewById(R.id.rlv_course_evaluate_list);
            // A full first page shows 24 of the 30 ratings, leaving 6 for the next page.
            waitFor(() -> ratings.getAdapter().getItemCount() == 24);
            // Scrolling to index 23, the last loaded item, puts the list at its end, which the
            // pull-up load-more needs.
            ratings.scrollToPosition(23);
            CourseTests.idle(100);
            View refresh = list.findViewById(R.id.refreshLayout_course_evaluate_list);
            // The gesture is made at the horizontal middle of the refresh layout.
            float x = refresh.getWidth() / 2f;
            // The press starts 5 px above the layout's bottom edge, so it lands on the list's end.
            float y = refresh.getHeight() - 5;
            long time = SystemClock.uptimeMillis();
            // The events go DOWN, MOVE, MOVE, UP, with y falling 150 px after each one: at height
            // h they land at h-5, h-155, h-305 and h-455, an upward drag of 450 px.
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // All four events share one time stamp, so the drag has no duration; the final 0
                // is the meta state.
                refresh.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
                y -= 150;
            }
            // The second page brings the remaining 6, so 24 + 6 = 30 items.
            waitFor(() -> ratings.getAdapter().getItemCount() == 30);
        } finally {
            // Passing null goes back to the stock seed for the tests that follow.
            HomeTestSupport.useSeed(null);
        }
    }

    @Test
    public void courseIsRatedWithStarsTagsAndText() {
        EvaluateSendActivity send = Robolectric.buildActivity(EvaluateSendActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EvaluateSendActivity.class).putExtra("PackageID", "P1003")).setup().get();
        View submit = send.findViewById(R.id.btn_course_evaluate_submit);
        // With no stars chosen, the submit button starts out disabled.
        assertFalse(submit.isEnabled());
        ((ScaleRatingBar) send.findViewById(R.id.rb_course_evaluate)).setRating(5);
        // Five stars set the hint text to "超赞".
        assertEquals("超赞", ((TextView) send.findViewById(R.id.tv_course_evaluate_hint)).getText().toString());
        ViewGroup tags = send.findViewById(R.id.tagfl_course_evaluate_label_list);
        // Picks the second tag, index 1, which the final assertion finds in the list as "幽默风趣".
        tags.getChildAt(1).performClick();
        ((TextView) send.findViewById(R.id.et_course_evaluate_text)).setText("发声讲得很透");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The form finishing itself is taken as the sign that the submit went through.
        waitFor(send::isFinishing);

        // A fresh list for P1003 reads the rating back from the server, including its text and the
        // chosen tag.
        RecyclerView ratings = ratings("P1003").findViewById(R.id.rlv_course_evaluate_list);
        waitFor(() -> texts(ratings).contains("发声讲得很透"));
        assertTrue(texts(ratings).contains("幽默风趣"));
    }
}
