/*
 * Shows the courses under one course label as a paged, pull-to-refresh grid that can be narrowed
 * by course type, sort order and a purchased-only switch. onCreate runs loadCourses, initViews,
 * then initData. loadCourses registers a shared OnListInfoItemLoadListener with CourseManages;
 * initViews wires the refresh layout, grid and adapter; initData reads the intent and asks for the
 * first load. Results come back through the listener, which fills coursePackages one item at a
 * time and then pushes the page into the adapter. courseType and sortType are shared state: the
 * popup callbacks write them, and the request, grid span, item offsets and detail screen all read
 * them.
 */
package com.xy.xyb.activity.course;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.DisplayUtil;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.course.CourseQueryListAdpater;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.model.course.CourseLabelModel;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.model.other.LabelClassifyModel;
import com.xy.xyb.model.other.LabelClassifySubModel;
import com.xy.xyb.view.PopupWLabelFilteredList;

import java.util.ArrayList;

/**
 * 单专业标签的课程列表页，可按课程类别、排序方式和是否已购筛选
 */
public class CourseQueryListActivity extends BaseActivity {


    /**
     * These view fields are assigned by CourseQueryListActivity_ViewBinding and set back to null
     * by its unbind.
     */
    TextView tvTypeName;
    TextView tvQueryName;
    TextView tvFiltratePurchased;
    LinearLayout llCourseQueryCondition;
    RecyclerView rlvQueryList;
    SmartRefreshLayout refreshLayout;
    TextView tvGetListInfoHint;
    LinearLayout llListLoading;

    private PopupWLabelFilteredList filterPopup;
    private GridLayoutManager layoutManager;

    /**
     * Created once in loadCourses; every list request, next-page call and page-size check goes
     * through it.
     */
    private CourseManages courseManages;
    private OnListInfoItemLoadListener loadListener;
    /**
     * Set just before a request starts and cleared in both onListLoaded and onLoadError; it keeps
     * a second request from starting while one is in flight.
     */
    private boolean isLoading;
    private CourseQueryListAdpater adapter;

    private int subjectId;
    /**
     * Must stay within 0..2 because it indexes courseTypeNames; it also picks the column count,
     * item spacing and detail activity.
     */
    private int courseType;
    /**
     * Id of the chosen sort option, 0..3, matching the ids built in initData; the default 0
     * matches the preselected "最新" entry.
     */
    private int sortType;
    private CourseLabelModel courseLabel;
    private ArrayList<LabelClassifyModel> classifyModels;
    private ArrayList<LabelClassifySubModel> subClassifyModels;
    /**
     * Holds only the page most recently received, because onStart clears it before each load.
     */
    private ArrayList<CoursePackageModel> coursePackages;

    /**
     * A type id is used directly as the index, so id 0 maps to 系统课 and id 2 to 音频课.
     */
    private String [] courseTypeNames = {"系统课","直播课","音频课"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "课程-单专业标签类别筛选列表";
        setContentView(R.layout.activity_course_query_list);
        // initViews must run before initData, because initData calls adapter.setViewType and the
        // adapter is created in initViews.
        loadCourses();
        initViews();
        initData();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_course_type_name:
                // The selected state acts as an open or closed toggle: a tap while selected
                // dismisses the popup instead of showing it.
                tvTypeName.setSelected(!tvTypeName.isSelected());
                if (tvTypeName.isSelected()) {
                    showFilterPopup();
                } else {
                    if (filterPopup!=null)
                        filterPopup.dismiss();
                }
                break;
            case R.id.tv_course_query_filtrate_purchased:
                // Flipping the selection changes the purchased flag that loadData sends, which is
                // 1 when selected.
                tvFiltratePurchased.setSelected(!tvFiltratePurchased.isSelected());
                loadData(false);
                break;
            case R.id.tv_get_list_info_hint:
                loadData(false);
                break;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        subjectId = intent.getIntExtra("SubjectID",0);
        courseType = intent.getIntExtra("CourseType",0);
        courseLabel = (CourseLabelModel) intent.getSerializableExtra("LabelItem");
        // With no label the title, filter lists and first load are all skipped, so the page stays
        // empty.
        if (courseLabel == null) return;
        setTitleText(courseLabel.getName());
        tvTypeName.setText(courseTypeNames[courseType]);

        // Each comma-separated id becomes one type entry, and the one equal to courseType starts
        // selected. For example, "0,2" with courseType 2 gives 系统课 unselected and 音频课 selected.
        // Every id must parse as an integer in 0..2.
        String[] types = courseLabel.getMainTypeItem().split(",");
        classifyModels = new ArrayList<>();
        for (String typeId:types) {
            int id = Integer.parseInt(typeId);
            LabelClassifyModel classifyModel
                    = new LabelClassifyModel(typeId, courseTypeNames[id],id==courseType);
            classifyModels.add(classifyModel);
        }
        subClassifyModels = new ArrayList<>();
        // The four sort options get ids 0..3, which onChildSelected copies straight into sortType.
        subClassifyModels.add(new LabelClassifySubModel(0,"","最新",true));
        subClassifyModels.add(new LabelClassifySubModel(1,"","折扣",false));
        subClassifyModels.add(new LabelClassifySubModel(2,"","价格顺序",false));
        subClassifyModels.add(new LabelClassifySubModel(3,"","价格倒序",false));
        adapter.setViewType(courseType);
        loadData(false);
    }

    private void loadCourses() {
        // Both the listener and the manager are created only if they don't exist yet, so repeated
        // calls reuse them and register the same listener again.
        if (loadListener == null) {
            loadListener = new OnListInfoItemLoadListener() {
                @Override
                public void onStart() {
                    if (coursePackages == null)
                        coursePackages = new ArrayList<>();
                    if (coursePackages.size() > 0) {
                        coursePackages.clear();
                    }
                }

                @Override
                public void onItemLoaded(Object object) {
                    CoursePackageModel coursePackage = (CoursePackageModel) object;
                    coursePackages.add(coursePackage);
                }

                @Override
                public void onListLoaded(boolean isRefresh) {
                    isLoading = false;
                    refreshLayout.c();
                    tvGetListInfoHint.setVisibility(View.GONE);
                    switch (courseType) {
                        case 0:
                            layoutManager.setSpanCount(2);
                            break;
                        case 1:
                            layoutManager.setSpanCount(1);
                            break;
                        case 2:
                            layoutManager.setSpanCount(2);
                            break;
                    }
                    rlvQueryList.removeAllViewsInLayout();
                    rlvQueryList.setLayoutManager(layoutManager);

                    // A refresh replaces the list; otherwise the page is appended to what the
                    // adapter already holds.
                    if (isRefresh)
                        adapter.clear();
                    if (coursePackages != null) {
                        adapter.addItems(coursePackages);
                        // A page shorter than the page size is the last one (e()); a full page
                        // may have more after it (d()).
                        if (coursePackages.size()<courseManages.getPageSize()) {
                            refreshLayout.e();
                        } else {
                            refreshLayout.d();
                        }
                    }
                    if (adapter.getItemCount() >= courseManages.getPageSize()) {
                        refreshLayout.d(true);
                    }
                    // The "没有相关课程" hint appears only when the adapter holds nothing at all after
                    // the load.
                    if (adapter.getItemCount() <= 0) {
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        tvGetListInfoHint.setText("没有相关课程");
                    }
                }

                @Override
                public void onLoadError(boolean isRefresh, int code, String msg) {
                    isLoading = false;
                    refreshLayout.c();
                    // When items are already shown, the error only raises an alert. When the list
                    // is empty, the hint text is switched, and tapping the hint calls
                    // loadData(false).
                    if (adapter.getItemCount()>0) {
                        showAlert(msg);
                    } else {
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        // When Utils.getNetworkType returns 0, the not_network string is shown;
                        // any other value shows the server-error hint.
                        if (Utils.getNetworkType(CourseQueryListActivity.this) == 0) {
                            tvGetListInfoHint.setText(getString(R.string.not_network));
                        } else {
                            tvGetListInfoHint.setText(getString(R.string.server_error_onclick_hint));
                        }
                    }
                }
            };
        }
        if (courseManages == null) {
            courseManages = new CourseManages();
        }
        courseManages.initListListener(this,loadListener);
    }

    private void initViews() {
        refreshLayout.a(new MaterialHeader(this).b(false));
        refreshLayout.d(false);
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.a(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A next page is asked for only when no request is marked as running.
                if (!isLoading) {
                    courseManages.loadNextPage();
                }
            }
        });

        // Starts with two columns; onListLoaded sets the real span after each load.
        layoutManager = new GridLayoutManager(this,2);
        rlvQueryList.setLayoutManager(layoutManager);
        rlvQueryList.addOnScrollListener(scrollListener);
        rlvQueryList.addItemDecoration(new SpaceItemDecoration());


        tvGetListInfoHint.setVisibility(View.GONE);
        llListLoading.setVisibility(View.GONE);

        adapter = new CourseQueryListAdpater(this);
        rlvQueryList.setAdapter(adapter);
        adapter.setOnItemClickListener(new CourseQueryListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final CoursePackageModel coursePackage = adapter.getItem(position);
                // A position with no item ends the click without opening anything.
                if (coursePackage == null) return;

                Intent intent = new Intent();
                // The detail screen is chosen by the current courseType, not by anything stored in
                // the item itself.
                switch (courseType) {
                    case 0: //系统课
                        intent.setClass(CourseQueryListActivity.this, SystemCourseDetailsActivity.class);
                        break;
                    case 1: //直播课
                        intent.setClass(CourseQueryListActivity.this, LiveCourseDetailsActivity.class);
                        break;
                    case 2: //音频课
                        intent.setClass(CourseQueryListActivity.this, AudioCourseDetailsActivity.class);
                        break;
                }
                intent.putExtra("CourseInfo", coursePackage);
                startActivity(intent);

                // After 1000 ms the tapped item's view count is raised by one and the adapter is
                // refreshed.
                rlvQueryList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coursePackage.setReadCount(coursePackage.getReadCount()+1);
                        adapter.notifyDataSetChanged();
                    }
                },1000L);
            }
        });
    }

    /**
     * The popup and its listeners are built on first use only; later calls show the same instance
     * with the same lists.
     */
    private void showFilterPopup() {
        if (filterPopup == null) {
            filterPopup = new PopupWLabelFilteredList(this);
            filterPopup.setFatherList(classifyModels);
            filterPopup.getChildAdapter().setItems(subClassifyModels);
            filterPopup.setOnSelectedListener(new PopupWLabelFilteredList.OnSelectedListener() {
                @Override
                public void onFatherSelected(LabelClassifyModel model) {
                    // Choosing a type reloads the list but leaves the popup open; choosing a sort
                    // option below closes it.
                    courseType = Integer.parseInt(model.getId());
                    tvTypeName.setText(model.getName());
                    adapter.setViewType(courseType);
                    loadData(false);
                }

                @Override
                public void onChildSelected(LabelClassifySubModel subModel) {
                    sortType = subModel.getId();
                    tvQueryName.setText(subModel.getLabelName());
                    filterPopup.dismiss();
                    loadData(false);
                }
            });
            // Without this reset, tvTypeName would stay selected after an outside dismiss, and the
            // next tap would dismiss rather than show the popup.
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvTypeName.setSelected(false);
                }
            });
        }
        filterPopup.showAsDropDown(llCourseQueryCondition);
    }

    public void loadData(boolean isRefresh) {
        // A non-refresh call only calls refreshLayout.a(). The request itself is issued only on
        // the true path, which is the one the OnRefreshListener uses.
        if (!isRefresh) {
            refreshLayout.a();
        } else {
            if (!isLoading) {
                isLoading = true;
                // Each request carries the subject, label id, current course type, sort id and the
                // purchased flag.
                int purchased = tvFiltratePurchased.isSelected()?1:0;
                // 18008 为请求码
                courseManages.startGetTypeCourseQueryList2(18008,subjectId,courseLabel.getId(),courseType,sortType,purchased);
            } else {
                refreshLayout.f();
            }
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Remembers that a drag or fling happened, so Glide requests are resumed only on an idle
        // state that follows scrolling.
        boolean wasScrolling;
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:      //停止滚动
                    if (wasScrolling) {
                        GlideApp.with(CourseQueryListActivity.this).resumeRequests();
                    }
                    wasScrolling = false;
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING: //手指滚动
                case RecyclerView.SCROLL_STATE_SETTLING: //惯性滚动
                    wasScrolling = true;
                    // Image loads are paused while the list moves and resumed once it comes to
                    // rest.
                    GlideApp.with(CourseQueryListActivity.this).pauseRequests();
                    break;

            }
        }
    };

    /**
     * Every cell gets 15dp above it. When parent.getChildAdapterPosition(view) is even it gets 15dp on the left,
     * otherwise 15dp on the right. For 0 and 1 that gives left then right.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * courseType is read on every layout, so a type change takes effect on the next layout
         * pass. Type 1 is single-column, so each of its cells gets 15dp on both sides.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.top = DisplayUtil.dip2px(CourseQueryListActivity.this, 15.0F);
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = DisplayUtil.dip2px(CourseQueryListActivity.this,15.0F);
                if (courseType == 1) {
                    outRect.right = DisplayUtil.dip2px(CourseQueryListActivity.this,15.0F);
                }
            } else {
                outRect.right = DisplayUtil.dip2px(CourseQueryListActivity.this,15.0F);
                if (courseType == 1) {
                    outRect.left = DisplayUtil.dip2px(CourseQueryListActivity.this,15.0F);
                }
            }
        }
    }


}
