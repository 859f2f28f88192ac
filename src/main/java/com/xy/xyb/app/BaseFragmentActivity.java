/*
 * Gives support-library FragmentActivity subclasses the same base behaviour as BaseActivity. It
 * caches resources and the class name in onCreate and reports page and session events to Umeng
 * under pageTag. It logs GDT START_APP on resume, binds ButterKnife views and styles the status
 * bar in setContentView, and hides the keyboard on a down touch outside the focused EditText.
 */
package com.xy.xyb.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bar.StatusBarUtil;
import com.qq.gdt.action.GDTAction;
import com.umeng.analytics.MobclickAgent;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * No default, unlike BaseActivity: it stays null unless a subclass assigns it before onPause
     * or onResume report it.
     */
    public String pageTag;

    public String className;
    private Resources resources;

    public TextView setTitleText(String title) {
        TextView titleName = (TextView) findViewById(R.id.tv_title_name);
        // There is no null check, so the layout must contain tv_title_name or this throws
        // NullPointerException.
        titleName.setText(title);
        return titleName;
    }

    public void showAlert(String message) {
        SysAlertDialog.showToast(this, "", message, 0);
    }

    public String getStringRes(int id) {
        // resources is assigned in onCreate; calling this earlier throws NullPointerException.
        return resources.getString(id);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because shouldHideKeyboard returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Events other than down skip the Activity-level dispatch; onTouchEvent runs only when the
        // window's views leave the event unconsumed.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        className = getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTag);
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTag);
        MobclickAgent.onResume(this);
        GDTAction.logAction("START_APP");
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after super.setContentView so the inflated views can be found.
        ButterKnife.bind(this);
        //设置状态栏颜色
        StatusBarUtil.setRootViewFitsSystemWindows(BaseFragmentActivity.this, true);
        StatusBarUtil.setTransparent(BaseFragmentActivity.this);
        StatusBarUtil.setLightStatusBar(BaseFragmentActivity.this,true);
        StatusBarUtil.setStatusBarColor( BaseFragmentActivity.this,getResources().getColor(R.color.white));
    }

    public boolean shouldHideKeyboard(View view, MotionEvent event) {
        // Returns true only when the touch lies strictly outside the field's window bounds, so a
        // touch on its edge also hides the keyboard.
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

}
