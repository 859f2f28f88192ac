/*
 * Looks up the version text, QR image and logo frame by id in the inflated layout and assigns them
 * to AboutSoftwareActivity's fields; a missing or wrongly typed view fails the constructor. unbind
 * clears the fields and throws if called a second time.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class AboutSoftwareActivity_ViewBinding implements Unbinder {
    private AboutSoftwareActivity target;

    @UiThread
    public AboutSoftwareActivity_ViewBinding(AboutSoftwareActivity target, View source) {
        this.target = target;

        target.tvXyVersion = Utils.findRequiredViewAsType(source, R.id.tv_xy_version, "field 'tvXyVersion'", TextView.class);
        target.ivXyQRImage = Utils.findRequiredViewAsType(source, R.id.iv_xy_QRImage, "field 'ivXyQRImage'", ImageView.class);
        target.flLogoIcon = Utils.findRequiredViewAsType(source, R.id.fl_xy_logo, "field 'flLogoIcon'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutSoftwareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind detectable.
        this.target = null;
        
        target.tvXyVersion = null;
        target.ivXyQRImage = null;
        target.flLogoIcon = null;
    }
}
