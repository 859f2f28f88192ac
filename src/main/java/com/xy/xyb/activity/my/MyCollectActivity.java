/*
 * Shows the user's saved items in two swipeable pages, one for news and one for academy content,
 * with a radio group that works as the tab bar. Radio taps move the pager, and page changes check
 * the matching radio button. The radio listener reacts only to pressed buttons, so the
 * programmatic check from onPageSelected does not move the pager again.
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

public class MyCollectActivity extends BaseFragmentActivity {
    MyRadioGroup rgMyCollectSelect;
    ViewPager vpClassifyCollect;

    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "我的收藏";

        // The layout must be set before setupViewPager, which uses rgMyCollectSelect and
        // vpClassifyCollect.
        setContentView(R.layout.activity_my_collect);
        setupViewPager();
    }

    /**
     * 配置 ViewPager
     */
    private void setupViewPager() {
        setTitleText(pageTag);
        //选中
        rgMyCollectSelect.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                //只响应用户点击
                if (!rgMyCollectSelect.findViewById(checkedId).isPressed()) {
                    return;
                }
                switch (checkedId) {
                    case R.id.rb_my_collect_news:
                        vpClassifyCollect.setCurrentItem(0);
                        break;
                    case R.id.rb_my_collect_academy:
                        vpClassifyCollect.setCurrentItem(1);
                        break;
                }
            }
        });
        // With two pages and a limit of 2, both fragments stay alive while the user switches
        // between them.
        vpClassifyCollect.setOffscreenPageLimit(2);
        vpClassifyCollect.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions follow the fragments list below, with 0 for news and 1 for
                // academy.
                switch (position) {
                    case 0:
                        rgMyCollectSelect.check(R.id.rb_my_collect_news);
                        break;
                    case 1:
                        rgMyCollectSelect.check(R.id.rb_my_collect_academy);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The order of the list must match the page indices used in both listeners.
        fragments = new ArrayList<>();
        fragments.add(MyCollectFragment.newInstance(CollectType.NEWS));
        fragments.add(MyCollectFragment.newInstance(CollectType.ACADEMY));

        ViewPagerTabAdpader adpader = new ViewPagerTabAdpader(getSupportFragmentManager(), fragments);
        vpClassifyCollect.setAdapter(adpader);

        //默认选中第一项
        rgMyCollectSelect.check(R.id.rb_my_collect_news);
        vpClassifyCollect.setCurrentItem(0);
    }
}
