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
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in onCreateView(), so this relies on onCreateView() having run before.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);
        onInitView();
        return rootView;
    }

    protected abstract void onInitView();

    public void showAlert(String message) {
        SysAlertDialog.showToast(activity, "", message, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this.getActivity();
        resources = getResources();
        fragmentManager = this.getActivity().getSupportFragmentManager();
        className = getClass().getSimpleName();
    }

    public View findViewById2(int id) {
        return rootView.findViewById(id);
    }

    public void setContentViewRes(int layoutId) {
        // activity is assigned in onCreate(), so this must run after onCreate(). The root is inflated with no
        // parent, so its layout params do not come from a container.
        rootView = LayoutInflater.from(activity).inflate(layoutId, null);
    }

    /**
     * Follows getParentFragment() until it returns null and returns the last fragment reached. Returns this when
     * getParentFragment() is null from the start.
     */
    public Fragment getTopParentFragment() {
        Fragment parent = this.getParentFragment();
        if (parent == null) {
            parent = this;
        } else {
            while (parent.getParentFragment() != null) {
                parent = parent.getParentFragment();
            }
        }
        return parent;
    }
}
