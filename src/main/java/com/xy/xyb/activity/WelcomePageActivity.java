/*
 * Shows a scrollable welcome screen and moves on to MainActivity once the enter view is tapped.
 * onCreate inflates the layout, makes the status bar transparent, then wires the views. The tap
 * records the welcome as seen, starts MainActivity with a custom transition, and finishes this
 * screen.
 */
package com.xy.xyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bar.StatusBarUtil;
import com.xy.ui.ScrollLayout;
import com.xy.xyb.R;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;

public class WelcomePageActivity extends BaseActivity {
    /**
     * Set by WelcomePageActivity_ViewBinding. It must be non-null before setupViews runs, or
     * registering the click listener throws NullPointerException.
     */
    protected LinearLayout m_tvEnter;

    private void setupViews() {
        ScrollLayout scrollLayout = (ScrollLayout) findViewById(R.id.slWelcome);
        scrollLayout.setOnViewChangeListener(new ScrollLayout.OnViewChangeListener() {
            @Override
            public void onScreenChanged(int currentIndex) {
            }

            @Override
            public void onReachLastScreen() {
            }

            @Override
            public void onScrollPositionChanged(int xPos, int xOffset, int realXOffset, int width) {
            }
        });

        m_tvEnter.setOnClickListener(enterClickListener);
    }

    /**
     * Only the v_enter id is handled. That is the id the binding uses to find m_tvEnter, the one
     * view this listener is attached to.
     */
    View.OnClickListener enterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.v_enter:
                    // The flag is written before MainActivity starts, so it is already false when
                    // the next screen reads the configuration.
                    AppConfig.getInstance().setFirstOpenWelcome(false);
                    Intent intent = new Intent();
                    intent.setClass(WelcomePageActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
                    // Finishing keeps the welcome screen off the back stack, so pressing Back from
                    // MainActivity does not return here.
                    finish();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setTransparent(this);
        // Runs after setContentView, because findViewById needs the inflated layout.
        setupViews();
    }

}
