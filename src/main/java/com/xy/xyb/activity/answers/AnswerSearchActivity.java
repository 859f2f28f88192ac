/*
 * Runs a keyword search over question themes and shows the results in a pull-to-refresh, paged
 * list. The keyboard action and the search button both store the text in keyword and call
 * requestSearch, which passes it to QuestionsAnswersManage. Results come back through one
 * OnListInfoItemLoadListener: onStart empties a per-page buffer, onItemLoaded fills it, and
 * onListLoaded or onLoadError updates the views and clears isLoading, the flag that blocks
 * overlapping refresh searches. Tapping a result opens AnswerDetailActivity with the chosen
 * ThemeInfoModel.
 */
package com.xy.xyb.activity.answers;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.xy.xyb.adapter.answers.AnswerSearchAdapter;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.http.QuestionsAnswersManage;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.util.UserUtils;

import java.util.ArrayList;

/**
 * 搜索列表
 */
public class AnswerSearchActivity extends BaseActivity {

	/**
	 * These view fields are assigned directly by AnswerSearchActivity_ViewBinding, so they cannot
	 * be made private without breaking that class.
	 */
	ImageButton ibtnTitleBarLeft;
	EditText etAnswerSearch;
	ListView lvAnswerSearchList;
	SmartRefreshLayout srlAnswerSearchRefresh;
	LinearLayout llAnswerSearchHint;
	protected LinearLayout vLlListLoading;

	private AnswerSearchAdapter adapter;
	private QuestionsAnswersManage questionsManage;
	private String keyword;
	/**
	 * True from the moment a refresh search is sent until the listener reports success or error;
	 * both the refresh path and the load-more listener check it.
	 */
	private boolean isLoading;
	private OnListInfoItemLoadListener loadListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageTag = "问答搜索列表";
		setContentView(R.layout.activity_answer_search);
		// loadData creates the manager and registers the callback that every search reports to,
		// before initViews wires the listeners that use the manager.
		loadData();
		initViews();
	}

	private void initViews() {
		ibtnTitleBarLeft.setImageResource(R.mipmap.title_bar_left_black);
		etAnswerSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Search and Done both run the search, and the listener returns true for every
				// action id, so the editor's default handling never runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
					// The keyboard is hidden before the empty check, so it closes even when only
					// the alert is shown.
					InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					if (inputManager != null) {
						inputManager.hideSoftInputFromWindow(AnswerSearchActivity.this.etAnswerSearch.getWindowToken(), 0);
					}
					// Because of trim, input of only spaces counts as empty and shows the prompt
					// instead of sending a request.
					keyword = etAnswerSearch.getText().toString().trim();
					if (TextUtils.isEmpty(keyword)) {
						showAlert("请输入关键词问题");
					} else {
						vLlListLoading.setVisibility(View.VISIBLE);
						requestSearch(true);
					}
				}
				return true;
			}
		});
		// A pull-down refresh repeats the search with the last stored keyword, not with whatever
		// is currently typed in the box.
		srlAnswerSearchRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// 刷新
				requestSearch(true);
			}
		});
		// Load-more calls loadNextPage without setting isLoading, so it is skipped only while a
		// refresh search is pending.
		srlAnswerSearchRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// 加载下一页
				if (!isLoading) {
					questionsManage.loadNextPage();
				}
			}
		});
		// 设置 Header 为 刷新数据头
		srlAnswerSearchRefresh.setRefreshHeader(new MaterialHeader(this).b(false));
		lvAnswerSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ThemeInfoModel themeInfo = AnswerSearchActivity.this.adapter.getItem(position);
				// A result without a theme id cannot be opened, so only an alert is shown.
				if (TextUtils.isEmpty(themeInfo.getThemeId())) {
					showAlert("内容不存在");
				} else {
					Intent intent = new Intent(AnswerSearchActivity.this, AnswerDetailActivity.class);
					intent.putExtra("themeInfo", themeInfo);
					startActivity(intent);
				}
			}
		});

		adapter = new AnswerSearchAdapter(this);
		lvAnswerSearchList.setAdapter(adapter);
		// Both views start hidden; the hint appears later only when a finished load leaves the
		// adapter empty.
		llAnswerSearchHint.setVisibility(View.GONE);
		vLlListLoading.setVisibility(View.GONE);
	}

	/**
	 * Shared click handler for the two buttons wired in the view binding, told apart by view id.
	 */
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_answer_search:
				keyword = etAnswerSearch.getText().toString().trim();
				if (TextUtils.isEmpty(keyword)) {
					showAlert("请输入关键词问题");
				} else {
					vLlListLoading.setVisibility(View.VISIBLE);
					requestSearch(true);
				}
				break;
			case R.id.ibtn_answer_search_publish:
				// If requireLogin returns false the method returns without opening the publish
				// screen.
				if (!UserUtils.getInstance().requireLogin(this)) {
					return;
				}
				Intent i = new Intent(this, AnswerPublishActivity.class);
				i.putExtra("operate_type", 1);
				startActivity(i);
				break;
		}
	}

	/**
	 * 初始化列表加载回调
	 */
	private void loadData() {
		if (loadListener == null) {
			// Created once and reused for every search, so its themes buffer lives across
			// requests.
			loadListener = new OnListInfoItemLoadListener() {
				private ArrayList<ThemeInfoModel> themes;

				@Override
				public void onStart() {
					// Lazily creates the buffer, then clears it so each load starts with an empty
					// page.
					if (themes == null) {
						themes = new ArrayList<>();
					}
					if (themes.size() > 0) {
						themes.clear();
					}
				}

				@Override
				public void onListLoaded(boolean refresh) {
					isLoading = false;
					srlAnswerSearchRefresh.f();
					vLlListLoading.setVisibility(View.GONE);
					// A refresh replaces the adapter's contents; otherwise the new page is
					// appended after the existing rows.
					if (refresh) {
						adapter.clearThemes();
					}
					adapter.addThemes(themes);
					// Only the page just loaded is compared with the page size: with a page size
					// of 20, a page of 20 items takes the first branch and a page of 12 takes the
					// second.
					if (themes.size() >= questionsManage.getPageSize()) {
						srlAnswerSearchRefresh.d();
					} else {
						srlAnswerSearchRefresh.e();
					}
					llAnswerSearchHint.setVisibility(View.GONE);
					// An empty list shows the hint; the network alert is reached only when the
					// list has rows, such as rows kept from an earlier load.
					if (adapter.getCount() <= 0) {
						llAnswerSearchHint.setVisibility(View.VISIBLE);
					} else if (Utils.getNetworkType(AnswerSearchActivity.this) == 0) {
						showAlert("请检查网络设置");
					}
				}

				@Override
				public void onItemLoaded(Object themeInfo) {
					// Every item is cast to ThemeInfoModel; any other type reported here throws
					// ClassCastException.
					ThemeInfoModel themeInfoModel = (ThemeInfoModel) themeInfo;
					themes.add(themeInfoModel);
				}

				@Override
				public void onLoadError(boolean refresh, int status, String msg) {
					isLoading = false;
					srlAnswerSearchRefresh.f();
					vLlListLoading.setVisibility(View.GONE);
					// When Utils.getNetworkType returns 0, a fixed network-settings prompt
					// replaces the message from the failed request.
					if (Utils.getNetworkType(AnswerSearchActivity.this) == 0) {
						showAlert("请检查网络设置");
					} else {
						showAlert(msg);
					}
				}
			};
		}

		if (questionsManage == null) {
			questionsManage = new QuestionsAnswersManage();
		}
		// setListCallback runs on every call, even when both objects already existed.
		questionsManage.setListCallback(this, loadListener);
	}

	/**
	 * Every call in this class passes true; that path sends a new search for the stored keyword.
	 */
	private void requestSearch(boolean isRefresh) {
		if (!isRefresh) {
			this.srlAnswerSearchRefresh.a();
		} else {
			// Drops a second refresh while a search is pending; isLoading stays true until
			// onListLoaded or onLoadError.
			if (isLoading) {
				this.srlAnswerSearchRefresh.f();
				return;
			}
			// Set before the request so a second submit or pull-down before the callback arrives
			// is dropped.
			isLoading = true;
			if (questionsManage != null) {
				// 按关键词请求搜索列表
				questionsManage.startSearchThemeList2(2005, keyword);
			}
		}
	}
}
