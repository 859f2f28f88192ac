/*
 * Binds the activity's three view fields to views looked up by id in a source view, and clears
 * them again through ButterKnife's Unbinder contract.
 */
package com.xy.xyb.activity.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.VideoPlayMiniView;
import com.xy.xyb.R;

public class VideoPlayMiniActivity_ViewBinding implements Unbinder {
    private VideoPlayMiniActivity target;

    @UiThread
    public VideoPlayMiniActivity_ViewBinding(VideoPlayMiniActivity target, View source) {
        this.target = target;

        // The lookup fails if the id is absent or the view has another type. The quoted string
        // names the field in that error.
        target.vpmvVideoPlay = Utils.findRequiredViewAsType(source, R.id.vpmv_video_play, "field 'vpmvVideoPlay'", VideoPlayMiniView.class);
        target.tvExitHint = Utils.findRequiredViewAsType(source, R.id.tv_exit_hint, "field 'tvExitHint'", TextView.class);
        target.rlVideoPlay = Utils.findRequiredViewAsType(source, R.id.rl_video_play, "field 'rlVideoPlay'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayMiniActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpmvVideoPlay = null;
        target.tvExitHint = null;
        target.rlVideoPlay = null;
    }
}
