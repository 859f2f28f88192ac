/*
 * Shows the version text and a remote QR image, and turns the logo into a hidden switch for the
 * debug flag in AppConfig. A touch listener counts a two-finger tap each time the first finger
 * lifts while the second is still down with little movement. It keeps the last five tap times and
 * flips the flag, with an alert, when five taps fall within one second.
 */
package com.xy.xyb.activity.my;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;

public class AboutSoftwareActivity extends BaseActivity {

    TextView tvXyVersion;
    ImageView ivXyQRImage;
    FrameLayout flLogoIcon;
    /**
     * Sliding window of the last five tap times, created lazily and reset to null after a toggle
     * so the next toggle needs five fresh taps.
     */
    long[] clickTimes = null;
    private int clickCount = 0;
    private boolean pointerDown = false;
    private boolean pointerUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "关于我们";
        setContentView(R.layout.activity_about_software);
        initViews();
    }

    private void initViews() {
        setTitleText(pageTag);
        tvXyVersion.setText(String.valueOf("V" + "ersion " + Utils.getVersionName(this)));
        GlideApp.with(this).load("http://media.eduapp.example:91/QRImage.png").into(ivXyQRImage);
        //开启和关闭调试模式
        flLogoIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getAction is read without masking, so the pointer-2 cases only match the second
                // finger (index 1) going down or up, and ACTION_POINTER_UP only matches when the
                // first finger (index 0) lifts.
                switch (event.getAction()) {
                    //单手指按下
                    case MotionEvent.ACTION_DOWN:
                        pointerDown = false;
                        pointerUp = false;
                        clickCount = 0;
                        break;
                    //双手指按下
                    case MotionEvent.ACTION_POINTER_2_DOWN:
                        pointerDown = true;
                        break;
                    //抬起
                    case MotionEvent.ACTION_POINTER_2_UP:
                        pointerUp = true;
                        break;
                    // Every move event counts; ten or more turn the gesture into a drag rather
                    // than a tap.
                    case MotionEvent.ACTION_MOVE:
                        clickCount++;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        //第二根手指按下后第一根手指抬起，且第二根未抬起、移动不多时，记一次点击
                        if(pointerDown && clickCount < 10 && !pointerUp) {
                            //复制数组，装满时移动
                            if(clickTimes == null){
                                clickTimes = new long[5];
                            }
                            // Shifts the times one slot left and puts now at the end; with five
                            // taps 200 ms apart the oldest is 800 ms old, and 800 ≤ 1000 triggers
                            // the toggle.
                            System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length-1);
                            clickTimes[clickTimes.length-1] = SystemClock.uptimeMillis();
                            if(SystemClock.uptimeMillis()-clickTimes[0]<=1000){
                                clickTimes = null;
                                if (AppConfig.getInstance().isOpenDebuggable()) {
                                    showAlert("关闭调试模式");
                                    AppConfig.getInstance().setOpenDebuggable(false);
                                } else {
                                    showAlert("开启调试模式");
                                    AppConfig.getInstance().setOpenDebuggable(true);
                                }
                            }
                        }
                }
                // Consuming every event keeps the down, move and pointer events flowing to this
                // listener.
                return true;
            }
        });
    }
}
