/*
 * Shows the evaluations for one package, given by the "PackageID" extra, page by page in a
 * pull-to-refresh list. A CourseManages instance reports through one OnListInfoItemLoadListener.
 * Its onStart and onItemLoaded callbacks buffer a batch, and onListLoaded or onLoadError then
 * update the adapter and the hint text. Only onRefresh, through loadEvaluateList(true), sends the
 * evaluation request, and load-more asks CourseManages for its next page. Both paths are skipped
 * while the loading flag is set, and tapping the hint text calls loadEvaluateList(false) to try
 * again.
 */
package com.xy.xyb.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.course.EvaluateListAdpater;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.model.course.EvaluateModel;

import java.util.ArrayList;

public class EvaluateListActivity extends BaseActivity {

    /**
     * Assigned by EvaluateListActivity_ViewBinding when ButterKnife.bind runs in onCreate, and set
     * back to null by its unbind.
     */
    RecyclerView rlvCourseEvaluateList;
    SmartRefreshLayout refreshLayout;
    TextView tvGetListInfoHint;
    LinearLayout llListLoading;

    private String packageId;
    private CourseManages courseManages;
    private OnListInfoItemLoadListener loadListener;
    private EvaluateListAdpater evaluateAdapter;
    /**
     * Set when the evaluation request is sent and cleared by either result callback; loadNextPage
     * does not set it.
     */
    private boolean loading;

    /**
     * Pauses Glide requests while the list is dragged or settling and resumes them once it is
     * idle, only after a pause.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        boolean wasDragging;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (wasDragging) {
                        GlideApp.with(EvaluateListActivity.this)
                                .resumeRequests();
                    }
                    wasDragging = false;
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    wasDragging = true;
                    GlideApp.with(EvaluateListActivity.this)
                            .pauseRequests();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_list);
        // Binding must come before initView, which uses every bound view and issues the first
        // load.
        ButterKnife.bind(this);
        initDataListener();
        initView();
    }

    /**
     * Click target of the hint text; a retry takes the same path as the first load in initView.
     */
    public void onViewClicked() {
        loadEvaluateList(false);
    }

    private void initDataListener() {
        if (loadListener == null) {
            loadListener = new OnListInfoItemLoadListener() {
                // Buffer for one response, private to the listener. onStart creates or empties it,
                // so onItemLoaded depends on onStart running first.
                private ArrayList<EvaluateModel> items;

                @Override
                public void onItemLoaded(Object item) {
                    EvaluateModel evaluateModel = (EvaluateModel) item;
                    items.add(evaluateModel);
                }

                @Override
                public void onStart() {
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    if (items.size() > 0) {
                        items.clear();
                    }
                }

                @Override
                public void onListLoaded(boolean isHeaderRefresh) {
                    loading = false;
                    refreshLayout.c();
                    tvGetListInfoHint.setVisibility(View.GONE);
                    // A header refresh replaces the list; otherwise the batch is appended.
                    if (isHeaderRefresh) {
                        evaluateAdapter.clearItems();
                    }
                    if (items != null) {
                        evaluateAdapter.addItems(items);
                        // The batch size picks the branch: with getPageSize() at 20, a batch of 7
                        // calls e() and a batch of 20 calls d().
                        if (items.size() < courseManages.getPageSize()) {
                            refreshLayout.e();
                        } else {
                            refreshLayout.d();
                        }
                    }
                    // Compares the total shown, not the batch, so 20 items on screen lead to
                    // d(true), the counterpart of d(false) in initView.
                    if (evaluateAdapter.getItemCount() >= courseManages.getPageSize()) {
                        refreshLayout.d(true);
                    }
                    // An empty list shows the hint with the not_content text; tapping it retries.
                    if (evaluateAdapter.getItemCount() <= 0) {
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        tvGetListInfoHint.setText(getString(R.string.not_content));
                    }
                }

                @Override
                public void onLoadError(boolean isHeaderRefresh, int errorCode, String errorMessage) {
                    loading = false;
                    refreshLayout.c();
                    // If evaluations are already shown, the error becomes an alert. If not, the
                    // hint text reflects whether getNetworkType reports 0.
                    if (evaluateAdapter.getItemCount() > 0) {
                        showAlert(errorMessage);
                    } else {
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        if (Utils.getNetworkType(EvaluateListActivity.this) == 0) {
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
        courseManages.initListListener(this, loadListener);
    }

    private void initView() {
        setTitleText("课程评价");
        MaterialHeader materialHeader = new MaterialHeader(this);
        materialHeader.b(false);
        refreshLayout.setRefreshHeader(materialHeader);
        refreshLayout.d(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadEvaluateList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    courseManages.loadNextPage();
                }
            }
        });
        rlvCourseEvaluateList.addOnScrollListener(scrollListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlvCourseEvaluateList.setLayoutManager(linearLayoutManager);
        evaluateAdapter = new EvaluateListAdpater(this);
        evaluateAdapter.setDisplayMode(1);
        rlvCourseEvaluateList.setAdapter(evaluateAdapter);
        Intent intent = getIntent();
        packageId = intent.getStringExtra("PackageID");
        llListLoading.setVisibility(View.GONE);
        tvGetListInfoHint.setVisibility(View.GONE);
        // The first load goes through loadEvaluateList(false), the same path a retry tap takes.
        loadEvaluateList(false);
    }

    /**
     * With an empty or null packageId, this method only calls f() and requests nothing. With
     * refresh false, it only calls a(). The request is sent only with refresh true, which
     * onRefresh passes, and only when none is already loading.
     */
    public void loadEvaluateList(boolean refresh) {
        if (TextUtils.isEmpty(packageId)) {
            refreshLayout.f();
        } else {
            if (!refresh) {
                refreshLayout.a();
            } else {
                // A refresh that arrives while a request is loading is dropped, and loading stays
                // set.
                if (loading) {
                    refreshLayout.f();
                    return;
                } else {
                    loading = true;
                    courseManages.startGetEvaluateList2(
                            18955, packageId);
                }
            }
        }
    }
}
