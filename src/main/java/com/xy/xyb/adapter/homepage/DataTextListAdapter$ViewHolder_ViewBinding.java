/*
 * Finds the single TextView of a DataTextListAdapter.ViewHolder by id and clears it on unbind. A
 * second unbind throws, because the first one nulls target.
 */
package com.xy.xyb.adapter.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class DataTextListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DataTextListAdapter.ViewHolder target;

    @UiThread
    public DataTextListAdapter$ViewHolder_ViewBinding(DataTextListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws, naming the field, when the layout lacks this id or the view is not a TextView.
        target.vTvMyDataText = Utils.findRequiredViewAsType(source, R.id.tv_my_data_text, "field 'vTvMyDataText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataTextListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vTvMyDataText = null;
    }
}
