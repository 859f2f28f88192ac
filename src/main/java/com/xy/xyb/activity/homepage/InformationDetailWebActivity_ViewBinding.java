/*
 * Connects InformationDetailWebActivity's view fields to its layout. The constructor looks up the
 * web view and the title text by id and casts them, and unbind clears both again. The lookups are
 * required, so a layout missing either id fails at binding time, and a second unbind throws.
 */
package com.xy.xyb.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.xyb.R;

public class InformationDetailWebActivity_ViewBinding implements Unbinder
{
    private InformationDetailWebActivity target;

    @UiThread
    public InformationDetailWebActivity_ViewBinding(InformationDetailWebActivity target, View source)
    {
        this.target = target;

        target.mProgressBarWebView = Utils.findRequiredViewAsType(source, R.id.v_wv_informantionWebActivity_web, "field 'mProgressBarWebView'", ProgressBarWebView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        InformationDetailWebActivity target = this.target;
        // target is nulled by the first unbind, so a repeat call ends here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBarWebView = null;
        target.tvTitleName = null;
    }
}
