/*
 * Shows one question thread with its paged replies, and lets the user reply with text, an image or
 * a voice clip, like replies, delete, bookmark and share. All server work goes through
 * QuestionsAnswersManage and MediaInfoManages, which report back through one OnHttpRequestCallback
 * that branches on the integer request ID passed with each call. Comment lists arrive separately
 * through an OnListInfoItemLoadListener that buffers items and then hands them to the adapter. The
 * loading flag, page and sortType are shared by the refresh, sort and reply paths and decide
 * whether the question details are fetched again or only the comment list. Upload progress comes
 * back as messages to a main-thread Handler that drives a progress dialog.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;
import cn.sharesdk.CustomShareDialog;
import cn.sharesdk.ThirdPartyShare;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.ui.ExtProgressDialog;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.ThreadPoolUtils;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.activity.other.VideoPlayMiniActivity;
import com.xy.xyb.adapter.answers.AnswerDetailRecyclerAdapter;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.MediaInfoManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.http.QuestionsAnswersManage;
import com.xy.xyb.model.answers.CommentInfoModel;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.media.ImageInfoModel;
import com.xy.xyb.model.media.VideoInfoModel;
import com.xy.xyb.model.media.VoiceInfoModel;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.util.AnswerAudioControl;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.util.XYBUtils;
import com.xy.xyb.view.CommentEditInputBox;

import java.io.File;
import java.util.ArrayList;

/**
 * Each ID passed to the managers comes back as handlerId in requestCallback.onSuccess or
 * onFailure, so a new request must use an ID that has a branch there.
 */
public class AnswerDetailActivity extends BaseActivity {

    @BindView(R.id.lv_answer_detail)
    RecyclerView lvAnswerDetail;
    @BindView(R.id.ibtn_title_bar_right)
    ImageButton ibtnTitleBarRight;
    @BindView(R.id.ibtn_title_bar_right_two)
    ImageButton ibtnTitleBarRightTwo;
    @BindView(R.id.tv_answer_detail_comm)
    TextView tvAnswerDetailComm;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_toAnswer)
    RelativeLayout rlToAnswer;

    /**
     * Built in initViews; besides the comment rows it also receives the question through
     * setThemeInfo and reports sort changes back through OnSortListener.
     */
    private AnswerDetailRecyclerAdapter adapter;

    private QuestionsAnswersManage questionsManage;
    private OnHttpRequestCallback requestCallback;

    private MediaInfoManages mediaManage;

    /**
     * Read from the intent in initData and replaced by the server copy when request 2012 succeeds;
     * the delete, bookmark, share and comment requests all use its theme ID.
     */
    private ThemeInfoModel themeInfo;
    private ExtProgressDialog progressDialog;
    private OnListInfoItemLoadListener listLoadListener;

    /**
     * The reply being sent. The upload callbacks write the server media ID into it before
     * publishing, and onCommentSent reads its media type and local voice path afterwards.
     */
    private CommentInfoModel comment;

    /**
     * Chooses the reload path in refreshData: 0 fetches the question details first, above 0
     * fetches only comments. Sort changes set it to 1, and result code 110 and reply deletion
     * reset it to 0.
     */
    private int page;
    private int mode; //模式，1 为自己的，2为他人的
    /**
     * Guards against overlapping list requests; while it is true, a pull-to-refresh starts no
     * request and load-more is ignored.
     */
    private boolean loading = false;
    private int sortType; //排序方式
    private AnimationDrawable voiceAnimation; //语音播放动画
    private ImageView playingImage; //动画的图片控件

    /**
     * Allows only one voice animation at a time: the previous image goes back to the static icon
     * before the new one starts, so two rows never animate together.
     */
    private AnswerAudioControl.AinmContrl animCallback = new AnswerAudioControl.AinmContrl() {

        @Override
        public void onAnimationStart(ImageView img) {
            if (voiceAnimation != null) {
                voiceAnimation.stop();
                if (playingImage != null)
                    playingImage.setImageResource(R.mipmap.answer_voice_icon_1);
            }
            img.setImageResource(R.drawable.answer_load_voice_play);
            playingImage = img;
            // The cast only works because answer_load_voice_play is loaded as the drawable just
            // above; setting another resource first would throw ClassCastException here.
            voiceAnimation = (AnimationDrawable) img.getDrawable();
            voiceAnimation.start();
        }

        @Override
        public void onAnimationStop() {
            if (voiceAnimation != null) {
                voiceAnimation.stop();
                if (playingImage != null)
                    playingImage.setImageResource(R.mipmap.answer_voice_icon_1);
            }
        }
    };

    /**
     * The order matters: the request and list callbacks must be registered on questionsManage
     * before initData calls refreshData, or the first responses would have no receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_detail);
        initViews();
        initCallbacks();
        initListListener();
        initData();
    }

    private void initViews() {
        setTitleText("详情");

        AnswerAudioControl.getInstance().init(this, animCallback);

        refreshLayout.setRefreshHeader(new MaterialHeader(this).b(false)); //设置material风格
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { //下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        // loadNextPage asks the manager for the following page; the result comes back through
        // listLoadListener, which decides whether more pages are offered.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() { //上拉加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading)
                    questionsManage.loadNextPage();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        lvAnswerDetail.setLayoutManager(layoutManager);
        // Switching sort sets page to 1 so that the refresh triggered by refreshData(false)
        // reloads only the comment list, not the question details.
        adapter = new AnswerDetailRecyclerAdapter(this, new AnswerDetailRecyclerAdapter.OnSortListener() {
            @Override
            public void onHotSelected() {
                sortType = 0;
                page = 1;
                refreshData(false);
            }

            @Override
            public void onTimeSelected() {
                sortType = 1;
                page = 1;
                refreshData(false);
            }
        });
        lvAnswerDetail.setAdapter(adapter);
        lvAnswerDetail.setItemViewCacheSize(-1);
    }

    /**
     * 加载评论分页数据
     */
    private void loadCommentPage() {
        // Any playing voice clip is stopped first, because the rows holding the animated image are
        // about to be cleared or replaced.
        AnswerAudioControl.getInstance().stopPlayback(); //停止播放语音

        // This is set before the request. onListLoaded, onLoadError or a failed 2012 clear it.
        loading = true;
        // The request ID and sortType go with the call; results are delivered through
        // listLoadListener rather than requestCallback.
        questionsManage.startGetThemeCommentList2(2004, themeInfo.getThemeId(), sortType);
    }

    /**
     * Touches go to the window first, and only those it does not consume reach onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request codes 104 and 107 read the picked image under different extra keys; only
                // the first path is kept, and a null or empty list clears the image on the input
                // box.
                case 104: {
                    ArrayList<String> imageList = data.getStringArrayListExtra("selected_media_list");
                    if (imageList != null && imageList.size() > 0)
                        inputBox.setImagePath(imageList.get(0));
                    else
                        inputBox.setImagePath(null);
                    break;
                }
                case 107: {
                    ArrayList<String> imagePathList = data.getStringArrayListExtra("image_info");
                    if (imagePathList != null && imagePathList.size() > 0)
                        inputBox.setImagePath(imagePathList.get(0));
                    else
                        inputBox.setImagePath(null);
                    break;
                }
                // Resetting page to 0 makes refreshData fetch the question details again (request
                // 2012) before reloading the comments.
                case 110: //刷新
                    page = 0;
                    refreshData(true);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        // The input box survives pauses, so the keyboard is reopened for a reply that was still
        // being written.
        if (inputBox != null) {
            inputBox.showKeyboard();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops voice playback so audio does not continue while the screen is not in the
        // foreground.
        AnswerAudioControl.getInstance().stopPlayback();
    }

    @OnClick({R.id.ibtn_title_bar_right, R.id.rl_toAnswer, R.id.ibtn_title_bar_right_two})
    public void onViewClicked(View view) {
        // Every button here needs a logged-in user; if the login check fails, nothing else runs.
        if (!UserUtils.getInstance().requireLoginWithCallback(this, true))
            return;
        switch (view.getId()) {
            case R.id.ibtn_title_bar_right:
                if (mode == 1)
                    showDeleteThemeDialog();
                else {
                    // The flag is flipped before the request, so the request ID follows the new
                    // state: an unbookmarked theme becomes 1 and sends 2008, a bookmarked one
                    // becomes 0 and sends 2009. The button's selected state is updated only when
                    // the request succeeds.
                    themeInfo.setIsCollection(!themeInfo.isCollection() ? 1 : 0);
                    questionsManage.operateTheme2(themeInfo.isCollection() ? 2008 : 2009, themeInfo.getThemeId()); //收藏/取消收藏 主题
                }
                break;
            case R.id.rl_toAnswer:
                showInputBox(); //回复评论
                break;
            case R.id.ibtn_title_bar_right_two:
                showShareDialog();//分享
                break;
        }
    }

    //评论发送后
    private void onCommentSent() {
        // Runs when request 2022 succeeds, after any media upload has already finished.
        SysAlertDialog.dismissProgressDialog(); //关闭进度框
        dismissInputBox(); //关闭输入框
        // The reply count shown for the question goes up by one only for replies whose isDownComm
        // is 0, which is what inputBoxClickListener sets.
        if (comment.getIsDownComm() == 0) {
            themeInfo.setCommNum(themeInfo.getCommNum() + 1);
        }

        // For voice replies getVoiceUrl holds a local recording path; the file is deleted once the
        // reply is published.
        if (comment.getMediaType() == 2) { //删除录音文件
            File file = new File(comment.getVoiceUrl());
            if (file.exists())
                file.delete();
        }

        // Switching to sort type 1 and reloading makes the newly sent reply show up in the list
        // straight away.
        sortType = 1;
        adapter.setClassify(sortType, false);
        loadCommentPage();//回复完成 加载回复列表
    }

    //删除问题对话框
    private void showDeleteThemeDialog() {
        SysAlertDialog.showAlertDialog(this, "提示", "确认删除当前问题？", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SysAlertDialog.showProgress(AnswerDetailActivity.this, "正在删除中，请稍后...");
                // Success (2017) returns RESULT_OK and finishes, so the calling screen can tell
                // that the question was removed.
                questionsManage.deleteTheme2(2017, themeInfo.getThemeId()); //删除主题
            }
        }, "取消", null).setCanceledOnTouchOutside(false);
    }

    private void showShareDialog() {
        CustomShareDialog.getInstance().showDialog(this, new ThirdPartShareListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, String tag) {
                // When the question has no text, the app name plus "问答" is used as the share
                // title; the text is passed through decodeUnicodeEscapes before use.
                String strTitle = getStringRes(R.string.app_name) + "问答";
                String content = !TextUtils.isEmpty(themeInfo.getContent()) ? themeInfo.getContent() : strTitle;
                String title = XYBUtils.decodeUnicodeEscapes(content);
                ArrayList<MediaInfoMode> mediaList = themeInfo.getMediaList();
                String[] coverList = null;
                // Covers depend on the first media item's type: type 1 takes every item's URL,
                // type 3 fills only the first slot, and other types leave the array entries null.
                if (mediaList != null && mediaList.size() > 0) {
                    int count = mediaList.size();
                    coverList = new String[count];
                    int mediaType = mediaList.get(0).getMediaType();
                    switch (mediaType) {
                        case 1:
                            for (int i = 0; i < count; i++) {
                                MediaInfoMode infoMode = mediaList.get(i);
                                coverList[i] = infoMode.getMediaUrl();
                            }
                            break;
                        case 3:
                            MediaInfoMode infoMode = mediaList.get(0);
                            coverList[0] = infoMode.getMediaUrl();
                            break;
                    }

                }
                String url = String.format("http://share.example:83/mobileweb/sharetheme/theme/sharedtheme.html?SharerID=%s&ThemeID=%s",
                        UserUtils.getInstance().getUserToken(), themeInfo.getThemeId());
                ThirdPartyShare share = new ThirdPartyShare(AnswerDetailActivity.this);
                // A theme of media type 2 uses the music image, and any other type uses the icon
                // image.
                String imagePath = themeInfo.getMediaType() == 2 ? share.IMAGE_MUSIC_PATH : share.IMAGE_ICON_PATH;

                share.showShare(tag, url, title, "问答：各路名师专业在线问答，漫漫艺术之路，我们一路携手前行！", coverList,imagePath);
                // Reports the share with action 1; initData reports viewing the same theme with
                // action 0.
                UserUtils.getInstance().reportOperateStatistic(themeInfo.getThemeId(), 40, 1);
                CustomShareDialog.getInstance().dismiss();
            }
        });
    }


    private void initData() {
        themeInfo = (ThemeInfoModel) getIntent().getSerializableExtra("themeInfo");
        // The user owns the question when their token equals the theme's user ID. Owners get mode
        // 1 with a delete button; everyone else gets mode 2 with a bookmark button reflecting
        // isCollection.
        if (UserUtils.getInstance().getUserToken().equals(themeInfo.getUserId())) {
            mode = 1;
            ibtnTitleBarRight.setImageResource(R.mipmap.delete_btn_black);
        } else {
            mode = 2;
            ibtnTitleBarRight.setImageResource(R.drawable.collect_btn_black);
            ibtnTitleBarRight.setSelected(themeInfo.isCollection());
        }

        if (themeInfo != null) {
            adapter.setThemeInfo(themeInfo);
            UserUtils.getInstance().reportOperateStatistic(themeInfo.getThemeId(), 40, 0);
        }
        // Passing false leaves the load to refreshLayout.a(); the refresh listener above then
        // calls refreshData(true).
        refreshData(false);
    }

    private void initCallbacks() {
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int handlerId, Object resObj) {
                    // After the details arrive, the comment list is always reloaded through
                    // loadCommentPage, which is how page 0 becomes a full reload.
                    if (handlerId == 2012) { //加载主题信息成功
                        SysAlertDialog.dismissProgressDialog();

                        themeInfo = (ThemeInfoModel) resObj;
                        if (themeInfo != null) {
                            adapter.setThemeInfo(themeInfo);
                            if (mode == 2)
                                ibtnTitleBarRight.setSelected(themeInfo.isCollection());
                        }
                        loadCommentPage();
                    } else if (handlerId == 4120) { //获取视频信息成功
                        SysAlertDialog.dismissProgressDialog();
                        VideoInfoModel model = (VideoInfoModel) resObj;
                        // A result without a video path opens nothing; otherwise the model is
                        // passed to the mini player screen.
                        if (TextUtils.isEmpty(model.getVideoPath()))
                            return;
                        Intent intent = new Intent(AnswerDetailActivity.this, VideoPlayMiniActivity.class);
                        intent.putExtra("video_info", model);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_scale_in, R.anim.alpha_out);
                    } else if (handlerId == 4001) { //上传图片成功
                        // Closes the upload progress dialog through the main-thread handler before
                        // checking the result; a missing image ID stops the flow with an alert
                        // instead of publishing.
                        messageHandler.sendEmptyMessage(progressDialogCompleteMsg);

                        ImageInfoModel model = (ImageInfoModel) resObj;
                        if (model == null || TextUtils.isEmpty(model.getImageID())) {
                            SysAlertDialog.dismissProgressDialog();
                            showAlert("上传失败");
                            return;
                        }

                        comment.setMediaId(model.getImageID());
                        questionsManage.publishThemeComment2(2022, comment, themeInfo.getThemeId()); // 发表新评论
                    } else if (4005 == handlerId) { //上传语音成功
                        VoiceInfoModel model = (VoiceInfoModel) resObj;
                        if (model == null || TextUtils.isEmpty(model.getVoiceID())) {
                            SysAlertDialog.dismissProgressDialog();
                            showAlert("上传失败");
                            return;
                        }

                        comment.setMediaId(model.getVoiceID());
                        questionsManage.publishThemeComment2(2022, comment, themeInfo.getThemeId()); // 发表新评论
                    } else if (handlerId == 2022) {
                        onCommentSent();
                    } else if (handlerId == 2017) { //删除主题成功
                        SysAlertDialog.dismissProgressDialog();
                        setResult(RESULT_OK);
                        finish();
                    } else if (handlerId == 2008 || handlerId == 2009) {//收藏/取消收藏 主题成功
                        SysAlertDialog.dismissProgressDialog();
                        ibtnTitleBarRight.setSelected(themeInfo.isCollection());
                    } else if (handlerId == 2027) {
                        page = 0;
                        refreshData(true);
                    } else if (handlerId == 815 || handlerId == 817) {
                        SysAlertDialog.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(int handlerId, Object errorObj) {
                    onRequestFailed(handlerId, errorObj);
                }

                @Override
                public void onSuccessCode(int flag, int resultCode) {
                    if (flag == 4001) {
                        Message msg = new Message();
                        msg.what = progressMsg;
                        msg.arg1 = resultCode;
                        messageHandler.sendMessage(msg);
                    }
                }
            };
        }

        if (questionsManage == null)
            questionsManage = new QuestionsAnswersManage();
        // Both managers share the same requestCallback, so image and voice upload results arrive
        // in the same onSuccess as the question requests.
        questionsManage.setRequestCallback(this, requestCallback);

        if (mediaManage == null)
            mediaManage = new MediaInfoManages();
        mediaManage.initialize(this, requestCallback);
    }

    private void initListListener() {
        if (listLoadListener == null) {
            listLoadListener = new OnListInfoItemLoadListener() {
                // Items are buffered here between onStart and onListLoaded, so the adapter gets
                // each page in one batch.
                private ArrayList<CommentInfoModel> comments;

                @Override
                public void onStart() { //开始加载列表数据
                    if (comments == null)
                        comments = new ArrayList<>();
                    if (comments.size() > 0)
                        comments.clear();
                }

                @Override
                public void onListLoaded(boolean isRefresh) { //列表数据加载完成
                    loading = false;
                    refreshLayout.f();//关闭刷新动画

                    if (adapter != null) {
                        // A refresh replaces the adapter's rows, while a load-more result is
                        // appended after them.
                        if (isRefresh) {
                            adapter.clearComments();
                        }
                        if (comments != null) {
                            adapter.addComments(comments);
                            //关闭或开启上啦加载
                            if (comments.size() >= questionsManage.getPageSize()) {
                                refreshLayout.d(); //加载更多
                            } else {
                                refreshLayout.e(); //没有更多
                            }
                        }
                    }
                }

                @Override
                public void onItemLoaded(Object resultObj) { //列表中每项加载完毕后调用
                    CommentInfoModel comment = (CommentInfoModel) resultObj;
                    comments.add(comment);
                }

                @Override
                public void onLoadError(boolean isRefresh, int errorCode, String errorMsg) {
                    loading = false;
                    refreshLayout.f();//关闭刷新动画

                    // Error code 1 carries a message meant for the user; any other error shows the
                    // network hint only when Utils.getNetworkType returns 0.
                    if (errorCode == 1) {
                        showAlert(errorMsg);
                    } else {
                        if (Utils.getNetworkType(AnswerDetailActivity.this) == 0) {
                            showAlert("请检查网络设置");
                        }
                    }
                }
            };
        }

        if (questionsManage == null)
            questionsManage = new QuestionsAnswersManage();
        // Registers the list listener on the same manager instance created in initCallbacks,
        // because onCreate calls initCallbacks first.
        questionsManage.setListCallback(this, listLoadListener);
    }

    /**
     * Message codes for messageHandler: uploadMediaAndSend sends the show code from a pool thread,
     * and requestCallback sends the progress and completion codes.
     */
    private final int progressDialogCompleteMsg = 2; //完成了
    private final int progressDialogShowMsg = 1; //显示出来

    private final int progressMsg = 3; //显示当前的进度

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case progressDialogShowMsg:
                    // The dialog can be cancelled but not closed by an outside touch; cancelling
                    // also clears the field, so later progress messages are ignored.
                    progressDialog = SysAlertDialog.createProgressDialog(
                            AnswerDetailActivity.this, "上传中...", false, true,
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setMaxProgress(100);
                    progressDialog.setCurrentProgress(0);
                    break;
                case progressMsg:
                    //显示上传百分比
                    if (progressDialog != null) {
                        progressDialog.setProgressMessage("已上传" + msg.arg1 + "%");
                        progressDialog.setCurrentProgress(msg.arg1);
                    }
                    break;
                case progressDialogCompleteMsg:  //上传完成
                    if (progressDialog != null) {
                        progressDialog.setCurrentProgress(100);
                        progressDialog.setProgressMessage("上传完成");
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Exposes the current input box, which is null whenever no box is open.
     */
    public CommentEditInputBox getInputBox() {
        return inputBox;
    }

    private CommentEditInputBox inputBox;

    /**
     * 评论输入框点击监听
     */
    private CommentEditInputBox.OnPublicInputBoxClickListener inputBoxClickListener = new CommentEditInputBox.OnPublicInputBoxClickListener() {

        @Override
        public void onCommentSubmit(CommentInfoModel commentInfo) {
            // Replies typed in this box are marked with isDownComm 0, which lets onCommentSent
            // increase the question's reply count.
            commentInfo.setIsDownComm(0);
            sendComment(commentInfo); //发送评论
        }
    };

    /**
     * 显示输入框
     */
    public void showInputBox() {
        // A new box is created each time; dismissInputBox sets the field back to null.
        inputBox = new CommentEditInputBox(this);
        inputBox.setListener(inputBoxClickListener); // 评论输入框点击监听
        inputBox.show();
    }

    /**
     * 上传图片或语音并发送评论
     */
    public void uploadMediaAndSend() {
        // Uploads start from a pool thread; their results come back through requestCallback as
        // 4001 or 4005, and those branches publish the reply.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                int commType = comment.getMediaType();
                switch (commType) {
                    case 1: { //附带图片
                        messageHandler.sendEmptyMessage(progressDialogShowMsg);
                        mediaManage.uploadImage2(4001, comment.getUserId(), comment.getHdImageUrl());
                        break;
                    }
                    case 2: { //附带语音
                        String voiceUrl = comment.getVoiceUrl();
                        // The extension is the text after the last dot, for example "rec.amr"
                        // gives "amr". With no dot, lastIndexOf returns -1 and the whole path is
                        // passed.
                        mediaManage.uploadVoice2(4005, comment.getUserId(), comment.getMediaLength(), voiceUrl, voiceUrl.substring(voiceUrl.lastIndexOf(".") + 1, voiceUrl.length()));
                        break;
                    }
                }
            }
        });
    }

    //关闭评论输入框
    public void dismissInputBox() {
        if (inputBox != null) {
            inputBox.dismiss();
            inputBox = null;
        }
    }

    /**
     * 刷新列表
     *
     * @param isReset true 时直接加载数据
     */
    private void refreshData(boolean isReset) {
        AnswerAudioControl.getInstance().stopPlayback();

        // False only triggers refreshLayout.a(). True loads directly: nothing starts while loading
        // is set, page above 0 loads comments, and page 0 fetches the question details, which then
        // load the comments.
        if (!isReset) {
            refreshLayout.a();
        } else {

            if (loading) {
                refreshLayout.f();  //停止刷新动画
            } else {
                loading = true;
                if (page > 0) {
                    loadCommentPage();
                } else {
                    questionsManage.getThemeDetails2(2012, themeInfo.getThemeId()); //刷新主题和分页
                }
            }
        }
    }


    /**
     * 点赞/取消点赞
     *
     * @param isLiked   点击完成后是否被点赞
     * @param commentId 评论ID
     */
    public void updateCommentLike(boolean isLiked, String commentId) {
        // Request 815 is sent when the comment becomes liked and 817 when it is unliked; success
        // only dismisses the progress indicator.
        questionsManage.publishCommentForTheme(isLiked ? 815 : 817, commentId);
    }

    /**
     * 发送评论
     */
    public void sendComment(CommentInfoModel commentInfo) {
        // The reply is stored in a field because the upload branches of requestCallback need it
        // later to attach the media ID and publish.
        comment = commentInfo;
        SysAlertDialog.showProgress(this, "正在发送中...");
        if (comment.getMediaType() != 0) { //含附带媒体
            uploadMediaAndSend();
        } else {
            questionsManage.publishThemeComment2(2022, comment, themeInfo.getThemeId()); //发表回复
        }
    }

    private void onRequestFailed(int handlerId, Object errorObj) {
        SysAlertDialog.dismissProgressDialog();
        // Only a failed details request (2012) clears loading here; other IDs leave the flag as it
        // is.
        if (handlerId == 2012) {
            loading = false;
            refreshLayout.f();  //停止刷新动画
        }
        if (4001 == handlerId || 4005 == handlerId) {
            // Switches to the main thread for the upload-failure dialog, since dialogs must be
            // shown there whichever thread reports the error.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    SysAlertDialog.showAlertDialog(AnswerDetailActivity.this, "",
                            "由于网络环境异常，上传失败", "知道了", null, null, null)
                            .setCanceledOnTouchOutside(false);
                }
            });
        } else {
            showAlert(errorObj.toString());
        }
    }

    /**
     * 显示删除回复对话框
     */
    public void showDeleteReplyDialog(final String commentId) {
        SysAlertDialog.showAlertDialog(this, "提示", "确认删除当前回复？",
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SysAlertDialog.showProgress(AnswerDetailActivity.this, "正在删除中，请稍后...");
                        // Success (2027) reloads the question and all comments from page 0.
                        questionsManage.deleteThemeComment2(2027, commentId); //删除回复评论
                    }
                }, "取消", null).setCanceledOnTouchOutside(false);
    }

}
