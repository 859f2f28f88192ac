/*
 * Shows the user's courses of one type (0, 1 or 2, read from the "Type" argument in onCreate) in a
 * pull-to-refresh RecyclerView. onInitView first builds the load listener and the
 * MyInfoListManages instance (requestCourseList), then sets up the views and starts the first load
 * through refreshList(false). Pull-to-refresh calls refreshList(true), which asks infoManager for
 * this type's list, and load-more asks it for the next page. Results come back through the
 * listener: onStart resets courseList, onItemLoaded fills it, and onListLoaded hands it to the
 * adapter and sets the hint text. The loading flag is shared by these paths: it is set before a
 * refresh request and cleared on success or error.
 */
package com.xy.xyb.fragment.my;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.DisplayUtil;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.AudioCourseDetailsActivity;
import com.xy.xyb.activity.course.LiveCourseDetailsActivity;
import com.xy.xyb.activity.course.SystemCourseDetailsActivity;
import com.xy.xyb.adapter.course.CourseQueryListAdpater;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.MyInfoListManages;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.model.course.CoursePackageModel;

import java.util.ArrayList;

public class MyCourseFragment extends BaseFragment {
    RecyclerView rlvMyCourseList;
    SmartRefreshLayout refreshLayout;
    TextView tvGetListInfoHint;
    LinearLayout llListLoading;
    /**
     * Rebuilt on each onListLoaded according to courseType, but attached to the list only while
     * the list has none, so the first successful load fixes the layout.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Course category from the "Type" argument. It chooses the grid or list layout, the detail
     * activity opened on click and the adapter's view type.
     */
    private int courseType;
    private CourseQueryListAdpater adapter;
    private OnListInfoItemLoadListener loadListener;
    private MyInfoListManages infoManager;
    /**
     * True from the moment refreshList(true) sends a request until onListLoaded or onLoadError
     * runs. While it is true, pull-to-refresh sends nothing new and load-more is ignored.
     */
    private boolean loading;
    /**
     * Created on the first onStart and emptied on each later one; onItemLoaded appends to it, so
     * onListLoaded adds only what arrived since the last onStart.
     */
    private ArrayList<CoursePackageModel> courseList;

    /**
     * 滚动时暂停图片加载，停止滚动后恢复
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // 是否处于滚动中，用于判断是否暂停过图片加载
        boolean scrolling;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // 当屏幕停止滚动，若之前暂停过加载则恢复加载图片
                    if (scrolling) {
                        GlideApp.with(activity).resumeRequests();
                    }
                    scrolling = false;
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // 当屏幕滚动时，停止加载图片
                    scrolling = true;
                    // Pausing covers both dragging and settling after a fling, so Glide starts no
                    // image loads for rows that only pass by; the scrolling flag makes IDLE resume
                    // only after such a pause.
                    GlideApp.with(activity).pauseRequests();
                    break;
            }
        }
    };

    /**
     * 通过监听数据获取的变化情况，更新界面
     */
    private void requestCourseList() {
        // The listener and the manager are each created once and then reused, so a second call
        // only re-runs init with the same listener.
        if (loadListener == null) {
            loadListener = new OnListInfoItemLoadListener() {
                @Override
                public void onItemLoaded(Object info) {
                    // The cast expects the manager to deliver CoursePackageModel objects; any
                    // other type throws ClassCastException.
                    CoursePackageModel courseInfo = (CoursePackageModel) info;
                    courseList.add(courseInfo);
                }

                @Override
                public void onStart() {
                    // courseList is created here, so onItemLoaded depends on onStart having run
                    // before the first item arrives.
                    if (courseList == null) {
                        courseList = new ArrayList<>();
                    }
                    if (courseList.size() > 0) {
                        courseList.clear();
                    }
                }

                @Override
                public void onListLoaded(boolean isRefresh) {
                    // Clearing the flag first lets the next pull-to-refresh or load-more send a
                    // request.
                    loading = false;
                    refreshLayout.c();
                    tvGetListInfoHint.setVisibility(View.GONE);
                    // Types 0 and 2 get a two-column grid and type 1 a single-column list; any
                    // other value keeps the manager chosen earlier.
                    switch (courseType) {
                        case 0:     // 通识
                            layoutManager = new GridLayoutManager(activity, 2);
                            break;
                        case 1:        //直播
                            layoutManager = new LinearLayoutManager(activity);
                            break;
                        case 2:         //音频
                            layoutManager = new GridLayoutManager(activity, 2);
                            break;
                    }
                    if (rlvMyCourseList.getLayoutManager() == null) {
                        rlvMyCourseList.setLayoutManager(layoutManager);
                    }
                    // On refresh the adapter is emptied before the new items are added, so the
                    // list is replaced; otherwise the new page is appended to what is shown.
                    if (isRefresh) {
                        adapter.clear();
                        adapter.clear();
                    }
                    if (courseList != null) {
                        adapter.addItems(courseList);
                        // Compares only the latest delivery with the page size: a short one is
                        // the last (e()), a full one may have more after it (d()).
                        if (courseList.size() < infoManager.getPageSize()) {
                            refreshLayout.e();
                        } else {
                            refreshLayout.d();
                        }
                    }
                    if (adapter.getItemCount() >= infoManager.getPageSize()) {
                        refreshLayout.d(true);
                    }
                    // When the adapter is still empty after loading, the hint shows the no-content
                    // text. The hint is bound to onViewClicked, so tapping it loads again.
                    if (adapter.getItemCount() <= 0) {
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        tvGetListInfoHint.setText(getString(R.string.not_content));
                    }
                }

                @Override
                public void onLoadError(boolean isRefresh, int type, String message) {
                    loading = false;
                    refreshLayout.c();
                    // If items are already on screen, the error appears as an alert and the list
                    // stays. If none are, the hint takes over: network type 0 shows the
                    // not_network text and any other type the server-error text.
                    if (adapter.getItemCount() > 0) {
                        showAlert(message);
                    } else {
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        if (Utils.getNetworkType(activity) == 0) {
                            tvGetListInfoHint.setText(getString(R.string.not_network));
                        } else {
                            tvGetListInfoHint.setText(getString(R.string.server_error_onclick_hint));
                        }
                    }
                }
            };
        }

        if (infoManager == null) {
            infoManager = new MyInfoListManages();
        }
        // init must run before refreshList or load-more, because both call infoManager; onInitView
        // keeps that order.
        infoManager.init(activity, loadListener);
    }

    /**
     * 界面初始化设置
     */
    private void initViews() {
        refreshLayout.a(new MaterialHeader(activity).b(false));
        refreshLayout.d(false);
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList(true);
            }
        });
        // Load-more is ignored while a refresh request is pending.
        refreshLayout.a(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    infoManager.loadNextPage();
                }
            }
        });
        rlvMyCourseList.addOnScrollListener(scrollListener);
        // Not attached here; onListLoaded picks the manager by courseType before it is first
        // attached.
        layoutManager = new LinearLayoutManager(activity);
        rlvMyCourseList.addItemDecoration(new SpaceItemDecoration());
        tvGetListInfoHint.setVisibility(View.GONE);
        llListLoading.setVisibility(View.GONE);
        adapter = new CourseQueryListAdpater(activity);
        rlvMyCourseList.setAdapter(adapter);
        adapter.setOnItemClickListener(new CourseQueryListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // A null item for the position makes the click do nothing.
                final CoursePackageModel courseInfo = adapter.getItem(position);
                if (courseInfo == null)
                    return;
                Intent intent = new Intent();
                switch (courseType) { //判断跳转到相应的点播页面 0通识 1 直播 2 音频
                    case 0:
                        intent.setClass(activity, SystemCourseDetailsActivity.class);
                        break;
                    case 1:
                        intent.setClass(activity, LiveCourseDetailsActivity.class);
                        break;
                    case 2:
                        intent.setClass(activity, AudioCourseDetailsActivity.class);
                        break;
                }
                // The detail screen receives the whole model under the "CourseInfo" key, so
                // CoursePackageModel must be storable as an Intent extra (Serializable or
                // Parcelable).
                intent.putExtra("CourseInfo", courseInfo);
                startActivity(intent);

                //浏览数加1
                rlvMyCourseList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        courseInfo.setReadCount(courseInfo.getReadCount() + 1);
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });
        adapter.setViewType(courseType);
        // refreshList(false) only calls the refresh layout's a(); the request itself is sent by
        // refreshList(true).
        refreshList(false);
    }

    @Override
    protected void onInitView() {
        // requestCourseList must come first. initViews ends by calling refreshList, and the
        // listeners it registers call infoManager, which requestCourseList creates.
        requestCourseList();
        initViews();
    }

    /**
     * 刷新网络数据
     *
     * @param isRefresh 对该数据内容是否更新
     */
    public void refreshList(boolean isRefresh) {
        // With false, only refreshLayout.a() is called. With true, a request is sent unless one is
        // pending; in that case f() is called and nothing is sent.
        if (!isRefresh) {
            refreshLayout.a();
        } else {
            if (loading) {
                refreshLayout.f();
            } else {
                loading = true;
                infoManager.requestTypeCourseList(courseType);
            }
        }
    }

    /**
     * Bound to clicks on the hint text, so tapping the empty or error hint starts a load the same
     * way the first load starts.
     */
    public void onViewClicked() {
        refreshList(false);
    }

    /**
     * 创建fragment
     *
     * @param type int类型  有通识培训（0），直播（1），音频（2）
     * @return fragment
     */
    public static MyCourseFragment newInstance(int type) {
        // The type travels in the arguments Bundle, which the fragment keeps when it is recreated;
        // onCreate reads it back.
        MyCourseFragment fragment = new MyCourseFragment();
        Bundle args = new Bundle();
        args.putInt("Type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.fragment_my_course);
        // Requires arguments set as newInstance sets them; without them getArguments() returns
        // null and this line throws.
        courseType = getArguments().getInt("Type");
    }

    /**
     * 内部类实现recyclerView分割视图
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets a 15dp top gap. An even getChildAdapterPosition() result adds 15dp on the left, and an odd
            // one adds 15dp on the right.
            outRect.top = DisplayUtil.dip2px(activity, 15.0F);
            // For example, positions 0 and 2 get the left gap and positions 1 and 3 the right one,
            // which gives both outer edges of a two-column grid a margin.
            if (parent.getChildAdapterPosition(view) % 2 == 0) {
                outRect.left = DisplayUtil.dip2px(activity, 15.0F);
            } else {
                outRect.right = DisplayUtil.dip2px(activity, 15.0F);
            }

        }
    }
}
