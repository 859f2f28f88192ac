/*
 * Shows the user's question list (operateType 0) or collection list (any other value) in a
 * pull-to-refresh RecyclerView. onInitView builds the refresh layout, adapter and loader, then
 * starts a load if a user token exists; the listener collects one page into a buffer and
 * onListLoaded moves it into the adapter. Every request goes through requestList, and the shared
 * loading flag stops a new refresh or next page from starting until onListLoaded or onLoadError
 * clears it. Audio playback stops on pause and before each request, and Glide image requests pause
 * while the list scrolls.
 */
package com.xy.xyb.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.my.MyAnswersOrCollectAdapter;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.MyInfoListManages;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.util.AnswerAudioControl;
import com.xy.xyb.util.UserUtils;

import java.util.ArrayList;

/**
 * 我的提问或收藏列表
 */
public class MyAnswersOrCollectFragment extends BaseFragment {

    LinearLayout m_llListLoading;
    TextView m_tvListInfoHint;
    RecyclerView lvThemeInfoList;
    SmartRefreshLayout refreshLayout;

    /**
     * 操作类型：0、提问，1、收藏
     */
    private int operateType;
    /**
     * Set only in loadIfLoggedIn from the stored user token and passed unchanged with both list
     * request codes; it stays null until then.
     */
    private String userId;
    private MyAnswersOrCollectAdapter adapter;
    private MyInfoListManages listManager;
    private OnListInfoItemLoadListener loadListener;
    /**
     * True from the moment requestList starts a refresh until onListLoaded or onLoadError; while
     * it is set, another refresh and the load-more callback send nothing.
     */
    private boolean loading;

    /**
     * The type is stored under "OperateType" for onCreate to read back, since a recreated fragment
     * keeps only its arguments.
     */
    public static MyAnswersOrCollectFragment newInstance(int type) {
        MyAnswersOrCollectFragment fragment = new MyAnswersOrCollectFragment();
        Bundle args = new Bundle();
        args.putInt("OperateType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.fragment_my_answers);
        operateType = getArguments().getInt("OperateType");
        pageTag = "我的问答-" + (operateType == 0 ? "提问" : "收藏");
    }

    @Override
    public void onPause() {
        // Audio playback is stopped before super.onPause().
        AnswerAudioControl.getInstance().stopPlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume; if the load started by initViews is still running,
        // requestList sees loading set and sends no second request.
        requestList(true);
    }

    @Override
    protected void onInitView() {
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only RESULT_OK with request code 116 triggers a refresh; every other code or
                // result is ignored.
                case 116:
                    //刷新列表
                    requestList(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 检查用户是否登录，已登录才加载网络数据
     */
    private void loadIfLoggedIn() {
        // TextUtils.isEmpty is true for null as well as empty, so with no token nothing is shown
        // or requested here.
        userId = UserUtils.getInstance().getUserToken();
        if (!TextUtils.isEmpty(userId)) {
            //登录后才加载数据
            m_llListLoading.setVisibility(View.VISIBLE);
            m_tvListInfoHint.setVisibility(View.GONE);
            requestList(true);
        }
    }

    /**
     * The listener and manager are built once and reused, but listManager.init is handed the same
     * listener on every call.
     */
    private void initLoader() {

        if (loadListener == null) {
            loadListener = new OnListInfoItemLoadListener() {
                // Buffer for one page. onStart must run before onItemLoaded or onLoadError,
                // because only onStart creates it; it also empties it.
                private ArrayList<ThemeInfoModel> items;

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
                public void onItemLoaded(Object result) {
                    // The cast requires the manager to deliver ThemeInfoModel objects; anything
                    // else throws ClassCastException.
                    ThemeInfoModel poi = (ThemeInfoModel) result;
                    items.add(poi);
                }

                // Worked through with a page size of 10: a refresh returning 10 items clears the
                // adapter, appends 10, skips e() and calls d(true); a next page of 4 is appended,
                // calls e(), and d(true) runs again because the adapter now holds 14.
                @Override
                public void onListLoaded(boolean refresh) {
                    loading = false;
                    refreshLayout.c();
                    m_llListLoading.setVisibility(View.GONE);
                    m_tvListInfoHint.setVisibility(View.GONE);

                    if (refresh) {
                        adapter.clearThemes();
                    }
                    adapter.appendThemes(items);

                    if (items.size() < listManager.getPageSize()) {//不能再上拉加载更多了
                        refreshLayout.e();
                    }

                    // Checks the whole list, not the last page: initViews switched load-more off,
                    // and it is switched on once the list holds a full page.
                    if (adapter.getItemCount() >= listManager.getPageSize()) {
                        refreshLayout.d(true);
                    }

                    // The empty-list text also follows operateType: 0 selects the questions text,
                    // any other value the collections text.
                    if (adapter.getItemCount() <= 0) {//没有主题信息，显示文本提示
                        m_tvListInfoHint.setVisibility(View.VISIBLE);
                        m_tvListInfoHint.setText(operateType == 0 ? "您还没有发布信息" : "您还没有收藏信息");
                    }
                }

                // A failed page leaves the adapter untouched and its partial buffer is cleared.
                // Rows already shown are kept and only msg is alerted; with no rows, the hint
                // shows not_network when Utils.getNetworkType returns 0 and
                // server_error_pull_down_hint otherwise.
                @Override
                public void onLoadError(boolean refresh, int errorCode, String msg) {
                    loading = false;
                    refreshLayout.c();
                    if (items.size() > 0) {
                        items.clear();
                    }

                    m_llListLoading.setVisibility(View.GONE);
                    if (adapter.getItemCount() > 0) {
                        showAlert(msg);
                    } else {
                        m_tvListInfoHint.setVisibility(View.VISIBLE);
                        if (Utils.getNetworkType(activity) == 0) {
                            m_tvListInfoHint.setText(getString(R.string.not_network));
                        } else {
                            m_tvListInfoHint.setText(getString(R.string.server_error_pull_down_hint));
                        }
                    }
                }
            };
        }

        if (listManager == null) {
            listManager = new MyInfoListManages();
        }

        listManager.init(activity, loadListener);
    }

    /**
     * Order matters: the adapter must exist before initLoader, because the listener callbacks use
     * it, and initLoader must run before loadIfLoggedIn, whose request goes through listManager.
     */
    private void initViews() {
        refreshLayout.d(false);
        MaterialHeader header = new MaterialHeader(activity).b(false);
        refreshLayout.a(header);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        lvThemeInfoList.setLayoutManager(layoutManager);
        // With a view cache size of 0, rows scrolled off screen go straight to the recycled pool
        // and are rebound when they return.
        lvThemeInfoList.setItemViewCacheSize(0);
        lvThemeInfoList.addOnScrollListener(scrollListener);

        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void a(@NonNull RefreshLayout refreshlayout) {
                requestList(true);
            }
        });

        // Paging calls listManager.loadNextPage directly instead of requestList(false) and does
        // not set loading, so it is only blocked while a refresh runs.
        refreshLayout.a(new OnLoadMoreListener() {
            @Override
            public void b(@NonNull RefreshLayout refreshlayout) {
                //加载下一页
                if (!loading)
                    listManager.loadNextPage();
            }
        });

        adapter = new MyAnswersOrCollectAdapter(activity, operateType);
        adapter.setFragment(this);
        lvThemeInfoList.setAdapter(adapter);
        adapter.setEmptyView(m_tvListInfoHint);

        initLoader();
        loadIfLoggedIn();
    }

    /**
     * Playback stops on every call. false only calls refreshLayout.a(); a refresh while one is
     * running only calls f(); otherwise loading is set and the manager is asked for code 1030 when
     * operateType is 0 and 2010 for any other value, with userId.
     */
    public void requestList(boolean refresh) {
        AnswerAudioControl.getInstance().stopPlayback();

        if (!refresh) {//加载下一页
            refreshLayout.a();
        } else if (loading) {//是刷新当前页的，但是刷新不能连续执行
            refreshLayout.f();
        } else {
            // The flag is raised before the request, so a listener callback that clears it during
            // the call is not overwritten afterwards.
            loading = true;
            if (operateType == 0) {//请求我的提问列表
                listManager.requestMyAnswersList(1030, userId);
            } else {
                listManager.requestMyAnswersList(2010, userId);
            }
        }
    }

    /**
     * pauseRequests() is called when dragging or settling starts. resumeRequests() is called once on returning to idle, and
     * only after a pauseRequests(). Exceptions are printed and swallowed so scrolling carries on.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        //是否正在滑动
        boolean isScrolling = false;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    isScrolling = true;
                    try {
                        GlideApp.with(activity).pauseRequests();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (isScrolling) {
                        try {
                            GlideApp.with(activity).resumeRequests();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    isScrolling = false;
                    break;
                default:
                    break;
            }
        }
    };
}
