/*
 * Shows the user's courses in four swipeable pages: daily audio (a collect-list fragment) followed
 * by three course fragments built with arguments 0, 1 and 2. A RadioGroup serves as the tab bar,
 * and two listeners keep it and the ViewPager in sync. Only user-pressed radio buttons move the
 * pager, so the programmatic check from onPageSelected does not loop back.
 */
package com.xy.xyb.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.xy.xyb.R;
import com.xy.xyb.adapter.ViewPagerTabAdpader;
import com.xy.xyb.app.BaseFragmentActivity;
import com.xy.xyb.fragment.my.MyCollectFragment;
import com.xy.xyb.fragment.my.MyCourseFragment;
import com.xy.xyb.model.myInfos.CollectType;

import java.util.ArrayList;
import java.util.List;

public class MyCourseActivity extends BaseFragmentActivity {
    RadioGroup rgMyCourseSelect;
    ViewPager vpMyCourseContent;

    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // pageTag is assigned before super.onCreate, and setupViewPager later uses it as the
        // title.
        pageTag = "我的课程";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        setupViewPager();
    }

    /**
     * 配置 ViewPager
     */
    private void setupViewPager() {
        setTitleText(pageTag);
        //选中
        rgMyCourseSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //只响应用户点击
                if (!rgMyCourseSelect.findViewById(checkedId).isPressed()) {
                    return;
                }
                // Buttons map to pages in order: days_audio to 0, system to 1, live to 2 and audio
                // to 3. For example, tapping live shows MyCourseFragment.newInstance(1).
                switch (checkedId) {
                    case R.id.rb_my_course_days_audio:
                        vpMyCourseContent.setCurrentItem(0);
                        break;
                    case R.id.rb_my_course_system:
                        vpMyCourseContent.setCurrentItem(1);
                        break;
                    case R.id.rb_my_course_live:
                        vpMyCourseContent.setCurrentItem(2);
                        break;
                    case R.id.rb_my_course_audio:
                        vpMyCourseContent.setCurrentItem(3);
                        break;
                }
            }
        });
        // With four pages and a limit of 4, every fragment stays alive, so no course list is
        // rebuilt when the user switches tabs.
        vpMyCourseContent.setOffscreenPageLimit(4);
        vpMyCourseContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is the reverse of the radio mapping, and it must change together with that
                // mapping and with the fragments list.
                switch (position) {
                    case 0:
                        rgMyCourseSelect.check(R.id.rb_my_course_days_audio);
                        break;
                    case 1:
                        rgMyCourseSelect.check(R.id.rb_my_course_system);
                        break;
                    case 2:
                        rgMyCourseSelect.check(R.id.rb_my_course_live);
                        break;
                    case 3:
                        rgMyCourseSelect.check(R.id.rb_my_course_audio);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The list order fixes the page indices: the collect fragment for daily audio comes first,
        // then MyCourseFragment with arguments 0, 1 and 2.
        fragments = new ArrayList<>();
        fragments.add(MyCollectFragment.newInstance(CollectType.DAYS_AUDIO));
        fragments.add(MyCourseFragment.newInstance(0));
        fragments.add(MyCourseFragment.newInstance(1));
        fragments.add(MyCourseFragment.newInstance(2));

        ViewPagerTabAdpader adpader = new ViewPagerTabAdpader(getSupportFragmentManager(), fragments);
        vpMyCourseContent.setAdapter(adpader);

        //默认选中第一项
        rgMyCourseSelect.check(R.id.rb_my_course_days_audio);
        vpMyCourseContent.setCurrentItem(0);
    }
}
