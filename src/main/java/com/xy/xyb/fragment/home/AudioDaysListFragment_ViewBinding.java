/*
 * Binds AudioDaysListFragment's fields to views found by id under the given root and routes five
 * clickable views to the fragment's onViewClicked. Nine fields are assigned. Two of them, the
 * order label and the hint text, are also click targets. Three more views, the two back buttons
 * and the play-all label, are looked up only to attach listeners and are never stored in the
 * fragment. The five clicked views are kept here so unbind can detach their listeners. unbind also
 * nulls the fragment's fields, so the fragment must not touch them afterwards.
 */
package com.xy.xyb.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.ui.CustomScrollView;
import com.xy.ui.MyListView;
import com.xy.ui.PreviewFrameLayout;
import com.xy.xyb.R;

public class AudioDaysListFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null; a null target means the bindings were already cleared.
     */
    private AudioDaysListFragment target;

    private View viewOrderby;
    private View viewInfoHint;
    private View viewTitleBarLeft;
    private View viewBack;
    private View viewPlayAll;

    @UiThread
    public AudioDaysListFragment_ViewBinding(final AudioDaysListFragment fragment, View source) {
        this.target = fragment;

        fragment.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        // The view under this id must be a LinearLayout or a subclass, or binding fails with the
        // given description.
        fragment.llAudioTitleBar = Utils.findRequiredViewAsType(source, R.id.i_audio_home_list_title_bar, "field 'llAudioTitleBar'", LinearLayout.class);
        fragment.rflAudioHomeListbg = Utils.findRequiredViewAsType(source, R.id.rfl_audio_home_list_bg, "field 'rflAudioHomeListbg'", PreviewFrameLayout.class);
        fragment.lvAudioHomeList = Utils.findRequiredViewAsType(source, R.id.lv_audio_home_list, "field 'lvAudioHomeList'", MyListView.class);
        fragment.vSvAudioHomeList = Utils.findRequiredViewAsType(source, R.id.v_sv_audio_home_list, "field 'vSvAudioHomeList'", CustomScrollView.class);
        // refreshLayout must be bound here, because the fragment's request callbacks call it on
        // every response.
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_audio_home_list, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_audio_home_list_orderby, "field 'tvAudioHomeListOrderby' and method 'onViewClicked'");
        fragment.tvAudioHomeListOrderby = Utils.castView(view, R.id.tv_audio_home_list_orderby, "field 'tvAudioHomeListOrderby'", TextView.class);
        this.viewOrderby = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        // The hint text also works as a retry control, which is why it gets both a field and a
        // listener.
        View view2 = Utils.findRequiredView(source, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint' and method 'onViewClicked'");
        fragment.tvGetListInfoHint = Utils.castView(view2, R.id.tv_get_list_info_hint, "field 'tvGetListInfoHint'", TextView.class);
        this.viewInfoHint = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        fragment.llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'llListLoading'", LinearLayout.class);
        // The last three views have no fragment field. They are reachable only through the
        // listeners set here and the references kept for unbind.
        View view3 = Utils.findRequiredView(source, R.id.ibtn_title_bar_left, "method 'onViewClicked'");
        this.viewTitleBarLeft = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.ibtn_audio_home_list_back, "method 'onViewClicked'");
        this.viewBack = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
        // The play-all label reaches onViewClicked, which passes null to playAudio.
        View view5 = Utils.findRequiredView(source, R.id.tv_audio_home_list_all, "method 'onViewClicked'");
        this.viewPlayAll = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioDaysListFragment fragment = this.target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so a repeated unbind throws before it reaches references
            // that are already null.
            this.target = null;

            fragment.tvTitleName = null;
            fragment.llAudioTitleBar = null;
            fragment.rflAudioHomeListbg = null;
            fragment.lvAudioHomeList = null;
            fragment.vSvAudioHomeList = null;
            fragment.refreshLayout = null;
            fragment.tvAudioHomeListOrderby = null;
            fragment.tvGetListInfoHint = null;
            fragment.llListLoading = null;

            // Each stored view loses its listener, whose anonymous class captured the fragment,
            // and then its reference is dropped.
            this.viewOrderby.setOnClickListener(null);
            this.viewOrderby = null;

            this.viewInfoHint.setOnClickListener(null);
            this.viewInfoHint = null;

            this.viewTitleBarLeft.setOnClickListener(null);
            this.viewTitleBarLeft = null;

            this.viewBack.setOnClickListener(null);
            this.viewBack = null;

            this.viewPlayAll.setOnClickListener(null);
            this.viewPlayAll = null;
        }
    }
}
