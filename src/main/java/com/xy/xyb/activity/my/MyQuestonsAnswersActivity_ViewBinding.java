/*
 * Binds the activity's radio group and pager from the given root view, failing with an error
 * naming the field if either view is missing or has the wrong type. unbind nulls both fields and
 * throws if it is called a second time.
 */
package com.xy.xyb.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.xyb.R;

public class MyQuestonsAnswersActivity_ViewBinding implements Unbinder {
    private MyQuestonsAnswersActivity target;

    @UiThread
    public MyQuestonsAnswersActivity_ViewBinding(MyQuestonsAnswersActivity target, View source) {
        this.target = target;

        target.rgMyAnswersSelect = Utils.findRequiredViewAsType(source, R.id.rg_my_answers_select, "field 'rgMyAnswersSelect'", RadioGroup.class);
        target.m_vpClassifyAnswers = Utils.findRequiredViewAsType(source, R.id.vp_classify_answers, "field 'm_vpClassifyAnswers'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyQuestonsAnswersActivity target = this.target;
        // target is cleared on the first call, so this catches a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgMyAnswersSelect = null;
        target.m_vpClassifyAnswers = null;
    }
}
