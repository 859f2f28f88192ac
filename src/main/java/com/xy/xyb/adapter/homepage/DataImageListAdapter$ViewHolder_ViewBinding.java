/*
 * Finds the one RoundImageView of a DataImageListAdapter.ViewHolder by id and stores it in the
 * holder. unbind clears it and throws on a second call, because the first call nulls target.
 */
package com.xy.xyb.adapter.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class DataImageListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DataImageListAdapter.ViewHolder target;

    @UiThread
    public DataImageListAdapter$ViewHolder_ViewBinding(DataImageListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws, naming the field, when the layout lacks this id or the view is not a
        // RoundImageView.
        target.vIvMyDataImage = Utils.findRequiredViewAsType(source, R.id.iv_my_data_image, "field 'vIvMyDataImage'", RoundImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DataImageListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vIvMyDataImage = null;
    }
}
