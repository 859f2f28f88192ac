/*
 * Shows the categories under one subject label as swipeable tabs, one page per sub-label. onCreate
 * inflates the layout, binds views through ButterKnife and calls initViews. initViews styles the
 * tab strip, reads the label passed in the intent and, when it has sub-labels, attaches a pager
 * adapter that builds one fragment per sub-label. The title bar's right button opens course search
 * for the same subject.
 */
package com.xy.xyb.activity.course;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.xy.ui.PagerSlidingTabStrip;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseFragmentActivity;
import com.xy.xyb.fragment.course.CourseAllClassifyListFragment;
import com.xy.xyb.model.course.CourseLabelModel;

import java.util.ArrayList;

/**
 * 页面名称：全部分类页面
 */
public class CourseAllClassifyListActivity extends BaseFragmentActivity {

    /**
     * Package-visible so the binding class in this package can assign them; null until
     * ButterKnife.bind runs.
     */
    PagerSlidingTabStrip tabCourseClassifyList;
    ViewPager vpCourseClassifyList;
    ImageButton ibtnTitleBarRight;
    ImageButton ibtnTitleBarRightTwo;

    private CourseLabelModel labelInfo;
    private ArrayList<CourseLabelModel> labelList;
    private CourseAllClassifyListFragment labelFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        pageTag = "课程-单专业下的所有课程列表界面";
        // The layout must be set before binding, since binding looks up views inside it.
        setContentView(R.layout.activity_course_all_classify_list);
        //绑定butterknife到当前的activity
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        //设置搜索按钮（放大镜）
        ibtnTitleBarRight.setImageResource(R.mipmap.search_btn_black);
        ibtnTitleBarRightTwo.setVisibility(View.GONE);

        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // rebuilt on every swipe.
        vpCourseClassifyList.setOffscreenPageLimit(3);
        tabCourseClassifyList.setIndicatorColorResource(R.color.xy_red);
        tabCourseClassifyList.setTextColorResource(R.color.xy_gray);
        tabCourseClassifyList.setTextSize(15);
        tabCourseClassifyList.setIndicatorHeight(0);
        tabCourseClassifyList.setTypeface(Typeface.BOLD);
        labelInfo = (CourseLabelModel) getIntent().getSerializableExtra("LabelInfo");
        // Without a label the pager stays empty and no title is set.
        if (labelInfo == null)
            return;
        //设置标题文字字体为加粗
        setTitleText(labelInfo.getName()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        labelList = labelInfo.getLabelList();
        // A null or empty sub-label list leaves the pager without an adapter, so no tabs appear.
        if (labelList != null && labelList.size() > 0) {
            MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            vpCourseClassifyList.setAdapter(pagerAdapter);
            tabCourseClassifyList.setViewPager(vpCourseClassifyList);
        }
    }

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return labelList.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {

            // Each page gets the parent label's id plus its own sub-label; labelFragment is
            // overwritten on every call, so it holds only the most recently created page, not
            // necessarily the visible one.
            labelFragment = CourseAllClassifyListFragment.newInstance(labelInfo.getId(), labelList.get(position));
            return labelFragment;
        }

        @Override
        public int getCount() {
            return labelList.size();
        }
    }

    public void onViewClicked() {

        Intent intent = new Intent(this, CourseSearchActivity.class);
        // Search is scoped by the parent label's id, not by the selected tab.
        intent.putExtra("SubjectID", labelInfo.getId());
        startActivity(intent);
    }
}
