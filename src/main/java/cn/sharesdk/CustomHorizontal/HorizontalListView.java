/*
 * HorizontalScrollView that takes only one child, so every item view goes into a single horizontal
 * LinearLayout. setAdapter fills that row, and each item's click handler forwards its fixed
 * position to whatever listener is set at the time of the tap.
 */
package cn.sharesdk.CustomHorizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views that scrolls sideways. A tap on an item goes to the
 * CustomModuleListener with the item's position.
 */
public class HorizontalListView extends HorizontalScrollView {

    private LinearLayout row;
    private CustomModuleListener customModuleListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    /**
     * Builds one view per item at once; later changes of the adapter's data are not shown.
     */
    public void setAdapter(ListAdapter adapter) {
        // Clearing first makes a second setAdapter call replace the old items instead of adding to
        // them.
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each click handler keeps its own index.
            final int position = i;
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so it can be set before or after
                    // setAdapter.
                    if (customModuleListener != null) {
                        customModuleListener.onItemClick(v, position);
                    }
                }
            });
            row.addView(item);
        }
    }

    public void setCustomModuleListener(CustomModuleListener customModuleListener) {
        this.customModuleListener = customModuleListener;
    }
}
