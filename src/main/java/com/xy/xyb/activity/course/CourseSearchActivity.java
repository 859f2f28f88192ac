/*
 * Searches courses by keyword within one subject and shows the matches as up to four stacked
 * sections (boutique, system, live, audio) inside a pull-to-refresh list. onCreate sets up the
 * request callback and manager first, then wires the views. A keyboard search or the search button
 * calls search(false), while the refresh listener calls search(true), which is the only path that
 * sends a request. The shared callback clears the requesting flag and then shows a hint or hands
 * the reply map to showResults, which adds one section per course type listed under key 1003. Each
 * section opens a details screen on item click, and each more button opens a fuller list whose OK
 * result closes this screen too.
 */
package com.xy.xyb.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.course.CourseSearchListAdpater;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Suppresses the unchecked-cast warnings from casting the callback's Object data to a HashMap and
 * its values to typed lists in onSuccess and showResults.
 */
@SuppressWarnings("unchecked")
public class CourseSearchActivity extends BaseActivity {
    /**
     * These six view fields are package-visible so CourseSearchActivity_ViewBinding can assign
     * them by id; its unbind sets them back to null.
     */
    EditText etCourseSearch;
    LinearLayout llCourseSearchList;
    SmartRefreshLayout refreshLayout;
    TextView tvCourseSearchHintText;
    Button btnCourseSearchCourseSelect;
    LinearLayout llCourseSearchHint;

    private OnHttpRequestCallback requestCallback;
    private CourseManages courseManages;
    /**
     * Each field holds the list for one course type from the latest reply that listed that type. A
     * reply that does not list a type leaves its old list in place, and each add method returns
     * without adding anything while its list is null.
     */
    ArrayList<CoursePackageModel> boutiqueCourses;
    ArrayList<CoursePackageModel> systemCourses;
    ArrayList<CoursePackageModel> liveCourses;
    ArrayList<CoursePackageModel> audioCourses;
    /**
     * Each section view is inflated once and reused across searches; onSuccess detaches them all
     * with removeAllViews and the add methods attach them again.
     */
    private View boutiqueSectionView;
    private View systemSectionView;
    private View liveSectionView;
    private View audioSectionView;
    /**
     * Set just before a request is sent and cleared in both onSuccess and onFailure; while it is
     * true, search sends nothing more.
     */
    private boolean requesting;//是否正在请求数据

    /**
     * Read from the SubjectID extra in initView, 0 when absent, and sent with every search and to
     * the more list.
     */
    private int subjectId;//科目ID
    /**
     * Trimmed text of the search field from the last search call, also forwarded to the more list.
     */
    private String searchKey;//搜索关键字

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the request code openMoreList uses, so an OK result from the more list closes
        // this search screen as well.
        if(resultCode == RESULT_OK && requestCode == 103){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        // requestCourses creates courseManages, which search uses without a null check, so it runs
        // before initView attaches the listeners that call search.
        requestCourses();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unbind in the binding class nulls this field, so the check avoids a crash if a pause
        // comes after it.
        if (etCourseSearch != null){
            etCourseSearch.clearFocus();
        }
    }

    public void onViewClicked(View view) {
        // The search button only starts a non-refresh search; the browse button shown in the
        // empty-result hint closes this screen.
        switch (view.getId()) {
            case R.id.btn_course_search:
                search(false);
                break;
            case R.id.btn_course_search_course_select:
                finish();
                break;
            default:break;
        }
    }

    //================================点击事件处理============================
    //intent 跳转相关

    /**
     * 打开更多课程list
     */
    private void openMoreList(int type) {
        // type is the section's course type: 0, 1 or 2 from the system, live and audio sections.
        // Request code 103 is matched in onActivityResult.
        Intent intentMoreList = new Intent(this, CourseSearchMoreActivity.class);

        intentMoreList.putExtra("SubjectID",subjectId);
        intentMoreList.putExtra("CourseType",type);
        intentMoreList.putExtra("SearchKey",searchKey);
        startActivityForResult(intentMoreList, 103);
    }

    private void initView() {
        MaterialHeader header = new MaterialHeader(this).b(false);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.d(false);
        // Pulling down is the path that actually sends the search request, through search(true).
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout1) {
                search(true);
            }
        });
        // 设置软键盘的搜索按钮事件
        etCourseSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search and done actions hide the keyboard and search, yet every action
                // returns true, so the editor treats all of them as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(etCourseSearch.getWindowToken(), 0);
                    }
                    search(false);
                }
                return true;
            }
        });
        // The hint block starts hidden and is shown only by an empty reply, a reply that adds no
        // section, or a failure.
        llCourseSearchHint.setVisibility(View.GONE);
        subjectId = getIntent().getIntExtra("SubjectID",0);
    }

    //================================请求数据处理=================================
    //获得课程列表请求
    private void requestCourses() {
        // The callback and the manager are created once and reused; init is called with the same
        // callback each time this runs.
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int request, Object data) {
                    // Both outcomes clear the flag and call f() on the refresh layout, so a
                    // finished request unlocks the next search.
                    requesting = false;
                    refreshLayout.f();
                    // The reply must be a map keyed by course type plus key 1003; any other type
                    // fails this cast with a ClassCastException.
                    HashMap<Integer, Object> results = (HashMap<Integer, Object>) data;
                    // Each reply replaces the sections and the hint of the search before it; an empty
                    // map shows the hint with the browse button. onFailure instead hides that button
                    // and leaves existing sections in place.
                    llCourseSearchList.removeAllViews();
                    llCourseSearchHint.setVisibility(View.GONE);
                    if (results.size()<=0){
                        btnCourseSearchCourseSelect.setVisibility(View.VISIBLE);
                        llCourseSearchHint.setVisibility(View.VISIBLE);
                        tvCourseSearchHintText.setText("没搜到课程？去逛逛有没有想要的");
                    }else {
                        showResults(results);
                    }
                }

                @Override
                public void onSuccessCode(int request, int code) {

                }

                @Override
                public void onFailure(int request, Object data) {
                    requesting = false;
                    refreshLayout.f();
                    // A failure hides the browse button, so the hint carries only the message
                    // text.
                    btnCourseSearchCourseSelect.setVisibility(View.GONE);
                    llCourseSearchHint.setVisibility(View.VISIBLE);
                    // 0 表示当前无网络连接
                    if (Utils.getNetworkType(CourseSearchActivity.this) == 0){
                        tvCourseSearchHintText.setText(getString(R.string.not_network));
                    }else {
                        tvCourseSearchHintText.setText(getString(R.string.server_error_pull_down_hint));
                    }
                }
            };
        }
        if (courseManages == null) {
            courseManages = new CourseManages();
        }
        courseManages.init(this, requestCallback);
    }

    public void search(boolean isRefresh) {
        // Trimming makes input of only spaces count as empty: for example "  " shows the alert and
        // sends no request.
        searchKey = etCourseSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchKey)){
            showAlert("请输入关键词问题");
            // This early exit also calls f() on the refresh layout, the same call both callbacks
            // make when a request ends.
            refreshLayout.f();
            return;
        }
        // With isRefresh false nothing is sent here; only the isRefresh true path, taken from the
        // refresh listener, reaches the request below.
        if (!isRefresh){
            refreshLayout.a();
            return;
        }
        // A second refresh while a request is pending sends nothing and only calls f(), so at most
        // one search request runs at a time.
        if (requesting){
            refreshLayout.f();
        }else {
            requesting = true;
            courseManages.getAllCourseSearchList2(18002,subjectId,searchKey);
        }
    }

    /**
     * 添加精品课section
     */
    private void addBoutiqueSection() {
        if (boutiqueCourses == null) {
            return;
        }
        // It is inflated without a parent so that it can be added to llCourseSearchList now and
        // attached again after a later removeAllViews.
        if (boutiqueSectionView == null) {
            boutiqueSectionView =getLayoutInflater().inflate(R.layout.course_classify_list_item,null);
        }
        // Unlike the other three sections, this one shows the divider, scrolls horizontally and
        // hides its more button, so type -1 never opens a more list.
        boutiqueSectionView.findViewById(R.id.v_h_division_view).setVisibility(View.VISIBLE);
        TextView tvName = boutiqueSectionView.findViewById(R.id.tv_course_classify_list_name);
        TextView tvMoreBtn = boutiqueSectionView.findViewById(R.id.tv_course_classify_list_more_btn);
        tvName.setText("精品课");
        tvMoreBtn.setVisibility(View.GONE);
        RecyclerView rlvCList = boutiqueSectionView.findViewById(R.id.rlv_course_classify_list);
        rlvCList.setNestedScrollingEnabled(false);
        rlvCList.setLayoutManager(new FullyLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // A new adapter and click listener replace the previous ones on each call, so the rows
        // always reflect the current boutiqueCourses list.
        final CourseSearchListAdpater courseAdapter = new CourseSearchListAdpater(this,-1,boutiqueCourses);
        rlvCList.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new CourseSearchListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                final CoursePackageModel courseInfo = courseAdapter.getItem(position);
                if (courseInfo == null){
                    return;
                }
                Intent intent = new Intent();
                // Boutique entries can be of any course type, so the details screen is chosen from
                // getMainType: 0 system, 1 live, 2 audio.
                switch (courseInfo.getMainType()){
                    case 0:
                        intent.setClass(CourseSearchActivity.this,SystemCourseDetailsActivity.class);
                        break;
                    case 1:
                        intent.setClass(CourseSearchActivity.this,LiveCourseDetailsActivity.class);
                        break;
                    case 2:
                        intent.setClass(CourseSearchActivity.this,AudioCourseDetailsActivity.class);
                        break;
                }
                intent.putExtra("CourseInfo",courseInfo);
                startActivity(intent);

                // After one second the clicked entry's read count goes up by one locally, for
                // example 5 becomes 6. The adapter then redraws its rows.
                llCourseSearchList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        courseInfo.setReadCount(courseInfo.getReadCount() + 1);
                        courseAdapter.notifyDataSetChanged();
                    }
                },1000);
            }
        });
        // Adding a view that already has a parent throws, so it is added only when not yet
        // attached. After onSuccess's removeAllViews its parent is null and it is appended again,
        // so sections appear in the order showResults visits the types.
        if (boutiqueSectionView.getParent() != llCourseSearchList) {
            llCourseSearchList.addView(boutiqueSectionView);
        }
    }
    /**
     * 添加系统课section
     */
    private void addSystemSection() {
        if (systemCourses == null) {
            return;
        }
        if (systemSectionView == null) {
            systemSectionView = getLayoutInflater().inflate(R.layout.course_classify_list_item,null);
        }
        // The divider stays hidden here and in the live and audio sections; only the boutique
        // section shows it.
        systemSectionView.findViewById(R.id.v_h_division_view).setVisibility(View.GONE);
        TextView tvName = systemSectionView.findViewById(R.id.tv_course_classify_list_name);
        TextView tvMoreBtn = systemSectionView.findViewById(R.id.tv_course_classify_list_more_btn);
        tvName.setText("系统课");
        tvMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 reaches the more list as its CourseType extra.
                openMoreList(0);
            }
        });
        RecyclerView rlvCList = systemSectionView.findViewById(R.id.rlv_course_classify_list);
        rlvCList.setNestedScrollingEnabled(false);
        rlvCList.setLayoutManager(new FullyLinearLayoutManager(this));
        final CourseSearchListAdpater courseAdapter = new CourseSearchListAdpater(this,0,systemCourses);
        rlvCList.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new CourseSearchListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                final CoursePackageModel courseInfo = courseAdapter.getItem(position);
                if (courseInfo == null){
                    return;
                }
                // Every entry in this section opens the system details screen without checking its
                // main type.
                Intent intent = new Intent(CourseSearchActivity.this,SystemCourseDetailsActivity.class);
                intent.putExtra("CourseInfo",courseInfo);
                startActivity(intent);

                // The same local read count bump as in the boutique section, one second after the
                // details screen is opened.
                llCourseSearchList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        courseInfo.setReadCount(courseInfo.getReadCount() + 1);
                        courseAdapter.notifyDataSetChanged();
                    }
                },1000);
            }
        });
        if (systemSectionView.getParent() != llCourseSearchList) {
            llCourseSearchList.addView(systemSectionView);
        }
    }

    /**
     * 添加直播课section
     */
    private void addLiveSection() {
        if (liveCourses == null) {
            return;
        }
        if (liveSectionView == null) {
            liveSectionView = getLayoutInflater().inflate(R.layout.course_classify_list_item,null);
        }
        liveSectionView.findViewById(R.id.v_h_division_view).setVisibility(View.GONE);
        TextView tvName = liveSectionView.findViewById(R.id.tv_course_classify_list_name);
        TextView tvMoreBtn = liveSectionView.findViewById(R.id.tv_course_classify_list_more_btn);
        tvName.setText("直播课");
        tvMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 reaches the more list as its CourseType extra.
                openMoreList(1);
            }
        });
        RecyclerView rlvCList = liveSectionView.findViewById(R.id.rlv_course_classify_list);
        rlvCList.setNestedScrollingEnabled(false);
        rlvCList.setLayoutManager(new FullyLinearLayoutManager(this));
        final CourseSearchListAdpater courseAdapter = new CourseSearchListAdpater(this,1,liveCourses);
        rlvCList.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new CourseSearchListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                final CoursePackageModel courseInfo = courseAdapter.getItem(position);
                if (courseInfo == null){
                    return;
                }
                // Every entry here opens the live details screen without checking its main type.
                Intent intent = new Intent(CourseSearchActivity.this,LiveCourseDetailsActivity.class);
                intent.putExtra("CourseInfo",courseInfo);
                startActivity(intent);

                llCourseSearchList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        courseInfo.setReadCount(courseInfo.getReadCount() + 1);
                        courseAdapter.notifyDataSetChanged();
                    }
                },1000);
            }
        });
        // The same parent check as in the other sections keeps a listed type from adding this view
        // twice.
        if (liveSectionView.getParent() != llCourseSearchList) {
            llCourseSearchList.addView(liveSectionView);
        }
    }

    /**
     * 添加音频课section
     */
    private void addAudioSection() {
        if (audioCourses == null) {
            return;
        }
        if (audioSectionView == null) {
            audioSectionView = getLayoutInflater().inflate(R.layout.course_classify_list_item,null);
        }
        audioSectionView.findViewById(R.id.v_h_division_view).setVisibility(View.GONE);
        TextView tvName = audioSectionView.findViewById(R.id.tv_course_classify_list_name);
        TextView tvMoreBtn = audioSectionView.findViewById(R.id.tv_course_classify_list_more_btn);
        tvName.setText("音频课");
        tvMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2 reaches the more list as its CourseType extra.
                openMoreList(2);
            }
        });
        RecyclerView rlvCList = audioSectionView.findViewById(R.id.rlv_course_classify_list);
        rlvCList.setNestedScrollingEnabled(false);
        rlvCList.setLayoutManager(new FullyLinearLayoutManager(this));
        final CourseSearchListAdpater courseAdapter = new CourseSearchListAdpater(this,2,audioCourses);
        rlvCList.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new CourseSearchListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                final CoursePackageModel courseInfo = courseAdapter.getItem(position);
                if (courseInfo == null){
                    return;
                }
                // Every entry here opens the audio details screen without checking its main type.
                Intent intent = new Intent(CourseSearchActivity.this,AudioCourseDetailsActivity.class);
                intent.putExtra("CourseInfo",courseInfo);
                startActivity(intent);

                // The same delayed local read count bump as the other sections.
                llCourseSearchList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        courseInfo.setReadCount(courseInfo.getReadCount() + 1);
                        courseAdapter.notifyDataSetChanged();
                    }
                },1000);
            }
        });
        if (audioSectionView.getParent() != llCourseSearchList) {
            llCourseSearchList.addView(audioSectionView);
        }
    }

    /**
     * 展示搜索到的课程
     */
    private void showResults(HashMap<Integer, Object> results) {
        // key 1003 保存结果中包含的课程类型列表
        ArrayList<Integer> arrCoursesType = (ArrayList)results.get(1003);
        // Sections are added in the order of this list; for example [0, 2] adds the system section
        // and then the audio one. A listed type whose list is missing from the map stores null, so
        // its add method adds nothing. Types other than -1 to 2 are skipped.
        for (int c:arrCoursesType){
            switch (c){
                case -1:
                    boutiqueCourses = (ArrayList<CoursePackageModel>) results.get(-1);
                    addBoutiqueSection();
                    break;
                case 0:
                    systemCourses = (ArrayList<CoursePackageModel>) results.get(0);
                    addSystemSection();
                    break;
                case 1:
                    liveCourses = (ArrayList<CoursePackageModel>) results.get(1);
                    addLiveSection();
                    break;
                case 2:
                    audioCourses = (ArrayList<CoursePackageModel>) results.get(2);
                    addAudioSection();
                    break;
            }
        }
        // If none of the listed types has a list, no section is added, so the reply gets the same
        // hint and browse button as an empty one.
        if (llCourseSearchList.getChildCount()<=0){
            btnCourseSearchCourseSelect.setVisibility(View.VISIBLE);
            llCourseSearchHint.setVisibility(View.VISIBLE);
            tvCourseSearchHintText.setText("没搜到课程？去逛逛有没有想要的");
        }
    }


}
