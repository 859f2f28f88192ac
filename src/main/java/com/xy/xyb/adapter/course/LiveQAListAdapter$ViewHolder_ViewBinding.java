/*
 * Fills the ten view fields of a LiveQAListAdapter.ViewHolder from one inflated Q&A row and clears
 * them again. The constructor finds each view by id inside source and checks it against the
 * field's type. unbind first drops the binding's link to the holder, then nulls every field. The
 * constructor must run before unbind, and unbind may run only once per binding.
 */
package com.xy.xyb.adapter.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class LiveQAListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; unbind sets it to null, and that null is how a second unbind is
     * caught.
     */
    private LiveQAListAdapter.ViewHolder target;

    @UiThread
    public LiveQAListAdapter$ViewHolder_ViewBinding(LiveQAListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws right away, naming the field, if live_qa_item lacks the id
        // or has a different view type there.
        target.ivLiveQaHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_live_qa_head_left, "field 'ivLiveQaHeadLeft'", RoundImageView.class);
        target.tvLiveQaNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_live_qa_name_left, "field 'tvLiveQaNameLeft'", TextView.class);
        target.tvLiveQaContentLeft = Utils.findRequiredViewAsType(source, R.id.tv_live_qa_content_left, "field 'tvLiveQaContentLeft'", TextView.class);
        target.llLiveQaLeft = Utils.findRequiredViewAsType(source, R.id.ll_live_qa_left, "field 'llLiveQaLeft'", LinearLayout.class);
        target.tvLiveQaNameRight = Utils.findRequiredViewAsType(source, R.id.tv_live_qa_name_right, "field 'tvLiveQaNameRight'", TextView.class);
        target.tvLiveQaContentRight = Utils.findRequiredViewAsType(source, R.id.tv_live_qa_content_right, "field 'tvLiveQaContentRight'", TextView.class);
        target.ivLiveQaHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_live_qa_head_right, "field 'ivLiveQaHeadRight'", RoundImageView.class);
        target.llLiveQaRight = Utils.findRequiredViewAsType(source, R.id.ll_live_qa_right, "field 'llLiveQaRight'", LinearLayout.class);
        target.ivLiveContentImgLeft = Utils.findRequiredViewAsType(source, R.id.iv_live_qa_content_img_left, "field 'ivLiveContentImgLeft'", ImageView.class);
        target.ivLiveContentImgRight = Utils.findRequiredViewAsType(source, R.id.iv_live_qa_content_img_right, "field 'ivLiveContentImgRight'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A local copy keeps the holder reachable so its fields can be nulled after this.target is
        // cleared.
        LiveQAListAdapter.ViewHolder target = this.target;
        // Calling unbind a second time reaches here with a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLiveQaHeadLeft = null;
        target.tvLiveQaNameLeft = null;
        target.tvLiveQaContentLeft = null;
        target.llLiveQaLeft = null;
        target.tvLiveQaNameRight = null;
        target.tvLiveQaContentRight = null;
        target.ivLiveQaHeadRight = null;
        target.llLiveQaRight = null;
        target.ivLiveContentImgLeft = null;
        target.ivLiveContentImgRight = null;
    }
}
