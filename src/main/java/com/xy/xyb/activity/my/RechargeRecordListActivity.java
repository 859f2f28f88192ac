/*
 * Shows the user's recharge history as a paged list with pull-to-refresh and load-more.
 * requestRecords sets up one MyInfoListManages with a listener that gathers each page's items into
 * a buffer and hands them to the adapter when the page ends. initViews then wires the refresh
 * layout and adapter and starts the first load. The loading flag, set when a first-page request
 * starts and cleared on list end or error, keeps requests from overlapping. When the adapter ends
 * up empty, tvGetListInfoHint shows why, and clicking it retries.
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
import com.xy.xyb.adapter.my.RechargeRecordListAdapter;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.MyInfoListManages;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.model.myInfos.RechargeMoneyModel;

import java.util.ArrayList;

/**
 * 充值记录列表类
 */
public class RechargeRecordListActivity extends BaseActivity {

    ListView lvRecordList;
    SmartRefreshLayout refreshLayout;
    TextView tvGetListInfoHint;
    LinearLayout llListLoading;

    private MyInfoListManages infoManager;
    private OnListInfoItemLoadListener loadListener;
    private RechargeRecordListAdapter adapter;
    /**
     * True from requestRechargeRecord until onListLoaded or onLoadError; load-more is skipped
     * while it is set.
     */
    private boolean loading;

    /**
     * Must run before initViews, since the refresh path started there calls infoManager.
     */
    private void requestRecords() {
        if (loadListener == null) {
            loadListener = new OnListInfoItemLoadListener() {

                // Buffer for one page, reused between pages; onStart must come before onItemLoaded
                // because it creates and empties the list.
                private ArrayList<RechargeMoneyModel> records;

                @Override
                public void onStart() {
                    if (records == null) {
                        records = new ArrayList<>();
                    }
                    if (records.size() > 0) {
                        records.clear();
                    }
                }

                @Override
                public void onItemLoaded(Object itemObjects) {
                    RechargeMoneyModel model = (RechargeMoneyModel) itemObjects;
                    records.add(model);
                }

                @Override
                public void onListLoaded(boolean isFirst) {
                    loading = false;
                    refreshLayout.c();
                    tvGetListInfoHint.setVisibility(View.GONE);
                    // isFirst drops the old rows so a refresh replaces the list instead of
                    // appending to it.
                    if (isFirst) {
                        adapter.clearItems();
                    }
                    if (records != null) {
                        adapter.addItems(records);
                        // A page shorter than getPageSize is the last one (e()); a full page may
                        // have more after it (d()).
                        if (records.size() < infoManager.getPageSize()) {
                            refreshLayout.e();
                        } else {
                            refreshLayout.d();
                        }
                    }
                    // With a page size of 10, a first page of 10 rows gives a count of 10 and
                    // passes; a first page of 7 does not, nor does an empty list.
                    if (adapter.getCount() >= infoManager.getPageSize()) {
                        refreshLayout.d(true);
                    }
                    // Covers a first page that came back empty: the adapter was cleared above and
                    // nothing was added.
                    if (adapter.getCount() <= 0) {
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        tvGetListInfoHint.setText(getString(R.string.not_content));
                    }
                }

                @Override
                public void onLoadError(boolean isFirst, int requestTag, String errorString) {
                    loading = false;
                    refreshLayout.c();
                    // With rows already shown, the error only appears as an alert and the list
                    // stays; with none, the hint explains, using the no-network text when
                    // Utils.getNetworkType returns 0 and the server-error text otherwise.
                    if (adapter.getCount() > 0) {
                        showAlert(errorString);
                    } else {
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        if (Utils.getNetworkType(RechargeRecordListActivity.this) == 0) {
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
        infoManager.init(this, loadListener);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        setTitleText(pageTag);
        refreshLayout.a(new MaterialHeader(this).b(false));
        refreshLayout.d(false);
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList(true);
            }
        });
        refreshLayout.a(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Skips paging while a first-page request is still running.
                if (!loading) {
                    infoManager.loadNextPage();
                }
            }
        });
        adapter = new RechargeRecordListAdapter(this);
        lvRecordList.setAdapter(adapter);
        tvGetListInfoHint.setVisibility(View.GONE);
        llListLoading.setVisibility(View.GONE);
        // Starts the first load through the isLoad=false branch of refreshList.
        refreshList(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews, which uses it as the title.
        pageTag = "充值记录";
        setContentView(R.layout.activity_recharge_record_list);
        requestRecords();
        initViews();
    }

    /**
     * Bound to the hint text's click, so tapping the empty or error hint retries the same way as
     * the first load.
     */
    public void onViewClicked() {
        refreshList(false);
    }

    /**
     * Only the isLoad branch sends a request, and only when none is in flight; the refresh
     * listener calls it with true. The false branch, used on start and on retry, goes through the
     * refresh layout instead.
     */
    public void refreshList(boolean isLoad) {
        if (isLoad) {
            if (loading) {
                refreshLayout.f();
            } else {
                loading = true;
                infoManager.requestRechargeRecord();
            }
        } else {
            refreshLayout.a();
        }
    }
}
