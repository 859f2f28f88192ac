/*
 * Looks up five views in the fragment's inflated layout and stores four of them in the fragment's
 * fields. Four views get click listeners, and all of them call the fragment's onViewClicked(View),
 * so the fragment tells the clicks apart by the view it receives. The constructor needs the
 * finished layout and runs on the UI thread. unbind() nulls the fragment's fields and detaches
 * every listener, and a second call throws IllegalStateException because target is already null by
 * then.
 */
package com.xy.xyb.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy.ui.MyListView;
import com.xy.xyb.R;

/**
 * Binds MyMainFragment's views and routes four clicks to its onViewClicked. Each instance is valid
 * until unbind() runs once.
 */
public class MyMainFragment_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind(); its nullness is the only thing that stops
     * unbind() from running its body twice.
     */
    private MyMainFragment target;
    /**
     * Only views that carry a click listener are kept, so unbind() can detach them. The list and edit
     * views are fields only.
     */
    private View             nicknameView;
    private View             headView;
    private View             userTypeView;
    private View             infoView;

    @UiThread
    public MyMainFragment_ViewBinding(final MyMainFragment fragment, View view)
    {
        this.target = fragment;

        // findRequiredView fails rather than returning null when the id is absent, and the
        // description string names the field and method in that error.
        View view1 = Utils.findRequiredView(view, R.id.v_tv_myMainFragment_nickname, "field 'vTvMyMainFragmentNickname' and method 'onViewClicked'");
        // castView checks the found view against TextView, so a layout with a different widget
        // under this id fails here at bind time.
        fragment.vTvMyMainFragmentNickname = Utils.castView(view1, R.id.v_tv_myMainFragment_nickname, "field 'vTvMyMainFragmentNickname'", TextView.class);
        this.nicknameView = view1;
        // DebouncingOnClickListener filters rapid repeated clicks, so a burst of taps reaches
        // onViewClicked once.
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                fragment.onViewClicked(view);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.v_iv_myMainFragment_head, "field 'vIvMyMainFragmentHead' and method 'onViewClicked'");
        fragment.vIvMyMainFragmentHead = Utils.castView(view2, R.id.v_iv_myMainFragment_head, "field 'vIvMyMainFragmentHead'", ImageView.class);
        this.headView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                fragment.onViewClicked(view);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call because no listener
        // needs the raw View kept.
        fragment.vLvFragmentMyLayout = Utils.findRequiredViewAsType(view, R.id.v_lv_fragment_my_layout, "field 'vLvFragmentMyLayout'", MyListView.class);
        fragment.vTvMyMainFragmentEdit = Utils.findRequiredViewAsType(view, R.id.v_tv_myMainFragment_edit, "field 'vTvMyMainFragmentEdit'", TextView.class);

        View view3 = Utils.findRequiredView(view, R.id.v_tv_myMainFragment_userType, "field 'vTvMyMainFragmentUserType' and method 'onViewClicked'");
        fragment.vTvMyMainFragmentUserType = Utils.castView(view3, R.id.v_tv_myMainFragment_userType, "field 'vTvMyMainFragmentUserType'", TextView.class);
        this.userTypeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                fragment.onViewClicked(view);
            }
        });
        // Only the method is bound here: the view is neither cast nor assigned to the fragment, so
        // it appears in unbind() only to detach its listener.
        View view4 = Utils.findRequiredView(view, R.id.v_ll_myMainFragment_info, "method 'onViewClicked'");
        this.infoView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                fragment.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MyMainFragment myMainFragment = this.target;
        if(myMainFragment == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            // Clearing target first marks this binding as used, so any later unbind() takes the
            // exception branch.
            this.target = null;
            myMainFragment.vTvMyMainFragmentNickname = null;
            myMainFragment.vIvMyMainFragmentHead = null;
            myMainFragment.vLvFragmentMyLayout = null;
            myMainFragment.vTvMyMainFragmentEdit = null;
            myMainFragment.vTvMyMainFragmentUserType = null;
            // Removing the listeners drops the anonymous classes that capture the fragment, so the
            // views no longer reference it after unbind.
            this.nicknameView.setOnClickListener(null);
            this.nicknameView = null;
            this.headView.setOnClickListener(null);
            this.headView = null;
            this.userTypeView.setOnClickListener(null);
            this.userTypeView = null;
            this.infoView.setOnClickListener(null);
            this.infoView = null;
        }
    }
}
