/*
 * Fills the five view fields of a LiveListAdpater.ViewHolder from one inflated course row and
 * clears them on unbind. The constructor resolves each field by id inside source and checks its
 * type. unbind nulls the link to the holder and then every field, and it may run only once.
 */
package com.xy.xyb.adapter.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.PreviewFrameLayout;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class LiveListAdpater$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind. A null value marks a binding that has
     * already been cleared.
     */
    private LiveListAdpater.ViewHolder target;

    @UiThread
    public LiveListAdpater$ViewHolder_ViewBinding(LiveListAdpater.ViewHolder target, View source) {
        this.target = target;

        // Lookups throw at once, naming the field, when an id is missing from the row or holds
        // another view type, so course_live_list_item must contain all five.
        target.prlLiveItemImg = Utils.findRequiredViewAsType(source, R.id.prl_live_course_item_img, "field 'prlLiveItemImg'", PreviewFrameLayout.class);
        target.ivLiveItemImg = Utils.findRequiredViewAsType(source, R.id.iv_live_course_item_img, "field 'ivLiveItemImg'", RoundImageView.class);
        target.tvLiveItemPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_live_course_item_read_num, "field 'tvLiveItemPlayNum'", TextView.class);
        target.tvLiveItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_course_item_title, "field 'tvLiveItemTitle'", TextView.class);
        target.tvLiveItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_live_course_item_price, "field 'tvLiveItemPrice'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveListAdpater.ViewHolder target = this.target;
        // A repeated unbind finds target already null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prlLiveItemImg = null;
        target.ivLiveItemImg = null;
        target.tvLiveItemPlayNum = null;
        target.tvLiveItemTitle = null;
        target.tvLiveItemPrice = null;
    }
}
