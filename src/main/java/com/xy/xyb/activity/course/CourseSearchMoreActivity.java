/*
 * Searches courses of one type by keyword and shows the results page by page in a pull-to-refresh
 * list. Requests go through a CourseManages instance, which reports back through one
 * OnListInfoItemLoadListener. In that listener, onStart resets a batch buffer, onItemLoaded fills
 * it, and onListLoaded or onLoadError then update the adapter, the loading flag and the hint
 * views. Only a pull-to-refresh, through onRefresh and searchCourses(true), sends a keyword query,
 * while load-more asks CourseManages for its next page. The loading flag is set when a query is
 * sent and cleared by either result callback, and both paths are skipped while it is set.
 */
package com.xy.xyb.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.course.CourseSearchListAdpater;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.model.course.CoursePackageModel;

import java.util.ArrayList;

/**
 * Search results for one course type, opened with the extras "SubjectID", "CourseType" and
 * "SearchKey". Tapping the course-select button returns RESULT_OK to the caller and closes this
 * screen.
 */
public class CourseSearchMoreActivity extends BaseActivity {

    /**
     * View references written by CourseSearchMoreActivity_ViewBinding and set back to null by its
     * unbind; they are package-private so that class, in the same package, can assign them.
     */
    EditText etCourseSearch;
    SmartRefreshLayout refreshLayout;
    TextView tvCourseSearchHintText;
    Button btnCourseSearchCourseSelect;
    LinearLayout llCourseSearchHint;
    TextView tvCourseClassifyListName;
    TextView tvCourseClassifyListMoreBtn;
    RecyclerView rlvCourseClassifyList;

    private int subjectId;
    private CourseManages courseManages;
    private OnListInfoItemLoadListener loadListener;
    /**
     * Holds only the batch of the response in progress, because onStart empties it each time; the
     * adapter, not this list, keeps everything shown so far.
     */
    private ArrayList<CoursePackageModel> packageList;
    private CourseSearchListAdpater courseAdapter;
    /**
     * Titles indexed by courseType. The same index 0, 1 or 2 selects the system, live or audio
     * details screen in the item click handler, so this array and that switch must stay in step.
     */
    private String[] courseTypeNames = new String[]{"系统课", "直播课", "音频课"};
    private String searchKey;
    private int courseType;
    /**
     * True from the moment a keyword query is sent until onListLoaded or onLoadError runs;
     * loadNextPage does not set it.
     */
    private boolean loading;
    /**
     * Pauses Glide image requests while the list is dragged or settling and resumes them once it
     * is idle. wasDragging ensures resumeRequests follows a pause rather than firing on every idle
     * report.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        boolean wasDragging;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (wasDragging) {
                        GlideApp.with(CourseSearchMoreActivity.this)
                                .resumeRequests();
                    }
                    wasDragging = false;
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    wasDragging = true;
                    GlideApp.with(CourseSearchMoreActivity.this)
                            .pauseRequests();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search_more);
        initDataListener();
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (etCourseSearch != null) {
            etCourseSearch.clearFocus();
        }
    }

    /**
     * Called by the view binding for both buttons; any other id falls through the switch and does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_course_search:
                searchCourses(false);
                break;
            case R.id.btn_course_search_more_course_select:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Creates the listener and CourseManages only if they are still null, but registers the
     * listener on every call. It must run before initView, because initView may start a search
     * that needs courseManages.
     */
    private void initDataListener() {
        if (loadListener == null) {
            loadListener = new OnListInfoItemLoadListener() {

                @Override
                public void onItemLoaded(Object item) {
                    // Depends on onStart having run first for this response, since packageList
                    // stays null until onStart creates it.
                    CoursePackageModel packageModel = (CoursePackageModel) item;
                    packageList.add(packageModel);
                }

                @Override
                public void onStart() {
                    // Resets the buffer at the start of each response, so one batch never carries
                    // items from the one before.
                    if (packageList == null) {
                        packageList = new ArrayList<>();
                    }
                    if (packageList.size() > 0) {
                        packageList.clear();
                    }
                }

                @Override
                public void onListLoaded(boolean isHeaderRefresh) {
                    // The hint and the select button are hidden first and shown again at the end
                    // only if the adapter ends up empty.
                    loading = false;
                    refreshLayout.c();
                    btnCourseSearchCourseSelect.setVisibility(View.GONE);
                    llCourseSearchHint.setVisibility(View.GONE);
                    if (courseAdapter != null) {
                        // A header refresh replaces what is shown; otherwise the batch is appended
                        // below the current items.
                        if (isHeaderRefresh) {
                            courseAdapter.clearItems();
                        }
                        if (packageList != null) {
                            courseAdapter.addItems(packageList);
                            // The batch size picks the branch: with getPageSize() at 20, a batch
                            // of 7 calls e() and a batch of 20 calls d().
                            if (packageList.size() < courseManages.getPageSize()) {
                                refreshLayout.e();
                            } else {
                                refreshLayout.d();
                            }
                        }
                        // Uses the total count, not the batch. After a full first page of 20 the
                        // adapter holds 20 and d(true) runs, the counterpart of d(false) in
                        // initView. A first search that returns 7 skips it.
                        if (courseAdapter.getItemCount() >= courseManages.getPageSize()) {
                            refreshLayout.d(true);
                        }
                        // An empty result shows the hint together with the select button, which
                        // gives the user a way back to the caller.
                        if (courseAdapter.getItemCount() <= 0) {
                            btnCourseSearchCourseSelect.setVisibility(View.VISIBLE);
                            llCourseSearchHint.setVisibility(View.VISIBLE);
                            tvCourseSearchHintText.setText("没搜到课程？去逛逛有没有想要的");
                        }
                    }
                }

                @Override
                public void onLoadError(boolean isHeaderRefresh, int errorCode, String errorMessage) {
                    // If items are already on screen, the error goes to an alert and the list
                    // stays. If not, the hint view shows text chosen by whether getNetworkType
                    // reports 0.
                    loading = false;
                    refreshLayout.c();
                    if (courseAdapter.getItemCount() > 0) {
                        showAlert(errorMessage);
                    } else {
                        btnCourseSearchCourseSelect.setVisibility(View.GONE);
                        llCourseSearchHint.setVisibility(View.VISIBLE);
                        if (Utils.getNetworkType(CourseSearchMoreActivity.this) == 0) {
                            tvCourseSearchHintText.setText(getString(R.string.not_network));
                        } else {
                            tvCourseSearchHintText.setText(getString(R.string.server_error_pull_down_hint));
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

    /**
     * Sets up the refresh layout, list and search field, then reads the extras. The adapter is
     * built only after the extras are read, because it needs courseType.
     */
    private void initView() {
        MaterialHeader materialHeader = new MaterialHeader(this);
        materialHeader.b(false);
        refreshLayout.setRefreshHeader(materialHeader);
        refreshLayout.d(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                searchCourses(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ignored while a keyword query is in flight.
                if (!loading) {
                    courseManages.loadNextPage();
                }
            }
        });
        rlvCourseClassifyList.addOnScrollListener(scrollListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rlvCourseClassifyList.setLayoutManager(linearLayoutManager);
        etCourseSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search and done keys both hide the keyboard and run the search. Returning
                // true for every action, including other keys, marks each one as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(etCourseSearch.getWindowToken(), 0);
                    }
                    searchCourses(false);
                }
                return true;
            }
        });
        llCourseSearchHint.setVisibility(View.GONE);
        tvCourseClassifyListMoreBtn.setVisibility(View.GONE);
        Intent intent = getIntent();
        subjectId = intent.getIntExtra("SubjectID", 0);
        courseType = intent.getIntExtra("CourseType", 0);
        searchKey = intent.getStringExtra("SearchKey");
        // CourseType must be 0, 1 or 2, the indexes of courseTypeNames; if the extra is missing,
        // it defaults to 0.
        tvCourseClassifyListName.setText(courseTypeNames[courseType]);
        courseAdapter = new CourseSearchListAdpater(this, courseType);
        rlvCourseClassifyList.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new CourseSearchListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // getItem can return null, in which case the tap is ignored.
                final CoursePackageModel model = courseAdapter.getItem(position);
                if (model == null) {
                    return;
                }
                Intent intent = new Intent();
                switch (courseType) {
                    case 0:
                        intent.setClass(CourseSearchMoreActivity.this, SystemCourseDetailsActivity.class);
                        break;
                    case 1:
                        intent.setClass(CourseSearchMoreActivity.this, LiveCourseDetailsActivity.class);
                        break;
                    case 2:
                        intent.setClass(CourseSearchMoreActivity.this, AudioCourseDetailsActivity.class);
                        break;
                }
                // The tapped model is passed to the details screen under the "CourseInfo" key.
                intent.putExtra("CourseInfo", model);
                startActivity(intent);
                // Bump the read count shortly after the details screen opens
                rlvCourseClassifyList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        model.setReadCount(model.getReadCount() + 1);
                        courseAdapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });
        // A key passed in is put into the field, with the cursor at its end, because searchCourses
        // reads the keyword from the field and not from the extra.
        if (!TextUtils.isEmpty(searchKey)) {
            etCourseSearch.setText(searchKey);
            etCourseSearch.setSelection(searchKey.length());
            searchCourses(false);
        }
    }

    /**
     * Reads and trims the keyword from the field on each call; an empty or all-space keyword shows
     * an alert instead. With refresh false, this method only calls a(). Only refresh true, which
     * onRefresh passes, reaches startGetTypeCourseSearchList2, and only when no query is already
     * loading.
     */
    public void searchCourses(boolean refresh) {
        searchKey = etCourseSearch.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(searchKey)) {
            showAlert("请输入关键词问题");
            refreshLayout.c();
        } else {
            if (!refresh) {
                refreshLayout.a();
            } else {
                // A refresh that arrives while a query is loading is dropped, and loading stays
                // set.
                if (loading) {
                    refreshLayout.f();
                    return;
                } else {
                    loading = true;
                    courseManages.startGetTypeCourseSearchList2(
                            18003,
                            subjectId, courseType, searchKey);
                }
            }
        }
    }
}
