/*
 * Tests the two collection screens, each a pair of fragment pages whose lists start with two rows.
 * twoPages opens a screen from the My menu and waits for both lists to load. deleteFirst removes
 * one row through its long-press dialog. twoPagesAfterDelete reopens the screen and expects one
 * row per page, which shows the removal reached the server and was not only local. longClickable
 * is also used by the question tests.
 */
package com.xy.xyb.activity.my;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.xy.xyb.CourseTests;
import com.xy.xyb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** My collected materials, news and schools, each list with its uncollect. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    /**
     * Depth-first search, starting with the given view itself, for the first view that has a
     * long-click listener, since a row may attach its listener to a nested child rather than to
     * its root. Returns null when no view in the tree has one.
     */
    static View longClickable(View view) {
        if (view.hasOnLongClickListeners()) {
            return view;
        }
        // The instanceof check in the loop condition ends the walk at leaf views, which have no
        // children to visit.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = longClickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Long-presses the list's first row, chooses the dialog's delete, and waits for the row to go. */
    static void deleteFirst(AbsListView list) {
        int count = list.getAdapter().getCount();
        // The row is built fresh by the adapter rather than taken from the list on screen, so this
        // works even before the list has laid out children. Its long press opens the selection
        // dialog.
        longClickable(list.getAdapter().getView(0, null, list)).performLongClick();
        // Item 0 of the dialog's list is the delete choice.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_select_list)).performItemClick(0);
        // The count is captured before the press, so a list of 2 rows must drop to exactly 1.
        CourseTests.waitFor(() -> list.getAdapter().getCount() == count - 1);
    }

    /** The two pages' lists of a collection screen opened from the My menu, once both have loaded 2 rows. */
    static AbsListView[] twoPages(Class<? extends android.support.v4.app.FragmentActivity> screen, String title, int firstList) {
        List<Fragment> pages = MyMessageActivityTest.openFromMenu(screen, title).getSupportFragmentManager().getFragments();
        // The first page's list id differs between the two screens, hence the firstList parameter.
        // The second page always uses lv_collect_list.
        AbsListView first = pages.get(0).getView().findViewById(firstList);
        AbsListView second = pages.get(1).getView().findViewById(R.id.lv_collect_list);
        CourseTests.waitFor(() -> first.getAdapter().getCount() == 2 && second.getAdapter().getCount() == 2);
        return new AbsListView[]{first, second};
    }

    @Test
    public void materialsImagesAndTextsUncollect() {
        CourseTests.login("13800000001");
        AbsListView[] lists = twoPages(MyDataActivity.class, "我的资料", R.id.txl_my_collect_gv);
        deleteFirst(lists[0]);
        deleteFirst(lists[1]);
        twoPagesAfterDelete(MyDataActivity.class, "我的资料", R.id.txl_my_collect_gv);
    }

    @Test
    public void newsAndSchoolsDelete() {
        CourseTests.login("13800000001");
        AbsListView[] lists = twoPages(MyCollectActivity.class, "我的收藏", R.id.lv_collect_list);
        deleteFirst(lists[0]);
        deleteFirst(lists[1]);
        twoPagesAfterDelete(MyCollectActivity.class, "我的收藏", R.id.lv_collect_list);
    }

    /** Reopened, each page lists one row: the deletes reached the server. */
    static void twoPagesAfterDelete(Class<? extends android.support.v4.app.FragmentActivity> screen, String title, int firstList) {
        List<Fragment> pages = MyMessageActivityTest.openFromMenu(screen, title).getSupportFragmentManager().getFragments();
        AbsListView first = pages.get(0).getView().findViewById(firstList);
        AbsListView second = pages.get(1).getView().findViewById(R.id.lv_collect_list);
        CourseTests.waitFor(() -> first.getAdapter().getCount() == 1 && second.getAdapter().getCount() == 1);
        // Drains the main looper so work posted by the reopened screen finishes inside the test.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
