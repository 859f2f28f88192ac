/*
 * Hosts two collection pages, one for DATA_IMAGE and one for DATA_TEXT, in a ViewPager kept in
 * step with a two-button radio group. A tap on a button moves the pager, and a page change checks
 * the matching button. The isPressed test stops the programmatic check from feeding back into the
 * pager. pageTag is set before super.onCreate and reused as the screen title.
 */
package com.xy.xyb.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.xy.ui.MyRadioGroup;
import com.xy.xyb.R;
import com.xy.xyb.adapter.ViewPagerTabAdpader;
import com.xy.xyb.app.BaseFragmentActivity;
import com.xy.xyb.fragment.my.MyCollectFragment;
import com.xy.xyb.model.myInfos.CollectType;

import java.util.ArrayList;
import java.util.List;

public class MyDataActivity extends BaseFragmentActivity {
    MyRadioGroup rgMyDataSelect;
    ViewPager vpMyDataContent;
    private List<Fragment> fragments;

    //初始化选项卡
    private void initTabs() {
        setTitleText(pageTag);
        //资料类型单选按钮组
        rgMyDataSelect.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                //只响应用户点击
                if (!rgMyDataSelect.findViewById(checkedId).isPressed()) return;

                switch (checkedId) {
                    case R.id.rb_my_data_image:
                        //更改加载表
                        vpMyDataContent.setCurrentItem(0);
                        break;
                    case R.id.rb_my_data_text:
                        //更改加载表
                        vpMyDataContent.setCurrentItem(1);
                        break;
                }
            }
        });
        // With only two pages, a limit of 2 keeps both pages retained when switching.
        vpMyDataContent.setOffscreenPageLimit(2);
        vpMyDataContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order in which fragments are added below: 0 is DATA_IMAGE
                // and 1 is DATA_TEXT; any other position leaves the group unchanged.
                switch (position) {
                    case 0:
                        rgMyDataSelect.check(R.id.rb_my_data_image);
                        break;
                    case 1:
                        rgMyDataSelect.check(R.id.rb_my_data_text);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //资料页集合
        fragments = new ArrayList<>();
        fragments.add(MyCollectFragment.newInstance(CollectType.DATA_IMAGE));
        fragments.add(MyCollectFragment.newInstance(CollectType.DATA_TEXT));
        ViewPagerTabAdpader adapter = new ViewPagerTabAdpader(getSupportFragmentManager(), fragments);
        vpMyDataContent.setAdapter(adapter);
        //设置选中项
        rgMyDataSelect.check(R.id.rb_my_data_image);
        vpMyDataContent.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置页面标题
        pageTag = "我的资料";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_data);
        initTabs();
    }
}
