/*
 * Shows the question-and-answer list for one category and publishes a theme passed in through the
 * "answer_info" extra. onCreate registers two callbacks and then calls initViews, which starts a
 * reload with request code 3710; that response loads the list, either directly or through a switch
 * to the second sort. The first list response, or the first load error, calls publishTheme once.
 * It either posts the theme with code 2015 or uploads media first (images 4205, voice 4005, video
 * 4010), and each step's result comes back through httpCallback. The upload indicator views are
 * changed through uploadHandler because the first upload step runs on a pool thread.
 */
package com.xy.xyb.activity.answers;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.Log;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.ThreadPoolUtils;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.answers.AnswerItemRecyclerAdapter;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.MediaInfoManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.http.QuestionsAnswersManage;
import com.xy.xyb.model.answers.QAitemModel;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.media.VideoInfoModel;
import com.xy.xyb.model.media.VoiceInfoModel;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.util.AnswerAudioControl;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.view.UploadImageHintDialog;

import java.util.ArrayList;

/**
 * 问答列表展示界面
 */
public class AnswerItemActivity extends BaseActivity {

    /**
     * Log tag used for the voice-upload debug output.
     */
    private final String tag = "AnswerItemActivity";

    /**
     * Current sort: 0, 1 or 2 for the first, second or third sort button, set by the sort listener
     * and sent with every list request in loadAnswerList.
     */
    private int sortType = 0;

    /**
     * Pinned copy of the sort group; the scroll listener shows it only once the list's own sort
     * group has scrolled under the title bar.
     */
    RadioGroup rg_sort;

    LinearLayout ll_title;

    RadioButton rb_sort_1;

    RadioButton rb_sort_2;

    RadioButton rb_sort_3;

    RecyclerView vRlAnswerItemActivity;

    SmartRefreshLayout refreshLayout;

    protected LinearLayout vLlListLoading;

    protected TextView vTvListInfoHint;

    /**
     * Upload progress bar; initViews sets its maximum to 100, and onSuccessCode feeds it values.
     */
    ProgressBar vPbMediaUploading;

    /**
     * Shows how many media files are left to upload. onBackPressed treats its visibility as "an
     * upload is running".
     */
    TextView vTvUploadTaskNum;

    ImageButton ibtnTitleBarLeft;

    ImageButton ibtnTitleBarRight;

    /**
     * 适配器
     */
    private AnswerItemRecyclerAdapter recyclerAdapter;

    /**
     * 播放音频的icon
     */
    private ImageView playingVoiceIcon;

    /**
     * 声音动画
     */
    private AnimationDrawable voiceAnimation;

    /**
     * Lets only one voice icon animate at a time: starting a new animation first stops the old one
     * and puts the old icon back to its still image.
     */
    private AnswerAudioControl.AinmContrl voiceAnimControl = new AnswerAudioControl.AinmContrl() {

        @Override
        public void onAnimationStart(ImageView imageview) {
            if (voiceAnimation != null) {
                voiceAnimation.stop();
                if (playingVoiceIcon != null) {  //恢复至正常状态
                    playingVoiceIcon.setImageResource(R.mipmap.answer_voice_icon_1);
                }
            }

            // The play drawable must be set before getDrawable so that the cast to
            // AnimationDrawable gets the animated resource.
            imageview.setImageResource(R.drawable.answer_load_voice_play);
            playingVoiceIcon = imageview;
            voiceAnimation = (AnimationDrawable) imageview.getDrawable();
            voiceAnimation.start();
        }

        @Override
        public void onAnimationStop() {
            if (voiceAnimation != null) {
                voiceAnimation.stop();
                if (playingVoiceIcon != null) {  //恢复至正常状态
                    playingVoiceIcon.setImageResource(R.mipmap.answer_voice_icon_1);
                }
            }
        }
    };

    /**
     * Created in whichever init method runs first. It carries both the list listener and the
     * request callback, so list loads and publish requests share it.
     */
    private QuestionsAnswersManage questionsAnswersManage;

    private OnListInfoItemLoadListener listLoadListener;

    /**
     * Set while a list request is running. It blocks a second reload and load-more, and it is
     * cleared when the list loads or fails, or in the delayed sort switch.
     */
    private boolean isRequesting;

    /**
     * True until the first list response or error arrives, which is when a pending theme is
     * published; onNewIntent sets it again.
     */
    private boolean firstLoad;  //首次加载

    /**
     * When true, refreshList reloads through reloadList(3710), which also refreshes the adverts.
     * The sort callbacks clear it so that their reload only fetches the list, and refreshList sets
     * it back to true after each reload.
     */
    private boolean defaultLoad = true; //默认加载

    private MediaInfoManages mediaInfoManages;

    /**
     * Theme waiting to be published, taken from the launch or new intent; it stays null when
     * nothing is to be published.
     */
    private ThemeInfoModel themeInfo;

    //问题分类
    private QAitemModel qaItemModel;

    /**
     * 进行上传媒体的索引
     */
    private int mediaIndex;

    /**
     * Despite the names, this code resets the indicator (hides the count and bar, re-enables the
     * edit button), while msgUploadEnd marks an upload as running.
     */
    private final int msgUploadStart = 0x02;

    private final int msgUploadEnd = 0x01;

    private final int msgUploadCount = 0x03;

    /**
     * Built on the main thread while the activity is created, so its messages run on the UI thread
     * even when they are sent from the upload pool thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler uploadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgUploadStart:
                    ibtnTitleBarRight.setEnabled(true);
                    vTvUploadTaskNum.setVisibility(View.GONE);
                    vPbMediaUploading.setVisibility(View.INVISIBLE);
                    vPbMediaUploading.setProgress(0);
                    break;

                case msgUploadEnd:
                    vPbMediaUploading.setProgress(0);
                    vPbMediaUploading.setVisibility(View.VISIBLE);
                    ibtnTitleBarRight.setEnabled(false);
                    break;

                case msgUploadCount: //显示文本，需要在UI线程中进行
                    // Remaining count is list size minus current index; with 3 images it shows 3,
                    // then 2, then 1 as mediaIndex goes 0, 1, 2.
                    vTvUploadTaskNum.setText(String.valueOf(themeInfo.getMediaList().size() - mediaIndex));
                    vTvUploadTaskNum.setVisibility(View.VISIBLE);
                    vPbMediaUploading.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only a successful result for request 116 reloads the list; other codes and cancelled
        // results are ignored.
        if (requestCode == 116) {
            loadAnswerList();
        }
    }

    @Override
    public void onBackPressed() {
        // The upload count is visible from the first image's upload until the indicator is reset,
        // so this asks before leaving mid-upload.
        if (vTvUploadTaskNum.getVisibility() == View.VISIBLE) {
            SysAlertDialog.showAlertDialog(this, "", "正在上传问答内容，是否退出返回？", "退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    AnswerItemActivity.this.finish();
                }
            }, "继续", null).setCanceledOnTouchOutside(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clicks on the pinned sort buttons go to the adapter's sort checks; nothing happens before
     * the adapter exists.
     */
    public void onButtonClicked(View view) {
        if (recyclerAdapter == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.rb_sort_1:
                recyclerAdapter.checkFirstSort();
                break;
            case R.id.rb_sort_2:
                recyclerAdapter.checkSecondSort();
                break;
            case R.id.rb_sort_3:
                recyclerAdapter.checkThirdSort();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_answer_item_list);
        // Set before initListLoadListener so that the first list result publishes any theme passed
        // in the intent.
        firstLoad = true;
        // Both callbacks must be registered before initViews, because initViews already starts the
        // first request.
        initListLoadListener();
        initHttpCallback();
        initViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        firstLoad = true;
        // Re-registers the animation callback with the shared audio controller, which other
        // screens may have taken over.
        AnswerAudioControl.getInstance().init(this, voiceAnimControl);

        themeInfo = (ThemeInfoModel) intent.getSerializableExtra("answer_info");
        // When not already on the second sort, the switch triggers a reload, and firstLoad (now
        // true) publishes the theme after it. When already on that sort, the theme is published at
        // once.
        if (sortType != 1) {
            recyclerAdapter.checkSecondSort();
        } else {
            firstLoad = false;
            publishTheme();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops any answer audio when the screen leaves the foreground.
        AnswerAudioControl.getInstance().stopPlayback();
    }

    /**
     * Opens the publish screen for a new question in this category; users who are not logged in
     * are stopped at requireLogin.
     */
    public void onViewClicked() {
        if (!UserUtils.getInstance().requireLogin(this)) {
            return;
        }

        //发布问答
        ThemeInfoModel themeInfoModel = new ThemeInfoModel();
        // Category id is stored as text and parsed to an integer subject id here.
        themeInfoModel.setSelectSubject(Integer.valueOf(qaItemModel.getId()));

        Intent intent = new Intent(this, AnswerPublishActivity.class);
        intent.putExtra("operate_type", 2);
        intent.putExtra("answer_info", themeInfoModel);
        startActivity(intent);
    }

    /**
     * 一张媒体上传成功后
     */
    private void onMediaUploaded() {
        // Called after each image upload success (4205). It moves to the next image until all are
        // sent, then resets the indicator and reloads the list.
        ++mediaIndex;
        if (mediaIndex < themeInfo.getMediaList().size()) {
            uploadCurrentMedia();
        } else { //全部上传成功
            showAlert("发布成功");
            uploadHandler.sendEmptyMessage(msgUploadStart);
            loadAnswerList();
        }
    }

    private void initListLoadListener() {
        if (listLoadListener == null) {
            listLoadListener = new OnListInfoItemLoadListener() {

                // Collects the items of one page: onStart empties it, onItemLoaded appends to it,
                // and onListLoaded hands it to the adapter.
                private ArrayList<ThemeInfoModel> themeList;

                @Override
                public void onStart() {
                    if (themeList == null) {
                        themeList = new ArrayList<>();
                    }
                    if (themeList.size() > 0) {
                        themeList.clear();
                    }
                }

                @Override
                public void onListLoaded(boolean isRefresh) {
                    // The pending theme is published only after the first list result, so it
                    // follows the initial load rather than racing it.
                    if (firstLoad) {
                        firstLoad = false;
                        publishTheme();
                    }
                    isRequesting = false;
                    refreshLayout.c();
                    vLlListLoading.setVisibility(View.GONE);
                    vTvListInfoHint.setVisibility(View.GONE);
                    if (recyclerAdapter != null) {
                        // A refresh replaces the shown themes; a next-page load only appends to
                        // them.
                        if (isRefresh) {
                            recyclerAdapter.resetThemeList();
                        }
                        if (themeList != null) {
                            recyclerAdapter.appendThemes(themeList);
                            // A page shorter than the page size is treated as the last one; for
                            // example, 4 items with a page size of 10.
                            if (themeList.size() < questionsAnswersManage.getPageSize()) {
                                refreshLayout.e();
                            }
                        }

                        // One adapter item is left out of the count; with a page size of 10 and 8
                        // items, 7 < 10 picks the false branch.
                        if (recyclerAdapter.getItemCount() - 1 < questionsAnswersManage.getPageSize()) {
                            refreshLayout.d(false);
                        } else {
                            refreshLayout.d(true);
                        }
                        // An adapter holding only that one extra item counts as empty and shows
                        // the no-content hint.
                        if (recyclerAdapter.getItemCount() - 1 <= 0) {
                            vTvListInfoHint.setVisibility(View.VISIBLE);
                            vTvListInfoHint.setText(getString(R.string.not_content));
                        }
                    }
                }

                @Override
                public void onItemLoaded(Object data) {
                    ThemeInfoModel themeInfoModel = (ThemeInfoModel) data;
                    themeList.add(themeInfoModel);
                }

                @Override
                public void onLoadError(boolean isRefresh, int statusCode, String failedInfo) {
                    if (firstLoad) {
                        firstLoad = false;
                        publishTheme();
                    }
                    isRequesting = false;
                    refreshLayout.c();
                    // When items are already shown, they are kept and the error is only shown as
                    // an alert: no network if getNetworkType returns 0, otherwise the server
                    // message.
                    if (recyclerAdapter != null && recyclerAdapter.getItemCount() > 0) { //有数据
                        vLlListLoading.setVisibility(View.GONE);
                        if (Utils.getNetworkType(AnswerItemActivity.this) == 0) {
                            showAlert(getString(R.string.not_network));
                        } else {
                            showAlert(failedInfo);
                        }
                        return;
                    }

                    // With nothing shown, the hint text takes the error message. initLoadingHint
                    // made it clickable, so tapping it retries a full reload.
                    vLlListLoading.setVisibility(View.GONE);
                    vTvListInfoHint.setVisibility(View.VISIBLE);
                    if (Utils.getNetworkType(AnswerItemActivity.this) == 0) { //提示网络状态
                        vTvListInfoHint.setText(getString(R.string.not_network));
                    } else {
                        vTvListInfoHint.setText(getString(R.string.server_error_onclick_hint));
                    }
                }
            };
        }
        if (questionsAnswersManage == null) {
            questionsAnswersManage = new QuestionsAnswersManage();
        }
        questionsAnswersManage.setListCallback(this, listLoadListener);
    }

    private OnHttpRequestCallback httpCallback;

    private void initHttpCallback() {
        if (httpCallback == null) {
            httpCallback = new OnHttpRequestCallback() {

                @Override
                public void onSuccess(int requestCode, Object args) {
                    SysAlertDialog.dismissProgressDialog();
                    // Response to reloadList(3710): the list holds adverts, which replace the
                    // adapter's current ones before the theme list loads.
                    if (requestCode == 3710) {
                        ArrayList list = (ArrayList) args;
                        recyclerAdapter.resetAdverList();
                        recyclerAdapter.appendAdverts(list);

                        // Loads directly when nothing is to be published or the second sort is
                        // already chosen. Otherwise it switches to the second sort, delayed 500 ms
                        // on the first load, and clears isRequesting first so that the reload the
                        // switch starts is not blocked.
                        if (themeInfo == null || sortType == 1) {
                            loadAnswerList();
                        } else {
                            refreshLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isRequesting = false;
                                    recyclerAdapter.checkSecondSort();
                                }
                            }, firstLoad ? 500 : 0);
                        }

                    } else if (requestCode == 2015) { //表示请求成功
                        // Publish response: an empty id means failure. Image themes keep the
                        // returned id and go on to upload images into it. Other themes are done:
                        // type 0, or voice and video themes whose media were uploaded before
                        // publishing.
                        if (TextUtils.isEmpty(args.toString())) {
                            showAlert("发布失败");
                        } else if (themeInfo.getMediaType() == 1) {
                            themeInfo.setThemeId(args.toString());
                            startUpload();
                        } else {
                            uploadHandler.sendEmptyMessage(msgUploadStart);
                            showAlert("发布成功");
                            loadAnswerList();
                        }
                    } else if (requestCode == 4005) {
                        // Voice upload result: the returned voice id becomes the theme's only
                        // media, entry type 2, and the theme is then published with 2015.
                        VoiceInfoModel voiceInfoMode = (VoiceInfoModel) args;
                        if (voiceInfoMode == null) {
                            uploadHandler.sendEmptyMessage(msgUploadStart);
                            showAlert("上传失败");
                            return;
                        }
                        Log.debugIfEnabled(tag, "上传音频返回信息：" + voiceInfoMode.toString());
                        String themeId = voiceInfoMode.getVoiceID();

                        //完成主题的发布
                        ArrayList<MediaInfoMode> mediaInfoModes = new ArrayList<>();
                        mediaInfoModes.add(new MediaInfoMode(2, themeId));
                        themeInfo.setMediaList(mediaInfoModes);
                        questionsAnswersManage.publishTheme2(2015, themeInfo);

                    } else if (requestCode == 4010) {
                        // Video upload result: a non-empty id becomes the only media, entry type
                        // 3, before publishing with 2015.
                        if (TextUtils.isEmpty(args.toString())) {
                            uploadHandler.sendEmptyMessage(msgUploadStart);
                            showAlert("上传失败");
                            return;
                        }
                        String themeId = args.toString();
                        ArrayList<MediaInfoMode> mediaInfoModes = new ArrayList<>();
                        mediaInfoModes.add(new MediaInfoMode(3, themeId));
                        themeInfo.setMediaList(mediaInfoModes);
                        questionsAnswersManage.publishTheme2(2015, themeInfo);

                    } else if (requestCode == 4205) { //图片上传成功
                        onMediaUploaded();
                    }


                }

                @Override
                public void onFailure(int requestCode, Object errorArgs) {
                    // A failed advert reload still loads the list in the same way as a success,
                    // and then goes to onUploadFailed, which reports the error.
                    if (requestCode == 3710) {
                        if (themeInfo == null || sortType == 1) {
                            loadAnswerList();
                        } else {
                            recyclerAdapter.checkSecondSort();
                        }
                    }
                    onUploadFailed(requestCode, errorArgs);
                }

                /**
                 * 获得当前上传的百分比数量
                 */
                @Override
                public void onSuccessCode(int count, int requestCode) {
                    vPbMediaUploading.setProgress(requestCode);
                }


            };
        }
        if (mediaInfoManages == null) {
            mediaInfoManages = new MediaInfoManages();
        }
        // Media uploads report back through the same httpCallback as list and publish requests;
        // the request code tells them apart.
        mediaInfoManages.initialize(this, httpCallback);

        if (questionsAnswersManage == null) {
            questionsAnswersManage = new QuestionsAnswersManage();
        }
        questionsAnswersManage.setRequestCallback(this, httpCallback);
    }

    private void initLoadingHint() {
        // Makes the loading block visible and wires the hint text as a tap-to-retry control for
        // failed or empty loads.
        findViewById(R.id.i_QA_theme_list_loading).setVisibility(View.VISIBLE);
        vTvListInfoHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vLlListLoading.setVisibility(View.VISIBLE);
                vTvListInfoHint.setVisibility(View.GONE);
                refreshList(true);
            }
        });
    }

    private void initViews() {
        vPbMediaUploading.setProgress(0);
        vPbMediaUploading.setMax(100);
        vPbMediaUploading.setVisibility(View.INVISIBLE);

        initLoadingHint();

        ibtnTitleBarLeft.setImageResource(R.mipmap.title_bar_left_black);
        ibtnTitleBarRight.setImageResource(R.mipmap.answer_edit_btn);

        AnswerAudioControl.getInstance().init(this, voiceAnimControl);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        vRlAnswerItemActivity.setLayoutManager(layoutManager);
        // Passes -1 as the item view cache size.
        vRlAnswerItemActivity.setItemViewCacheSize(-1);

        vRlAnswerItemActivity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Looks for the sort group inside the first visible row. When that row has no sort
                // group, the list has scrolled past it and the pinned copy is shown.
                View view = recyclerView.getChildAt(0).findViewById(R.id.rg_sort);
                if (view == null) {
                    rg_sort.setVisibility(View.VISIBLE);
                    return;
                }

                int[] location = new int[2];
                view.getLocationInWindow(location);

                // The group's window y is compared with the title height; with a 120 px title, y =
                // 300 hides the pinned copy and y = 100 shows it.
                if (location[1] >= ll_title.getHeight()) {
                    rg_sort.setVisibility(View.GONE);
                } else {
                    rg_sort.setVisibility(View.VISIBLE);
                }
            }


        });
        recyclerAdapter = new AnswerItemRecyclerAdapter(this);

        // Each sort callback stores its sort type, makes its button 17sp red and the other two
        // 14sp gray, and clears defaultLoad so that the refresh fetches only the list.
        recyclerAdapter.setSortListener(new AnswerItemRecyclerAdapter.SortListener() {
            @Override
            public void onSortFirst() {
                sortType =0;
                rb_sort_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                rb_sort_1.setTextColor(getResources().getColor(R.color.xy_red));
                rb_sort_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rb_sort_2.setTextColor(getResources().getColor(R.color.xy_gray));
                rb_sort_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rb_sort_3.setTextColor(getResources().getColor(R.color.xy_gray));
                defaultLoad = false;
                refreshList(false);
            }

            @Override
            public void onSortSecond() {
                sortType =1;
                rb_sort_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rb_sort_1.setTextColor(getResources().getColor(R.color.xy_gray));
                rb_sort_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                rb_sort_2.setTextColor(getResources().getColor(R.color.xy_red));
                rb_sort_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rb_sort_3.setTextColor(getResources().getColor(R.color.xy_gray));
                defaultLoad = false;
                refreshList(false);
            }

            @Override
            public void onSortThird() {
                sortType =2;
                rb_sort_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rb_sort_1.setTextColor(getResources().getColor(R.color.xy_gray));
                rb_sort_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                rb_sort_2.setTextColor(getResources().getColor(R.color.xy_gray));
                rb_sort_3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                rb_sort_3.setTextColor(getResources().getColor(R.color.xy_red));
                defaultLoad = false;
                refreshList(false);
            }
        });
        vRlAnswerItemActivity.setAdapter(recyclerAdapter);
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void a(@NonNull final RefreshLayout refreshLayout) {
                refreshList(true);
            }
        });
        // Load-more asks for the next page only when no list request is running.
        refreshLayout.a(new OnLoadMoreListener() {
            @Override
            public void b(@NonNull RefreshLayout refreshLayout) {
                if (!isRequesting) {
                    questionsAnswersManage.loadNextPage();
                }
            }
        });
        refreshLayout.d(30f);
        refreshLayout.a(new MaterialHeader(this).b(false));

        Intent intent = getIntent();
        // May be null. It is only set when this screen is opened to publish a theme.
        themeInfo = (ThemeInfoModel) intent.getSerializableExtra("answer_info"); //发布问答需要的数据
        qaItemModel = (QAitemModel) intent.getSerializableExtra("QAitemModel");
        // Without a category, no title is set and nothing loads; refreshList also returns early
        // for a null category.
        if (qaItemModel == null) {
            showAlert("分类信息未传入");
            return;
        }
        setTitleText(qaItemModel.getName());

        vLlListLoading.setVisibility(View.VISIBLE);
        vTvListInfoHint.setVisibility(View.GONE);
        refreshList(true);
    }

    /**
     * 加载问答列表
     */
    private void loadAnswerList() {

        // Playback is stopped because the rows playing audio are about to be replaced.
        AnswerAudioControl.getInstance().stopPlayback();

        isRequesting = true;
        // Request code 2003 with the category id and current sort; the result goes through
        // listLoadListener, not httpCallback.
        questionsAnswersManage.startGetQAList2(2003, qaItemModel.getId(), sortType);
    }

    /**
     * 发布传入的主题信息
     *
     * @return 没有待发布的主题时为false
     */
    private boolean publishTheme() {
        if (themeInfo == null) {
            return false;
        }

        // Media types 0 and 1 are published first with a progress dialog, and type 1 uploads its
        // images after the id comes back. Types 2 and 3 upload their media first and publish when
        // the upload returns.
        if (themeInfo.getMediaType() == 0 || themeInfo.getMediaType() == 1) {
            SysAlertDialog.showProgress(this, "正在发送中，请稍后...");

            questionsAnswersManage.publishTheme2(2015, themeInfo);
        } else {
            startUpload();
        }
        return true;
    }

    public void uploadCurrentMedia() {
        // Uploads the image at mediaIndex into the published theme; the boolean is true only for
        // the last one, for example index 2 of 3.
        MediaInfoMode mediaMode = themeInfo.getMediaList().get(mediaIndex);
        uploadHandler.removeMessages(0);
        // Shows the remaining count on the UI thread before the upload starts.
        uploadHandler.sendEmptyMessage(msgUploadCount);
        mediaInfoManages.addUploadImage2(4205, UserUtils.getInstance().getUserToken(), 1, themeInfo.getThemeId(),
                mediaIndex == themeInfo.getMediaList().size() - 1 ? true : false,
                mediaMode.getMediaUrl());
    }

    /**
     * 开始上传媒体信息
     */
    public void startUpload() {
        //准备开始上传
        mediaIndex = 0;
        // Runs on a pool thread; UI changes go through uploadHandler. Image themes need a theme id
        // from the publish response, and stop with an alert if it is empty.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                uploadHandler.sendEmptyMessage(msgUploadEnd);
                switch (themeInfo.getMediaType()) {
                    case 1:
                        if (TextUtils.isEmpty(themeInfo.getThemeId())) {
                            showAlert("请检查发布内容是否正确");
                            uploadHandler.sendEmptyMessage(msgUploadStart);
                            return;
                        }
                        //开始上传图片
                        uploadCurrentMedia();
                        break;
                    case 2: {
                        // Voice and video themes upload only the first media entry, since
                        // mediaIndex is 0 here.
                        MediaInfoMode mediaMode = themeInfo.getMediaList().get(mediaIndex);
                        String voicePath = mediaMode.getMediaUrl();
                        mediaInfoManages.uploadVoice2(4005, UserUtils.getInstance().getUserToken(), mediaMode.getMediaLength(),
                                voicePath, voicePath.substring(voicePath.lastIndexOf(".") + 1));
                        break;
                    }
                    case 3: { //视频
                        MediaInfoMode mediaMode = themeInfo.getMediaList().get(mediaIndex);
                        VideoInfoModel videoInfoMode = new VideoInfoModel();
                        videoInfoMode.setVideoWidth(mediaMode.getWidth());
                        videoInfoMode.setVideoHeight(mediaMode.getHeight());
                        videoInfoMode.setCoverImagePath(mediaMode.getHdImageUrl());
                        videoInfoMode.setVideoPath(mediaMode.getMediaUrl());
                        videoInfoMode.setMediaLength(mediaMode.getMediaLength());
                        mediaInfoManages.uploadVideo2(4010, videoInfoMode, 2);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * isReload true starts a request unless one is already running. False only calls the layout's
     * a().
     */
    private void refreshList(boolean isReload) {
        if (qaItemModel == null) {
            return;
        }

        AnswerAudioControl.getInstance().stopPlayback();  //发布或刷新时停止音频播放

        if (isReload) {
            if (!isRequesting) {
                isRequesting = true;
                if (defaultLoad) {
                    // A default reload asks for adverts (3710) first, and their response then
                    // loads the list.
                    questionsAnswersManage.reloadList(3710);
                } else {
                    loadAnswerList();
                }
                // Set back after each reload so that later pulls refresh the adverts again.
                defaultLoad = true;
            } else {
                refreshLayout.f();
            }
        } else {
            refreshLayout.a();
        }
    }

    /**
     * 请求失败调用
     *
     * @param requestCode 请求码
     * @param errorArgs   失败信息
     */
    public void onUploadFailed(int requestCode, Object errorArgs) {
        //防止进度框没关闭
        SysAlertDialog.dismissProgressDialog();

        // When an image upload fails, the partly published theme is deleted with 2017 and the
        // failed image is shown in a dialog.
        if (requestCode == 4205) {
            // 图片上传失败后删除这条问答
            questionsAnswersManage.deleteTheme2(2017, themeInfo.getThemeId());
            final AnswerItemActivity answerEditActivity = this;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UploadImageHintDialog.showUploadImageHintDialog(answerEditActivity,
                            "由于网络环境异常，发布过程中此图片上传失败",
                            themeInfo.getMediaList().get(mediaIndex).getMediaUrl(),
                            new UploadImageHintDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(int index) {
                                    switch (index) {
                                        // Choice 2 reopens the publish screen with the same theme
                                        // so that the user can edit and resend it.
                                        case 2:
                                            Intent intent = new Intent(answerEditActivity, AnswerPublishActivity.class);
                                            intent.putExtra("operate_type", 2);
                                            intent.putExtra("answer_info", themeInfo);
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            }, 0).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            // Dismissing the dialog resets the upload indicator and re-enables the
                            // edit button.
                            uploadHandler.sendEmptyMessage(msgUploadStart);
                        }
                    });
                }
            });
        } else {
            uploadHandler.sendEmptyMessage(msgUploadStart);
            // Other failures reset the indicator and show the error object's text.
            showAlert(errorArgs.toString());
        }
    }
}
