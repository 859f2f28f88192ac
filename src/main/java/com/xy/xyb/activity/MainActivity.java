/*
 * Acts as the app's home screen, hosting five fragments, a bottom tab bar, a floating audio bar
 * and an audio panel, and reacting to push intents, web-jump data and in-app broadcasts. onCreate
 * runs initialize, which registers DynamicNewMsgReceiver, binds AudioPlayService, handles a
 * launching push intent, starts a version check and shows the home fragment, then consumes any
 * pending web jump. The fragments list is shared by index: 0 home, 1 answers, 2 course, 3 my, 4
 * daily audio. Playback goes through the binder held by MyAppApplication, and version results pass
 * from a pool thread to the main thread via handler and the version fields.
 */
package com.xy.xyb.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.gdt.action.GDTAction;
import com.xy.ui.RoundImageView;
import com.xy.utils.DateTimeUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.ThreadPoolUtils;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.AudioPlayerActivity;
import com.xy.xyb.activity.course.LivePlayerActivity;
import com.xy.xyb.activity.homepage.InformationDetailWebActivity;
import com.xy.xyb.activity.my.MyMessageActivity;
import com.xy.xyb.activity.my.MyQuestonsAnswersActivity;
import com.xy.xyb.activity.other.WebsiteActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseFragmentActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.audio.AudioPlayService;
import com.xy.xyb.db.ReadStatusHelper;
import com.xy.xyb.fragment.answer.AnswerMainFragment;
import com.xy.xyb.fragment.course.CourseMainFragment;
import com.xy.xyb.fragment.home.AudioDaysListFragment;
import com.xy.xyb.fragment.home.HomePageFragment;
import com.xy.xyb.fragment.my.MyMainFragment;
import com.xy.xyb.model.course.AudioDetailsModel;
import com.xy.xyb.model.course.AudioPlayInfoModel;
import com.xy.xyb.model.course.LiveInfoModel;
import com.xy.xyb.update.AppItem;
import com.xy.xyb.update.UpdateService;
import com.xy.xyb.update.VersionManager;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.util.XYBSoundHint;
import com.xy.xyb.util.XYBUtils;
import com.xy.xyb.view.VersionTipDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity {

    /**
     * 首页、问答、课程、我的、每日音频
     */
    private ArrayList<Fragment> fragments;
    /**
     * Listens for the app-internal DYNAMIC_NEW_MESSAGE action; it is registered in initialize and
     * unregistered in onDestroy.
     */
    private DynamicNewMsgReceiver dynamicNewMsgReceiver;
    /**
     * Tab icons and labels, indexed like the first four fragments; showHomeFragment and
     * updateTabState select entries by position, so both lists must hold the same number of items.
     */
    public List<ImageView> textImageViews;
    public List<TextView> textViews;
    /**
     * 底部音乐播放浮框
     */
    LinearLayout v_llBottomAudio;
    RoundImageView rivAudioFloatImage;
    ImageButton ibtnAudioFloatPlayIcon, ibtnAudioFloatCancel;
    TextView tvAudioFloatTitle, tvAudioFloatTime;

    /**
     * 全屏音乐播放详情布局
     */
    FrameLayout v_flAudioContent;
    LinearLayout v_llBottomTab;
    private FragmentManager fragmentManager;
    /**
     * Fragment currently shown in the content container; it stays null until showHomeFragment
     * runs, which makes switchTab return early before then.
     */
    private Fragment currentFragment = null;

    /**
     * Non-null only if this instance performed the bind, which lets onDestroy unbind exactly the
     * connection it created.
     */
    private ServiceConnection audioServiceConnection;
    /**
     * Uptime in milliseconds of the last back press that showed the exit toast; onBackPressed
     * compares against it for the double-press exit.
     */
    private long lastBackPressTime;
    /**
     * 0 when idle, 1 while the pool thread queries the server, 2 after a download was started;
     * checkVersion only toasts while it is non-zero.
     */
    private int updateState;
    /**
     * Written by the version-check thread before it posts a message, then read on the main thread
     * by the dialogs and startUpdate.
     */
    private String serverVersion, versionInfo, downloadUrl;

    /**
     * Created while the activity is constructed on the main thread, so it uses that thread's
     * looper and handleMessage runs there even though checkVersion posts from a pool thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every result clears the in-progress flag first; startUpdate may then raise it to 2.
            // Message 1, posted when no update is needed, matches no case and only does this
            // reset.
            updateState = 0;
            switch (msg.what) {
                // what 2 comes from updateType 1 and what 3 from updateType 2; neither dialog can
                // be dismissed by back or an outside touch, and they differ only in the boolean
                // passed to setContent.
                case 2:
                    AppConfig.getInstance().setHaveVersionUpdate(true);
                    VersionTipDialog forceDialog = new VersionTipDialog(MainActivity.this);
                    forceDialog.setContent("V" + serverVersion, versionInfo, false);
                    forceDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startUpdate();
                        }
                    });
                    forceDialog.setCanceledOnTouchOutside(false);
                    forceDialog.setCancelable(false);
                    forceDialog.show();
                    break;
                case 3:
                    AppConfig.getInstance().setHaveVersionUpdate(true);
                    VersionTipDialog selDialog = new VersionTipDialog(MainActivity.this);
                    selDialog.setContent("V" + serverVersion, versionInfo, true);
                    selDialog.setOnButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startUpdate();
                        }
                    });
                    selDialog.setCanceledOnTouchOutside(false);
                    selDialog.setCancelable(false);
                    selDialog.show();
                    break;
                // what 0 is posted when the server reply has requestState "error".
                case 0:
                    SysAlertDialog.showToast(MainActivity.this, "温馨提示", "版本检测失败！", Toast.LENGTH_SHORT);
            }
            return true;
        }

        // Starts UpdateService with an AppItem carrying downloadUrl, clears the update-available
        // flag, plays a sound, shows a download notice that ignores outside touches and logs a
        // DOWNLOAD_APP action. Setting updateState to 2 makes later checkVersion calls toast
        // instead of querying again.
        private void startUpdate() {
            updateState = 2;
            AppItem appItem = AppItem.createDefault();
            appItem.setUrl(downloadUrl);
            Intent updateIntent = new Intent(MainActivity.this, UpdateService.class);
            updateIntent.putExtra("appItem", appItem);
            startService(updateIntent);
            AppConfig.getInstance().setHaveVersionUpdate(false);
            XYBSoundHint.getInstance().playReceiveSound();
            SysAlertDialog.showAlertDialog(MainActivity.this, "版本更新提示", "正在下载中，请等待下载完成后\n安装到最新版本V" +
                    serverVersion + "！", null, null, null, null).setCanceledOnTouchOutside(false);
            GDTAction.logAction("DOWNLOAD_APP");
        }
    });

    /**
     * Binds AudioPlayService once per process: if the application already holds a binder, for
     * example from an earlier MainActivity, it returns and leaves audioServiceConnection null. The
     * binder reaches MyAppApplication only when the connection completes, so it can still be null
     * right after this call.
     */
    private void bindAudioService() {
        if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
            return;
        }
        audioServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                AudioPlayService.AudioPlayBinder binder = (AudioPlayService.AudioPlayBinder) service;
                MyAppApplication.getInstance().setAudioPlayBinder(binder);
            }

            // Does nothing, so the binder stored on the application stays in place after a
            // disconnect.
            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        Intent bindService = new Intent(this, AudioPlayService.class);
        bindService(bindService, audioServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Registers the receiver and binds the audio service before any fragment exists, so early
     * broadcasts can arrive while fragments is still null; showHomeFragment runs last, after the
     * push intent and version check are dispatched.
     */
    private void initialize() {
        this.dynamicNewMsgReceiver = new DynamicNewMsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.xy.xyb.action.DYNAMIC_NEW_MESSAGE");
        // On TIRAMISU and later the flag variant is used with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app are delivered; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(this.dynamicNewMsgReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.dynamicNewMsgReceiver, intentFilter);
        }

        bindAudioService();
        AppConfig.getInstance().setCrashHappen(false);

        Intent sendIntent = getIntent();
        // An intent whose action is "XGPushReceiver" is routed by its ActionCode extra;
        // onNewIntent repeats this check when the activity is already running.
        if ("XGPushReceiver".equals(sendIntent.getAction())) {
            handlePushAction(sendIntent);
        }
        checkVersion();
        showHomeFragment();
    }

    /**
     * Consumes a one-shot jump request stored as a JSON string in the session key; for example
     * {"actionCode":"004","id":X} opens WebsiteActivity with httpURL set to X. The key is blanked
     * right after it parses, so the next onNewIntent does not replay the same request. Missing
     * fields stay "", and an empty or unknown actionCode returns without starting anything.
     */
    private void handleWebJump() {
        if (TextUtils.isEmpty(XYBUtils.getSessionKey())) {
            return;
        }
        String actionCode = "";
        String id = "";
        try {
            JSONObject jsonObject = new JSONObject(XYBUtils.getSessionKey());
            XYBUtils.setSessionKey("");
            if (jsonObject.has("actionCode")) {
                actionCode = jsonObject.getString("actionCode");
            }
            if (jsonObject.has("id")) {
                id = jsonObject.getString("id");
            }
        } catch (JSONException e) {
            Log.e("MainActivity", "网页内部跳转异常：" + e.getMessage());
        }
        Intent intent = new Intent();
        switch (actionCode) {
            // 002 opens LivePlayerActivity with a LiveInfoModel that carries only the id; 007
            // builds a news-detail URL from the id and the current token.
            case "002":
                intent.setClass(MainActivity.this, LivePlayerActivity.class);
                LiveInfoModel liveInfoModel = new LiveInfoModel();
                liveInfoModel.setLiveInfoId(id);
                intent.putExtra("LiveModel", liveInfoModel);
                break;
            case "004":
                intent.setClass(MainActivity.this, WebsiteActivity.class);
                intent.putExtra("title", "学艺宝");
                intent.putExtra("httpURL", id);
                break;
            case "007":
                intent.setClass(MainActivity.this, InformationDetailWebActivity.class);
                intent.putExtra("url", String.format("http://app.example:83/MobileWebV2/news/detail.html?id=%s&token=%s",
                        id, AppConfig.getInstance().getToken()));
                break;
            default:
                // 未知跳转类型，没有目标页面
                return;
        }
        startActivity(intent);
    }

    /**
     * Stops playback through the shared binder when one exists, then calls restartApp with the
     * application context and false; it runs during the confirmed back-press exit.
     */
    private void stopAudioPlayback() {
        if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
            MyAppApplication.getInstance().getAudioPlayBinder().stop();
        }
        MyAppApplication.getInstance().restartApp(getApplicationContext(), false);
    }

    /**
     * Refuses to overlap checks: while updateState is 1 or 2 it only toasts. Otherwise a pool
     * thread sets updateState to 1, queries the server, stores version, notes and URL in fields,
     * and posts 0 for a failed request, 2 for updateType 1, 3 for updateType 2 and 1 for anything
     * else.
     */
    private void checkVersion() {
        if (this.updateState != 0) {
            SysAlertDialog.showToast(this, "", this.updateState == 1 ? "正在加载中，请稍后！" : "正在下载最新版本中，请稍后！", Toast.LENGTH_SHORT);
            return;
        }
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                updateState = 1;
                Map<String, String> serverVersionMap = new VersionManager(MainActivity.this).queryServerVersion();
                if (serverVersionMap.get("requestState").equals("error")) {
                    handler.sendMessage(handler.obtainMessage(0));
                    return;
                }
                // updateType arrives as a string in the map; for example "2" parses to 2 and posts
                // what 3, which shows the second dialog.
                int updateType = Integer.parseInt(serverVersionMap.get("updateType"));
                serverVersion = serverVersionMap.get("serverVersion");
                downloadUrl = serverVersionMap.get("downUrl");
                versionInfo = serverVersionMap.get("versionInfo");
                switch (updateType) {
                    case 1:
                        handler.sendMessage(handler.obtainMessage(2));
                        break;
                    case 2:
                        handler.sendMessage(handler.obtainMessage(3));
                        break;
                    default:
                        handler.sendMessage(handler.obtainMessage(1));
                }
            }
        });
    }

    /**
     * Writes nothing into outState and skips the superclass call, so no fragment state is saved;
     * after recreation onCreate builds a fresh fragment list in showHomeFragment.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Builds the five fragments once, in the index order the rest of the class relies on, but adds
     * only the home fragment to the content container; the others are added on demand by switchTab
     * or, for index 4, by showAudioPanel. It also sets fragmentManager and currentFragment, which
     * switchTab needs, and selects the first tab icon and label.
     */
    private void showHomeFragment() {
        if (fragments == null || fragments.size() <= 0) {
            HomePageFragment homeFmt = new HomePageFragment();
            CourseMainFragment courseFmt = new CourseMainFragment();
            AnswerMainFragment answersFmt = new AnswerMainFragment();
            MyMainFragment myMainFmt = new MyMainFragment();
            AudioDaysListFragment audioDaysListFragment = new AudioDaysListFragment();
            fragments = new ArrayList<>();
            fragments.add(homeFmt);
            fragments.add(answersFmt);
            fragments.add(courseFmt);
            fragments.add(myMainFmt);
            fragments.add(audioDaysListFragment);
        }
        currentFragment = fragments.get(0);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fragmentManager.beginTransaction();
        fTransaction.add(R.id.v_fl_mainactivity_content, currentFragment);
        fTransaction.commit();
        textImageViews.get(0).setSelected(true);
        textViews.get(0).setSelected(true);
    }

    /**
     * Syncs the floating audio bar with the binder's current play info: hidden when there is no
     * binder or no info, otherwise shown with play state, title, cover and length. It also saves
     * read status 1 for the item's msgId, stores that msgId as the live stamp and refreshes the
     * home and daily-audio lists.
     */
    public void updateAudioFloatBar() {
        if (MyAppApplication.getInstance().getAudioPlayBinder() == null ||
                MyAppApplication.getInstance().getAudioPlayBinder().getPlayInfo() == null) {
            v_llBottomAudio.setVisibility(View.GONE);
            return;
        }

        int playAction = MyAppApplication.getInstance().getAudioPlayBinder().getPlayState();
        // State 2 is treated as playing, matching onTabClick where state 2 triggers pause: the
        // play icon is selected and the cancel button hidden; in any other state the cancel button
        // is shown.
        if (playAction == 2) {
            this.v_llBottomAudio.setVisibility(View.VISIBLE);
            this.ibtnAudioFloatPlayIcon.setSelected(true);
            this.ibtnAudioFloatCancel.setVisibility(View.GONE);
        } else {
            this.v_llBottomAudio.setVisibility(View.VISIBLE);
            this.ibtnAudioFloatPlayIcon.setSelected(false);
            this.ibtnAudioFloatCancel.setVisibility(View.VISIBLE);
        }

        AudioPlayInfoModel model = MyAppApplication.getInstance().getAudioPlayBinder().getPlayInfo();
        ReadStatusHelper.getInstance().saveState(model.getMsgId(), 1);
        AppConfig.getInstance().setLiveStamp(model.getMsgId());
        ((HomePageFragment) this.fragments.get(0)).refreshAudioList();
        ((AudioDaysListFragment) fragments.get(4)).notifyAdapterChanged();

        tvAudioFloatTitle.setText(TextUtils.isEmpty(model.getAudioTitle()) ? "暂无标题" : model.getAudioTitle());
        // The network cover is loaded only for play type 0 with a non-empty URL; every other type
        // and a missing cover use the default image.
        if (MyAppApplication.getInstance().getAudioPlayBinder().getPlayType() == 0 &&
                !TextUtils.isEmpty(model.getCoverImageUrl())) {
            GlideApp.with(this).load(model.getCoverImageUrl()).into(rivAudioFloatImage);
        } else {
            rivAudioFloatImage.setImageResource(R.mipmap.audio_date_default_image);
        }
        // A length of 0 or less shows "00:00"; the suffix names daily audio for play type 1 and
        // course audio for every other type.
        String timeStr = "00:00";
        if (model.getMediaLength() > 0) {
            timeStr = DateTimeUtils.formatMinuteSecond(model.getMediaLength());
        }
        if (MyAppApplication.getInstance().getAudioPlayBinder().getPlayType() == 1) {
            tvAudioFloatTime.setText(timeStr + " - 每日音频");
        } else {
            tvAudioFloatTime.setText(timeStr + " - 课程音频");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A visible audio panel is closed first and the press consumed. Otherwise two presses within
     * 2500 ms exit: a first press at uptime 10000 only records the time and toasts, a second at
     * 11800 (gap 1800) stops audio and finishes, while one at 13000 (gap 3000) toasts again and
     * restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (v_flAudioContent.getVisibility() == View.VISIBLE) {
            showAudioPanel(false);
            return;
        }
        if (SystemClock.uptimeMillis() - this.lastBackPressTime < 2500) {
            // Called on the main thread, runOnUiThread runs stopAudioPlayback immediately, so
            // playback stops before super.onBackPressed finishes the activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopAudioPlayback();
                }
            });
            super.onBackPressed();
        } else {
            this.lastBackPressTime = SystemClock.uptimeMillis();
            Toast.makeText(this, "再次返回，退出学艺宝", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageTag = "首页";
        setContentView(R.layout.activity_main);
        initialize();
        // Handled after initialize, so a pending jump starts its activity after the home fragment
        // has been committed.
        handleWebJump();
    }

    /**
     * Unbinds only a connection this instance created, since bindAudioService leaves
     * audioServiceConnection null when a binder already existed; the receiver registered in
     * initialize is removed here too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioServiceConnection != null) {
            unbindService(audioServiceConnection);
        }
        if (dynamicNewMsgReceiver != null) {
            unregisterReceiver(dynamicNewMsgReceiver);
        }
    }

    /**
     * setIntent makes later getIntent calls see this intent. Push intents are routed as in
     * initialize, the password and phone update actions call openUserPage with 3 and 4, the
     * order-list action switches to tab 2, and any pending web jump is consumed afterwards.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String action = intent.getAction();
        if ("XGPushReceiver".equals(action)) {
            handlePushAction(intent);
        } else if ("UpdatePswActivity".equals(action)) {
            openUserPage(3);
        } else if ("UpdatePhoneActivity".equals(action)) {
            openUserPage(4);
        } else if ("MyOrderListActivity".equals(action)) {
            switchTab(2);
        }
        handleWebJump();
    }

    /**
     * Click handler for the four tab layouts and the floating audio bar controls; the tab layouts
     * map in order to fragment indices 0 to 3.
     */
    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.v_ll_mainactivity_tab1:
                switchTab(0);
                break;
            case R.id.v_ll_mainactivity_tab2:
                switchTab(1);
                break;
            case R.id.v_ll_mainactivity_tab3:
                switchTab(2);
                break;
            case R.id.v_ll_mainactivity_tab4:
                switchTab(3);
                break;
            case R.id.ll_audio_float_layout: //底部音频浮框
                // Every audio branch checks the binder first, because it is set only after the
                // service connection completes.
                if (MyAppApplication.getInstance().getAudioPlayBinder() == null) {
                    showAlert("播放服务异常");
                    return;
                }
                AudioPlayInfoModel model = MyAppApplication.getInstance().getAudioPlayBinder().getPlayInfo();
                // Copies the current play info into an AudioDetailsModel, turning null or empty
                // cover, title and content into "" and narrowing the media length to int, then
                // opens AudioPlayerActivity with the play type as OperateType and a slide-up
                // animation.
                AudioDetailsModel detailsModel = new AudioDetailsModel();
                detailsModel.setMsgId(model.getMsgId());
                detailsModel.setMediaId(model.getMediaId());
                detailsModel.setMediaUrl(model.getAudioUrl());
                detailsModel.setMediaLength((int) model.getMediaLength());
                detailsModel.setCoverImageUrl(TextUtils.isEmpty(model.getCoverImageUrl()) ? "" : model.getCoverImageUrl());
                detailsModel.setVideoTitle(TextUtils.isEmpty(model.getAudioTitle()) ? "" : model.getAudioTitle());
                detailsModel.setVideoContent(!TextUtils.isEmpty(model.getAudioContent()) ? model.getAudioContent() : "");
                int playType = MyAppApplication.getInstance().getAudioPlayBinder().getPlayType();
                Intent audioIntent = new Intent(MainActivity.this, AudioPlayerActivity.class);
                audioIntent.putExtra("OperateType", playType);
                audioIntent.putExtra("AudioInfo", detailsModel);
                startActivity(audioIntent);
                overridePendingTransition(R.anim.activity_up_in, R.anim.alpha_out);
                break;
            case R.id.ibtn_audio_float_play_icon: //底部音频浮框-播放按钮
                if (MyAppApplication.getInstance().getAudioPlayBinder() == null) {
                    showAlert("播放服务异常");
                    return;
                }
                // Toggles by binder state: state 2 pauses and shows the cancel button, any other
                // state plays and hides it; the home audio list is refreshed either way.
                if (MyAppApplication.getInstance().getAudioPlayBinder().getPlayState() == 2) {
                    MyAppApplication.getInstance().getAudioPlayBinder().pause();
                    this.ibtnAudioFloatPlayIcon.setSelected(false);
                    this.ibtnAudioFloatCancel.setVisibility(View.VISIBLE);
                    ((HomePageFragment) this.fragments.get(0)).refreshAudioList();
                } else {
                    MyAppApplication.getInstance().getAudioPlayBinder().play();
                    this.ibtnAudioFloatPlayIcon.setSelected(true);
                    this.ibtnAudioFloatCancel.setVisibility(View.GONE);
                    ((HomePageFragment) this.fragments.get(0)).refreshAudioList();
                }
                break;
            case R.id.ibtn_audio_float_cancel: //底部音频浮框-关闭按钮
                if (MyAppApplication.getInstance().getAudioPlayBinder() == null) {
                    showAlert("播放服务异常");
                    return;
                }
                // Only stops the binder; the bar is hidden by updateAudioFloatBar or by the
                // receiver's close and complete cases.
                MyAppApplication.getInstance().getAudioPlayBinder().stop();
                break;
        }
    }

    /**
     * Clears selection on every icon and label, then selects the one at position; textViews is
     * indexed by the same loop, so it must be at least as long as textImageViews.
     */
    private void updateTabState(int position) {
        for (int i = 0; i < textImageViews.size(); i++) {
            textImageViews.get(i).setSelected(false);
            textViews.get(i).setSelected(false);
        }
        textImageViews.get(position).setSelected(true);
        textViews.get(position).setSelected(true);
    }

    /**
     * Plays the receive sound and shows the forced-logout dialog from UserUtils, passing pageIndex
     * through unchanged.
     */
    private void openUserPage(int pageIndex) {
        XYBSoundHint.getInstance().playReceiveSound();
        UserUtils.getInstance().showForcedLogoutDialog(MainActivity.this, pageIndex);
    }

    /**
     * Shows the fragment at position and hides the current one in a single transaction. Nothing
     * happens before showHomeFragment has run, or when the target is already shown. A fragment is
     * added to the content container on its first visit only; later visits just show it, so hidden
     * fragments keep their views and state.
     */
    public void switchTab(int position) {
        if (currentFragment == null) {
            return;
        }
        Fragment fragment = this.fragments.get(position);
        if (currentFragment == fragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(position);
        if (!fragment.isAdded()) {
            fragmentTransaction.hide(currentFragment).add(R.id.v_fl_mainactivity_content,
                    fragment).show(fragment);
        } else {
            fragmentTransaction.hide(currentFragment).show(fragment);
        }
        currentFragment = fragment;
        fragmentTransaction.commit();
        updateTabState(position);
    }

    /**
     * Opening hides the bottom tabs, shows the audio container and replaces its content with
     * fragment 4 using commitAllowingStateLoss, which does not throw if state was already saved.
     * Closing shows the tabs again and hides the audio container.
     */
    public void showAudioPanel(boolean isOpen) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment audioFragment = fragments.get(4);
        if (!isOpen) {
            fragmentTransaction.remove(audioFragment);
            v_llBottomTab.setVisibility(View.VISIBLE);
            v_flAudioContent.setVisibility(View.GONE);
        } else {
            v_llBottomTab.setVisibility(View.GONE);
            v_flAudioContent.setVisibility(View.VISIBLE);
            fragmentTransaction.replace(R.id.v_fl_mainactivity_audio_content, audioFragment).show(audioFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Routes by the integer ActionCode extra, which defaults to 0 when absent: 110 reruns the
     * version check, 340 opens MyQuestonsAnswersActivity with Tab 2, 101 opens MyMessageActivity,
     * and 900 and 905 call openUserPage with 2 and 5; other codes are ignored.
     */
    private void handlePushAction(Intent sendIntent) {
        int actionCode = sendIntent.getIntExtra("ActionCode", 0);
        switch (actionCode) {
            case 110:
                this.checkVersion();
                break;
            case 340:
                Intent intent = new Intent(this, MyQuestonsAnswersActivity.class);
                intent.putExtra("Tab", 2);
                startActivity(intent);
                break;
            case 101:
                Intent openIntent = new Intent(this, MyMessageActivity.class);
                startActivity(openIntent);
                break;
            case 900:
                openUserPage(2);
                break;
            case 905:
                openUserPage(5);
                break;
        }
    }

    /**
     * Receives DYNAMIC_NEW_MESSAGE broadcasts on the main thread and updates counters, badges and
     * the audio bar by ActionCode. 101 and 340 each add one to their own counter in AppConfig and
     * refresh the home badge and the my-page list, 110 flags an available update, and 666 carries
     * a ButtonId string describing an audio state change.
     */
    class DynamicNewMsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int actionCode = intent.getIntExtra("ActionCode", 0);
            switch (actionCode) {
                case 101:
                    // For example a counter at 2 becomes 3 before the badges refresh; the fragment
                    // refresh is skipped when the list has not been built yet.
                    int num1 = AppConfig.getInstance().getSystemNewMsg() + 1;
                    AppConfig.getInstance().setSystemNewMsg(num1);
                    if (fragments != null) {
                        ((HomePageFragment) fragments.get(0)).updateMessageBadge();
                        ((MyMainFragment) fragments.get(3)).notifyAdapter();
                    }
                    break;
                case 110:
                    AppConfig.getInstance().setHaveVersionUpdate(true);
                    ((MyMainFragment) fragments.get(3)).notifyAdapter();
                    break;
                case 340:
                    int num2 = AppConfig.getInstance().getAnswersReplyNewMsg() + 1;
                    AppConfig.getInstance().setAnswersReplyNewMsg(num2);
                    if (fragments != null) {
                        ((HomePageFragment) fragments.get(0)).updateMessageBadge();
                        ((MyMainFragment) fragments.get(3)).notifyAdapter();
                    }
                    break;
                case 666:
                    // A missing ButtonId ends handling, which also keeps the string switch from
                    // throwing on null.
                    String statusAction = intent.getStringExtra("ButtonId");
                    if (statusAction == null) break;
                    switch (statusAction) {
                        case "pause":   //音频详情播放状态改变
                            ibtnAudioFloatPlayIcon.setSelected(false);
                            ibtnAudioFloatCancel.setVisibility(View.VISIBLE);
                            ((HomePageFragment) fragments.get(0)).refreshAudioList();
                            break;
                        case "play":
                            ibtnAudioFloatPlayIcon.setSelected(true);
                            ibtnAudioFloatCancel.setVisibility(View.GONE);
                            ((HomePageFragment) fragments.get(0)).refreshAudioList();
                            break;
                        // close and complete both hide the whole bar, clear the live stamp and
                        // refresh both audio lists, so no item stays marked as current.
                        case "close":      //音频播放关闭
                        case "complete":   //音频播放完成
                            ibtnAudioFloatPlayIcon.setSelected(false);
                            ibtnAudioFloatCancel.setVisibility(View.GONE);
                            v_llBottomAudio.setVisibility(View.GONE);
                            AppConfig.getInstance().setLiveStamp("");
                            ((HomePageFragment) fragments.get(0)).refreshAudioList();
                            ((AudioDaysListFragment) fragments.get(4)).notifyAdapterChanged();
                            break;
                        // A track change rebuilds the bar from the binder through
                        // updateAudioFloatBar.
                        case "AudioPlayInfo": //播放音频信息改变
                            updateAudioFloatBar();
                            break;
                        // Shows the error text from the PlayError extra, then stops playback if
                        // the binder exists.
                        case "PlayError": //音频播放出错
                            String errorMessage = intent.getStringExtra("PlayError");
                            showAlert(errorMessage);
                            if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                                MyAppApplication.getInstance().getAudioPlayBinder().stop();
                            }
                            break;
                    }
                    break;
            }
        }
    }
}
