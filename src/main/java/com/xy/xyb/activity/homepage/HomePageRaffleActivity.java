/*
 * Shows a full-window activity-page prompt with one button that opens the page and one that
 * dismisses the prompt. The page address arrives in the "url" extra and is checked only when the
 * open button is tapped. Creating the screen also records in AppConfig that the activity page has
 * been shown.
 */
package com.xy.xyb.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.xy.xyb.R;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;

public class HomePageRaffleActivity extends BaseActivity {
    ImageButton vIbHomePageRaffle;
    ImageButton vIbHomePageRaffleCancle;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_raffle);

        WindowManager.LayoutParams params = getWindow().getAttributes();  //获取设置当前activity的布局
        params.x = 0;  //设置x坐标
        params.y = 0;  //设置y坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        params.height = WindowManager.LayoutParams.MATCH_PARENT; //设置高度

        url = getIntent().getStringExtra("url");
        // This is set as soon as the screen is created, whether or not the user opens the page.
        AppConfig.getInstance().setShowActivityPage(true);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_ib_homePageRaffle:
                if (TextUtils.isEmpty(url)) {
                    showAlert("未获取到活动页地址");
                    return;
                }

                Intent intent = new Intent(HomePageRaffleActivity.this, HomePageRaffleWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                // Finishing after the start keeps this screen out of the back stack, so returning
                // from the web page does not show it again.
                finish();
                break;
            case R.id.v_ib_homePageRaffle_cancle:
                finish();
                break;
        }
    }
}
