/*
 * Shared Q&A test steps built on HomeTestSupport. startApp resets the backend and gives the
 * telephony service a device id, and openQaTab then switches home to the Q&A tab, so call it after
 * startApp. The row helpers bind adapter positions into holders outside RecyclerView's own layout,
 * so position and waitForRow see every row, not just those on screen. started reads an activity's
 * queue of started intents to find one by class.
 */
package com.xy.xyb.activity.answers;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;

import com.xy.xyb.HomeTestSupport;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;


import java.util.function.Predicate;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the Q&A tests: the app started as the launcher does, a logged-in user, the Q&A tab. */
public final class QaTests {
    private QaTests() {
    }

    /** Starts the app on a phone with a device id, with the backend stand-in in its seed state. */
    public static void startApp() {
        HomeTestSupport.startApp();
        // Each test starts from the backend's seed data, whatever an earlier test in the same
        // process changed.
        backend.BackendServer.reset();
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
    }

    /** Opens MainActivity on its Q&A tab. */
    public static MainActivity openQaTab() {
        MainActivity main = HomeTestSupport.openHome();
        main.findViewById(R.id.v_ll_mainactivity_tab2).performClick();
        // The tab click posts work to the main looper, and idling runs it so the tab's content is
        // in place when the activity is returned.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * The row at this position as the list's adapter binds it into the holder (a row the list reuses), laid out at the
     * list's width and as tall as it needs: no row depends on how many fit the screen.
     */
    public static View row(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        list.getAdapter().bindViewHolder(holder, position);
        // The width is EXACTLY the list's width and the height is UNSPECIFIED, so the row takes
        // its natural height. A list not laid out yet has width 0, and its rows are measured that
        // narrow.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
        return holder.itemView;
    }

    /** The row at this position in a new holder. */
    public static View row(RecyclerView list, int position) {
        // The holder is created for this position's view type, so header and item positions each
        // get the holder their type needs.
        return row(list, list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position)), position);
    }

    /** The position of the first row after the header that passes the test, or -1 when none of the list's rows does. */
    public static int position(RecyclerView list, Predicate<View> test) {
        // Starts at 1 to skip the header at position 0, so an adapter holding only the header
        // yields -1.
        for (int position = 1; position < list.getAdapter().getItemCount(); position++) {
            if (test.test(row(list, position))) {
                return position;
            }
        }
        return -1;
    }

    /** Waits until a row after the header passes the test (the reply's rows, not cached ones) and returns it. */
    public static View waitForRow(RecyclerView list, Predicate<View> test) {
        // A one-element array lets the lambda store the found position, since a lambda may only
        // capture effectively final locals.
        int[] at = {-1};
        // The condition is > 0, so -1 keeps the wait going. The row is then bound again into a
        // fresh holder at that position.
        HomeTestSupport.waitFor(() -> (at[0] = position(list, test)) > 0);
        return row(list, at[0]);
    }

    /** Whether the view of this id in the row shows: it and each view above it up to the row are visible. */
    public static boolean shows(View row, int id) {
        // Walks from the found view up through its parents to the row. The id must exist in the
        // row, because a null view would fail on getVisibility.
        for (View view = row.findViewById(id); view != row; view = (View) view.getParent()) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return row.getVisibility() == View.VISIBLE;
    }

    /** The intent of the first activity of this type that the given one started. */
    public static Intent started(Activity from, Class<? extends Activity> type) {
        // Each call removes an intent from the queue, so non-matching intents before the match are
        // used up and later calls won't see them. Intents without a component are skipped.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }
}
