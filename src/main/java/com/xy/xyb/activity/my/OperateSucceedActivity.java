/*
 * Success screen for one of two operations chosen by the "BusinessType" extra: 0 for a top-up, 1
 * for rebinding a phone. The extra indexes both the title and hint arrays; a top-up also shows a
 * title-bar button that opens the recharge record list. Back always returns RESULT_OK, while the
 * confirm button returns it only after a phone rebind.
 */
package com.xy.xyb.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xy.ui.ExtButton;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseActivity;

/**
 * 操作成功界面
 */

public class OperateSucceedActivity extends BaseActivity {

    ExtButton btnTitleBarRight;
    TextView tvOperateSucceedHint;

    private String[] titles = {"充值", "换绑手机"};
    private String[] hints = {"充值成功!", "修改成功!"};
    private int businessType = 0;//0-充值  1-换绑手机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "操作成功提醒";
        setContentView(R.layout.activity_operate_succeed);
        initContent();
    }

    private void initContent() {
        // Must be 0 or 1, since it indexes the two-element titles and hints arrays; a missing
        // extra defaults to 0.
        businessType = getIntent().getIntExtra("BusinessType", 0);
        setTitleText(titles[businessType]);
        tvOperateSucceedHint.setText(hints[businessType]);
        if (businessType == 0) {
            btnTitleBarRight.setText("充值记录");
            btnTitleBarRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_title_bar_right:
                startActivity(new Intent(this, RechargeRecordListActivity.class));
                break;
            case R.id.btn_operate_succeed_commit:
                // For a top-up, finish() runs with no result set here, so the caller sees whatever
                // result was set before, unlike the back key.
                if (businessType == 1) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
        }
    }
}
