/*
 * Shows an audio item's rich-text detail page in a web view and lets a logged-in user collect,
 * uncollect or share that item. onCreate sets the layout, then requestCollect prepares the shared
 * HTTP callback and CourseManages, and then initWebView reads "OperateType" and the serialized
 * "AudioInfo" model from the launching intent and loads the page. The order matters because
 * audioDetails is filled only in initWebView, and every later step reads it. The title bar's right
 * buttons arrive at onViewClicked. A collect result updates audioDetails and the button's selected
 * state, and is broadcast so the player can follow.
 */
package com.xy.xyb.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ImageButton;

import cn.sharesdk.Custom2ShareDialog;
import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;
import cn.sharesdk.ThirdPartyShare;

import com.tamic.jswebview.browse.BridgeWebView;
import com.tamic.jswebview.view.ProgressBarWebView;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.AudioDetailsModel;
import com.xy.xyb.util.UserUtils;

public class AudioIntroActivity extends BaseActivity {
  /**
   * Package-visible so that AudioIntroActivity_ViewBinding can assign them.
   */
  ImageButton ibtnTitleBarRight;
  ImageButton ibtnTitleBarRightTwo;
  ProgressBarWebView vWvContent;

  private BridgeWebView webView;
  private CourseManages courseManages;
  private OnHttpRequestCallback collectCallback;
  /**
   * Read from the intent with default 0; only a value above 0 shows the collect and share buttons.
   */
  private int operateType;
  private String pageUrl;
  private AudioDetailsModel audioDetails;

  /**
   * When a platform is picked, the share uses the item's cover image as a one-element array and a
   * link built from the current user id and the item's msg id. The title is the app name plus a
   * fixed suffix, replaced by the video title when that is not empty. The dialog is dismissed
   * after the share call.
   */
  private void showShareDialog() {
    Custom2ShareDialog.getInstance().showDialog(this, new ThirdPartShareListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView,View view, int i,long id,String platform) {
        String imgUrl = audioDetails.getCoverImageUrl();
        String[] imgUrlArr = new String[]{imgUrl};
        String title = getStringRes(R.string.app_name) + "音频课";
        String shareUrl = String.format("http://app.learning.example:83/mobileweb/WebAudio/ShareAudio.html?SharerID=%s&MsgID=%s", AppConfig.getInstance().getUserId(),audioDetails.getMsgId());
        if(!TextUtils.isEmpty(audioDetails.getVideoTitle())){
          title = audioDetails.getVideoTitle();
        }
        ThirdPartyShare thirdPartyShare = new ThirdPartyShare(AudioIntroActivity.this);
        thirdPartyShare.showShare(platform, shareUrl, title, "乐知音频课：全专业音频教学，从零基础知识到考前应试，在线名师课堂，巩固学习知识。", imgUrlArr,thirdPartyShare.IMAGE_MUSIC_PATH);
        Custom2ShareDialog.getInstance().dismiss();
      }
    });
  }

  /**
   * The callback and CourseManages are each created once and reused, but init runs on every call,
   * so CourseManages always reports to collectCallback.
   */
  private void requestCollect() {
    if(collectCallback==null) {
      collectCallback = new OnHttpRequestCallback() {
        @Override
        public void onSuccess(int requestId, Object data) {
          SysAlertDialog.dismissProgressDialog();
          // Both success and failure show the returned data as text, after closing the progress
          // dialog opened in onViewClicked.
          showAlert(data.toString());
          // 820 adds the audio to the collection, 822 removes it
          if (requestId == 820){
            audioDetails.setIsCollection(1);
          }else if (requestId == 822){
            audioDetails.setIsCollection(0);
          }

          // The selected state is derived from isCollection == 1, so it stays in step with the
          // model whatever request id arrived.
          ibtnTitleBarRight.setSelected(audioDetails.getIsCollection() == 1);

          // Broadcasts the new 0/1 collect state with ButtonId "CollectState", so a receiver of
          // the player action can update its own copy.
          Intent intent = new Intent("com.xy.xyb.action.AUDIO_PLAYER");
          intent.putExtra("ButtonId","CollectState");
          intent.putExtra("CollectState",audioDetails.getIsCollection());
          sendBroadcast(intent);
        }

        @Override
        public void onSuccessCode(int requestId, int code) {}

        @Override
        public void onFailure(int requestId, Object data) {
          SysAlertDialog.dismissProgressDialog();
          showAlert(data.toString());
        }
      };
    }
    if(courseManages==null){
      courseManages = new CourseManages();
    }
    courseManages.init(this, collectCallback);
  }

  private void initWebView() {
    getTitleBarLeftButton();
    webView = vWvContent.getWebView();
    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBuiltInZoomControls(false);
    webSettings.setAllowFileAccess(true);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

    Intent intent = getIntent();
    operateType = intent.getIntExtra("OperateType",0);
    audioDetails = (AudioDetailsModel) intent.getSerializableExtra("AudioInfo");
    // Both buttons are hidden when OperateType is 0 or missing.
    ibtnTitleBarRight.setVisibility(operateType>0?View.VISIBLE:View.GONE);
    ibtnTitleBarRightTwo.setVisibility(operateType>0?View.VISIBLE:View.GONE);
    // Requires the "AudioInfo" extra, since its collection flag sets the collect button's starting
    // state.
    ibtnTitleBarRight.setSelected(audioDetails.getIsCollection()==1);

    loadPage();
  }

  private void loadPage(){
    // A network type of 0 is treated as offline: an alert is shown and no page is loaded.
    if (Utils.getNetworkType(AudioIntroActivity.this) == 0){
      showAlert("请检查网络设置");
      return;
    }

    // The page URL carries the item's msg id and the current token from AppConfig.
    pageUrl = String.format("http://app.learning.example:83/MobileWebV2/richTextDetail/index.html?id=%s&Token=%s",audioDetails.getMsgId(), AppConfig.getInstance().getToken());
    if (TextUtils.isEmpty(pageUrl)) return;
    webView.loadUrl(pageUrl);
  }

  @Override
  public void finish() {
    super.finish();
    // Runs after super.finish so this exit animation takes the place of the default transition.
    overridePendingTransition(R.anim.activity_enter, R.anim.activity_out_to_right);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 110 with RESULT_OK is handled; it passes pageUrl through appendTokenToUrl
    // and reloads the page.
    if (resultCode != RESULT_OK) return;
    switch (requestCode){
      case 110:
        pageUrl = UserUtils.getInstance().appendTokenToUrl(pageUrl);
        webView.loadUrl(pageUrl);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pageTag = "音频详情";
    setContentView(R.layout.activity_web);
    requestCollect();
    initWebView();
  }

  public void onViewClicked(View view) {
    // Every click is ignored unless requireLoginWithCallback returns true.
    if(!UserUtils.getInstance().requireLoginWithCallback(this,true))
      return;
    switch (view.getId()) {
      case R.id.ibtn_title_bar_right:
        SysAlertDialog.showProgress(this, "正在操作中，请稍后...");
        // Sends 822 when the item is already collected and 820 otherwise, and onSuccess reads the
        // same id back. For example, isCollection 1 sends 822, success sets it to 0 and the button
        // becomes unselected.
        courseManages.setDaysAudioCollect2(audioDetails.getIsCollection()==1?822:820,audioDetails.getMsgId());
        break;
      case R.id.ibtn_title_bar_right_two:
        showShareDialog();
        break;
    }
  }
}
