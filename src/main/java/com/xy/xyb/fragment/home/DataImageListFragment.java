/*
 * Shows image results in a grid, with pull-to-refresh and load-more, for the keyword held in
 * HomePageSearchActivity.searchKeyword. onCreateView inflates the layout. initViews then wires the
 * listeners, creates the manager and callback through loadData, and starts the first search with
 * action 2620. Results arrive in the shared callback, which appends them to the adapter and
 * compares counts with the manager's page size to decide on the end of data and load-more. Refresh
 * and load-more also start a FinishRefresh task that notifies the refresh layout after a
 * one-second sleep, whenever the response arrives. Page start and end are reported to
 * MobclickAgent.
 */
package com.xy.xyb.fragment.home;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.activity.homepage.HomePageSearchActivity;
import com.xy.xyb.adapter.homepage.DataImageListAdapter;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;

import java.util.ArrayList;

public class DataImageListFragment extends Fragment {
    private View rootView;
    /**
     * The keyword is copied from the static search field at the first load and on each refresh, so
     * a changed keyword shows only after a refresh.
     */
    private String keyword;

    SmartRefreshLayout refreshLayout;
    private GridView gridView;
    private DataImageListAdapter adapter;
    private TextView hintText;
    private LinearLayout loadingLayout;

    private HomePageManage homePageManage;
    private OnHttpRequestCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_seek_data_picture,container,false);
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        //DataImageListFragment界面页面结束时调用
        MobclickAgent.onPageEnd("资料图片列表");
    }

    @Override
    public void onResume() {
        super.onResume();
        //DataImageListFragment界面页面开始时调用
        MobclickAgent.onPageStart("资料图片列表");
    }

    private void initViews() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout_seek_data_gv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // 下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh re-reads the keyword and clears the adapter before searching, so the
                // grid starts again from empty. The search runs only if loadData has created the
                // manager.
                keyword = HomePageSearchActivity.searchKeyword;
                adapter.clearData();
                if (homePageManage != null) {
                    //获取资料图片列表
                    homePageManage.searchMechs(2620,keyword,2);
                }
                // FinishRefresh fires after one second whatever the response. notifyDataSetChanged
                // redraws the grid that was just cleared.
                new FinishRefresh().execute();
                adapter.notifyDataSetChanged();
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // 上拉加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks the manager for the next page; the new rows come back through the
                // callback, which appends them.
                homePageManage.loadNextPage();
                new FinishRefresh().execute();
                adapter.notifyDataSetChanged();
            }
        });

        gridView = (GridView) rootView.findViewById(R.id.txl_seek_data_tupian_gv);

        // The outer loading container is made visible here; the inner spinner is shown below, once
        // the adapter is set.
        rootView.findViewById(R.id.list_Loading).setVisibility(View.VISIBLE);//转圈圈布局
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_list_Loading);//转圈圈
        hintText = (TextView) rootView.findViewById(R.id.tv_get_list_info_hint);//提示信息
        // loadData runs before the adapter exists. That is fine because the callback touches the
        // adapter only when a response arrives.
        loadData();
        // The adapter field survives view re-creation, since onCreateView runs initViews again and
        // only the views are rebuilt.
        if (adapter == null) {
            adapter = new DataImageListAdapter(getActivity());
        }
        gridView.setAdapter(adapter);
        loadingLayout.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);

        //加载数据
        keyword = HomePageSearchActivity.searchKeyword;
        // The first load repeats the refresh steps: read the keyword, clear the rows, then search
        // with action 2620, which the callback's switch matches.
        adapter.clearData();
        if (homePageManage != null) {
            //获取资料图片列表
            homePageManage.searchMechs(2620,keyword,2);
        }
    }

    /**
     * Sleeps one second on a background thread, then calls the refresh layout on the UI thread in
     * onPostExecute. An interrupt only ends the sleep early.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... v) {
            try {
                //延迟1秒后结束刷新
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void v) {
            refreshLayout.f();
        }
    }
    private void loadData() {
        if (callback == null) {
            callback = new OnHttpRequestCallback() {

                @Override
                public void onSuccess(int action, Object object) {
                    // Every success first hides the spinner and the hint. Only action 2620 changes
                    // the grid.
                    loadingLayout.setVisibility(View.GONE);
                    hintText.setVisibility(View.GONE);
                    refreshLayout.c();
                    switch (action) {
                        case 2620:// action为获取资料图片列表
                            // The rows are appended, not replaced, so refresh relies on the
                            // clearData call made before the search.
                            ArrayList list = (ArrayList) object;
                            adapter.addData(list);
                            //list的大小小于HomePageManage的大小则判定为最后一页
                            if(list.size() < homePageManage.getPageSize() ){
                                refreshLayout.e();
                            }
                            //adapter中的数据小于HomePageManage的大小则判断一页未充满，不能上拉
                            if(adapter.getCount() < homePageManage.getPageSize()){
                                refreshLayout.d(false);
                            } else {
                                refreshLayout.d(true);
                            }
                            // An empty result shows a no-results message in the hint instead of an
                            // empty grid.
                            if (adapter.getCount() <= 0) {//暂无数据
                                hintText.setVisibility(View.VISIBLE);
                                hintText.setText("没有搜到相关资料");
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onSuccessCode(int action, int code) {
                    // A code-only response just hides the spinner and leaves the refresh layout
                    // and the hint as they were.
                    loadingLayout.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(int action, Object object) {
                    refreshLayout.c();
                    loadingLayout.setVisibility(View.GONE);
                    // With rows already shown, a failure becomes a short toast. With an empty grid
                    // the hint explains, and network type 0 selects the no-network message.
                    if (adapter.getCount() > 0) {
                        SysAlertDialog.showToast(getActivity(),"",object.toString(),Toast.LENGTH_SHORT);
                    } else {
                        hintText.setVisibility(View.VISIBLE);
                        if (Utils.getNetworkType(getActivity()) == 0) {
                            hintText.setText(getString(R.string.not_network));
                        } else {
                            hintText.setText(getString(R.string.server_error_pull_down_hint));
                        }
                    }
                }
            };
        }
        if (homePageManage == null) {
            homePageManage = new HomePageManage();
        }
        // initialize runs each time loadData runs, while the manager itself is created only once.
        homePageManage.initialize(getActivity(), callback);
    }
}
