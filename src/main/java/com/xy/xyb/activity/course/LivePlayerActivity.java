/*
 * Runs the live-lesson screen: it plays the stream into a TextureView, shows the cover, countdown
 * or end state, and keeps chat, Q&A and list tabs in a ViewPager. onCreate builds the HTTP
 * callback, then initViews wires the tabs and player and asks the server for room details. A
 * successful response reaches showLiveInfo, which sets the live SDK login parameters. Login,
 * stream, chat and Q&A callbacks from DWLive are turned into Message codes and posted to one
 * Handler, and only that Handler changes the views. liveInfo's state (0 not started, 1 live, 2
 * ended) decides whether login and playback may start, and the countdown and stream-end paths
 * change it.
 */
package com.xy.xyb.activity.course;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.sharesdk.Custom2ShareDialog;
import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;
import cn.sharesdk.ThirdPartyShare;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.xy.utils.DateTimeUtils;
import com.xy.utils.DisplayUtil;
import com.xy.utils.Log;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.ViewPagerTabAdpader;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseFragmentActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.fragment.course.LiveChatFragment;
import com.xy.xyb.fragment.course.LiveListFragment;
import com.xy.xyb.fragment.course.LiveQaFragment;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.LiveInfoModel;
import com.xy.xyb.util.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 直播播放界面
 */

public class LivePlayerActivity extends BaseFragmentActivity implements TextureView.SurfaceTextureListener,IMediaPlayer.OnPreparedListener,IMediaPlayer.OnVideoSizeChangedListener{
    /**
     * Player container. updatePlayerSize sets its height, and it only becomes clickable (tap to
     * toggle controls) once the PLAYING status arrives.
     */
    RelativeLayout rlLivePlay;
    RelativeLayout rlLiveTopLayout;
    LinearLayout llLiveBottomLayout;
    CountdownView cvLivePlayTime;
    ImageButton ibtnLiveIsFullscreen;
    TextView tvLivePlayNum;
    LinearLayout llLiveEndHint;
    TextView tvLiveEndHint;
    TextView tvLivePlayLoadHint;
    ImageView ivLiveCoverImage;
    TextView tvLivePlayHint;
    ImageButton ibtnLiveShare;
    RadioGroup rgLiveTab;
    ImageView ivLiveTabButtom;
    ViewPager vpLiveContent;
    TextureView tvLiveVideo;
    /**
     * Starts as the model passed in the Intent and is then replaced by the server response in
     * onSuccess. Its live state moves to 1 when the countdown ends and to 2 when the stream ends.
     */
    private LiveInfoModel liveInfo;
    private WindowManager windowManager;
    /**
     * Built once in requestLiveInfo and shared by every request made through courseManager.
     */
    private OnHttpRequestCallback requestCallback;
    private CourseManages courseManager;
    //创建3个Fragment,对应3个tab
    private LiveChatFragment chatFragment;
    private LiveQaFragment qaFragment;
    private LiveListFragment listFragment;
    private  ViewPagerTabAdpader tabAdapter;
    private Surface videoSurface;//播放视频使用的Surface
    /**
     * Static, so every instance of this activity shares it. initTabs recomputes it, and
     * onPageSelected reads it to place the indicator.
     */
    private  static  float tabIndicatorWidth;//TabIndicator宽度
    private final String tag="LivePlayerActivity";
    /**
     * The list order fixes the page index: 0 chat, 1 Q&A, 2 list. The radio-button and page-select
     * switches depend on that order.
     */
    private List<Fragment> fragments=new ArrayList<>();
    /**
     * Inflated from its own layout and never added to this screen's view tree. It is only handed
     * to the SDK in startPlayback.
     */
    private DocView docView;//文档显示控件
    private DWLivePlayer livePlayer;
    /**
     * Set on the first history delivery, even an empty one, so onHistoryChatMessage drops later
     * history lists instead of replacing the chat again.
     */
    private boolean historyLoaded;

    /**
     * Runs last in initViews. By then courseManager already exists, because onCreate calls
     * requestLiveInfo before initViews. Without that, requestLiveEntry would skip the request
     * silently.
     */
    private void loadLiveInfo(){
        liveInfo=(LiveInfoModel) getIntent().getSerializableExtra("LiveModel");//接收课程信息
        //加载海报图片
        if (!TextUtils.isEmpty(liveInfo.getCoverImageUrl())){
            GlideApp.with(this)
                    .load(liveInfo.getCoverImageUrl())
                    .thumbnail(0.1f)//缩略图大小为原图的10%
                    .placeholder(R.mipmap.xyb_default_image)
                    .error(R.mipmap.xyb_default_image)
                    .fallback(R.mipmap.xyb_default_image)
                    .into(ivLiveCoverImage);
        }
        // The server answer comes back through requestCallback.onSuccess, which replaces liveInfo
        // and calls showLiveInfo.
        requestLiveEntry(liveInfo.getLiveInfoId());//请求进入直播
        UserUtils.getInstance().reportOperateStatistic(liveInfo.getLiveInfoId(),10,0);//添加用户查看记录
    }

    /**
     * 加载数据
     */

    private void requestLiveInfo(){
        // Creates the callback and manager lazily and binds them. It sends nothing by itself;
        // requestLiveEntry issues the actual request.
        if (requestCallback==null){

            requestCallback=new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int reqCode, Object responseObject) {
                    // A null response counts as a load failure. Only a non-null model reveals the
                    // share button and moves on to showLiveInfo.
                    liveInfo=(LiveInfoModel) responseObject;
                    if (liveInfo==null){
                        SysAlertDialog.dismissProgressDialog();
                        showAlert("加载信息失败");
                        return;
                    }
                    ibtnLiveShare.setVisibility(View.VISIBLE);
                    showLiveInfo();
                }

                @Override
                public void onFailure(int reqCode, Object responseObject) {
                    SysAlertDialog.dismissProgressDialog();
                    // A network type of 0 is taken as no connection and gets a fixed hint.
                    // Otherwise the failure object's text is shown.
                    if (Utils.getNetworkType(LivePlayerActivity.this)==0){
                        showAlert("请检查网络情况");
                    }else{
                        showAlert(responseObject.toString());
                    }

                }

                @Override
                public void onSuccessCode(int reqCode, int result) {

                }
            };
        }
        if (courseManager==null){
            courseManager=new CourseManages();
        }
        courseManager.init(this,requestCallback);
    }

    /**
     * The indicator is one third of the screen width. For example, a 1080 px screen gives 360 px,
     * and page 2 then slides it to x = 720.
     */
    private void initTabs(){
        //求出TabButtom宽度
        tabIndicatorWidth= DisplayUtil.getScreenWidth(LivePlayerActivity.this)/3.00f;

        //设置TabButtom宽度
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)ivLiveTabButtom.getLayoutParams();
        params.width=(int) tabIndicatorWidth;
        ivLiveTabButtom.setLayoutParams(params);

        //设置ViewPager 内容
        chatFragment=new LiveChatFragment();
        qaFragment=new LiveQaFragment();
        listFragment=new LiveListFragment();

        fragments.add(chatFragment);
        fragments.add(qaFragment);
        fragments.add(listFragment);

        tabAdapter=new ViewPagerTabAdpader(getSupportFragmentManager(),fragments);
        vpLiveContent.setAdapter(tabAdapter);
        // This programmatic check still reaches onCheckedChanged, but the isPressed guard there
        // makes it do nothing.
        rgLiveTab.check(R.id.rb_live_mian_speaker);
        vpLiveContent.setCurrentItem(0);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.pic_layout, null);
        this.docView = (DocView) view.findViewById(R.id.live_docView);
        // Uses windowManager, which initViews assigns before calling initTabs.
        updatePlayerSize(true);
    }
    /**
     * Only registers the callbacks. Playback starts once a Surface exists and DWLive.start is
     * called with it.
     */
    private void initPlayer(){

        //设置直播播放回调
        tvLiveVideo.setSurfaceTextureListener(this);

        //创建直播播放类
        livePlayer=new DWLivePlayer(this);
        livePlayer.setOnPreparedListener(this);
        livePlayer.setOnVideoSizeChangedListener(this);
    }
    //初始界面控件
    private void initViews(){
        //设置刚开始进入播放界面的控件状态
        rlLivePlay.setClickable(false);
        rlLiveTopLayout.setVisibility(View.VISIBLE);
        llLiveBottomLayout.setVisibility(View.GONE);
        llLiveEndHint.setVisibility(View.GONE);
        tvLivePlayLoadHint.setVisibility(View.GONE);
        tvLivePlayHint.setText("加载中...");
        cvLivePlayTime.setVisibility(View.GONE);
        ibtnLiveIsFullscreen.setVisibility(View.VISIBLE);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        rgLiveTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // Only a real user press switches pages. Checks made in code from onPageSelected
                // are ignored, so the two listeners never drive each other in a loop.
                if(!rgLiveTab.findViewById(i).isPressed())return;
                switch (i){
                    case R.id.rb_live_mian_speaker:
                        vpLiveContent.setCurrentItem(0);
                        break;
                    case R.id.rb_live_answer:
                        vpLiveContent.setCurrentItem(1);
                        break;
                    case R.id.rb_live_past:
                        vpLiveContent.setCurrentItem(2);
                        break;
                }
            }
        });
        // Keeps all three fragments alive, so chat, Q&A and list fragments can receive messages
        // while off screen.
        vpLiveContent.setOffscreenPageLimit(3);

        vpLiveContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        rgLiveTab.check(R.id.rb_live_mian_speaker);
                        break;
                    case 1:
                        rgLiveTab.check(R.id.rb_live_answer);
                        break;
                    case 2:
                        rgLiveTab.check(R.id.rb_live_past);
                        break;
                }
                //底部TabButtom移动动画
                float currentX=ivLiveTabButtom.getX();
                // Animates from wherever the indicator is now, so an animation that is cut off
                // part way still ends on the right tab.
                float targetX=position*tabIndicatorWidth;
                ObjectAnimator animator=ObjectAnimator.ofFloat(ivLiveTabButtom,"translationX",currentX,targetX);//设置动画
                animator.setDuration(200);//设置动画时间
                animator.start();//开始播放动画

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // When the countdown reaches zero, the lesson is marked live and login starts. The login
        // parameters were already set by showLiveInfo, which still runs its login setup for state
        // 0 but does not start login.
        cvLivePlayTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                tvLivePlayHint.setText("加载中...");
                cvLivePlayTime.setVisibility(View.GONE);
                ibtnLiveIsFullscreen.setVisibility(View.VISIBLE);
                liveInfo.setLiveState(1);
                DWLive.getInstance().startLogin();
            }
        });


        // Order matters here: tabs first, so the fragments exist before SDK messages arrive; then
        // the player; then the network load.
        initTabs();
        initPlayer();
        loadLiveInfo();//加载直播信息
    }

    /**
     * Both callbacks only post to the handler, so the UI work happens on the handler's thread
     * whatever thread the SDK calls from.
     */
    private DWLiveLoginListener loginListener = new DWLiveLoginListener() {

        @Override
        public void onLogin(TemplateInfo arg0, Viewer arg1, RoomInfo arg2, PublishInfo arg3) {
           Message message=new Message();
           message.what=msgLogin;
           handler.sendMessage(message);
        }

        @Override
        public void onException(DWLiveException exception) {
            String message = exception.getMessage();
            // A message with the prefix has it stripped, any other non-empty message becomes a
            // generic line-failure text, and an empty one stays empty. The result is prefixed with
            // the error code, for example "ErrorCode：<code>\t" followed by the text.
            if(!message.isEmpty()) {
                if(message.contains("myerror|")) {
                    message = message.replace("myerror|", "");
                }else {
                    message="线路连接失败";
                }
            }
            message="ErrorCode："+exception.getErrorCode().getCode()+"\t"+message;
            Message message1=new Message();
            message1.what=msgError;
            message1.obj=message;
            handler.sendMessage(message1);
        }
    };
    //异步使用的handle
    private final int msgStreamEnd=40;
    private final int msgKickOut=-1;
    private final int msgChat=520;
    private final int msgQuestion=10;
    private final int msgAnswer=11;
    private final int msgPreparing=110;
    private final int msgPlaying=111;
    private final int msgHistoryChat=112;
    private final int msgLogin=113;
    private final int msgError=114;
  @SuppressLint("HandlerLeak")
  private Handler  handler=new Handler(){
      @Override
      public void handleMessage(Message msg) {
          switch (msg.what){
              // If qaFragment.removeQuestion returns true for this id, the question is not added.
              // Only when it returns false is the question appended.
              case 10:
                  Question question= (Question) msg.obj;
                  if (question==null)return;

                  if (qaFragment==null)return;

                  if(qaFragment.removeQuestion(question.getId())){
                      return;
                  }

                  qaFragment.addQuestion(question);
                  break;
              case 11:
                  Answer answer= (Answer) msg.obj;
                  if (qaFragment!=null&&answer!=null)
                      qaFragment.addAnswer(answer);
                  break;
              case 110://准备中状态
                  llLiveBottomLayout.setVisibility(View.GONE);
                  rlLiveTopLayout.setVisibility(View.VISIBLE);
                  llLiveEndHint.setVisibility(View.GONE);
                  tvLivePlayLoadHint.setVisibility(View.VISIBLE);
                  tvLivePlayLoadHint.setText("您来早啦，主播还在路上！");
                  break;
              // Shows the controls and restarts the 5-second auto-hide. The hint stays up until
              // onPrepared hides it when the first frames are ready.
              case 111://视频播放中状态
                  setControlsVisible(true);
                  scheduleHideControls();
                  rlLivePlay.setClickable(true);
                  llLiveEndHint.setVisibility(View.GONE);
                  tvLivePlayLoadHint.setVisibility(View.VISIBLE);
                  tvLivePlayLoadHint.setText("直播加载中");
                  break;
              // An empty or null list still sets the flag, so later history deliveries are
              // ignored. A non-empty list replaces the chat content completely.
              case 112://历史聊天记录
                  historyLoaded = true;
                  List<ChatMessage> historyMsg = (List<ChatMessage>) msg.obj;
                  if (historyMsg == null || historyMsg.size() == 0) {
                      return;
                  }
                  if (chatFragment!=null){
                      chatFragment.replaceMessages(historyMsg);
                  }
                  break;
              // Login only leads here through loginListener.onLogin. startPlayback still refuses
              // to play if the state is 0.
              case 113://登录成功
                  startPlayback();
                  break;
              case 114://错误信息
                  llLiveBottomLayout.setVisibility(View.GONE);
                  rlLiveTopLayout.setVisibility(View.VISIBLE);
                  llLiveEndHint.setVisibility(View.GONE);
                  tvLivePlayLoadHint.setVisibility(View.VISIBLE);
                  String errorMsg= (String) msg.obj;
                  tvLivePlayLoadHint.setText(errorMsg);
                  break;
              // Marks the lesson ended (state 2) and hides the Q&A input row, matching what
              // showLiveInfo shows for a lesson that has already ended.
              case 40://直播流中断
                  llLiveBottomLayout.setVisibility(View.GONE);
                  rlLiveTopLayout.setVisibility(View.VISIBLE);
                  llLiveEndHint.setVisibility(View.VISIBLE);
                  tvLivePlayNum.setVisibility(View.VISIBLE);
                  tvLiveEndHint.setText("已结束");
                  liveInfo.setLiveState(2);
                  if (qaFragment!=null){
                      qaFragment.setBottomLayoutVisible(false);
                  }
                  break;

              // Both onPublicChatMessage and onInformation post this code. Only ChatMessage
              // objects pass, so the String from onInformation is dropped here.
              case 520://公共聊天信息
                  if (!(msg.obj instanceof ChatMessage)) break;
                  ChatMessage message= (ChatMessage) msg.obj;
                  if (chatFragment!=null){
                      chatFragment.addMessage(message);
                  }
                  break;
              // Stops the SDK before changing the UI. The viewer count is hidden here, unlike the
              // stream-end case.
              case -1:
                  DWLive.getInstance().stop();
                  llLiveBottomLayout.setVisibility(View.GONE);
                  rlLiveTopLayout.setVisibility(View.VISIBLE);
                  llLiveEndHint.setVisibility(View.VISIBLE);
                  tvLivePlayNum.setVisibility(View.GONE);
                  tvLiveEndHint.setText("已被踢出");
                  if (qaFragment!=null){
                      qaFragment.setBottomLayoutVisible(false);
                  }
                  break;
          }
      }
  };
    /**
     * Most callbacks are left empty. Only answers, questions, chat, history, errors, kick-out,
     * live status and stream end are forwarded to the handler.
     */
    private  DWLiveListener liveListener=new DWLiveListener() {
        @Override
        public void onAnnouncement(boolean b, String s) {

        }

        @Override
        public void onAnswer(Answer answer) {
            Message message=new Message();
            message.what=msgAnswer;
            message.obj=answer;
            handler.sendMessage(message);
        }

        @Override
        public void onBanChat(int i) {

        }

        @Override
        public void onBanStream(String s) {

        }

        @Override
        public void onBroadcastMsg(String s) {

        }

        @Override
        public void onChatMessageStatus(String s) {

        }

        @Override
        public void onCustomMessage(String s) {

        }

        @Override
        public void onExeternalQuestionnairePublish(String s, String s1) {

        }

        @Override
        public void onException(DWLiveException exception) {
            String message = exception.getMessage();
            if(!message.isEmpty()) {
                if(message.contains("myerror|")) {
                    message = message.replace("myerror|", "");
                }else {
                    message="线路连接失败";
                }
            }
            message="ErrorCode："+exception.getErrorCode().getCode()+"\t"+message;
            Message message1=new Message();
            message1.what=msgError;
            message1.obj=message;
            handler.sendMessage(message1);
        }

        @Override
        public void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> arrayList) {

        }

        // Read here and set in the handler, so at most the first history list that passes this
        // check is posted.
        @Override
        public void onHistoryChatMessage(ArrayList<ChatMessage> arrayList) {
           if (historyLoaded)return;
            Message message=new Message();
            message.what=msgHistoryChat;
            message.obj=arrayList;
            handler.sendMessage(message);
        }

        // Posted under the chat code, but its payload is a String, which the handler's instanceof
        // check drops.
        @Override
        public void onInformation(String s) {
            Message message=new Message();
            message.what=msgChat;
            message.obj=s;
            handler.sendMessage(message);
        }

        @Override
        public void onInitFinished(int i, List<QualityInfo> list) {

        }

        @Override
        public void onKickOut(int i) {
          Message message=new Message();
          message.what=msgKickOut;
          handler.sendMessage(message);
        }

        @Override
        public void onLivePlayedTime(int i) {

        }

        @Override
        public void onLivePlayedTimeException(Exception e) {

        }

        // Only PREPARING and PLAYING produce a message. Any other status is ignored.
        @Override
        public void onLiveStatus(DWLive.PlayStatus playStatus) {
            Message message=new Message();
            switch (playStatus){
                case PREPARING:
                    message.what=msgPreparing;
                    handler.sendMessage(message);
                    break;
                case PLAYING:
                    message.what=msgPlaying;
                    handler.sendMessage(message);
                    break;
            }
        }

        @Override
        public void onLotteryResult(boolean b, String s, String s1, String s2) {

        }

        @Override
        public void onNotification(String s) {

        }

        @Override
        public void onPageChange(String s, String s1, int i, int i1) {

        }

        @Override
        public void onPracticStatis(PracticeStatisInfo practiceStatisInfo) {

        }

        @Override
        public void onPracticeClose(String s) {

        }

        @Override
        public void onPracticePublish(PracticeInfo practiceInfo) {

        }

        @Override
        public void onPracticeStop(String s) {

        }

        @Override
        public void onPracticeSubmitResult(PracticeSubmitResultInfo practiceSubmitResultInfo) {

        }

        @Override
        public void onPrivateChat(PrivateChatInfo privateChatInfo) {

        }

        @Override
        public void onPrivateChatSelf(PrivateChatInfo privateChatInfo) {

        }

        @Override
        public void onPrizeSend(int i, String s, String s1) {

        }

        @Override
        public void onPublicChatMessage(ChatMessage chatMessage) {
            Message message=new Message();
            message.what=msgChat;
            message.obj=chatMessage;
            handler.sendMessage(message);
        }

        @Override
        public void onPublishQuestion(String s) {

        }

        @Override
        public void onQuestion(Question question) {
            Message message=new Message();
            message.what=msgQuestion;
            message.obj=question;
            handler.sendMessage(message);
        }

        @Override
        public void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo) {

        }

        @Override
        public void onQuestionnaireStatis(QuestionnaireStatisInfo questionnaireStatisInfo) {

        }

        @Override
        public void onQuestionnaireStop(String s) {

        }

        @Override
        public void onRollCall(int i) {

        }

        @Override
        public void onSilenceUserChatMessage(ChatMessage chatMessage) {

        }

        @Override
        public void onStartLottery(String s) {

        }

        @Override
        public void onStatisticsParams(Map<String, String> map) {

        }

        @Override
        public void onStopLottery(String s) {

        }

        // The boolean argument is not used; every stream end leads to the same ended UI.
        @Override
        public void onStreamEnd(boolean b) {
            Message message=new Message();
            message.what=msgStreamEnd;
            handler.sendMessage(message);
        }

        @Override
        public void onSwitchSource(String s) {

        }

        @Override
        public void onSwitchVideoDoc(boolean b) {

        }

        @Override
        public void onUnBanChat(int i) {

        }

        @Override
        public void onUnbanStream() {

        }

        @Override
        public void onUserCountMessage(int i) {

        }

        @Override
        public void onVoteResult(JSONObject jsonObject) {

        }

        @Override
        public void onVoteStart(int i, int i1) {

        }

        @Override
        public void onVoteStop() {

        }

        @Override
        public void isPlayedBack(boolean b) {

        }
    };

    /**
     * Binds the listener, document view and player to the SDK, then starts it on the current
     * videoSurface.
     */
    private void startPlayback(){
        if (liveInfo.getLiveState() == 0) {
            // 课程未开始
            return;
        }

        livePlayer.setScreenOnWhilePlaying(true);
        DWLive.getInstance().setDWLivePlayParams(liveListener, LivePlayerActivity.this, docView, livePlayer);
        // Starts 500 ms later on the handler. onSurfaceTextureAvailable and onResume also call
        // start, so start can be reached more than once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DWLive.getInstance().start(videoSurface);
            }
        },500);

        // Pauses any audio the application-level background player is playing so it does not
        // overlap the live stream.
        if (MyAppApplication.getInstance().getBackgroundPlayer() != null) {
            MyAppApplication.getInstance().getBackgroundPlayer().pause();
        }
    }

    /**
     * Anything that is not landscape, including an undefined orientation, counts as portrait.
     */
    private boolean isPortrait() {
        int mConfiguration = getApplicationContext().getResources().getConfiguration().orientation; //获取屏幕方向
        return mConfiguration != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Called after a successful server load. It refreshes the count and cover, handles states 0
     * and 2, and for states 0 and 1 sets the SDK login parameters.
     */
    private void showLiveInfo(){
        tvLivePlayNum.setText(String.valueOf(liveInfo.getWatchCount()+"人看过"));
        //加载海报图片
        GlideApp.with(this)
                .load(liveInfo.getCoverImageUrl())
                .thumbnail(0.1f)//缩略图大小为原图的1/10

                .placeholder(R.mipmap.xyb_default_image)
                .error(R.mipmap.xyb_default_image)
                .fallback(R.mipmap.xyb_default_image)
                .into(ivLiveCoverImage);
        //0.课程未开始；1.直播中；2.直播结束

        if (liveInfo.getLiveState()==0){
            // The countdown is shown only when more than one second remains. With one second or
            // less (or a past start) it falls through with no countdown, and login is not started
            // because the state is still 0.
            long  timeRemaining= DateTimeUtils.getMillisUntil(liveInfo.getStartDate());
            if (timeRemaining>1000){
                llLiveBottomLayout.setVisibility(View.VISIBLE);
                cvLivePlayTime.setVisibility(View.VISIBLE);
                ibtnLiveIsFullscreen.setVisibility(View.GONE);
                tvLivePlayHint.setText("倒计时:");
                cvLivePlayTime.a(timeRemaining);
            }
        }else if (liveInfo.getLiveState()==2){
            SysAlertDialog.dismissProgressDialog();
            llLiveEndHint.setVisibility(View.VISIBLE);
            tvLivePlayNum.setVisibility(View.VISIBLE);
            tvLiveEndHint.setText("已结束");
            return;
        }
        //获取用户信息，填写直播登录信息
        String userName=UserUtils.getInstance().loadUserInfo(this).getName();
        // The viewer token is a JSON string with the lesson id, the app token and a timestamp from
        // AppConfig. A JSONException aborts with a load-failed hint and no login.
        JSONObject viewerToken=new JSONObject();
        try {
            viewerToken.put("LiveInfoID", liveInfo.getLiveInfoId());
            viewerToken.put("Token", AppConfig.getInstance().getToken());
            viewerToken.put("Da", AppConfig.getInstance().getLiveTimestamp(0));
        } catch (JSONException e) {
            SysAlertDialog.dismissProgressDialog();
            tvLivePlayLoadHint.setVisibility(View.VISIBLE);
            tvLivePlayLoadHint.setText("加载失败");
            return;
        }
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUserId("YOUR_CC_USER_ID");
        loginInfo.setRoomId(liveInfo.getCcLiveId());
        // An empty user name falls back to a fixed default viewer name.
        loginInfo.setViewerName(TextUtils.isEmpty(userName)?"知乐用户":userName);
        loginInfo.setViewerToken(viewerToken.toString());
        DWLive.getInstance().setDWLiveLoginParams(loginListener, loginInfo);

        // Only a lesson that is already live logs in here. For state 0, the countdown's onEnd
        // starts login later.
        if (liveInfo.getLiveState()==1){
            DWLive.getInstance().startLogin();
        }
        SysAlertDialog.dismissProgressDialog();
    }

    /**
     * Does nothing if courseManager was never created. 12010 is the request code handed back to
     * requestCallback.
     */
    private void requestLiveEntry(String  liveInfoId){
        if (courseManager!=null){
            SysAlertDialog.showProgress(this,"正在加载中，请稍后...");
            courseManager.getLiveRoomDetails(12010, AppConfig.getInstance().getUserId(), liveInfoId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request codes with RESULT_OK reload the room details, which runs
        // showLiveInfo and the login setup again.
        if (resultCode==RESULT_OK&&(requestCode==101||requestCode==110)){
            requestLiveEntry(liveInfo.getLiveInfoId());
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back first rotates to portrait; only a portrait Back leaves the screen.
        if (!isPortrait()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏为非全屏模式
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                updatePlayerSize(true);
                ibtnLiveIsFullscreen.setImageResource(R.mipmap.video_player_fullscreen);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏为全屏模式
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                updatePlayerSize(false);
                ibtnLiveIsFullscreen.setImageResource(R.mipmap.video_player_shrinkscreen);
                break;
            default:
                break;
        }
        // Resizes the video view to the new container before the controls are shown again.
        applyVideoLayout(livePlayer);
        setControlsVisible(true);
        scheduleHideControls();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player);
        pageTag="直播播放界面";
        requestLiveInfo();
        initViews();


    }

    @Override
    protected void onDestroy() {
        // Releases the SDK before the activity itself is torn down.
        DWLive.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stops playback whenever the screen leaves the foreground. onResume restarts it only for
        // a live lesson with a surface.
        DWLive.getInstance().stop();
        super.onPause();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.error(tag,"调用了onPrepared");
        ivLiveCoverImage.setVisibility(View.GONE);
        llLiveEndHint.setVisibility(View.GONE);
        tvLivePlayLoadHint.setVisibility(View.GONE);
        tvLivePlayHint.setText("正在直播");
        livePlayer.start();
        if (qaFragment!=null){
            qaFragment.setBottomLayoutVisible(true);
        }
    }
    //用于隐藏控制器的Runnable
    private  Runnable hideControlsTask=new Runnable() {
        @Override
        public void run() {
            setControlsVisible(false);
        }
    };
    /**
     * Removing the pending task first keeps at most one hide scheduled. Each call restarts the
     * full 5 seconds from now.
     */
    private void scheduleHideControls() {
        //移除现有的隐藏控制器任务
        handler.removeCallbacks(hideControlsTask);
        //设置新的从现在开始5秒后隐藏控制器任务
        handler.postDelayed(hideControlsTask,5000);
    }

    @Override
    protected void onResume() {
        //判断是否为直播中，是则在重新打开页面时，再次播放视频
        if (liveInfo.getLiveState()==1&&videoSurface!=null){
           DWLive.getInstance().start(videoSurface);
        }

        super.onResume();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Kept in a field so startPlayback, onResume and this post can all start the SDK on the
        // same Surface. The start is posted so it runs after the current callback returns.
        videoSurface=new Surface(surface);
        handler.post(new Runnable() {
            @Override
            public void run() {
                DWLive.getInstance().start(videoSurface);
            }
        });
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ivLiveCoverImage.setVisibility(View.VISIBLE);
        videoSurface=null;
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        // A 0 width or height means there is no picture, so an audio-only hint is shown. Otherwise
        // the view is sized to the video.
        if (width==0||height==0){
            tvLivePlayLoadHint.setVisibility(View.VISIBLE);
            tvLivePlayLoadHint.setText("音频播放中……");
        }else {
            tvLiveVideo.setLayoutParams(createVideoLayoutParams(livePlayer));
        }
    }

    /**
     * Handles back, share, fullscreen and tap-on-player. Back and fullscreen rotate first in
     * landscape instead of closing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ibtn_title_bar_left:
                if (isPortrait()){
                    finish();
                }else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.ibtn_live_share:
                showShareDialog();
                break;
            case R.id.ibtn_live_is_fullscreen:
                if (isPortrait()){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.rl_live_play:
                // Hiding also cancels the pending auto-hide. Showing starts a new 5-second timer.
                if (llLiveBottomLayout.getVisibility()==View.VISIBLE){
                    handler.removeCallbacks(hideControlsTask);
                    setControlsVisible(false);
                }else {
                    setControlsVisible(true);
                    scheduleHideControls();
                }
                break;
        }
    }
    private void showShareDialog(){
        // Sharing requires a logged-in user. requireLogin returning false stops here.
        if (!UserUtils.getInstance().requireLogin(this)) {
            return;
        }
        Custom2ShareDialog.getInstance().showDialog(LivePlayerActivity.this, new ThirdPartShareListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, String appName) {
                String imageUrl= liveInfo.getCoverImageUrl();//直播海报
                String  url=String.format("http://app.example:83/mobileweb/ShareLiveVideo/video.html?SharerID=%s&MsgID=%s", AppConfig.getInstance().getUserId(), liveInfo.getLiveInfoId());
                String titleTemp = getStringRes(R.string.app_name)+"直播";
                String title=TextUtils.isEmpty( liveInfo.getTitle())?titleTemp: liveInfo.getTitle();
                ThirdPartyShare share = new ThirdPartyShare(LivePlayerActivity.this);
                share.showShare(appName,
                        url,
                        title,
                        "知乐直播：知乐坊推出的高质量艺术教育直播内容。",
                        new String[]{imageUrl},
                        share.IMAGE_ICON_PATH);
                UserUtils.getInstance().reportOperateStatistic(liveInfo.getLiveInfoId(),10,1);//添加用户分享记录
                Custom2ShareDialog.getInstance().dismiss();
            }
        });
    }
    /**
     * Portrait keeps 16:9 with integer division, which rounds down first. For example, a width of
     * 1080 gives 1080/16 = 67, then 67*9 = 603 px high instead of 607.5. Landscape fills the whole
     * screen.
     */
    private void updatePlayerSize(boolean isPortrait) {

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        LinearLayout.LayoutParams params = null;
        if (isPortrait) {
            //维持16:9比例
            int playerHeight = (screenWidth / 16) * 9;
            params = new LinearLayout.LayoutParams(screenWidth, playerHeight);
        } else {
            params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        }
        rlLivePlay.setLayoutParams(params);
    }

    /**
     * The box is the same one updatePlayerSize uses, recomputed from the current orientation. The
     * video is then scaled up or down to fit inside it with its aspect ratio kept and is centred.
     */
    private RelativeLayout.LayoutParams createVideoLayoutParams(IjkMediaPlayer livePlayer ){
        int screenWidth;
        int screenHeight;
        if (isPortrait()) {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight =(screenWidth/16) *9;
        }else { // fullscreen
            screenWidth=windowManager.getDefaultDisplay().getWidth();
            screenHeight=windowManager.getDefaultDisplay().getHeight();
        }
        int visibleWidth = screenWidth;
        int visibleHeight = screenHeight;

        int videoWidth = (livePlayer == null) ? 0 : livePlayer.getVideoWidth();
        int videoHeight = (livePlayer == null) ? 0 : livePlayer.getVideoHeight();
        // A player with no size yet, or none at all, is treated as 600x400, so the fit still gives
        // a 3:2 box.
        if (videoWidth==0)videoWidth=600;
        if (videoHeight==0)videoHeight=400;
        int viewWidth;
        int viewHeight;
        // Scale up by the smaller ratio so both sides fit. For example, a 600x400 video in a
        // 1080x603 box gives min(1.8, 1.5075) = 1.5075, so the view is ceil(904.5) = 905 by 603.
        if (videoWidth <= visibleWidth && videoHeight <= visibleHeight) {
            //视频小于可见区域时放大
            float scalefactor = Math.min((float) visibleWidth / (float) videoWidth, (float) visibleHeight / (float) videoHeight);
            float sWidth = videoWidth * scalefactor;
            float sHeight = videoHeight * scalefactor;
            viewWidth = (int) Math.ceil(sWidth);
            viewHeight = (int) Math.ceil(sHeight);
        } else {
            //视频超出可见区域时缩小
            float scalefactor = Math.max((float) videoWidth / (float) visibleWidth, (float) videoHeight / (float) visibleHeight);
            float sWidth = videoWidth / scalefactor;
            float sHeight = videoHeight / scalefactor;
            viewWidth = (int) Math.ceil(sWidth);
            viewHeight = (int) Math.ceil(sHeight);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        return  lp;
    }
    /**
     * Used after rotation. onVideoSizeChanged sets the same params directly when the stream size
     * changes.
     */
    private void applyVideoLayout(IjkMediaPlayer livePlayer) {
        RelativeLayout.LayoutParams lp =createVideoLayoutParams(livePlayer);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvLiveVideo.setLayoutParams(lp);
    }
    /**
     * Top and bottom bars always share one visibility. The tap handler reads the bottom bar's
     * visibility to decide which way to toggle.
     */
    private  void setControlsVisible(boolean visibled){
        int visibledInt=visibled?View.VISIBLE:View.GONE;
        llLiveBottomLayout.setVisibility(visibledInt);
        rlLiveTopLayout.setVisibility(visibledInt);
    }
}
