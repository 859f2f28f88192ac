/*
 * Tests the Q&A screen's four pages, each a RecyclerView with the same id. pages() collects them
 * in fragment order: questions, replies, likes, collected. The test waits for two rows on the
 * questions, replies and collected pages and deletes one row from each through the long-press
 * dialog. It then reopens the screen and expects one row on each of those pages, which shows the
 * deletions reached the server. The likes page is never counted.
 */
package com.xy.xyb.activity.my;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** My questions, the replies and likes they got, my collected questions; delete, uncollect, hide. */
@RunWith(RobolectricTestRunner.class)
public class MyQuestonsAnswersActivityTest {

    /** Long-presses the rows as the adapter binds them until one offers delete, chooses it, waits for the row to go. */
    static void deleteFirst(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        int count = adapter.getItemCount();
        // Rows are bound one at a time, and performLongClick returns true only when a listener
        // handled the press, so rows whose listener declines are skipped. On a two-row list where
        // neither row handles the press, the assert fails at position 2.
        for (int position = 0; ; position++) {
            assertTrue("no row of the list offers delete", position < count);
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(row, position);
            if (MyCollectActivityTest.longClickable(row.itemView).performLongClick()) {
                break;
            }
        }
        // The dialog opened by the handled long press is used, and its item 0 is the delete
        // choice.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_select_list)).performItemClick(0);
        // The wait watches the same adapter, so the expected count is one less than the count
        // before the press.
        CourseTests.waitFor(() -> adapter.getItemCount() == count - 1);
    }

    static RecyclerView[] pages() {
        List<Fragment> pages = MyMessageActivityTest.openFromMenu(MyQuestonsAnswersActivity.class, "我的问答")
                .getSupportFragmentManager().getFragments();
        RecyclerView[] lists = new RecyclerView[4];
        for (int i = 0; i < 4; i++) {
            // The fragment manager is expected to list exactly four pages, in this order.
            lists[i] = pages.get(i).getView().findViewById(R.id.lv_my_answers_list);
        }
        return lists;
    }

    @Test
    public void listsDeletesUncollectsAndHidesAReply() {
        CourseTests.login("13800000001");
        RecyclerView[] lists = pages(); // questions, replies, likes, collected
        CourseTests.waitFor(() -> lists[0].getAdapter().getItemCount() == 2 && lists[1].getAdapter().getItemCount() == 2
                && lists[3].getAdapter().getItemCount() == 2);
        deleteFirst(lists[0]);
        deleteFirst(lists[1]);
        deleteFirst(lists[3]);

        RecyclerView[] reopened = pages();
        CourseTests.waitFor(() -> reopened[0].getAdapter().getItemCount() == 1 && reopened[1].getAdapter().getItemCount() == 1
                && reopened[3].getAdapter().getItemCount() == 1);
        // Drains the main looper so work posted by the reopened screen finishes inside the test.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
