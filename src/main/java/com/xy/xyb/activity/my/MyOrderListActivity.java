/*
 * Shows orders on two pager pages, built from MyOrderListFragment instances for 0 and 1, switched
 * by a radio group kept in step with the pager in both directions. The timeout banner appears only
 * with the not_pay tab and stays hidden for the rest of the activity once its close button sets
 * timeoutClosed. A result for request code 101 reloads the page at index 0.
 */
package com.xy.xyb.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.xy.ui.MyRadioGroup;
import com.xy.xyb.R;
import com.xy.xyb.adapter.ViewPagerTabAdpader;
import com.xy.xyb.app.BaseFragmentActivity;
import com.xy.xyb.fragment.my.MyOrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends BaseFragmentActivity {
    MyRadioGroup rgOrderListPayType;
    LinearLayout llOrderListTimeout;
    protected ViewPager vpOrderListContent;
    private List<Fragment> fragments;
    private boolean timeoutClosed;

    //初始化选项卡
    private void initTabs() {
        setTitleText(pageTag);
        //订单类型单选按钮组
        rgOrderListPayType.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // There is no isPressed check here, so check() from onPageSelected also runs this
                // listener and calls setCurrentItem for the page already shown.
                switch (checkedId) {
                    case R.id.rb_order_list_is_pay:
                        llOrderListTimeout.setVisibility(View.GONE);
                        //更改加载表
                        vpOrderListContent.setCurrentItem(1);
                        break;
                    case R.id.rb_order_list_not_pay:
                        // The banner returns only on the not_pay tab, and never after
                        // onViewClicked has set timeoutClosed.
                        llOrderListTimeout.setVisibility(timeoutClosed ? View.GONE : View.VISIBLE);
                        //更改加载表
                        vpOrderListContent.setCurrentItem(0);
                        break;
                }
            }
        });
        vpOrderListContent.setOffscreenPageLimit(2);
        vpOrderListContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rgOrderListPayType.check(R.id.rb_order_list_not_pay);
                        break;
                    case 1:
                        rgOrderListPayType.check(R.id.rb_order_list_is_pay);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //订单页集合
        fragments = new ArrayList<>();
        // Index 0 holds the fragment for 0 and index 1 the fragment for 1; onActivityResult relies
        // on index 0 being a MyOrderListFragment.
        fragments.add(MyOrderListFragment.newInstance(0));
        fragments.add(MyOrderListFragment.newInstance(1));
        ViewPagerTabAdpader adapter = new ViewPagerTabAdpader(getSupportFragmentManager(), fragments);
        vpOrderListContent.setAdapter(adapter);
        //设置选中项
        vpOrderListContent.setCurrentItem(0);
        // This check runs the listener, which makes the banner visible on first show because
        // timeoutClosed starts false.
        rgOrderListPayType.check(R.id.rb_order_list_not_pay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 triggers a reload, and only of the page at index 0; fragments must
        // already be filled by initTabs.
        if (requestCode == 101) {
            MyOrderListFragment fragment = (MyOrderListFragment) fragments.get(0);
            fragment.refresh(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置页面标题
        pageTag = "我的订单";
        setContentView(R.layout.activity_my_order_list);
        initTabs();
    }

    public void onViewClicked() {
        // Setting the flag keeps later switches back to the not_pay tab from showing the banner
        // again.
        timeoutClosed = true;
        llOrderListTimeout.setVisibility(View.GONE);
    }
}
