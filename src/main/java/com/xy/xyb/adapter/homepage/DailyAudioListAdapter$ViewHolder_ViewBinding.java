/*
 * Binds the three views of a DailyAudioListAdapter.ViewHolder from an inflated row and can release
 * them again. The constructor finds each required view by id and stores it in the holder. unbind
 * clears those references and may run only once, because target is nulled on the first call and a
 * second call throws.
 */
package com.xy.xyb.adapter.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class DailyAudioListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DailyAudioListAdapter.ViewHolder target;

    @UiThread
    public DailyAudioListAdapter$ViewHolder_ViewBinding(DailyAudioListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the layout lacks the id or
        // the view is of another type, so a mismatch in the layout shows up at bind time.
        target.vIvAudioState = Utils.findRequiredViewAsType(source, R.id.v_iv_audio_state, "field 'vIvAudioState'", ImageView.class);
        target.vTvAudioTitle = Utils.findRequiredViewAsType(source, R.id.v_tv_audio_title, "field 'vTvAudioTitle'", TextView.class);
        target.vIvAudioState2 = Utils.findRequiredViewAsType(source, R.id.v_iv_audio_state2, "field 'vIvAudioState2'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DailyAudioListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vIvAudioState = null;
        target.vTvAudioTitle = null;
        target.vIvAudioState2 = null;
    }
}
