/*
 * Shows image-and-text search results from the data library in a list with pull-to-refresh and
 * load-more. When the view is created, initViews calls loadData, which builds one HomePageManage
 * tied to one shared callback, and then runs the first-page search with the keyword read from
 * HomePageSearchActivity's static field. Results arrive only through that callback, which adds
 * rows to the adapter and switches the loading layout and hint text. A refresh clears the adapter
 * and asks for page 1 again, while load-more asks the manager for the next page. Each gesture also
 * starts a one-second background task that calls back into the refresh layout when it ends.
 */
package com.xy.xyb.fragment.home;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.activity.homepage.HomePageSearchActivity;
import com.xy.xyb.adapter.homepage.DataTextListAdapter;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;

import java.util.ArrayList;

/**
 * 资料库搜索结果图文列表
 */

public class DataTextListFragment extends Fragment {

    private View rootView;
    private ListView listView;

    private LinearLayout loadingLayout;
    private TextView hintView;
    SmartRefreshLayout refreshLayout;

    /**
     * Created once and kept across view recreation by the null check in initViews; every
     * first-page search clears it first, because onSuccess only appends.
     */
    private DataTextListAdapter adapter;
    /**
     * Built once in loadData and shared by every request the manager sends, whether it is the
     * first search, a refresh or a next page.
     */
    private OnHttpRequestCallback requestCallback;
    private HomePageManage homePageManage;

    /**
     * Copied from the static HomePageSearchActivity.searchKeyword only on the first load and on
     * each refresh, so a keyword changed elsewhere takes effect at the next refresh.
     */
    private String searchKeyword;


    public DataTextListFragment() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent the inflated view gets no layout params from a container.
        rootView = inflater.inflate(R.layout.fragment_seek_data_inage_text, null);
        initViews();
        return rootView;
    }

    public void onPause() {
        super.onPause();
        //友盟SDK统计页面：
        MobclickAgent.onPageEnd("资料库列表");
    }

    public void onResume() {
        super.onResume();
        //友盟SDK统计页面：
        MobclickAgent.onPageStart("资料库列表");
    }

    private void initViews() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout_seek_data_lv);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Reads the keyword again so a refresh searches for whatever the search screen
                // holds now.
                searchKeyword = HomePageSearchActivity.searchKeyword;
                // Clearing before the request makes the page-1 results replace the old rows
                // instead of being added after them.
                adapter.clearData();
                if (homePageManage != null) {
                    //2620：搜索请求码，1：刷新
                    homePageManage.searchMechs(2620, searchKeyword, 1);
                }
                // The task waits a fixed second and then calls the refresh layout, whether or not
                // the request has answered by then.
                new FinishRefresh().execute();
                // Notifying right away redraws the cleared list while the request is still
                // running.
                adapter.notifyDataSetChanged();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No null check is needed here because loadData has already set homePageManage
                // before the listeners can fire.
                homePageManage.loadNextPage();
                new FinishRefresh().execute();
                adapter.notifyDataSetChanged();
            }
        });

        listView = (ListView) rootView.findViewById(R.id.txl_seek_data_tuwen_lv);
        rootView.findViewById(R.id.list_Loading).setVisibility(View.VISIBLE);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_list_Loading);
        hintView = (TextView) rootView.findViewById(R.id.tv_get_list_info_hint);
        // Must run before the search below, since it creates homePageManage and wires the
        // callback; without it the null guard would skip the first search.
        loadData();
        // The adapter must exist before searchMechs runs, because the callback writes to it.
        if (adapter == null) {
            adapter = new DataTextListAdapter(getActivity());
        }
        listView.setAdapter(adapter);

        // The loading layout stays visible until any callback hides it, and the hint stays hidden
        // until a result or failure calls for it.
        loadingLayout.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.GONE);
        searchKeyword = HomePageSearchActivity.searchKeyword;
        adapter.clearData();
        if (homePageManage != null) {
            homePageManage.searchMechs(2620, searchKeyword, 1);
        }


    }

    private void loadData() {
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int requestCode, Object result) {

                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.c();
                    // Only request code 2620 fills the list; success for any other code just hides
                    // the loading layout and calls c().
                    if (requestCode == 2620) {
                        ArrayList dataList = (ArrayList) result;
                        adapter.addData(dataList);

                        // For example, with a page size of 20 and 7 rows returned, 7 < 20, so e()
                        // is called.
                        if (dataList.size() < homePageManage.getPageSize()) {
                            //获取的数量小于请求的数量，说明已经加载到最底部了
                            refreshLayout.e();
                        }

                        // This compares the total row count, not just this page, with the page
                        // size: 7 rows in all gives d(false), while 20 or more gives d(true).
                        if (adapter.getCount() < homePageManage.getPageSize()) {
                            refreshLayout.d(false);
                        } else {
                            refreshLayout.d(true);
                        }

                        // An empty result after a search shows the hint in place of the list.
                        if (adapter.getCount() <= 0) {
                            hintView.setVisibility(View.VISIBLE);
                            hintView.setText("没有搜到相关资料");
                        } else {
                            hintView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onFailure(int requestCode, Object obj) {
                    refreshLayout.c();
                    loadingLayout.setVisibility(View.GONE);
                    // If rows are already shown, they are kept and the error text appears as a
                    // toast; the hint is used only when the list is empty.
                    if (adapter.getCount() > 0) {
                        SysAlertDialog.showToast(getActivity(), "", obj.toString(), 0);
                    } else {
                        hintView.setVisibility(View.VISIBLE);
                        //0：无网络
                        if (Utils.getNetworkType(getActivity()) == 0) {
                            hintView.setText(getString(R.string.not_network));
                        } else {
                            // Any network type other than 0 is treated as a server error, and the
                            // hint asks the user to pull down to retry.
                            hintView.setText(getString(R.string.server_error_pull_down_hint));
                        }
                    }
                }

                @Override
                public void onSuccessCode(int requsetCode, int code) {
                    loadingLayout.setVisibility(View.GONE);
                }
            };
        }

        // The manager is reused, but initialize binds it again to the current activity and
        // callback each time loadData runs.
        if (homePageManage == null) {
            homePageManage = new HomePageManage();
        }
        homePageManage.initialize(getActivity(), requestCallback);
    }

    /**
     * Waits 1000 ms off the main thread; an interruption is swallowed, so onPostExecute then runs
     * early instead of being skipped.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after the delay, whatever state the request is in.
            refreshLayout.f();

        }
    }

}
