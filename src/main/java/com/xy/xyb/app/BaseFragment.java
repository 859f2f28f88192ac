package com.xy.xyb.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.xy.utils.SysAlertDialog;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    public String className;
    public FragmentManager fragmentManager;
    public View rootView;
    private Resources resources;
    private Unbinder unbinder;
    public FragmentActivity activity;

    /**
     * Passed to onPageStart and onPageEnd. Subclasses override it to name their page.
     */
    public String pageTag = "BaseFragment";

    @Override
    public void P() {
        super.P();
        // unbinder is assigned in a(), so this relies on a() having run before.
        unbinder.unbind();
    }

    @Override
    public void R() {
        super.R();
        MobclickAgent.onPageEnd(pageTag);
    }

    @Override
    public void S() {
        super.S();
        MobclickAgent.onPageStart(pageTag);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        onInitView();
        return rootView;
    }

    protected abstract void onInitView();

    public void showAlert(String message) {
        SysAlertDialog.showToast(activity, "", message, 0);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        this.activity = this.d();
        resources = w();
        fragmentManager = this.d().d();
        className = getClass().getSimpleName();
    }

    public View findViewById2(int id) {
        return rootView.findViewById(id);
    }

    public void setContentViewRes(int layoutId) {
        // activity is assigned in c(), so this must run after c(). The root is inflated with no
        // parent, so its layout params do not come from a container.
        rootView = LayoutInflater.from(activity).inflate(layoutId, null);
    }

    /**
     * Follows u() until it returns null and returns the last fragment reached. Returns this when
     * u() is null from the start.
     */
    public Fragment getTopParentFragment() {
        Fragment parent = this.u();
        if (parent == null) {
            parent = this;
        } else {
            while (parent.u() != null) {
                parent = parent.u();
            }
        }
        return parent;
    }
}
