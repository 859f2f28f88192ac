/*
 * Shows the user's like list (operateType 0) or reply list (operateType 1) in a pull-to-refresh
 * RecyclerView. initViews wires the refresh layout, adapter and loader, and the listener collects
 * one page into a buffer that onListLoaded hands to the adapter, replacing rows on a refresh and
 * appending otherwise. The shared loading flag blocks a second refresh or a next page until
 * onListLoaded or onLoadError clears it. Audio playback stops on pause and on every requestList
 * call, and Glide image requests pause while the list scrolls.
 */
package com.xy.xyb.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.my.MyAnswersReplyOrPraiseAdapter;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.MyInfoListManages;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.model.myInfos.AnswersReplyInfoModel;
import com.xy.xyb.util.AnswerAudioControl;

import java.util.ArrayList;

/**
 * 我的回复或赞列表
 */
public class MyAnswersReplyOrPraiseFragment extends BaseFragment {

    LinearLayout m_llListLoading;
    TextView m_tvListInfoHint;
    RecyclerView lvAnswersReplyList;
    SmartRefreshLayout refreshLayout;

    /**
     * 操作类型：0、点赞，1、回复
     */
    private int operateType;
    private MyAnswersReplyOrPraiseAdapter adapter;
    private MyInfoListManages listManager;
    private OnListInfoItemLoadListener loadListener;
    /**
     * Raised when requestList starts a refresh and lowered by onListLoaded or onLoadError; while
     * raised, refreshes and the load-more callback send nothing.
     */
    private boolean loading;

    /**
     * Only the "OperateType" int is stored; onCreate reads it back without a null check on the
     * arguments, so create the fragment through this method.
     */
    public static MyAnswersReplyOrPraiseFragment newInstance(int type) {
        MyAnswersReplyOrPraiseFragment fragment = new MyAnswersReplyOrPraiseFragment();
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
        pageTag = "我的问答-" + (operateType == 1 ? "回复" : "赞");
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
        // Each resume refreshes the list; a resume during a running load only reaches the f()
        // branch of requestList.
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
                // A RESULT_OK for request code 116 refreshes the list; everything else is ignored.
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
     * The listener and manager are built on the first call only; listManager.init receives the
     * same listener each time.
     */
    private void initLoader() {

        if (loadListener == null) {
            loadListener = new OnListInfoItemLoadListener() {
                // Buffer for one page. onStart creates and empties it, so it must come before
                // onItemLoaded or onLoadError.
                private ArrayList<AnswersReplyInfoModel> items;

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
                    // The manager must deliver AnswersReplyInfoModel objects here; another type
                    // throws ClassCastException.
                    AnswersReplyInfoModel poi = (AnswersReplyInfoModel) result;
                    items.add(poi);
                }

                // For a page size of 20: a refresh that returns 7 items clears the adapter, adds
                // the 7 and calls e(); with only 7 rows d(true) is not reached and, since 7 is
                // above 0, the hint stays hidden.
                @Override
                public void onListLoaded(boolean refresh) {
                    loading = false;
                    refreshLayout.c();
                    m_llListLoading.setVisibility(View.GONE);
                    m_tvListInfoHint.setVisibility(View.GONE);

                    if (refresh) {
                        adapter.clearItems();
                    }
                    adapter.addItems(items);

                    if (items.size() < listManager.getPageSize()) {//不能再上拉加载更多了
                        refreshLayout.e();
                    }

                    // Counts all rows: initViews switched load-more off, and a full page switches it on.
                    if (adapter.getItemCount() >= listManager.getPageSize()) {
                        refreshLayout.d(true);
                    }

                    // 0 gives the likes text; 1 or any other value gives the replies text.
                    if (adapter.getItemCount() <= 0) {//没有信息，显示文本提示
                        m_tvListInfoHint.setVisibility(View.VISIBLE);
                        m_tvListInfoHint.setText(operateType == 0 ? "您还没有点赞信息" : "您还没有回复消息");
                    }
                }

                // The half-filled buffer is cleared so nothing from the failed page is added
                // later. Existing rows stay and msg is alerted; an empty list instead shows
                // not_network when Utils.getNetworkType returns 0 and server_error_pull_down_hint
                // otherwise.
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
     * The adapter has to exist before initLoader, because onListLoaded and onLoadError both use
     * it.
     */
    private void initViews() {
        refreshLayout.d(false);
        MaterialHeader header = new MaterialHeader(activity).b(false);
        refreshLayout.a(header);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        lvAnswersReplyList.setLayoutManager(layoutManager);
        // A cache size of 0 sends rows leaving the screen directly to the recycled pool, so they
        // are bound again on return.
        lvAnswersReplyList.setItemViewCacheSize(0);
        lvAnswersReplyList.addOnScrollListener(scrollListener);

        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void a(@NonNull RefreshLayout refreshlayout) {
                requestList(true);
            }
        });

        // Paging goes straight to listManager.loadNextPage, skipping requestList and its playback
        // stop, and is ignored while a refresh is running.
        refreshLayout.a(new OnLoadMoreListener() {
            @Override
            public void b(@NonNull RefreshLayout refreshlayout) {
                //加载下一页
                if (!loading)
                    listManager.loadNextPage();
            }
        });

        adapter = new MyAnswersReplyOrPraiseAdapter(activity, operateType);
        lvAnswersReplyList.setAdapter(adapter);
        adapter.setEmptyView(m_tvListInfoHint);

        // Unlike the questions and collections list, no request is made here; the first load comes
        // from onResume().
        initLoader();
    }

    /**
     * Stops playback first. false only calls refreshLayout.a(), a refresh during a running load
     * only calls f(), and otherwise loading is raised and operateType is passed to
     * requestDynamicList unchanged, with no user token.
     */
    public void requestList(boolean refresh) {
        AnswerAudioControl.getInstance().stopPlayback();

        if (!refresh) {//加载下一页
            refreshLayout.a();
        } else if (loading) {//是刷新当前页的，但是刷新不能连续执行
            refreshLayout.f();
        } else {
            loading = true;
            listManager.requestDynamicList(operateType);
            // The reply new-message value in AppConfig is set to 0 as soon as a reply refresh is
            // sent, whether or not the request later succeeds.
            if (operateType == 1) {
                AppConfig.getInstance().setAnswersReplyNewMsg(0);
            }
        }
    }

    /**
     * pauseRequests() is called on drag or settle. resumeRequests() is called once when idle returns, only after a pauseRequests().
     * Exceptions are printed and swallowed.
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
