/*
 * Plays one short video passed in through the launching intent, on a black status bar.
 * setupVideoPlayer attaches the touch handler, hides the exit hint, registers load-state callbacks
 * and starts playback. A completed play reveals the exit hint, and an error shows an alert.
 * Releasing the finger on the root layout goes through onBackPressed, and both that method and
 * finish release the player before the activity closes.
 */
package com.xy.xyb.activity.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bar.StatusBarUtil;
import com.xy.ui.VideoPlayMiniView;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.model.media.VideoInfoModel;

/**
 * 说明：小视频播放界面
 */
public class VideoPlayMiniActivity extends BaseActivity implements View.OnTouchListener {

    VideoPlayMiniView vpmvVideoPlay;
    TextView tvExitHint;
    RelativeLayout rlVideoPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "播放小视频";
        setContentView(R.layout.activity_video_play_mini);
        StatusBarUtil.setLightStatusBar(VideoPlayMiniActivity.this, false);
        StatusBarUtil.setStatusBarColor(VideoPlayMiniActivity.this, this.getResources().getColor(R.color.black));
        setupVideoPlayer();
    }

    private void setupVideoPlayer() {
        rlVideoPlay.setOnTouchListener(this);
        tvExitHint.setVisibility(View.GONE);
        vpmvVideoPlay = findViewById(R.id.vpmv_video_play);
        vpmvVideoPlay.setVideoLoadStateLitenser(new VideoPlayMiniView.VideoLoadStateLitenser() {
            @Override
            public void onPlayStarted() {

            }

            @Override
            public void onPlayError() {
                showAlert("播放失败");
            }

            @Override
            public void onPlayCompleted() {
                tvExitHint.setVisibility(View.VISIBLE);
            }
        });
        // The "video_info" extra is read as a VideoInfoModel. If it is missing or its path is
        // empty, nothing plays and the player is only sized to 480 by 480.
        VideoInfoModel videoInfoModel = (VideoInfoModel)getIntent().getSerializableExtra("video_info");
        if(videoInfoModel != null && !TextUtils.isEmpty(videoInfoModel.getVideoPath())){
            vpmvVideoPlay.setVideoSize(videoInfoModel.getVideoWidth(),videoInfoModel.getVideoHeight());
            vpmvVideoPlay.playVideo(videoInfoModel.getVideoPath());
        }else {
            vpmvVideoPlay.setVideoSize(480,480);
        }
        // pause any background audio while the video plays
        if(MyAppApplication.getInstance().getAudioPlayBinder()!=null){
            MyAppApplication.getInstance().getAudioPlayBinder().pause();
        }
    }

    @Override
    public void finish() {
        // The player is released before super.finish, so playback stops before the closing
        // transition begins.
        if(vpmvVideoPlay != null){
            vpmvVideoPlay.release();
        }
        super.finish();
        // This call must follow super.finish to replace the default closing animation.
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_scale_out);
    }
    @Override
    public void onBackPressed() {
        // Release runs here as well as in finish, which the default back handling reaches.
        if(vpmvVideoPlay != null){
            vpmvVideoPlay.release();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_UP){
            onBackPressed();
        }
       // Returning true consumes every touch event, so the layout keeps receiving the gesture
       // until ACTION_UP.
       return true;
    }
}
