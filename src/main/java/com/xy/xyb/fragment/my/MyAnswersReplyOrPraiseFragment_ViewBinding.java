/*
 * Binds MyAnswersReplyOrPraiseFragment to its layout: the constructor finds the loading view,
 * hint, list and refresh layout by id in the given root and writes them into the fragment's
 * fields, throwing if one is missing or of the wrong type. unbind() nulls the same four fields and
 * can run only once per binding.
 */
package com.xy.xyb.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class MyAnswersReplyOrPraiseFragment_ViewBinding implements Unbinder {
    private MyAnswersReplyOrPraiseFragment target;

    @UiThread
    public MyAnswersReplyOrPraiseFragment_ViewBinding(MyAnswersReplyOrPraiseFragment target, View source) {
        this.target = target;

        target.m_llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'm_llListLoading'", LinearLayout.class);
        target.m_tvListInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_get_list_info_hint, "field 'm_tvListInfoHint'", TextView.class);
        target.lvAnswersReplyList = Utils.findRequiredViewAsType(source, R.id.lv_my_answers_list, "field 'lvAnswersReplyList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAnswersReplyOrPraiseFragment target = this.target;
        // this.target is cleared before the fields, which is why a repeated unbind() ends here
        // with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.m_llListLoading = null;
        target.m_tvListInfoHint = null;
        target.lvAnswersReplyList = null;
        target.refreshLayout = null;
    }
}
