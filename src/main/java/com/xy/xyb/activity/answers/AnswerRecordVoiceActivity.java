/*
 * Records a spoken answer of up to 300 seconds, lets the user play it back or record it again, and
 * returns it to the calling screen as a MediaInfoMode result. Every bound button ends up in
 * onViewClicked, which hands off to startRecording, finishRecording or togglePlayback.
 * startRecording plays a hint sound and waits 500 ms. It then starts RecordUtil and a background
 * loop that adds 0.2 s every 200 ms and posts handler messages: what 1 refreshes the time and
 * volume icon, and what 0 stops at the limit. recordState, recordSeconds, recordFile and the
 * buttons' selected and visibility flags are the shared state that finishRecording advances or
 * resets.
 */
package com.xy.xyb.activity.answers;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.ui.ExtButton;
import com.xy.ui.RoundProgressBar;
import com.xy.utils.PathUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.ThreadPoolUtils;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.util.RecordUtil;
import com.xy.xyb.util.XYBSoundHint;

import java.io.File;
import java.io.IOException;

public class AnswerRecordVoiceActivity extends BaseActivity {

  //录音状态 0:默认  1：正在录音  2：录音完毕
  private int recordState = 0;
  //当前已录制时间
  private float recordSeconds;
  /**
   * Written by the background recording loop just before it sends message 1, and read by the
   * handler to choose the volume icon.
   */
  private double volumeAmplitude; //当前声音振幅
  private RecordUtil recordUtil;  //录音工具类
  private File recordFile;  //录音文件

  /**
   * Created lazily on first playback and then reused; it is reset before each play.
   */
  private MediaPlayer mediaPlayer; //用于录音完成后播放
  private boolean isPlayingAudio; //是否正在播放声音

  /**
   * Package-private so AnswerRecordVoiceActivity_ViewBinding can assign these fields and later
   * null them.
   */
  ImageButton ibtnTitleBarLeft;
  ExtButton btnTitleBarRight;
  RoundProgressBar pbVoiceProgress;
  ImageView ivVoiceVolume;
  TextView tvVoiceRecordTime;
  TextView tvVoiceRecordHint;
  ImageButton ibtnVoicePlayPause;
  ImageButton ibtnVoiceReset;
  ImageButton ibtnVoiceRecordStartOrStop;
  /**
   * Built with the no-argument constructor, so it uses the looper of the thread that constructs
   * the activity; the recording loop posts here so the view updates run on that thread.
   */
  @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // Sent once the loop reaches 300 seconds. The first message moves the state from 1 to 2,
        // and any later ones return early in finishRecording because recordState is no longer 1.
        case 0:
        {
          //停止录制
          finishRecording(false);
        }
        break;
        case 1:
        {
          //更新当前录制时间
          pbVoiceProgress.setProgress((int)recordSeconds);
          tvVoiceRecordTime.setText((int)recordSeconds + "s");
          //根据声音振幅显示相应的音量图标
          if (volumeAmplitude < 200.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume1);
          else if (volumeAmplitude > 200.0D && volumeAmplitude < 400.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume2);
          else if (volumeAmplitude > 400.0D && volumeAmplitude < 800.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume3);
          else if (volumeAmplitude > 800.0D && volumeAmplitude < 1600.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume4);
          else if (volumeAmplitude > 1600.0D && volumeAmplitude < 3200.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume5);
          else if (volumeAmplitude > 3200.0D && volumeAmplitude < 5000.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume6);
          else if (volumeAmplitude > 5000.0D && volumeAmplitude < 7000.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume7);
          else if (volumeAmplitude > 7000.0D && volumeAmplitude < 10000.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume8);
          else if (volumeAmplitude > 10000.0D && volumeAmplitude < 14000.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume9);
          else if (volumeAmplitude > 14000.0D && volumeAmplitude < 17000.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume10);
          else if (volumeAmplitude > 17000.0D && volumeAmplitude < 20000.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume11);
          else if (volumeAmplitude > 20000.0D && volumeAmplitude < 24000.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume12);
          else if (volumeAmplitude > 24000.0D && volumeAmplitude < 28000.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume13);
          else if (volumeAmplitude > 28000.0D) ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume15);
        }
        break;
      }
    }
  };



  @Override public void onBackPressed() {
    //如果录音没有保存
    if (recordFile != null && recordFile.exists()) {
      SysAlertDialog.showAlertDialog(AnswerRecordVoiceActivity.this, "提醒", "录制未保存，确定返回吗？", "确定",
          new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              //停止录制并重置
              finishRecording(true);
              finish();
            }
          }, "取消", null);
    } else {
      super.onBackPressed();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pageTag = "问答音频录制";
    setContentView(R.layout.activity_answer_record_voice);
    initViews();
  }

  //销毁:停止播放
  @Override protected void onDestroy() {
    if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.stop();
    super.onDestroy();
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_title_bar_right:
        //录音文件存在且时长足够时,才能保存
        if (recordFile.exists() && recordSeconds >= 2.0F) {
          MediaInfoMode voiceInfo = new MediaInfoMode();
          voiceInfo.setMediaType(2);
          voiceInfo.setMediaUrl(recordFile.getAbsolutePath());
          // The cast applies before the multiplication, so 12.6 s becomes 12 and then 12000 ms.
          voiceInfo.setMediaLength((int) recordSeconds * 1000);
          // Reuses the launching intent as the result, so any extras the caller passed in are
          // returned along with VoiceInfo.
          Intent intent = getIntent();
          intent.putExtra("VoiceInfo", voiceInfo);
          setResult(RESULT_OK, intent);
          finish();
        }
        break;
      //播放/暂停
      case R.id.ibtn_voice_playor_pause:
        togglePlayback();
        break;
      //录制/停止录制
      case R.id.ibtn_voice_record_start_or_stop:
        //如果当前有后台在播放声音,则先停止播放
        if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
          MyAppApplication.getInstance().getAudioPlayBinder().stop();
        }
        // The selected flag is set inside startRecording's delayed runnable and cleared by
        // finishRecording, so it tracks whether recording has actually begun.
        if (!ibtnVoiceRecordStartOrStop.isSelected()) {
          startRecording();
        } else {
          finishRecording(false);
        }
        break;
      //重新录制
      case R.id.ibtn_voice_reset:
        SysAlertDialog.showAlertDialog(AnswerRecordVoiceActivity.this, "提醒", "录制未保存，确定重录吗？", "确定",
            new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                //停止录制并重置
                finishRecording(true);
              }
            }, "取消", null);
        break;
    }
  }



  /** 初始化界面数据 */
  private void initViews() {
    //初始化标题栏
    ibtnTitleBarLeft.setImageResource(R.mipmap.title_bar_left_black);
    btnTitleBarRight.setVisibility(View.VISIBLE);
    btnTitleBarRight.setText("保存");
    btnTitleBarRight.setEnabled(false);
    //初始化按钮状态
    ibtnVoiceRecordStartOrStop.setVisibility(View.VISIBLE);
    ibtnVoicePlayPause.setVisibility(View.GONE);
    ibtnVoiceReset.setVisibility(View.GONE);
    ibtnVoiceRecordStartOrStop.setSelected(false);
    ibtnVoicePlayPause.setSelected(false);
    //初始化记录时间上限
    pbVoiceProgress.setMax(300);
    pbVoiceProgress.setProgress(0);
    tvVoiceRecordTime.setText("0s");
    tvVoiceRecordHint.setText("点击录制");
  }

  /** 停止播放 */
  private void stopPlayback() {
    // Called from both the toggle and the completion listener. It sets progress back to 0 while
    // the polling thread may still write one last position.
    if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.stop();
    isPlayingAudio = false;
    ibtnVoicePlayPause.setSelected(false);
    tvVoiceRecordHint.setText("播放结束");
    tvVoiceRecordHint.setTextColor(getResources().getColor(R.color.xy_gray));
    pbVoiceProgress.setProgress(0);
  }

  /** 声音播放/暂停切换 */
  public void togglePlayback() {
    //如果正在播放声音,则停止播放
    if (isPlayingAudio) {
      stopPlayback();
    }
    else {
      if (mediaPlayer == null) {
        mediaPlayer = new MediaPlayer();
        //播放完毕,停止播放回调
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override public void onCompletion(MediaPlayer mp) {
            stopPlayback();
          }
        });
      }
      try {
        // reset lets the same player be prepared again from the file each time, because a new take
        // overwrites the same path.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(recordFile.getAbsolutePath());
        mediaPlayer.prepare();
        mediaPlayer.start();
        //播放进度更新
        ThreadPoolUtils.execute(new Runnable() {
          @Override public void run() {
            pbVoiceProgress.setMax(mediaPlayer.getDuration());
            while (mediaPlayer.isPlaying()) {
              pbVoiceProgress.setProgress(mediaPlayer.getCurrentPosition());
            }
          }
        });
        isPlayingAudio = true;
        ibtnVoicePlayPause.setSelected(true);
        tvVoiceRecordHint.setText("正在播放");
        tvVoiceRecordHint.setTextColor(getResources().getColor(R.color.xy_red));
      } catch (IllegalArgumentException | IllegalStateException | IOException e) {
        e.printStackTrace();
      }
    }
  }
  /** 开始录音 */
  public void startRecording() {
    //如果录音已经开始,直接返回
    if(recordState == 1 ) return;
    //提示开始录制声音
    XYBSoundHint.getInstance().playVoiceRecordSound(true);
    //错开播放提示音和录音
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        //关闭提示音
        XYBSoundHint.getInstance().stop();
        // Taps during the delay still find recordState at 0 and schedule more runnables; this
        // check lets only the first one start recording.
        if (recordState == 1) return;
        //开始录音
        recordState = 1;
        // The file name is fixed, so each new take replaces the previous file.
        recordFile = new File(PathUtils.getInstance().getAudioDir(), "theme_audio.amr");
        if (recordFile.exists()) recordFile.delete();
        recordUtil = new RecordUtil(recordFile.getAbsolutePath());
        try {
          recordUtil.startRecord();
        } catch (IOException e) {
          e.printStackTrace();
        }
        ibtnVoiceRecordStartOrStop.setSelected(true);
        tvVoiceRecordHint.setText("正在录制");
        tvVoiceRecordHint.setTextColor(getResources().getColor(R.color.xy_red));
        //不断更新当前已录制时间
        ThreadPoolUtils.execute(new Runnable() {
          @Override public void run() {
            // Reset on the loop's own thread. At about five increments per second, 300 seconds
            // takes roughly 1500 iterations.
            recordSeconds = 0;
            while (recordState == 1) {
              try {
                Thread.sleep(200);
                recordSeconds += 0.2;
                // At the limit this sends message 0 on every tick until finishRecording sets the
                // state to 2, which ends the loop.
                if (recordSeconds >= 300.0F) {
                  handler.sendEmptyMessage(0);
                } else if (recordState == 1) {
                  volumeAmplitude = recordUtil.getAmplitude();
                  handler.sendEmptyMessage(1);
                }
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
            }
          }
        });
      }
    }, 500);

  }


  /**
   * 重置/停止录音
   *
   * @param isReset 是否是重置，否则是停止录音
   */
  public void finishRecording(boolean isReset) {
    // true discards the take and returns to the initial screen; false ends an active recording and
    // judges its length.
    volumeAmplitude = 0;
    ibtnVoiceRecordStartOrStop.setSelected(false);
    ivVoiceVolume.setImageResource(R.mipmap.answer_voice_volume0);
    if (isReset) {
      // The recorder is stopped only if it was running; in states 0 and 2 it is already stopped.
      int previousState = recordState;
      recordState = 0;
      if (previousState == 1) recordUtil.stopRecord();
      //初始化录制时长
      recordSeconds = 0;
      //删除原有录音
      if (recordFile.exists()) recordFile.delete();
      //初始化按钮和提示语
      ibtnVoiceRecordStartOrStop.setVisibility(View.VISIBLE);
      ibtnVoicePlayPause.setVisibility(View.GONE);
      ibtnVoiceReset.setVisibility(View.GONE);
      ibtnVoicePlayPause.setSelected(false);
      btnTitleBarRight.setEnabled(false);
      tvVoiceRecordTime.setText("0s");
      //初始化录制上限
      pbVoiceProgress.setMax(300);
      pbVoiceProgress.setProgress(0);
      tvVoiceRecordHint.setText("点击录制");
    } else if (recordState != 1) {
      return;
    } else {
      // Setting state 2 first makes the background loop exit on its next check.
      recordState = 2; //设置录音完毕状态
      recordUtil.stopRecord(); //结束录音
      //判断录音时长,太短作废,否则录音完成
      if (recordSeconds < 2.0F) {
        showAlert("录音时间过短!");
        recordState = 0;
        recordSeconds = 0;
        tvVoiceRecordHint.setText("点击录制");
      }
      //录制完成
      else{
        ibtnVoiceRecordStartOrStop.setVisibility(View.GONE);
        ibtnVoicePlayPause.setVisibility(View.VISIBLE);
        ibtnVoiceReset.setVisibility(View.VISIBLE);
        ibtnVoicePlayPause.setSelected(false);
        tvVoiceRecordHint.setText("录制完成");
        //激活保存按钮
        btnTitleBarRight.setEnabled(true);
      }
      //初始化进度条,更新录制时间
      pbVoiceProgress.setProgress(0);
      tvVoiceRecordTime.setText((int)recordSeconds + "s");

    }
  }

}
