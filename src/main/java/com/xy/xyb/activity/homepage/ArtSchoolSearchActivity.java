/*
 * Lets the user search art schools by name against a list held in memory. onCreate sets the
 * layout, then initData takes the cached list from XYBUtils. When that list is missing or empty,
 * initData asks HomePageManage to load it and keeps the search box unfocusable until
 * requestCallback reports success. initListeners then wires a text watcher that refilters on every
 * edit, a scroll listener that pauses or resumes image loads, and the result adapter. artSchools
 * is shared by the callback, initData and filterSchools, and the adapter shows only what
 * filterSchools passes it.
 */
package com.xy.xyb.activity.homepage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.homepage.ArtSchoolSearchListAdapter;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.homepage.ArtSchoolModel;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;

public class ArtSchoolSearchActivity extends BaseActivity {
    ImageView vIvArtSchoolSearchActivitySearch;
    EditText vEtArtSchoolSearchActivitySearch;
    TextView vTvArtSchoolSearchCancle;
    ListView vLvArtSchoolSearchList;
    SmartRefreshLayout refreshLayout;
    TextView tvGetListInfoHint;
    LinearLayout llListLoading;

    private HomePageManage searchManager;
    private ArtSchoolSearchListAdapter listAdapter;
    private ArrayList<ArtSchoolModel> artSchools;

    /**
     * A fling pauses image requests only when Utils.hasIceCreamSandwich() returns false. Every
     * other scroll state resumes them, so paused loads restart once the list settles.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                if (!Utils.hasIceCreamSandwich()) {
                    GlideApp.with(ArtSchoolSearchActivity.this).pauseRequests();
                } else {
                    GlideApp.with(ArtSchoolSearchActivity.this).resumeRequests();
                }
            } else
                GlideApp.with(ArtSchoolSearchActivity.this).resumeRequests();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    private OnHttpRequestCallback requestCallback = new OnHttpRequestCallback() {
        @Override
        public void onSuccess(int taskId, Object o) {
            tvGetListInfoHint.setVisibility(View.GONE);
            llListLoading.setVisibility(View.GONE);
            // Replaces the list initData read, so the next filterSchools call searches the loaded
            // data. Rows already on screen are not refreshed until the text changes again.
            artSchools = (ArrayList<ArtSchoolModel>) o;
            // The box was locked while loading; unlocking it here means the user can only start
            // typing once there is something to search.
            vEtArtSchoolSearchActivitySearch.setFocusableInTouchMode(true);
            vEtArtSchoolSearchActivitySearch.setFocusable(true);
            vEtArtSchoolSearchActivitySearch.requestFocus();
        }

        @Override
        public void onFailure(int taskId, Object o) {
            llListLoading.setVisibility(View.GONE);
            // With rows already on screen a dialog is enough. With an empty list the inline hint
            // shows instead: the no-network text when getNetworkType returns 0, the server-error
            // text otherwise.
            if (listAdapter.getCount() > 0) {
                showAlert(o.toString());
            } else {
                tvGetListInfoHint.setVisibility(View.VISIBLE);
                if(com.xy.utils.Utils.getNetworkType(ArtSchoolSearchActivity.this)==0){
                    tvGetListInfoHint.setText(getString(R.string.not_network));
                }else{
                    tvGetListInfoHint.setText(getString(R.string.server_error_pull_down_hint));
                }
            }
        }

        @Override
        public void onSuccessCode(int taskId, int code) {

        }
    };

    private void initData() {
        // Focus is disabled up front and restored only once a non-empty list is available, either
        // from the cache below or from onSuccess.
        vEtArtSchoolSearchActivitySearch.setFocusable(false);
        vEtArtSchoolSearchActivitySearch.setFocusableInTouchMode(false);
        searchManager = new HomePageManage();
        searchManager.initialize(this, requestCallback);
        artSchools = XYBUtils.getArtSchoolModels();
        // A null cache and an empty cache both trigger a network load, with the loading panel
        // shown and the hint hidden until the callback answers.
        if (artSchools == null || artSchools.size() < 1) {
            tvGetListInfoHint.setVisibility(View.GONE);
            llListLoading.setVisibility(View.VISIBLE);
            searchManager.loadSchoolList();
        } else {
            vEtArtSchoolSearchActivitySearch.setFocusableInTouchMode(true);
            vEtArtSchoolSearchActivitySearch.setFocusable(true);
            vEtArtSchoolSearchActivitySearch.requestFocus();
        }
    }

    private void initListeners() {
        vEtArtSchoolSearchActivitySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, deletions included, so the rows always match the current
                // text.
                filterSchools(editable.toString());
            }
        });

        refreshLayout.e(false);
        refreshLayout.d(false);

        vLvArtSchoolSearchList.setOnScrollListener(scrollListener);
        // The adapter starts empty; rows appear only through filterSchools.
        listAdapter = new ArtSchoolSearchListAdapter(this);
        vLvArtSchoolSearchList.setAdapter(listAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "院校搜索页面";
        setContentView(R.layout.activity_art_school_search);
        initData();
        initListeners();
    }

    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Matching is a case-sensitive substring test on getName(). Example: with schools named "AB"
     * and "BC", input "B" yields both and "C" yields only "BC". An empty query clears the list
     * rather than showing everything.
     */
    private void filterSchools(String name) {
        if (TextUtils.isEmpty(name)) {
            listAdapter.clearItems();
            return;
        }

        // Without data the current rows are left as they are.
        if (artSchools == null) {

            return;
        }
        ArrayList<ArtSchoolModel> results = new ArrayList<>();
        for (ArtSchoolModel model : artSchools) {
            if (model.getName().contains(name)) {
                results.add(model);
            }
        }
        listAdapter.showSearchResults(results, name);
    }
}
