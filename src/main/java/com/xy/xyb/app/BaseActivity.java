/*
 * Base for plain activities. onCreate caches the resources and the simple class name. onPause and
 * onResume report the page and session to Umeng under pageTag, and onResume also logs a GDT
 * START_APP action. setContentView binds ButterKnife views and styles the status bar white with
 * light mode enabled. A touch that goes down outside the focused EditText hides the soft keyboard.
 * The title-bar helpers look up fixed view IDs, so they return null when the current layout lacks
 * those views.
 */
package com.xy.xyb.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bar.StatusBarUtil;
import com.qq.gdt.action.GDTAction;
import com.umeng.analytics.MobclickAgent;
import com.xy.ui.ExtButton;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;

import java.util.Objects;

/**
 * Activity基类
 */
public class BaseActivity extends Activity {
    /**
     * Null until onCreate runs.
     */
    public String className;

    private Resources resources;

    /**
     * Used as the analytics page name; subclasses that keep it unchanged all report as
     * BaseActivity.
     */
    public String pageTag = "BaseActivity";

    public String getStringRes(int id) {
        // resources is set in onCreate, so calling this earlier throws NullPointerException.
        return resources.getString(id);
    }

    public TextView setTitleText(String title) {
        TextView titleName = (TextView) findViewById(R.id.tv_title_name);
        if (titleName != null) {
            titleName.setText(title);
        }
        return titleName;
    }

    public void showAlert(String message) {
        SysAlertDialog.showToast(this, "", message, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event can hide the keyboard, and it then goes through the normal Activity
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // shouldHideKeyboard returns true only for an EditText, so v is non-null here.
                    imm.hideSoftInputFromWindow(Objects.requireNonNull(v).getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other events bypass Activity.dispatchTouchEvent and go straight to the window;
        // onTouchEvent runs only if no view consumed them.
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
        // Binding must come after super.setContentView so that the layout's views exist to bind.
        ButterKnife.bind(this);
        //设置状态栏颜色
        StatusBarUtil.setRootViewFitsSystemWindows(BaseActivity.this, true);
        StatusBarUtil.setTransparent(BaseActivity.this);
        StatusBarUtil.setLightStatusBar(BaseActivity.this, true);
        StatusBarUtil.setStatusBarColor(BaseActivity.this, getResources().getColor(R.color.white));
    }

    public String getTextValue(TextView textView) {
        return textView.getText().toString().trim();
    }

    public ImageButton getTitleBarRightTwoButton() {
        return (ImageButton) findViewById(R.id.ibtn_title_bar_right_two);
    }

    public ImageButton getTitleBarLeftButton() {
        return (ImageButton) findViewById(R.id.ibtn_title_bar_left);
    }

    public ImageButton getTitleBarRightButton() {
        return (ImageButton) findViewById(R.id.ibtn_title_bar_right);
    }

    public ExtButton setTitleBarRightButtonText(String name) {
        ExtButton btn = (ExtButton) findViewById(R.id.btn_title_bar_right);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setText(name);
            // The button is made visible, and its size is forced to 14 dp whatever the layout set.
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        return btn;
    }

    public boolean shouldHideKeyboard(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] location = {0, 0};
            // The bounds are taken in window coordinates to compare with the event. For example,
            // an EditText at (20,100) sized 200x50 gives left 20, right 220, top 100 and bottom
            // 150. A touch at (50,120) is inside and returns false. Because the comparisons are
            // strict, a touch exactly on an edge such as x = 20 counts as outside.
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null focus fails instanceof too, so no focus, or focus on any view that is not an
        // EditText, never hides the keyboard.
        return false;
    }

}
