/*
 * Shows one category of the user's saved items, picked by an integer code passed in the fragment
 * arguments, in a pull-to-refresh list or grid. onCreate reads the code, onInitView builds the
 * load listener and list manager and then the adapter for that code, and onResume asks for page
 * one. The manager reports items one at a time through onItemLoaded into a buffer list for the
 * current type. onListLoaded then moves that buffer into the adapter, and onLoadError throws it
 * away. The shared loading flag keeps a new first-page request from being sent while one is still
 * pending.
 */
package com.xy.xyb.fragment.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.DisplayUtil;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.homepage.ArtSchoolSearchListAdapter;
import com.xy.xyb.adapter.homepage.AudioDaysListAdpater;
import com.xy.xyb.adapter.homepage.DataImageListAdapter;
import com.xy.xyb.adapter.homepage.DataTextListAdapter;
import com.xy.xyb.adapter.my.MyCollectNewsAdapter;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.MyInfoListManages;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.model.course.AudioPlayInfoModel;
import com.xy.xyb.model.homepage.ArtSchoolModel;
import com.xy.xyb.model.homepage.DataModel;
import com.xy.xyb.model.myInfos.CollectType;
import com.xy.xyb.model.myInfos.NewsInfo;

import java.util.ArrayList;

public class MyCollectFragment extends BaseFragment {

    /**
     * These three views are left non-private because MyCollectFragment_ViewBinding assigns them
     * straight from the layout; they are used from onInitView onward.
     */
    ListView lvCollectList;
    GridView gvCollectList;
    SmartRefreshLayout refreshLayout;

    /**
     * Read from the arguments in onCreate. Values 1 to 5 choose which buffer and adapter pair
     * every switch in this class uses. Any other value matches no case, so no adapter is created
     * and loadList sends no request.
     */
    private int collectType;
    /**
     * Set true in loadList when a first-page request goes out, and set false in onListLoaded and
     * onLoadError. loadList and onLoadMore check it before asking the manager for more.
     */
    private boolean loading;
    private TextView hintView;
    private MyInfoListManages listManager;
    private OnListInfoItemLoadListener loadListener;

    /**
     * Each list and adapter pair below works the same way: the list buffers one page item by item
     * in onItemLoaded, and onListLoaded empties it into the adapter. Only the pair that matches
     * collectType is created in initListViews.
     */
    private ArrayList<NewsInfo> newsList;
    private MyCollectNewsAdapter newsAdapter;

    private ArrayList<ArtSchoolModel> artSchoolList;
    private ArtSchoolSearchListAdapter artSchoolAdapter;

    private ArrayList<DataModel> imageList;
    private DataImageListAdapter imageAdapter;

    private ArrayList<DataModel> textList;
    private DataTextListAdapter textAdapter;

    private ArrayList<AudioPlayInfoModel> audioList;
    private AudioDaysListAdpater audioAdapter;


    // Pauses image requests while the list is flinging, resumes them otherwise
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The pause needs both the fling state and Utils.hasIceCreamSandwich() returning
            // false. Every other case resumes requests, including the end of a fling.
            if (scrollState == 2 && !Utils.hasIceCreamSandwich()) {
                GlideApp.with(activity).pauseRequests();
            } else {
                GlideApp.with(activity).resumeRequests();
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each return to the fragment, not just the first time, so the list is
        // fetched again from page one every time.
        loadList(true);
    }

    @Override
    protected void onInitView() {
        // initLoader has to run first so that listManager exists before the refresh listeners that
        // call it are set up. collectType is already set by onCreate.
        initLoader();
        initListViews();
    }


    private void initLoader() {
        // The listener is made only once. listManager.init is still called with it every time
        // initLoader runs.
        if (loadListener == null) {
            loadListener = new OnListInfoItemLoadListener() {

                @Override
                public void onListLoaded(boolean reload) {
                    // For each type, a reload clears the adapter, then the buffered page is
                    // appended and the buffer is emptied. If the page is smaller than the
                    // manager's page size, e() is called, and once the adapter holds at least one
                    // page, d(true) is called. Example with a page size of 10: a first page of 10
                    // adds 10 rows, skips e(), and reaches d(true). A next page of 4 then calls
                    // e(), leaving 14 rows.
                    int size = 0;
                    loading = false;
                    refreshLayout.c();
                    hintView.setVisibility(View.GONE);
                    switch (collectType) {
                        case 1:
                            if (audioAdapter != null) {
                                if (reload) {
                                    audioAdapter.clearItems();
                                }
                                // The buffer is null here if onLoadError cleared it and no item
                                // has come in since. In that case only the adapter count is
                                // checked.
                                if (null != audioList) {
                                    audioAdapter.appendItems(audioList);
                                    if (audioList.size() < listManager.getPageSize()) {
                                        refreshLayout.e();
                                    }
                                    // The buffer is cleared rather than set to null, so the next
                                    // page's onItemLoaded calls fill the same list.
                                    audioList.clear();
                                }
                                if (audioAdapter.getCount() >= listManager.getPageSize()) {
                                    refreshLayout.d(true);
                                }
                                size = audioAdapter.getCount();
                            }
                            break;
                        case 2:
                            if (newsAdapter != null) {
                                if (reload) {
                                    newsAdapter.clearNews();
                                }
                                if (null != newsList) {
                                    newsAdapter.addNews(newsList);
                                    if (newsList.size() < listManager.getPageSize()) {
                                        refreshLayout.e();
                                    }
                                    newsList.clear();
                                }
                                if (newsAdapter.getCount() >= listManager.getPageSize()) {
                                    refreshLayout.d(true);
                                }
                                size = newsAdapter.getCount();
                            }
                            break;
                        case 3:
                            if (artSchoolAdapter != null) {
                                if (reload) {
                                    artSchoolAdapter.clearItems();
                                }
                                if (null != artSchoolList) {
                                    // showSearchResults replaces the rows: a next page is shown after those already there.
                                    ArrayList<ArtSchoolModel> rows = new ArrayList<>();
                                    // After a reload the adapter was just cleared, so its count is
                                    // 0 and rows holds only the new page.
                                    for (int i = 0; i < artSchoolAdapter.getCount(); i++) rows.add(artSchoolAdapter.getItem(i));
                                    rows.addAll(artSchoolList);
                                    artSchoolAdapter.showSearchResults(rows, "");
                                    if (artSchoolList.size() < listManager.getPageSize()) {
                                        refreshLayout.e();
                                    }
                                    artSchoolList.clear();
                                }
                                if (artSchoolAdapter.getCount() >= listManager.getPageSize()) {
                                    refreshLayout.d(true);
                                }
                                size = artSchoolAdapter.getCount();
                            }
                            break;
                        case 4:
                            if (imageAdapter != null) {
                                if (reload) {
                                    imageAdapter.clearData();
                                }
                                if (null != imageList) {
                                    imageAdapter.addData(imageList);
                                    if (imageList.size() < listManager.getPageSize()) {
                                        refreshLayout.e();
                                    }
                                    imageList.clear();
                                }
                                if (imageAdapter.getCount() >= listManager.getPageSize()) {
                                    refreshLayout.d(true);
                                }
                                size = imageAdapter.getCount();
                            }
                            break;
                        case 5:
                            if (textAdapter != null) {
                                if (reload) {
                                    textAdapter.clearData();
                                }
                                if (null != textList) {
                                    textAdapter.addData(textList);
                                    if (textList.size() < listManager.getPageSize()) {
                                        refreshLayout.e();
                                    }
                                    textList.clear();
                                }
                                if (textAdapter.getCount() >= listManager.getPageSize()) {
                                    refreshLayout.d(true);
                                }
                                size = textAdapter.getCount();
                            }
                            break;
                    }
                    // size is the adapter count after appending. It stays 0 for an unknown type
                    // too, and in that case the no-saved-items text is shown in the hint view.
                    if (size <= 0) {
                        hintView.setVisibility(View.VISIBLE);
                        hintView.setText("您还没有收藏信息");
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onItemLoaded(Object item) {
                    // Each item is cast to the model class for the current type, so an item of any
                    // other class throws ClassCastException. The buffers are created lazily
                    // because onLoadError can leave them null.
                    switch (collectType) {
                        case 1:
                            AudioPlayInfoModel audioInfo = (AudioPlayInfoModel) item;
                            if (null == audioList) {
                                audioList = new ArrayList<>();
                            }
                            audioList.add(audioInfo);
                            break;
                        case 2:
                            NewsInfo newsInfo = (NewsInfo) item;
                            if (null == newsList) {
                                newsList = new ArrayList<>();
                            }
                            newsList.add(newsInfo);
                            break;
                        case 3:
                            ArtSchoolModel model = (ArtSchoolModel) item;
                            if (null == artSchoolList) {
                                artSchoolList = new ArrayList<>();
                            }
                            artSchoolList.add(model);
                            break;
                        case 4:
                            DataModel imageInfo = (DataModel) item;
                            if (null == imageList) {
                                imageList = new ArrayList<>();
                            }
                            imageList.add(imageInfo);
                            break;
                        case 5:
                            DataModel textInfo = (DataModel) item;
                            if (null == textList) {
                                textList = new ArrayList<>();
                            }
                            textList.add(textInfo);
                            break;
                    }
                }

                @Override
                public void onLoadError(boolean refresh, int code, String msg) {
                    // The failed request's buffered items are dropped and the buffer is set to
                    // null; onItemLoaded recreates it later.
                    int size = 0;
                    loading = false;
                    refreshLayout.c();
                    switch (collectType) {
                        case 1:
                            size = audioAdapter.getCount();
                            if (audioList != null) {
                                audioList.clear();
                                audioList = null;
                            }
                            break;
                        case 2:
                            size = newsAdapter.getCount();
                            if (newsList != null) {
                                newsList.clear();
                                newsList = null;
                            }
                            break;
                        case 3:
                            size = artSchoolAdapter.getCount();
                            if (artSchoolList != null) {
                                artSchoolList.clear();
                                artSchoolList = null;
                            }
                            break;
                        case 4:
                            size = imageAdapter.getCount();
                            if (imageList != null) {
                                imageList.clear();
                                imageList = null;
                            }
                            break;
                        case 5:
                            size = textAdapter.getCount();
                            if (textList != null) {
                                textList.clear();
                                textList = null;
                            }
                            break;
                    }
                    // Rows that are already shown stay in place and only msg is shown through
                    // showAlert. An empty list instead shows the hint: the no-network text when
                    // Utils.getNetworkType returns 0, and the server error text otherwise.
                    if (size > 0) {
                        showAlert(msg);
                    } else {
                        hintView.setVisibility(View.VISIBLE);
                        if (Utils.getNetworkType(activity) == 0) {
                            hintView.setText(getString(R.string.not_network));
                        } else {
                            hintView.setText(getString(R.string.server_error_onclick_hint));
                        }
                    }
                }
            };
        }
        if (null == listManager) {
            listManager = new MyInfoListManages();
        }
        // init runs again even when an existing manager is reused, so the manager always holds the
        // current listener.
        listManager.init(activity, loadListener);
    }

    private void initListViews() {
        refreshLayout.d(false);
        refreshLayout.a(new MaterialHeader(activity).b(false));
        // Pull-to-refresh fetches page one again through loadList(true). Load-more asks the
        // manager for the next page only while no request is marked as loading.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadList(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    listManager.loadNextPage();
                }
            }
        });
        // Both views share one scroll listener. Only one of them is visible at a time.
        gvCollectList.setOnScrollListener(scrollListener);
        lvCollectList.setOnScrollListener(scrollListener);

        // The list view is the default, and only type 4 switches to the grid.
        lvCollectList.setVisibility(View.VISIBLE);
        gvCollectList.setVisibility(View.GONE);
        // This must run before the switch below, because every adapter receives hintView as its
        // empty view and hintView is assigned inside initLoadingViews.
        initLoadingViews();
        switch (collectType) {
            case 1:
                pageTag = "每日音频收藏";
                audioList = new ArrayList<>();
                audioAdapter = new AudioDaysListAdpater(activity);
                audioAdapter.setEditMode(true);
                audioAdapter.setEmptyView(hintView);
                lvCollectList.setAdapter(audioAdapter);
                break;
            case 2:
                pageTag = "新闻收藏";
                newsList = new ArrayList<>();
                newsAdapter = new MyCollectNewsAdapter(activity);
                newsAdapter.setEmptyView(hintView);
                lvCollectList.setAdapter(newsAdapter);
                break;
            case 3:
                pageTag = "院校收藏";
                artSchoolList = new ArrayList<>();
                artSchoolAdapter = new ArtSchoolSearchListAdapter(activity);
                artSchoolAdapter.setDeletable(true);
                artSchoolAdapter.setEmptyView(hintView);
                lvCollectList.setAdapter(artSchoolAdapter);
                break;
            case 4:
                pageTag = "资料图库收藏";
                lvCollectList.setVisibility(View.GONE);
                gvCollectList.setVisibility(View.VISIBLE);
                // The spacing is negative, so grid rows are drawn closer together rather than
                // further apart.
                gvCollectList.setVerticalSpacing(DisplayUtil.dip2px(activity, -15.0F));
                imageList = new ArrayList<>();
                imageAdapter = new DataImageListAdapter(activity);
                imageAdapter.setEditMode(true);
                imageAdapter.setEmptyView(hintView);
                gvCollectList.setAdapter(imageAdapter);
                break;
            case 5:
                pageTag = "理论资料收藏";
                textList = new ArrayList<>();
                textAdapter = new DataTextListAdapter(activity);
                textAdapter.setEditMode(true);
                textAdapter.setEmptyView(hintView);
                lvCollectList.setAdapter(textAdapter);
                break;
        }
    }

    private void initLoadingViews() {
        // The loading container is shown while its inner loading block is hidden. The hint text
        // view is then fetched, and tapping it calls loadList(false).
        findViewById2(R.id.i_collect_list_Loading).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById2(R.id.ll_list_Loading)).setVisibility(View.GONE);
        hintView = (TextView) findViewById2(R.id.tv_get_list_info_hint);
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadList(false) sends no request; it only calls a() on the refresh layout and
                // returns.
                loadList(false);
            }
        });
    }

    /**
     * With reload false, this only calls a() and returns. If a request is still pending, it calls
     * f() and returns. Otherwise it marks loading and sends the request for the current type:
     * types 1 to 3 use requestCollectList, each with its own fixed code, and types 4 and 5 use
     * requestDataCollectList with 2 and 1.
     */
    private void loadList(boolean reload) {
        if (!reload) {
            refreshLayout.a();
            return;
        }
        if (loading) {
            refreshLayout.f();
            return;
        }
        loading = true;
        switch (collectType) {
            case 1:
                listManager.requestCollectList(1214);
                break;
            case 2:
                listManager.requestCollectList(1220);
                break;
            case 3:
                listManager.requestCollectList(1228);
                break;
            case 4:
                listManager.requestDataCollectList(2);
                break;
            case 5:
                listManager.requestDataCollectList(1);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.fragment_my_collect);
        // getArguments is null unless the fragment got arguments, as newInstance provides, so
        // creating it any other way throws here. A missing key gives 0, which matches no type.
        collectType = getArguments().getInt("collectType");
    }

    /**
     * The code from CollectType.getCode() is stored under "collectType". Only codes 1 to 5 make
     * the fragment load and show anything.
     */
    public static MyCollectFragment newInstance(CollectType collectType) {
        MyCollectFragment fragment = new MyCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("collectType", collectType.getCode());
        fragment.setArguments(bundle);
        return fragment;
    }
}
