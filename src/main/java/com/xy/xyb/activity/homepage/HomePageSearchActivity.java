/*
 * Search screen with two modes, institutions (机构) and materials (资料), picked from a popup that
 * writes the mode's label into titleText; performSearch dispatches on that label. Institution
 * searches go through loadMechList to HomePageManage.search. Results return via requestCallback
 * into MechSearchListAdapter, the loading flag prevents overlapping requests, and refreshLayout
 * drives refresh and next-page requests. Material searches store the query in the static
 * searchKeyword and swap a fresh image or text list fragment into txl_seek_data_frame.
 * requestSearchData must run before any search, since it creates the HomePageManage that
 * loadMechList and load-more use.
 */
package com.xy.xyb.activity.homepage;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.homepage.MechSearchListAdapter;
import com.xy.xyb.app.BaseFragmentActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.fragment.home.DataImageListFragment;
import com.xy.xyb.fragment.home.DataTextListFragment;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;

import java.util.ArrayList;

/**
 * 首页搜索
 */
public class HomePageSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

    //Data查询关键字
    public static String searchKeyword = "";

    /**
     * Shows popupView, whose two entries switch the search mode; it is created once in initViews
     * and toggled by filterButton.
     */
    private PopupWindow filterPopup;
    private View popupView;
    private TextView showMechView;
    private TextView showDataView;
    private RadioGroup dataRadioGroup;
    private LinearLayout loadingLayout;
    private RadioButton imageRadio;
    private RadioButton textRadio;

    private ListView mechListView;
    /**
     * Null until the first institution search. performSearch replaces it with a new empty adapter
     * each time, so results never carry over between searches.
     */
    private MechSearchListAdapter mechListAdapter;

    SmartRefreshLayout refreshLayout;

    //没有搜到相关机构和资料
    private TextView hintText;
    //所有资料的页
    private LinearLayout dataContainer;

    //搜索资料的资料显示框
    private DataImageListFragment imageListFragment;

    private DataTextListFragment textListFragment;

    private LayoutInflater layoutInflater;

    private EditText searchEdit;

    private InputMethodManager inputMethodManager;
    private ImageView searchIcon;

    private TextView titleText;
    private RelativeLayout mechListContainer;

    private LinearLayout filterButton;

    /**
     * True from the moment an institution search is sent until its callback reports success or
     * failure. While it is set, pull-to-refresh does not resend and load-more does not request the
     * next page.
     */
    private boolean loading;

    private HomePageManage homePageManage;
    private OnHttpRequestCallback requestCallback;

    //请求搜索数据，不带参数的请求是请求所有机构
    private void requestSearchData() {
        // Builds the callback and the manager only once and binds them through initialize; the
        // query itself is sent later by loadMechList.
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int requestCode, Object data) {
                    // Clears loading so that later refreshes and load-more requests are accepted
                    // again.
                    loading = false;
                    refreshLayout.c();
                    loadingLayout.setVisibility(View.GONE);
                    hintText.setVisibility(View.GONE);
                    // data is taken as one page of results, and the adapter appends it, so pages
                    // accumulate until the next refresh clears the adapter.
                    ArrayList modelArrayList = (ArrayList) data;
                    mechListAdapter.addItems(modelArrayList);
                    // Compares this page's size with getPageSize(): with a page size of 10, a page
                    // of 7 calls e(), while a full page of 10 does not.
                    if (modelArrayList.size() < homePageManage.getPageSize()) {
                        refreshLayout.e();
                    }

                    // Compares the adapter's running total instead: 7 items in all gives d(false),
                    // while 20 after two full pages gives d(true).
                    if (mechListAdapter.getCount() < homePageManage.getPageSize()) {
                        refreshLayout.d(false);
                    } else {
                        refreshLayout.d(true);
                    }

                    // An empty adapter after this page means the search found nothing, so the hint
                    // text is shown in place of the list.
                    if (mechListAdapter.getCount() <= 0) {
                        hintText.setVisibility(View.VISIBLE);
                        hintText.setText("没有搜到相关机构");
                    }
                }

                @Override
                public void onFailure(int errorCode, Object message) {
                    loading = false;
                    refreshLayout.c();
                    loadingLayout.setVisibility(View.GONE);
                    // With results already on screen, the error is shown as an alert and the list
                    // is kept. With an empty list, the hint explains the failure, using the
                    // no-network text when getNetworkType returns 0 and the server-error text
                    // otherwise.
                    if (mechListAdapter.getCount() > 0) {
                        showAlert(message.toString());
                    } else {
                        hintText.setVisibility(View.VISIBLE);
                        if (Utils.getNetworkType(HomePageSearchActivity.this) == 0) {
                            hintText.setText(getString(R.string.not_network));
                        } else {
                            hintText.setText(getString(R.string.server_error_pull_down_hint));
                        }
                    }
                }

                @Override
                public void onSuccessCode(int requestCode, int successCode) {

                }
            };
        }

        if (homePageManage == null) {
            homePageManage = new HomePageManage();
        }
        homePageManage.initialize(this, requestCallback);
    }

    /**
     * Uses refreshLayout, which the view binding must set first. Listeners are registered here,
     * but requestSearchData runs last, so homePageManage exists before the user can start a
     * search.
     */
    private void initViews() {

        layoutInflater = LayoutInflater.from(this);

        searchEdit = (EditText) findViewById(R.id.txl_et_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search key triggers a search, but returning true consumes every editor
                // action.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    performSearch();
                }
                return true;
            }
        });
        titleText = (TextView) findViewById(R.id.txl_saixun_show);
        searchIcon = (ImageView) findViewById(R.id.txl_tiv_search);
        filterButton = (LinearLayout) findViewById(R.id.txl_btn_saixuan);
        popupView = layoutInflater.inflate(R.layout.popupwindow_view, null);
        showMechView = (TextView) popupView.findViewById(R.id.txl_show_mech);
        showDataView = (TextView) popupView.findViewById(R.id.txl_show_ziliao);
        dataRadioGroup = (RadioGroup) findViewById(R.id.txl_seek_data_rp);
        findViewById(R.id.list_Loading).setVisibility(View.VISIBLE);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_list_Loading);
        hintText = (TextView) findViewById(R.id.tv_get_list_info_hint);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMechList(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Skips loadNextPage while a search is outstanding.
                if (!loading) {
                    homePageManage.loadNextPage();
                }
            }
        });

        mechListView = (ListView) findViewById(R.id.txl_seek_mech_lv);
        mechListContainer = (RelativeLayout) findViewById(R.id.txl_home_page_seek_mrch_lv);
        mechListView.setOnScrollListener(scrollListener);

        imageRadio = (RadioButton) findViewById(R.id.txl_seek_data_rb_tupian);
        textRadio = (RadioButton) findViewById(R.id.txl_seek_data_rb_tuwen);
        dataContainer = (LinearLayout) findViewById(R.id.txl_seek_data);
        showMechView.setOnClickListener(this);
        showDataView.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        searchIcon.setOnClickListener(this);

        // Switching between the image and text lists creates a new fragment and replaces whatever
        // is in txl_seek_data_frame. clearFragments drops the old references first, so only the
        // current fragment is held.
        dataRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.txl_seek_data_rb_tupian:
                        clearFragments();
                        imageListFragment = new DataImageListFragment();
                        getFragmentManager().beginTransaction().replace(R.id.txl_seek_data_frame, imageListFragment).commit();
                        break;
                    case R.id.txl_seek_data_rb_tuwen:
                        clearFragments();
                        textListFragment = new DataTextListFragment();
                        getFragmentManager().beginTransaction().replace(R.id.txl_seek_data_frame, textListFragment).commit();
                        break;
                }
            }
        });
        // The background drawable is set alongside setOutsideTouchable because on older platform
        // versions a PopupWindow without a background does not dismiss on outside touches. Making
        // it focusable lets it receive the back key.
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setFocusable(true);

        // Puts an image list fragment in the frame at start-up, before any material search has
        // run.
        imageListFragment = new DataImageListFragment();
        getFragmentManager().beginTransaction().replace(R.id.txl_seek_data_frame, imageListFragment).commit();


        mechListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Intent intent = new Intent(HomePageSearchActivity.this, MechHomePageActivity.class);
                // Opens the institution's home page, passing the clicked item's id as the "UserID"
                // extra.
                intent.putExtra("UserID",mechListAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });

        requestSearchData();

    }

    /**
     * Drops both references so that only the fragment created right afterwards is held; the
     * fragment manager still keeps whatever was committed.
     */
    private void clearFragments() {
        imageListFragment = null;
        textListFragment = null;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txl_btn_saixuan:
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                } else {
                    // Offsets of -50 and -10 pixels shift the dropdown left and up relative to
                    // filterButton.
                    filterPopup.showAsDropDown(filterButton, -50, -10);
                }
                break;
            case R.id.txl_tiv_search:
                performSearch();
                break;
            // Picking a mode only relabels titleText, clears the query and hides both result
            // areas. Nothing is searched until performSearch reads the new label.
            case R.id.txl_show_mech:
                hintText.setVisibility(View.GONE);
                titleText.setText("机构");
                searchEdit.setText("");
                searchEdit.setHint("搜索机构");
                filterPopup.dismiss();
                mechListContainer.setVisibility(View.GONE);
                dataContainer.setVisibility(View.GONE);
                break;
            case R.id.txl_show_ziliao:
                hintText.setVisibility(View.GONE);
                titleText.setText("资料");
                searchEdit.setText("");
                searchEdit.setHint("搜索资料");
                filterPopup.dismiss();
                mechListContainer.setVisibility(View.GONE);
                dataContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "首页搜索";
        setContentView(R.layout.activity_homepage_search);
        initViews();
    }

    /**
     * Dispatches on titleText's label, and does nothing if the label matches neither mode.
     * Institution mode discards the old adapter and its results before loadMechList(true) sends
     * the query. Material mode records the query in searchKeyword before replacing the fragment
     * for whichever radio is checked.
     */
    private void performSearch() {
        switch (titleText.getText().toString()) {
            case "机构":
                mechListContainer.setVisibility(View.VISIBLE);
                mechListAdapter = null;
                mechListAdapter = new MechSearchListAdapter(this);
                mechListView.setAdapter(mechListAdapter);
                loadingLayout.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.GONE);
                loadMechList(true);
                break;
            case "资料":
                dataContainer.setVisibility(View.VISIBLE);
                searchKeyword = searchEdit.getText().toString();
                if (imageRadio.isChecked()) {
                    clearFragments();
                    imageListFragment = new DataImageListFragment();
                    getFragmentManager().beginTransaction().replace(R.id.txl_seek_data_frame, imageListFragment).commit();
                }
                if (textRadio.isChecked()) {
                    clearFragments();
                    textListFragment = new DataTextListFragment();
                    getFragmentManager().beginTransaction().replace(R.id.txl_seek_data_frame, textListFragment).commit();
                }
                break;
        }
    }

    /**
     * Looks up the InputMethodManager once and reuses it, and hides the keyboard only when an
     * input method is active.
     */
    private void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(HomePageSearchActivity.this.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Pauses Glide loading during a fling only when Utils.hasIceCreamSandwich() returns false.
     * Every other state change, and every fling otherwise, resumes requests.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            if (i == AbsListView.OnScrollListener.SCROLL_STATE_FLING&&!Utils.hasIceCreamSandwich()) {
                GlideApp.with(HomePageSearchActivity.this).pauseRequests();
            } else {
                GlideApp.with(HomePageSearchActivity.this).resumeRequests();
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        }
    };

    /**
     * A refresh while a search is outstanding only calls f() and sends nothing. Otherwise it sets
     * loading, reads the current query, empties the adapter and passes the query to the adapter
     * and to homePageManage.search.
     */
    private void loadMechList(boolean actionRefresh) {
        if (actionRefresh) {
            if (loading) {
                refreshLayout.f();
            } else {
                loading = true;
                searchKeyword = searchEdit.getText().toString();
                mechListAdapter.clear();
                mechListAdapter.setKeyword(searchKeyword);
                if (homePageManage != null) {
                    // 2310: request code of the institution search
                    homePageManage.search(2310, searchKeyword);
                }
            }
        } else {
            refreshLayout.a();
        }
    }
}
