/*
 * Copies the title-bar back button and the progress web view out of an inflated layout into
 * MechHomePageActivity's fields, and clears them again on unbind. The constructor resolves each id
 * against the source view and fails at once if a view is missing or is not of the expected type.
 */
package com.xy.xyb.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.xyb.R;

public class MechHomePageActivity_ViewBinding implements Unbinder {
    private MechHomePageActivity target;

    @UiThread
    public MechHomePageActivity_ViewBinding(MechHomePageActivity target, View source) {
        this.target = target;

        target.ibtnTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.ibtn_title_bar_left, "field 'ibtnTitleBarLeft'", ImageButton.class);
        target.progressBarWebView = Utils.findRequiredViewAsType(source, R.id.wvwp_personal_page, "field 'progressBarWebView'",  ProgressBarWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MechHomePageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields is what makes a second unbind throw instead of clearing
        // twice.
        this.target = null;

        target.ibtnTitleBarLeft = null;
        target.progressBarWebView = null;
    }
}
