/*
 * Shows the audio nodes of one course package, loads them through CourseManages and drives
 * playback through a service binder kept on the application singleton. The request callback fills
 * the adapter and builds a matching play list, storing each entry's list index in its play-state
 * field. A node click, the play-all text or a saved read position passes that list to
 * AudioPlayService with startService, plus bindService when no binder exists yet. The service
 * reports back by broadcast, and the inner receiver turns its "ButtonId" extra into updates of the
 * bottom player bar, saved progress and navigation. The loading flag keeps only one node request
 * in flight.
 */
package com.xy.xyb.activity.course;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.ui.CustomScrollView;
import com.xy.ui.MyListView;
import com.xy.ui.PreviewFrameLayout;
import com.xy.ui.RoundImageView;
import com.xy.utils.DateTimeUtils;
import com.xy.utils.DisplayUtil;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.course.AudioNodeListAdpater;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.audio.AudioPlayService;
import com.xy.xyb.db.ReadPositionHelper;
import com.xy.xyb.db.ReadStatusHelper;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.AudioDetailsModel;
import com.xy.xyb.model.course.AudioPlayInfoModel;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.model.course.NodeInfoModel;
import com.xy.xyb.util.UserUtils;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The starting intent must carry a serializable CoursePackageModel under "CourseInfo", because
 * loading the background, requesting nodes and saving positions all read coursePackage without a
 * null check.
 */
public class AudioCoursePlayerActivity extends BaseActivity {

    @BindView(R.id.ibtn_audio_float_cancel)
    ImageButton ibtnAudioFloatCancel;
    @BindView(R.id.ibtn_audio_float_play_icon)
    ImageButton ibtnAudioFloatPlayIcon;
    @BindView(R.id.rfl_audio_home_listbg)
    PreviewFrameLayout rflAudioHomeListbg;
    @BindView(R.id.tv_audio_list_all)
    TextView tvAudioListAll;
    @BindView(R.id.tv_audio_list_orderby)
    TextView tvAudioListOrderby;
    @BindView(R.id.tv_get_list_info_hint)
    TextView tvGetListInfoHint;
    @BindView(R.id.ll_list_loading)
    LinearLayout llListLoading;
    @BindView(R.id.tv_audio_float_title)
    TextView tvAudioFloatTitle;
    @BindView(R.id.tv_audio_float_time)
    TextView tvAudioFloatTime;
    @BindView(R.id.riv_audio_float_image)
    RoundImageView rivAudioFloatImage;
    /**
     * Bottom player bar; it is hidden when no binder exists and after a close or complete
     * broadcast, and shown again by updatePlayerBar.
     */
    @BindView(R.id.v_ll_bottom_audio)
    LinearLayout v_llBottomAudio;
    /*界面管理*/
    private AudioNodeListAdpater nodeListAdapter;
    /*包信息数据*/
    private CoursePackageModel coursePackage;
    /*上下拉刷新*/
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_audio_title_bar)
    LinearLayout llAudioTitleBar;
    @BindView(R.id.ll_audio_home_list_layout)
    CustomScrollView vSvAudioHomeList;
    @BindView(R.id.lv_audio_list)
    MyListView lvAudioList;
    @BindView(R.id.iv_audio_list_bg)
    ImageView ivAudioListBg;
    /*音频播放*/
    ArrayList<AudioPlayInfoModel> playList;
    /*当前播放位置*/
    private int currentIndex;
    /**
     * Created and registered in initViews and unregistered in onDestroy; the null check in
     * onDestroy covers the case where initViews never reached registration.
     */
    private AudioCoursePlayerReceiver playerReceiver;
    /*添加标志防止重复加载*/
    private boolean loading;
    /*数据管理*/
    private CourseManages courseManager;
    /*请求处理*/
    private OnHttpRequestCallback requestCallback;
    
    /**
     * Playback is stopped on leaving unless the binder reports state 2, in which case the service
     * is left running; with no binder it goes straight back.
     */
    @Override
    public void onBackPressed() {
        if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
            if (MyAppApplication.getInstance().getAudioPlayBinder().getPlayState() != 2) {
                MyAppApplication.getInstance().getAudioPlayBinder().stop();
            }
        }
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "音频课学习界面";
        setContentView(R.layout.fragment_audio_home_days_list);
        /*异步请求回调处理*/
        initRequestCallback();
        /*初始化默认界面数据*/
        initViews();
    }
    
    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in initViews, so broadcasts no longer reach
        // views of a destroyed activity.
        super.onDestroy();
        if (playerReceiver != null) {
            unregisterReceiver(playerReceiver);
        }
    }
    
    /*更新底部播放栏*/
    private void updatePlayerBar() {
        // The loading view is hidden first in every case, because playAudio shows it and only this
        // update, a play error or a request result hides it again.
        llListLoading.setVisibility(View.GONE);
        if (MyAppApplication.getInstance().getAudioPlayBinder()==null){
            v_llBottomAudio.setVisibility(View.GONE);
            return;
        }
        // State 2 gives the same bar layout the play broadcast gives (play icon selected, cancel
        // hidden); any other state matches the pause layout with the cancel button visible.
        if (MyAppApplication.getInstance().getAudioPlayBinder().getPlayState() == 2) {
            v_llBottomAudio.setVisibility(View.VISIBLE);
            ibtnAudioFloatPlayIcon.setSelected(true);
            ibtnAudioFloatCancel.setVisibility(View.GONE);
        }else {
            v_llBottomAudio.setVisibility(View.VISIBLE);
            ibtnAudioFloatPlayIcon.setSelected(false);
            ibtnAudioFloatCancel.setVisibility(View.VISIBLE);
        }

        /*更新底部播放内容*/
        AudioPlayInfoModel infoModel = MyAppApplication.getInstance().getAudioPlayBinder().getPlayInfo();
        // The play-state field of the info model holds the entry's index in playList, set in
        // onSuccess, so it becomes currentIndex; the message is marked with status 1 and the index
        // is saved per package for the next visit.
        ReadStatusHelper.getInstance().saveState(infoModel.getMsgId(), 1);
        currentIndex = infoModel.getPlayState();
        ReadPositionHelper.getInstance().savePosition(coursePackage.getPackageId(), currentIndex);
        /*记住当前播放的节点*/
        AppConfig.getInstance().setLiveStamp(infoModel.getMsgId());
        nodeListAdapter.notifyDataSetChanged();
        tvAudioFloatTitle.setText(TextUtils.isEmpty(infoModel.getAudioTitle())?"暂无标题":infoModel.getAudioTitle());
        // The cover is loaded only when the binder's play type is 0 and a URL exists; otherwise
        // the bundled default image is shown.
        if (MyAppApplication.getInstance().getAudioPlayBinder().getPlayType() == 0 && !TextUtils.isEmpty(infoModel.getCoverImageUrl())) {
            GlideApp.with(this).load(infoModel.getCoverImageUrl())
                    .into(rivAudioFloatImage);
        } else {
            rivAudioFloatImage.setImageResource(R.mipmap.audio_date_default_image);
        }
        String duration;
        // A non-positive length shows as "00:00", so the label then reads "00:00 - 课程音频".
        if (infoModel.getMediaLength() > 0L) {
            duration = DateTimeUtils.formatMinuteSecond(infoModel.getMediaLength());
        } else {
            duration = "00:00";
        }
        tvAudioFloatTime.setText(String.valueOf(duration + " - 课程音频"));
    }
    
    /**
     * The thumbnail is requested at a tenth of full size first; a null URL, a pending load and a
     * failed load all show the same default image.
     */
    private void loadBackgroundImage() {
        GlideApp.with(this).load(coursePackage.getCoverImageUrl()).thumbnail(0.1f)
                .fallback(R.mipmap.xyb_default_image).placeholder(R.mipmap.xyb_default_image)
                .error(R.mipmap.xyb_default_image).into(ivAudioListBg);
    }
    
    /**
     * One handler serves every bound click; the two back buttons share the back-press path, so
     * leaving by either follows the same stop rule.
     */
    @OnClick({R.id.ibtn_audio_home_list_back, R.id.ibtn_title_bar_left,
              R.id.ibtn_audio_float_cancel, R.id.ibtn_audio_float_play_icon,
              R.id.ll_audio_float_layout, R.id.tv_audio_home_list_all,
              R.id.tv_get_list_info_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_title_bar_left:
            case R.id.ibtn_audio_home_list_back:
                // Goes through onBackPressed rather than finish so playback is stopped under the
                // same condition as the system back key.
                onBackPressed();
                break;
            case R.id.ibtn_audio_float_cancel:
                if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                    MyAppApplication.getInstance().getAudioPlayBinder().stop();
                } else {
                    showAlert("播放服务异常");
                }
                break;
            // Toggles on the binder's state: state 2 calls pause, any other state calls play; the
            // button's selected look then changes only when the service's broadcast arrives.
            case R.id.ibtn_audio_float_play_icon:
                if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                    if (MyAppApplication.getInstance().getAudioPlayBinder().getPlayState() == 2) {
                        /*暂停*/
                        MyAppApplication.getInstance().getAudioPlayBinder().pause();
                    } else {
                        /*播放*/
                        MyAppApplication.getInstance().getAudioPlayBinder().play();
                    }
                } else {
                    showAlert("播放服务异常");
                }

                break;
            // Opens the full player for whatever the binder is playing, which may be a node of
            // another package, by copying its info into an AudioDetailsModel.
            case R.id.ll_audio_float_layout:
                /*正在播放*/
                if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                    AudioPlayInfoModel infoModel = MyAppApplication.getInstance().getAudioPlayBinder().getPlayInfo();
                    AudioDetailsModel audioDetails = new AudioDetailsModel();
                    audioDetails.setMsgId(infoModel.getMsgId());
                    audioDetails.setMediaId(infoModel.getMediaId());
                    audioDetails.setMediaUrl(infoModel.getAudioUrl());
                    // The long media length is narrowed to int, so only values within int range
                    // carry over unchanged.
                    audioDetails.setMediaLength((int) infoModel.getMediaLength());
                    audioDetails.setCoverImageUrl(TextUtils.isEmpty(infoModel.getCoverImageUrl())?"":infoModel.getCoverImageUrl());
                    audioDetails.setVideoTitle(TextUtils.isEmpty(infoModel.getAudioTitle())?"":infoModel.getAudioTitle());
                    audioDetails.setVideoContent(!TextUtils.isEmpty(infoModel.getAudioContent()) ? infoModel
                            .getAudioContent() : "");
                    Intent intent = new Intent(this, AudioPlayerActivity.class);
                    intent.putExtra("AudioInfo", audioDetails);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_up_in, R.anim.alpha_out);
                } else {
                    showAlert("播放服务异常");
                }
                break;
            case R.id.tv_audio_home_list_all:
                /*全部播放*/
                playAudio(true);
                break;
            case R.id.tv_get_list_info_hint:
                /*重新发起一次请求*/
                tvGetListInfoHint.setVisibility(View.GONE);
                // A retry shows the loading view, and loadCourseNodes still ignores the tap while
                // a request is already in flight.
                llListLoading.setVisibility(View.VISIBLE);
                loadCourseNodes();
                break;
            
        }
    }
    
    /**
     * 异步回调管理
     */
    private void initRequestCallback() {
        // The callback and the manager are each created once, but init runs on every call and
        // hands the same callback to the manager again.
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                /**
                 * 请求成功回调方法
                 */
                @Override
                public void onSuccess(int requestCode, Object resultData) {
                    // loading is cleared before anything else so a later pull or retry can start a
                    // new request even if this result is empty.
                    loading = false;
                    refreshLayout.c();
                    llListLoading.setVisibility(View.GONE);
                    // The adapter is cleared before the null check, so an empty result removes the
                    // previously shown nodes.
                    nodeListAdapter.clear();
                    if (resultData == null) {
                        /*数据显示为空*/
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        tvGetListInfoHint.setText(getString(R.string.not_content));
                        return;
                    }
                    // Only the main type and cover URL are copied into the package from the
                    // intent; the cover is then reloaded since the server value may differ.
                    CoursePackageModel packageModel = (CoursePackageModel) resultData;
                    coursePackage.setMainType(packageModel.getMainType());
                    coursePackage.setCoverImageUrl(packageModel.getCoverImageUrl());
                    loadBackgroundImage();
                    if (packageModel.getNodeList() != null) {
                        playList = new ArrayList<>();
                        nodeListAdapter.addNodes(packageModel.getNodeList());
                        // Builds playList in the same order as the adapter, so a list position,
                        // the saved read position and the index stored by setPlayState all refer
                        // to the same node.
                        for (int i = 0; i < nodeListAdapter.getCount(); i++) {
                            NodeInfoModel nodeInfo = nodeListAdapter.getItem(i);
                            String audioUrl = UserUtils.getInstance().decryptWithKey(2,
                                                                                     nodeInfo.getMediaId(),
                                                                                     nodeInfo.getMediaUrl());
                            AudioPlayInfoModel playInfoModel = new AudioPlayInfoModel();
                            // The play-state field carries the index here; updatePlayerBar reads
                            // it back as currentIndex when the service reports the current item.
                            playInfoModel.setPlayState(i);
                            playInfoModel.setAudioUrl(audioUrl);
                            playInfoModel.setMediaId(nodeInfo.getMediaId());
                            playInfoModel.setMsgId(nodeInfo.getId());
                            playInfoModel
                                    .setCoverImageUrl(TextUtils.isEmpty(coursePackage.getCoverImageUrl()) ? "" : coursePackage
                                            .getCoverImageUrl());
                            playInfoModel.setAudioTitle(TextUtils.isEmpty(nodeInfo.getName()) ? "" : nodeInfo.getName());
                            playInfoModel
                                    .setAudioContent(!TextUtils.isEmpty(nodeInfo.getInfo()) ? nodeInfo.getInfo() : "");
                            playInfoModel.setMediaLength(nodeInfo.getMediaLength());
                            playInfoModel.setPlaying(false);
                            playList.add(playInfoModel);
                        }
                        /*提取到播放后设置列表位置*/
                        if (!ReadPositionHelper.getInstance().hasPosition(coursePackage.getPackageId())) {
                            // With no saved position, the index starts at 0 and nothing plays
                            // until the user clicks.
                            currentIndex = 0;
                        } else {
                            currentIndex = ReadPositionHelper.getInstance()
                                                             .getPosition(coursePackage.getPackageId());
                            // A saved index beyond the list, for example 7 after the package
                            // shrank to 5 nodes, falls back to 0 so playList.get in playAudio
                            // stays in range.
                            if (currentIndex >= nodeListAdapter.getCount()) {
                                currentIndex = 0;
                            }
                            // A saved position starts playback at once from that node, without the
                            // play-all reset.
                            playAudio(false);
                        }
                    }
                    // Covers both a missing node list and an empty one, showing the same
                    // no-content hint as a null result.
                    if (nodeListAdapter.getCount() <= 0) {
                        /*数据显示为空，分为获取失败*/
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        tvGetListInfoHint.setText(getString(R.string.not_content));
                    }
                }
                
                @Override
                public void onSuccessCode(int requestCode, int resultCode) {
                
                }
                
                @Override
                public void onFailure(int requestCode, Object resultData) {
                    // Failure resets the same state as success so the list can be requested again.
                    loading = false;
                    refreshLayout.c();
                    llListLoading.setVisibility(View.GONE);
                    // When nodes are already shown, a failed pull-to-refresh keeps them and only
                    // shows the failure as an alert.
                    if (nodeListAdapter.getCount() > 0) {
                        /*手动刷新失败，以toast显示失败原因*/
                        showAlert(resultData.toString());
                        return;
                    }
                    /*服务器加载接口失败*/
                    tvGetListInfoHint.setVisibility(View.VISIBLE);
                    // A network type of 0 picks the no-network text; any other value picks the
                    // server-error text, which invites a tap to retry.
                    if (Utils.getNetworkType(AudioCoursePlayerActivity.this) == 0) {
                        tvGetListInfoHint.setText(getString(R.string.not_network));
                    } else {
                        tvGetListInfoHint.setText(getString(R.string.server_error_onclick_hint));
                    }
                }
            };
        }
        if (courseManager == null) {
            courseManager = new CourseManages();
        }
        // init runs even when the manager already exists, so the manager always holds this
        // activity and the current callback.
        courseManager.init(this, requestCallback);
    }
    
    /*界面初始化*/
    private void initViews() {
        setTitleText("课程详情");
        // The header frame is kept at 16:9, for example 360 px wide gives 202.5 px high, before
        // the background image is loaded into it.
        rflAudioHomeListbg.setAspectRatio(16.0 / 9.0);
        ivAudioListBg.setBackgroundResource(R.mipmap.xyb_default_image);
        refreshLayout.d(false);
        refreshLayout.d(30.0F);
        refreshLayout.setRefreshHeader(new MaterialHeader(this).b(false));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadCourseNodes();
            }
        });
        /*滚动显示标题*/
        vSvAudioHomeList.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged2(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
                // The compact title bar appears once the list scrolls more than 50 dp, converted
                // to pixels for the current screen density.
                if (y > DisplayUtil.dip2px(AudioCoursePlayerActivity.this, 50.0F)) {
                    llAudioTitleBar.setVisibility(View.VISIBLE);
                } else {
                    llAudioTitleBar.setVisibility(View.GONE);
                }
            }
        });
        /*点击播放*/
        lvAudioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes both the adapter and playList, since both were
                // filled in the same order.
                NodeInfoModel nodeInfo = nodeListAdapter.getItem(i);
                if (nodeInfo == null) {
                    showAlert("操作失败，信息为空");
                    return;
                }
                // currentIndex is set before playAudio, which marks that entry as playing and
                // sends the whole list to the service.
                currentIndex = i;
                playAudio(false);
            }
        });
        /*隐藏排序按钮*/
        tvAudioListOrderby.setVisibility(View.GONE);
        // The adapter must exist before the receiver is registered and the request starts, since
        // both the broadcast handler and the callbacks use it.
        nodeListAdapter = new AudioNodeListAdpater(this);
        /*列表显示*/
        lvAudioList.setAdapter(nodeListAdapter);
        /*注册播放状态广播*/
        playerReceiver = new AudioCoursePlayerReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.xy.xyb.action.AUDIO_COURSE_PLAYER");
        // From API 33 the receiver is registered as not exported, so only broadcasts from this
        // app's own components are delivered; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(playerReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playerReceiver, intentFilter);
        }
        /*显示包信息*/
        coursePackage = (CoursePackageModel) getIntent().getSerializableExtra("CourseInfo");
        // coursePackage is read from the intent just before this call, and both this call and
        // loadCourseNodes dereference it, so the read must come first.
        loadBackgroundImage();
        /*请求数据*/
        tvGetListInfoHint.setVisibility(View.GONE);
        llListLoading.setVisibility(View.VISIBLE);
        // The first load shows the loading view and hides the retry hint; a later pull-to-refresh
        // reaches the same method.
        loadCourseNodes();
    }
    
    private void loadCourseNodes() {
        // A second request while one is pending is ignored; the refresh layout is notified so a
        // pull started during the request does not wait for it.
        if (loading) {
            refreshLayout.f();
            return;
        }
        loading = true;
        // Results for this request code come back through requestCallback, which is where loading
        // is cleared.
        courseManager.getCourseNodeList2(18015, coursePackage.getPackageId());
    }
    
    /**
     * 播放音频
     */
    private void playAudio(boolean playAll) {
        // Returns without playing when the login check fails, leaving the loading view and playing
        // flags untouched.
        if (!UserUtils.getInstance().requireLogin(this)) {
            return;
        }
        // Nothing happens before the node list has loaded or when it is empty.
        if (playList == null || playList.size() <= 0) {
            return;
        }
        /*显示加载动画*/
        llListLoading.setVisibility(View.VISIBLE);
        // Play-all always starts from the first node, whatever node was chosen before.
        if (playAll) {
            currentIndex = 0;
        }
        // Exactly one entry is marked as playing: every flag is cleared, then the entry at
        // currentIndex is set, which the callers keep within range.
        for (int i = 0; i < playList.size(); i++) {
            playList.get(i).setPlaying(false);
        }
        /*设置当前播放*/
        playList.get(currentIndex).setPlaying(true);
        /*绑定播放服务*/
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is stored on the application singleton rather than in this activity,
                // so later clicks and other screens reach the same service.
                MyAppApplication.getInstance().setAudioPlayBinder((AudioPlayService.AudioPlayBinder) service);
            }
            
            @Override
            public void onServiceDisconnected(ComponentName name) {
            
            }
        };
        // The whole play list and the play-all flag travel as extras of one intent, used both for
        // binding and for starting.
        Intent intent = new Intent(this, AudioPlayService.class);
        intent.putExtra("AudioPlayList", playList);
        intent.putExtra("IsPlayAll", playAll);
        // A bind is made only while no binder is stored; startService below runs every time, so
        // each call delivers the new list to the running service.
        if (MyAppApplication.getInstance().getAudioPlayBinder() == null) {
            bindService(intent, connection, BIND_AUTO_CREATE);
        }
        /*启动服务*/
        startService(intent);
    }
    
    /**
     * Receives the service's status broadcasts on the action registered in initViews and updates
     * the bar, the list and saved progress.
     */
    class AudioCoursePlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String flag = intent.getStringExtra("ButtonId");
            if (flag == null) {
                return;
            }
            // Each known "ButtonId" value is mapped to a number from 0 to 5; an unknown value
            // stays -1, matches no case below and changes nothing.
            int state = -1;
            switch (flag) {
                case "pause":
                    state = 0;
                    break;
                case "play":
                    state = 1;
                    break;
                case "close":
                    state = 2;
                    break;
                case "complete":
                    state = 3;
                    break;
                case "AudioPlayInfo":
                    state = 4;
                    break;
                case "PlayError":
                    state = 5;
                    break;
            }
            // Each state refreshes the adapter or the bar so the shown play state follows the
            // service.
            switch (state) {
                case 0:
                    ibtnAudioFloatPlayIcon.setSelected(false);
                    ibtnAudioFloatCancel.setVisibility(View.VISIBLE);
                    nodeListAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    ibtnAudioFloatPlayIcon.setSelected(true);
                    ibtnAudioFloatCancel.setVisibility(View.GONE);
                    nodeListAdapter.notifyDataSetChanged();
                    break;
                // A close hides the bar and clears the stored live stamp, so no node stays marked
                // as current.
                case 2:
                    ibtnAudioFloatPlayIcon.setSelected(false);
                    ibtnAudioFloatCancel.setVisibility(View.GONE);
                    v_llBottomAudio.setVisibility(View.GONE);
                    AppConfig.getInstance().setLiveStamp("");
                    nodeListAdapter.notifyDataSetChanged();
                    break;
                // Completion clears the bar like a close, then opens the evaluation screen for
                // this package.
                case 3:
                    ibtnAudioFloatPlayIcon.setSelected(false);
                    ibtnAudioFloatCancel.setVisibility(View.GONE);
                    v_llBottomAudio.setVisibility(View.GONE);
                    AppConfig.getInstance().setLiveStamp("");
                    nodeListAdapter.notifyDataSetChanged();
                    /*播放结束跳转评价*/
                    Intent evaluateIntent = new Intent(AudioCoursePlayerActivity.this, EvaluateSendActivity.class);
                    // The package id is passed so the evaluation refers to the course that just
                    // finished.
                    evaluateIntent.putExtra("PackageID", coursePackage.getPackageId());
                    startActivity(evaluateIntent);
                    break;
                case 4:
                    updatePlayerBar();
                    break;
                case 5:
                    // The error text comes from a second extra named "PlayError"; the loading view
                    // is hidden, the text is shown and playback is stopped if a binder exists.
                    String errorInfo = intent.getStringExtra("PlayError");
                    llListLoading.setVisibility(View.GONE);
                    showAlert(errorInfo);
                    if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                        MyAppApplication.getInstance().getAudioPlayBinder().stop();
                    }
                    break;
            }
        }
    }
}
