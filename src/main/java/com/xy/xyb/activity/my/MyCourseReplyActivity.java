/*
 * Shows a paged list of course comment replies with pull-to-refresh and load-more. requestData
 * builds one load listener and hands it to a MyInfoListManages. The listener buffers each batch's
 * items between onStart and onListLoaded, then appends them to the adapter. The loading flag is
 * shared by loadData, the load-more handler and both end callbacks, and it suppresses a new
 * refresh or load-more while a refresh request is pending. onCreate runs requestData before
 * initViews so the manager exists by the time the refresh and load-more listeners can fire.
 */
package com.xy.xyb.activity.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.my.MyCourseReplyAdapter;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.MyInfoListManages;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.model.course.CourseCommentModel;

import java.util.ArrayList;

public class MyCourseReplyActivity extends BaseActivity {
    ListView lvReplyList;
    SmartRefreshLayout refreshLayout;
    TextView tvGetListInfoHint;
    LinearLayout llListLoading;
    private OnListInfoItemLoadListener listLoadListener;
    private MyInfoListManages infoListManager;
    private MyCourseReplyAdapter adapter;
    /**
     * True from when loadData starts a refresh request until onListLoaded or onLoadError clears
     * it.
     */
    private boolean loading;

    //配置列表加载回调与列表管理器
    private void requestData() {
        //创建信息加载监听
        if (listLoadListener == null) {
            listLoadListener = new OnListInfoItemLoadListener() {
                // Per-batch buffer that is created lazily in onStart, so onItemLoaded depends on
                // onStart having run first for each batch.
                private ArrayList<CourseCommentModel> items;

                @Override
                public void onItemLoaded(Object object) {
                    CourseCommentModel model = (CourseCommentModel) object;
                    items.add(model);
                }

                @Override
                public void onStart() {
                    if (items == null) items = new ArrayList<>();
                    // Clearing at the start of each batch keeps the previous page from being
                    // appended again by onListLoaded.
                    if (items.size() > 0) items.clear();
                }

                @Override
                public void onListLoaded(boolean refresh) {
                    loading = false;
                    //结束刷新动作
                    refreshLayout.c();
                    tvGetListInfoHint.setVisibility(View.GONE);
                    //如果是刷新动作,则清空数据
                    if (refresh) adapter.clearReplies();
                    // A batch shorter than the page size is the last one and goes to e(); a full
                    // batch goes to d(), as more may come.
                    if (items != null) {
                        //追加列表内容
                        adapter.addReplies(items);
                        //根据一次加载数量判断是否加载完毕
                        if (items.size() < infoListManager.getPageSize())
                            refreshLayout.e();
                        else refreshLayout.d();
                    }
                    //列表数量达到一页时开启加载更多
                    if (adapter.getCount() >= infoListManager.getPageSize()) {
                        refreshLayout.d(true);
                    }
                    //列表为空时显示无内容提示
                    if (adapter.getCount() <= 0) {
                        tvGetListInfoHint.setText(getString(R.string.not_content));
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadError(boolean refresh, int errorNo, String errorMsg) {
                    loading = false;
                    //结束刷新动作
                    refreshLayout.c();
                    // An error on a non-empty list keeps the rows and reports through an alert;
                    // only an empty list has them replaced by the hint text.
                    if (adapter.getCount() > 0)
                        //当列表存在内容，显示错误弹窗提示
                        showAlert(errorMsg);
                    else {
                        //列表为空时，显示网络错误提示
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        // A network type of 0 selects the not_network text, and any other value
                        // gets the server-error hint, which the view binding makes clickable
                        // through onViewClicked.
                        if (Utils.getNetworkType(MyCourseReplyActivity.this) == 0) {
                            tvGetListInfoHint.setText(getString(R.string.not_network));
                        } else tvGetListInfoHint.setText(getString(R.string.server_error_onclick_hint));
                    }
                }
            };
        }
        //初始化列表管理器
        if (infoListManager == null) infoListManager = new MyInfoListManages();
        // The listener and manager are each created once and reused, but init runs on every
        // requestData call with that same listener.
        infoListManager.init(this, listLoadListener);
    }

    //初始化控件事件
    private void initViews() {
        setTitleText("消息通知");
        //设置刷新显示样式
        refreshLayout.setRefreshHeader(new MaterialHeader(this).b(false));
        //禁止加载更多
        refreshLayout.d(false);
        //设置刷新事件监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        //设置加载更多事件监听
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //请求下一页数据
                if (!loading) infoListManager.loadNextPage();
            }
        });
        adapter = new MyCourseReplyAdapter(this);
        lvReplyList.setAdapter(adapter);
        //请求第一页数据
        llListLoading.setVisibility(View.GONE);
        tvGetListInfoHint.setVisibility(View.GONE);
        loadData(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置父类页面标签
        pageTag = "课程评论回复消息";
        //初始化界面
        setContentView(R.layout.activity_my_course_reply);
        //配置信息管理器
        requestData();
        //初始化浏览控件
        initViews();
    }

    /**
     * Bound by the view binding to taps on the hint text, so tapping an empty-list or error hint
     * re-runs the first-load path.
     */
    public void onViewClicked() {
        loadData(false);
    }

    //加载数据
    public void loadData(boolean refresh) {
        // With refresh false this method sends nothing itself and only calls a() on the refresh
        // layout; the request goes out only from the refresh branch, which the OnRefreshListener
        // reaches with true.
        if (!refresh) refreshLayout.a();
        else {
            // A second refresh while one is pending calls f() instead of sending a duplicate
            // request.
            if (loading) refreshLayout.f();
            else {
                loading = true;
                infoListManager.requestCourseReplyList();
            }
        }
    }
}
