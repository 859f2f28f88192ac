/*
 * Fills the ten view fields of a LiveChatListAdapter.ViewHolder from one inflated chat row, then
 * empties them again. The constructor looks up each view by id inside the source view and casts it
 * to the field's type. unbind drops the link to the holder and every view reference. The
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

public class LiveChatListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it is set in the constructor and reset to null by unbind, which is
     * how a second unbind is detected.
     */
    private LiveChatListAdapter.ViewHolder target;

    @UiThread
    public LiveChatListAdapter$ViewHolder_ViewBinding(LiveChatListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws at once, naming the field, when the id is missing under source or the
        // view has another type. So live_chat_item must hold all ten ids with matching view types.
        target.ivLiveHeadLeft = Utils.findRequiredViewAsType(source, R.id.iv_live_chat_head_left, "field 'ivLiveHeadLeft'", RoundImageView.class);
        target.tvLiveNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_live_chat_name_left, "field 'tvLiveNameLeft'", TextView.class);
        target.tvLiveContentLeft = Utils.findRequiredViewAsType(source, R.id.tv_live_chat_content_left, "field 'tvLiveContentLeft'", TextView.class);
        target.llLiveLeft = Utils.findRequiredViewAsType(source, R.id.ll_live_chat_left, "field 'llLiveLeft'", LinearLayout.class);
        target.tvLiveNameRight = Utils.findRequiredViewAsType(source, R.id.tv_live_chat_name_right, "field 'tvLiveNameRight'", TextView.class);
        target.tvLiveQaContentRight = Utils.findRequiredViewAsType(source, R.id.tv_live_chat_content_right, "field 'tvLiveQaContentRight'", TextView.class);
        target.ivLiveHeadRight = Utils.findRequiredViewAsType(source, R.id.iv_live_chat_head_right, "field 'ivLiveHeadRight'", RoundImageView.class);
        target.llLiveRight = Utils.findRequiredViewAsType(source, R.id.ll_live_chat_right, "field 'llLiveRight'", LinearLayout.class);
        target.ivLiveContentImgLeft = Utils.findRequiredViewAsType(source, R.id.iv_live_chat_content_img_left, "field 'ivLiveContentImgLeft'", ImageView.class);
        target.ivLiveContentImgRight = Utils.findRequiredViewAsType(source, R.id.iv_live_chat_content_img_right, "field 'ivLiveContentImgRight'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The holder is copied to a local so its fields can still be nulled after the binding's
        // own link is cleared.
        LiveChatListAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLiveHeadLeft = null;
        target.tvLiveNameLeft = null;
        target.tvLiveContentLeft = null;
        target.llLiveLeft = null;
        target.tvLiveNameRight = null;
        target.tvLiveQaContentRight = null;
        target.ivLiveHeadRight = null;
        target.llLiveRight = null;
        target.ivLiveContentImgLeft = null;
        target.ivLiveContentImgRight = null;
    }
}
