/*
 * Shows a question-and-answer screen: one RecyclerView holds QA items and paged themes, with
 * pull-to-refresh, load-more, three sort choices and voice playback. onCreate registers two
 * callbacks on a shared QuestionsAnswersManage. onInitView builds the adapter, fills it from the
 * saved QA JSON and the encrypted 2003 cache, then calls reloadList(true). A default reload asks
 * the manager for 2002, and its success or failure callback then calls requestSortedList, which
 * fetches 2003 pages that the list listener hands to the adapter. The loading flag is set before
 * each request and cleared only by the list listener, while defaultSort and sortType decide which
 * request the next refresh sends.
 */
package com.xy.xyb.fragment.answer;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.net.AES;
import com.xy.utils.ACache;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.activity.answers.AnswerPublishActivity;
import com.xy.xyb.activity.answers.AnswerSearchActivity;
import com.xy.xyb.adapter.answers.AnswerRecyclerAdapter;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.http.QuestionsAnswersManage;
import com.xy.xyb.model.answers.QAitemModel;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.util.AnswerAudioControl;
import com.xy.xyb.util.UserUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerMainFragment extends BaseFragment {
    //问答列表控件
    protected RecyclerView vLvThemeInfoList;
    protected SmartRefreshLayout refreshLayout;
    protected ImageButton ibtn_search;
    RadioGroup rg_sort;
    RadioButton rb_sort_1;
    RadioButton rb_sort_2;
    RadioButton rb_sort_3;
    RelativeLayout rl_title;

    //数据加载器
    private QuestionsAnswersManage answerManager;
    private OnHttpRequestCallback requestCallback;

    //排序类型
    private int sortType = 0;

    //语音播放控制器
    private AnswerAudioControl.AinmContrl voiceControlListener = new AnswerAudioControl.AinmContrl() {
        @Override
        public void onAnimationStart(ImageView imageView) {
            // Only one voice icon animates at a time: the previous icon's animation is stopped and
            // its image reset to answer_voice_icon_1 before the new one starts. The cast of
            // getDrawable() needs answer_load_voice_play to be an AnimationDrawable, and the new
            // view becomes playingVoiceIcon so the next start or stop can reset it.
            if (voiceAnimation != null) {
                voiceAnimation.stop();
                if (playingVoiceIcon != null)
                    playingVoiceIcon.setImageResource(R.mipmap.answer_voice_icon_1);
            }
            imageView.setImageResource(R.drawable.answer_load_voice_play);
            playingVoiceIcon = imageView;
            voiceAnimation = (AnimationDrawable) imageView.getDrawable();
            voiceAnimation.start();
        }

        @Override
        public void onAnimationStop() {
            // Resets the icon but keeps both fields set, so a later onAnimationStart stops and
            // resets the same icon again before animating the new one.
            if (voiceAnimation != null) {
                voiceAnimation.stop();
                if (playingVoiceIcon != null)
                    playingVoiceIcon.setImageResource(R.mipmap.answer_voice_icon_1);
            }
        }
    };
    private ImageView playingVoiceIcon;
    private AnimationDrawable voiceAnimation;

    //问答列表适配器
    private AnswerRecyclerAdapter adapter;
    protected LinearLayout vLlListLoading;
    protected TextView vTvListInfoHint;
    private boolean loaded;

    /**
     * scrolling makes sure resumeRequests() runs only on the change to idle after a drag or settle, not on
     * every idle state.
     */
    private RecyclerView.OnScrollListener glideScrollListener = new RecyclerView.OnScrollListener() {
        boolean scrolling;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_SETTLING:
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    scrolling = true;
                    // Glide requests for this activity are paused while the list is dragged or
                    // settling and resumed once it comes to rest.
                    GlideApp.with(activity).pauseRequests();
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (scrolling) {
                        GlideApp.with(activity).resumeRequests();
                    }
                    scrolling = false;
                    break;
            }
        }
    };
    private OnListInfoItemLoadListener listLoadListener;
    /**
     * Latest QA items, set from a 2002 success or, while still null, parsed from the JSON kept in
     * AppConfig.
     */
    private ArrayList<QAitemModel> qaItems;

    private void requestAnswers() {
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int operateCode, Object object) {
                    SysAlertDialog.dismissProgressDialog();
                    // Only code 2002 is handled: its items replace the adapter's QA items, and
                    // only then is the sorted theme list requested, so QA items are in place
                    // before any theme page arrives.
                    switch (operateCode) {
                        case 2002:
                            qaItems = (ArrayList<QAitemModel>) object;
                            adapter.clearQaItems();
                            adapter.addQaItems(qaItems);
                            requestSortedList();
                            break;
                    }
                }

                @Override
                public void onSuccessCode(int operateCode, int lastLevel) {
                }

                @Override
                public void onFailure(int operateCode, Object result) {
                    SysAlertDialog.dismissProgressDialog();
                    showAlert(result.toString());
                    // A failed 2002 still goes on to the sorted theme request, so themes load even
                    // when the QA items don't.
                    switch (operateCode) {
                        case 2002:
                            requestSortedList();
                            break;
                    }
                }
            };
        }
        // The manager is created lazily here or in setupListLoader, whichever runs first, so both
        // callbacks end up on the same instance.
        if (answerManager == null)
            answerManager = new QuestionsAnswersManage();
        answerManager.setRequestCallback(activity, requestCallback);
    }

    private void setupListLoader() {
        if (listLoadListener == null)
            listLoadListener = new OnListInfoItemLoadListener() {

                private ArrayList<ThemeInfoModel> items;

                @Override
                public void onStart() {
                    // items is reused across loads; onStart empties it so each onListLoaded adds
                    // only the themes reported since the last start.
                    if (items == null)
                        items = new ArrayList<>();
                    if (items.size() > 0)
                        items.clear();
                }

                @Override
                public void onItemLoaded(Object o) {
                    ThemeInfoModel item = (ThemeInfoModel) o;
                    items.add(item);
                }

                @Override
                public void onListLoaded(boolean refresh) {
                    // Clearing loading here and in onLoadError is what lets the next refresh or
                    // load-more send a request.
                    loading = false;
                    refreshLayout.f();
                    vLlListLoading.setVisibility(View.GONE);
                    vTvListInfoHint.setVisibility(View.GONE);
                    if (adapter != null) {
                        // When refresh is true the adapter's theme list is reset before this
                        // page is added.
                        if (refresh)
                            adapter.clearThemes();
                        if (items != null) {
                            adapter.addThemes(items);
                            // A page shorter than getPageSize() takes a different call than a full
                            // page; with a page size of 20, 12 items take the first branch and 20
                            // the second.
                            if (items.size() < answerManager.getPageSize())
                                refreshLayout.e();
                            else
                                refreshLayout.d();
                        }
                        // The adapter count minus one is compared, so one adapter row is not
                        // counted as content; with a page size of 20, a count of 20 takes the
                        // false branch and 21 the true one.
                        if (adapter.getItemCount() - 1 < answerManager.getPageSize())
                            refreshLayout.d(false);
                        else
                            refreshLayout.d(true);
                        // A count of 1 or less means nothing beyond that row, so the not_content
                        // hint is shown.
                        if (adapter.getItemCount() - 1 <= 0) {
                            vTvListInfoHint.setVisibility(View.VISIBLE);
                            vTvListInfoHint.setText(activity.getString(R.string.not_content));
                        }
                    }
                }

                @Override
                public void onLoadError(boolean refresh, int errorCode, String errorMsg) {
                    loading = false;
                    refreshLayout.f();
                    vLlListLoading.setVisibility(View.GONE);
                    // With an empty list the message goes into the hint view, which retries on
                    // tap; otherwise the list stays and the message is shown as an alert. A
                    // network type of 0 selects the not_network text over errorMsg.
                    if (adapter == null || adapter.getItemCount() <= 0) {
                        vTvListInfoHint.setVisibility(View.VISIBLE);
                        if (Utils.getNetworkType(activity) == 0)
                            vTvListInfoHint.setText(activity.getString(R.string.not_network));
                        else
                            vTvListInfoHint.setText(activity.getString(R.string.server_error_onclick_hint));
                    } else {
                        if (Utils.getNetworkType(activity) == 0)
                            showAlert(getString(R.string.not_network));
                        else
                            showAlert(errorMsg);
                    }
                }
            };
        if (answerManager == null)
            answerManager = new QuestionsAnswersManage();
        answerManager.setListCallback(activity, listLoadListener);
    }

    private void initListViews() {
        // Tapping the hint shows the loading view, hides the hint and runs reloadList(true), so it
        // acts as the retry button after an error.
        findViewById2(R.id.i_QA_theme_list_loading).setVisibility(View.VISIBLE);
        vLlListLoading = (LinearLayout) findViewById2(R.id.ll_list_Loading);
        vTvListInfoHint = (TextView) findViewById2(R.id.tv_get_list_info_hint);
        vTvListInfoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vLlListLoading.setVisibility(View.VISIBLE);
                vTvListInfoHint.setVisibility(View.GONE);
                reloadList(true);
            }
        });

    }

    /**
     * When true, the next reloadList(true) asks for 2002 first; a sort choice sets it false so
     * that refresh goes straight to requestSortedList, and reloadList sets it back to true after
     * each request it sends.
     */
    private boolean defaultSort = true;

    /**
     * Stops voice playback, then asks for 2003 from "0" with the current sortType. loaded is set
     * to true only in onCreate(), so after this every onResume() call sends another request.
     */
    private void requestSortedList() {
        AnswerAudioControl.getInstance().stopPlayback();
        loading = true;
        answerManager.startGetQAList2(2003, "0", sortType);
        loaded = false;
    }

    private void loadCachedThemes() {
        // The cache key is the string "2003"; the stored value is AES-decrypted, and an empty
        // result returns early and leaves the loading view as it is.
        ACache cache = ACache.get(activity);
        String bzContent = AES.decrypt(cache.getAsString(
                new StringBuilder().append(2003).append("").toString()));
        if (TextUtils.isEmpty(bzContent)) return;
        try {
            Gson gson = new Gson();
            // The payload nests JSON: "Value" holds a string that is itself a JSON object
            // containing the ThemeList array.
            String valueStr = new JSONObject(bzContent).getString("Value");
            JSONArray themeList = new JSONObject(valueStr).getJSONArray("ThemeList");
            if (themeList == null) return;
            ArrayList<ThemeInfoModel> infoModels = new ArrayList<>();
            for (int i = 0, count = themeList.length(); i < count; i++) {
                JSONObject o = (JSONObject) themeList.get(i);
                ThemeInfoModel infoModel = gson.fromJson(o.toString(), ThemeInfoModel.class);
                // MediaList is parsed again with a TypeToken and set only when non-empty; an empty
                // array leaves the model as Gson built it from the whole object.
                JSONArray mediaArray = o.getJSONArray("MediaList");
                if (mediaArray.length() > 0) {
                    ArrayList<MediaInfoMode> medias = gson.fromJson(o.getJSONArray("MediaList").toString(),
                            new TypeToken<ArrayList<MediaInfoMode>>() {
                            }.getType());
                    infoModel.setMediaList(medias);
                }
                infoModels.add(infoModel);
            }
            // Any JSONException, such as a theme without MediaList, ends the method before this
            // line, so the cache adds every theme or none.
            adapter.addThemes(infoModels);
            vLlListLoading.setVisibility(View.GONE);
            vTvListInfoHint.setVisibility(View.GONE);
        } catch (JSONException e) {
        }
    }

    private void restoreSavedList() {
        // The saved JSON is parsed only while no 2002 response has filled qaItems; a null or empty
        // result shows the loading view instead of adding items.
        if (qaItems == null) {
            qaItems = UserUtils.getInstance().parseQaItems(AppConfig.getInstance().getQaItemJson());
        }
        if (qaItems != null && qaItems.size() > 0) {
            adapter.addQaItems(qaItems);
        } else {
            vLlListLoading.setVisibility(View.VISIBLE);
            vTvListInfoHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnswerAudioControl.getInstance().stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            requestSortedList();
        }
    }

    @Override
    protected void onInitView() {
        // Pull-to-refresh always goes through reloadList(true), so it follows defaultSort and
        // sends nothing while loading is true.
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reloadList(true);
            }
        });
        refreshLayout.a(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is dropped while loading is true, so a next page is never requested
                // alongside another request.
                if (!loading)
                    answerManager.loadNextPage();
            }
        });
        refreshLayout.d(30.0F);
        refreshLayout.a(new MaterialHeader(activity).b(false));
        refreshLayout.f(true);
        // Two scroll listeners are attached: this Glide one and, below, the one that toggles the
        // fixed sort bar.
        vLvThemeInfoList.addOnScrollListener(glideScrollListener);
        initListViews();
        AnswerAudioControl.getInstance().init(activity, voiceControlListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        vLvThemeInfoList.setLayoutManager(layoutManager);
        vLvThemeInfoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible row may contain its own rg_sort. When it doesn't, the fixed
                // rg_sort and search button are shown; when it does, they are hidden while that
                // row's rg_sort sits at or below the title bar's height in window coordinates.
                // With rl_title 150 px tall, an in-list rg_sort at y=300 hides the fixed bar and
                // at y=100 shows it.
                View viewByPosition = recyclerView.getChildAt(0).findViewById(R.id.rg_sort);
                if (viewByPosition == null) {
                    rg_sort.setVisibility(View.VISIBLE);
                    ibtn_search.setVisibility(View.VISIBLE);
                } else {
                    int[] location = new int[2];
                    viewByPosition.getLocationInWindow(location);
                    int h = rl_title.getHeight();
                    if (location[1] >= h) {
                        rg_sort.setVisibility(View.GONE);
                        ibtn_search.setVisibility(View.GONE);
                    } else {
                        rg_sort.setVisibility(View.VISIBLE);
                        ibtn_search.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The adapter has to exist before restoreSavedList and loadCachedThemes, which add to it a
        // few lines below.
        adapter = new AnswerRecyclerAdapter(activity);
        adapter.setFragment(getTopParentFragment());
        adapter.setSortListener(new AnswerRecyclerAdapter.SortListener() {
            @Override
            public void onSortFirst() {
                // Each sort handler enlarges and reddens its own button, grays the other two and
                // sets defaultSort false. reloadList(false) sends no request itself, so the new
                // sortType takes effect on the next reloadList(true).
                sortType = 0;
                rb_sort_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                rb_sort_1.setTextColor(activity.getResources().getColor(R.color.xy_red));
                rb_sort_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rb_sort_2.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                rb_sort_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rb_sort_3.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                defaultSort = false;
                reloadList(false);
            }

            @Override
            public void onSortSecond() {
                sortType = 1;
                rb_sort_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rb_sort_1.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                rb_sort_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                rb_sort_2.setTextColor(activity.getResources().getColor(R.color.xy_red));
                rb_sort_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rb_sort_3.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                defaultSort = false;
                reloadList(false);
            }

            @Override
            public void onSortThird() {
                sortType = 2;
                rb_sort_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rb_sort_1.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                rb_sort_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rb_sort_2.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                rb_sort_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                rb_sort_3.setTextColor(activity.getResources().getColor(R.color.xy_red));
                defaultSort = false;
                reloadList(false);
            }
        });
        vLvThemeInfoList.setAdapter(adapter);
        vLvThemeInfoList.setItemViewCacheSize(-1);
        vLlListLoading.setVisibility(View.VISIBLE);
        vTvListInfoHint.setVisibility(View.GONE);
        // Saved QA items and cached themes are shown first, then fresh data is fetched; loading is
        // false and defaultSort true at this point, so the first request is 2002.
        restoreSavedList();
        loadCachedThemes();
        reloadList(true);
    }

    /**
     * True from the moment a 2002 or 2003 request is sent until the list listener reports a loaded
     * list or an error.
     */
    private boolean loading;

    public void reloadList(boolean refresh) {
        AnswerAudioControl.getInstance().stopPlayback();
        // With refresh false nothing is requested here, and a refresh while loading sends nothing
        // either.
        if (!refresh) {
            refreshLayout.a();
        } else if (loading) {
            refreshLayout.f();
        } else {
            loading = true;
            if (defaultSort)
                answerManager.reloadList(2002);
            else requestSortedList();
            defaultSort = true;
        }
    }

    public void onButtonClicked(View view) {
        // Returns early until onInitView has built the adapter. sortType and the button styling
        // change in the SortListener handlers set in onInitView, not here.
        if (adapter == null) return;
        switch (view.getId()) {
            case R.id.rb_sort_1:
                adapter.selectSortFirst();
                break;
            case R.id.rb_sort_2:
                adapter.selectSortSecond();
                break;
            case R.id.rb_sort_3:
                adapter.selectSortThird();
                break;
        }
    }

    public void onViewClicked() {
        // Publishing needs a logged-in user, so a false from requireLogin ends here. operate_type
        // 0 is passed to the publish screen.
        if (!UserUtils.getInstance().requireLogin(activity)) return;
        Intent intent = new Intent(activity, AnswerPublishActivity.class);
        intent.putExtra("operate_type", 0);
        startActivity(intent);
    }

    public void search() {
        startActivity(new Intent(activity, AnswerSearchActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // loaded starts true, so onResume() doesn't request until requestSortedList clears it. Both
        // callbacks are registered on answerManager here.
        super.onCreate(savedInstanceState);
        pageTag = "问答列表";
        setContentViewRes(R.layout.fragment_answer_main);
        loaded = true;
        requestAnswers();
        setupListLoader();
    }
}
