/*
 * Thin subclass of LinearLayoutManager with no behaviour of its own; both constructors pass their
 * arguments straight through.
 */
package com.xy.xyb.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager for lists placed inside a scroll view, where a wrap_content RecyclerView
 * must measure all its rows; LinearLayoutManager's auto-measure does that measuring.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * orientation is LinearLayoutManager.VERTICAL or HORIZONTAL, and reverseLayout set to true
     * lays rows out from the end.
     */
    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
