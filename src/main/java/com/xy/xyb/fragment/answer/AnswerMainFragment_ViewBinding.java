/*
 * Connects AnswerMainFragment to its layout. The constructor looks up each required view in source
 * by id, casts it into the fragment's fields, and attaches debounced click listeners that call
 * search, onButtonClicked or onViewClicked. The views that carry listeners are kept in this
 * object's own fields so unbind can detach them. unbind may run only once; it nulls the fragment's
 * view fields and removes those listeners.
 */
package com.xy.xyb.fragment.answer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class AnswerMainFragment_ViewBinding implements Unbinder {
    private AnswerMainFragment target;

    @UiThread
    public AnswerMainFragment_ViewBinding(AnswerMainFragment target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType fail when the id is absent or the view has
        // another type, and the quoted text names the field or method in that error.
        target.vLvThemeInfoList = Utils.findRequiredViewAsType(source, R.id.lv_QA_theme_list, "field 'vLvThemeInfoList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ibtn_search, "field 'ibtn_search' and method 'search'");
        target.ibtn_search = Utils.castView(view, R.id.ibtn_search, "field 'ibtn_search'", ImageButton.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        target.rg_sort = Utils.findRequiredViewAsType(source, R.id.rg_sort, "field 'rg_sort'", RadioGroup.class);

        // All three sort buttons pass the clicked view, so onButtonClicked picks the sort from its
        // id.
        view = Utils.findRequiredView(source, R.id.rb_sort_1, "field 'rb_sort_1' and method 'onButtonClicked'");
        target.rb_sort_1 = Utils.castView(view, R.id.rb_sort_1, "field 'rb_sort_1'", RadioButton.class);
        sort1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_sort_2, "field 'rb_sort_2' and method 'onButtonClicked'");
        target.rb_sort_2 = Utils.castView(view, R.id.rb_sort_2, "field 'rb_sort_2'", RadioButton.class);
        sort2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_sort_3, "field 'rb_sort_3' and method 'onButtonClicked'");
        target.rb_sort_3 = Utils.castView(view, R.id.rb_sort_3, "field 'rb_sort_3'", RadioButton.class);
        sort3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClicked(p0);
            }
        });

        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.vLlListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'vLlListLoading'", LinearLayout.class);
        target.vTvListInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_get_list_info_hint, "field 'vTvListInfoHint'", TextView.class);

        // The edit button has no field on the fragment; only its listener is bound, and the view
        // is kept in editThemeView for unbind.
        view = Utils.findRequiredView(source, R.id.ibtn_edit_theme, "method 'onViewClicked'");
        editThemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerMainFragment target = this.target;
        // target is cleared before anything else, so a second unbind throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vLvThemeInfoList = null;
        target.refreshLayout = null;
        target.ibtn_search = null;
        target.rg_sort = null;
        target.rb_sort_1 = null;
        target.rb_sort_2 = null;
        target.rb_sort_3 = null;
        target.rl_title = null;
        target.vLlListLoading = null;
        target.vTvListInfoHint = null;

        searchView.setOnClickListener(null);
        searchView = null;

        sort1View.setOnClickListener(null);
        sort1View = null;

        sort2View.setOnClickListener(null);
        sort2View = null;

        sort3View.setOnClickListener(null);
        sort3View = null;

        editThemeView.setOnClickListener(null);
        editThemeView = null;
    }

    private View searchView;
    private View sort1View;
    private View sort2View;
    private View sort3View;
    private View editThemeView;
}
