/*
 * Binds InformationWebActivity's mProgressBarWebView to the required web view by id, so binding
 * fails if the layout lacks it. unbind clears the field again, and a second call throws because
 * target is already gone.
 */
package com.xy.xyb.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.xyb.R;

public class InformationWebActivity_ViewBinding implements Unbinder
{
    private InformationWebActivity target;

    @UiThread
    public InformationWebActivity_ViewBinding(InformationWebActivity target, View source)
    {
        this.target = target;

        target.mProgressBarWebView = Utils.findRequiredViewAsType(source, R.id.v_wv_informantionWebActivity_web, "field 'mProgressBarWebView'", ProgressBarWebView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        InformationWebActivity target = this.target;
        // target is nulled by the first unbind, so a repeat call ends here.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProgressBarWebView = null;
    }
}
