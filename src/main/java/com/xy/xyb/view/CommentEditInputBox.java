/*
 * A bottom-anchored dialog for writing a comment as text with an optional picked image, or as a
 * voice clip recorded while a button is held, handing the result to an
 * OnPublicInputBoxClickListener as a CommentInfoModel. onCreate inflates and binds the views,
 * creates the SoundMeter and limits the text length; configureWindow then posts toggleKeyboard,
 * which also creates inputMethodManager lazily. In voice mode onTouchEvent drives recording: a
 * press starts a delayed recording, dragging upward shows a delete area, and the release deletes
 * the clip, rejects it as too short, or submits it. Pickers and permission screens are launched
 * through the host Activity's startActivityForResult, and the host passes a chosen image back
 * through setImagePath. The handler, the ignoreRecord flag and soundMeter are shared by touch
 * handling, the volume poller and dismiss.
 */
package com.xy.xyb.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xy.ui.ExtButton;
import com.xy.ui.ExtEditText;
import com.xy.utils.Log;
import com.xy.utils.PathUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.activity.other.ImagePagerActivity;
import com.xy.xyb.activity.other.PermissionsActivity;
import com.xy.xyb.activity.other.PhotoPickerActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.model.answers.CommentInfoModel;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;
import com.xy.xyb.util.SoundMeter;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.util.XYBSoundHint;
import com.xy.xyb.util.XYBUtils;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;

/**
 * 评论输入框
 */

public class CommentEditInputBox extends Dialog {

    /**
     * Stays null until the runnable posted by toggleKeyboard runs; showKeyboard, toggleVoiceMode
     * and the edit box's touch listener use it without a null check.
     */
    private InputMethodManager inputMethodManager;
    private OnPublicInputBoxClickListener listener;
    /**
     * Held here because setOnCancelListener is overridden and never passes it to the Dialog; it is
     * fired only by the back-key handler.
     */
    private DialogInterface.OnCancelListener cancelListener;


    @BindView(R.id.ll_comment_content_layout)
    LinearLayout llCommentContentLayout;

    @BindView(R.id.et_comment_content_edit)
    ExtEditText etCommentContentEdit;
    @BindView(R.id.ll_delete_rcd)
    LinearLayout llDeleteRcd;
    @BindView(R.id.ibtn_comment_edit_image)
    ImageButton ibtnCommentEditImage;
    @BindView(R.id.ibtn_comment_voice_or_keyboard)
    ImageButton ibtnCommentVoiceOrKeyboard;
    @BindView(R.id.iv_comment_image)
    ImageView ivCommentImage;
    @BindView(R.id.ibtn_comment_send)
    ExtButton ibtnCommentSend;
    @BindView(R.id.ll_comment_reply)
    LinearLayout llCommentReply;
    @BindView(R.id.llVoiceRcdHintWindow)
    RelativeLayout llVoiceRcdHintWindow;
    @BindView(R.id.iv_measure_volume)
    ImageView ivMeasureVolume;
    @BindView(R.id.ll_rcd_hint)
    LinearLayout llRcdHint;
    @BindView(R.id.ll_rcd_hint_tooshort)
    LinearLayout llRcdHintTooshort;
    @BindView(R.id.ll_rcd_hint_loading)
    LinearLayout llRcdHintLoading;
    @BindView(R.id.tv_comment_send_voice)
    TextView tvCommentSendVoice;


    /**
     * A non-empty path shows the thumbnail, keeps send enabled, and makes sendComment report media
     * type 1.
     */
    private String imagePath;
    /**
     * One fixed file path is reused for every clip; the release handler submits only if this file
     * exists.
     */
    private File audioFile;
    private Context context;
    private SoundMeter soundMeter;
    /**
     * Set when a press is released under 1000 ms so that the pending delayed start skips
     * recording; it is cleared 500 ms later by the too-short runnable, or by dismiss.
     */
    private boolean ignoreRecord = false;

    private boolean voiceMode = false;
    /**
     * Taken on the press, before the 500 ms delayed start, so the reported media length includes
     * that delay.
     */
    private long recordStartTime;
    private long recordEndTime;
    /**
     * Carries the delayed recording start, the too-short reset and the repeating volume poll;
     * dismiss clears all of them at once.
     */
    private Handler handler = new Handler();

    public CommentEditInputBox(Context context) {
        super(context, R.style.editInputStyle);
        this.context = context;
        // Removes a clip left from an earlier box so the exists check on release cannot pick up an
        // old recording.
        audioFile = new File(PathUtils.getInstance().getAudioDir() + "/comment_audio.amr");
        if (audioFile.exists()) {
            audioFile.delete();
        }
    }

    /**
     * Anchors the window to the bottom at full width and must run after setContentView, because
     * toggleKeyboard looks up ll_comment_reply in the content.
     */
    private void configureWindow() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(params);
        toggleKeyboard();
    }

    /**
     * Stops the repeating volume poll and the recorder, and puts the meter back on its lowest
     * icon.
     */
    private void resetVolumeView(){
        handler.removeCallbacks(volumeRunnable);
        soundMeter.stopRecording();
        ivMeasureVolume.setImageResource(R.mipmap.measure_volume1);
    }

    @Override
    public void dismiss() {
        // The views are null if the box is dismissed before onCreate has bound them, so keyboard
        // cleanup is skipped in that case.
        if (etCommentContentEdit != null) {
            inputMethodManager.hideSoftInputFromWindow(etCommentContentEdit.getApplicationWindowToken(), 0);

            // Detaches the pre-IME listener so that a later back key no longer calls dismiss on
            // this box.
            etCommentContentEdit.setDispatchKeyEventPreIme(null);
        }

        // Any recording in progress or pending start is stopped along with the box.
        if (soundMeter != null) {
            resetVolumeView();
            // Also drops a pending recording start or too-short reset, which is why ignoreRecord
            // and the hint window are reset here directly.
            handler.removeCallbacksAndMessages(null);
            ignoreRecord = false;
            llVoiceRcdHintWindow.setVisibility(View.GONE);
        }

        // The listener is cleared on every dismiss, so a reused box needs setListener called again
        // before it can submit.
        if (listener != null) {
            listener = null;
        }
        super.dismiss();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and bound with ButterKnife before becoming the content view,
        // so the bound fields exist for the setup below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.comment_edit_input_box, null);
        ButterKnife.bind(this, inflate);

        setContentView(inflate);
        configureWindow();

        etCommentContentEdit.setDrawable(false);
        ivCommentImage.setVisibility(View.GONE);
        // Send starts disabled; the text watcher and setImagePath are what enable it.
        ibtnCommentSend.setEnabled(false);
        llVoiceRcdHintWindow.setVisibility(View.GONE);
        soundMeter  = new SoundMeter();
        etCommentContentEdit.setDispatchKeyEventPreIme(keyListener);

        // On finger up the keyboard is forced open while the input method is active; returning
        // false lets the edit box still handle the touch itself, for example to place the cursor.
        etCommentContentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.showSoftInput(etCommentContentEdit, InputMethodManager.SHOW_FORCED);
                    }
                }
                return false;
            }
        });

        etCommentContentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, whitespace included, enables send; the trimming happens only
                // in sendComment.
                ibtnCommentSend.setEnabled(s.length() > 0);
                int selectionStart = etCommentContentEdit.getSelectionStart();
                int selectionEnd = etCommentContentEdit.getSelectionEnd();

                // Over 198 display units, the text before the cursor is cut back until the rest
                // fits. With the cursor at 199 after typing one character, the range 198 to 199 is deleted.
                if (Utils.getDisplayLength(etCommentContentEdit.getText().toString()) > 198) {
                    SysAlertDialog.showToast(getContext(), "", "字数超出限制", Toast.LENGTH_SHORT);
                    s.delete(Utils.getFitDeleteStart(s, selectionStart, selectionEnd, 198), selectionEnd);
                    etCommentContentEdit.setTextKeepState(s);
                }
            }
        });
    }

    /**
     * Receives keys before the input method does, so the back key closes the box even while the
     * keyboard is showing, and then reports the cancel to cancelListener.
     */
    private ExtEditText.OndispatchKeyEventPreIme keyListener = new ExtEditText.OndispatchKeyEventPreIme() {
        @Override
        public void onDispatchKeyEventPreIme(KeyEvent event) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel(CommentEditInputBox.this);
                }
            }
        }
    };


    /**
     * The send-voice view's window position is the reference line; in text mode it is INVISIBLE
     * rather than GONE, so it still has a position to measure.
     */
    @Override
    public boolean onTouchEvent( MotionEvent event) {
        // 非语音模式下，点击发送按钮上方的区域时关闭
        int[] position = new int[2];
        tvCommentSendVoice.getLocationInWindow(position);
        int sendBtnTop = position[1];    //发送按钮最上面的值
        int sendBtnLeft = position[0];

        // In text mode a release at or above the top of the send-voice view closes the box, and
        // every text-mode touch returns false.
        if (!voiceMode) {
            //   非语音模式
            if (event.getAction() == MotionEvent.ACTION_UP)
                if (event.getY() <= sendBtnTop) {
                    dismiss();
                }
            return false;
        }

        // Voice mode stops here without external storage, so no recording UI appears.
        if (!Environment.getExternalStorageDirectory().exists()){
            SysAlertDialog.showToast(getContext(),"温馨提示","当前不存SD卡，无法\n发送语音文件",Toast.LENGTH_SHORT);
            return false;
        }

        int[] position2 = new int[2];
        llDeleteRcd.getLocationInWindow(position2);
        int deleteRecordTvTop = position2[1];
        int deleteRecordTvLeft = position2[0];


        // A press counts only below the send-voice view's top and to the right of its left edge;
        // it shows the loading hint and plays the start sound.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getY() > sendBtnTop && event.getX() > sendBtnLeft) {
                XYBSoundHint.getInstance(). playVoiceRecordSound(true);
                tvCommentSendVoice.setBackgroundResource(R.drawable.comment_edit_input_box_bg_p);
                tvCommentSendVoice.setTextColor(getContext().getResources().getColor(R.color.white));
                tvCommentSendVoice.setText("松开\t结束");

                llVoiceRcdHintWindow.setVisibility(View.VISIBLE);
                llRcdHintLoading.setVisibility(View.VISIBLE);
                llRcdHint.setVisibility(View.GONE);
                llRcdHintTooshort.setVisibility(View.GONE);

                // Recording begins 500 ms after the press: the hint sound is stopped, and unless a
                // too-short release has set ignoreRecord, recording starts and the loading hint
                // gives way to the volume hint.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        XYBSoundHint.getInstance().stop();
                        if (!ignoreRecord) {
                            // If the clip was deleted, the same fixed path is built again before
                            // recording.
                            if(!audioFile.exists()) {
                                audioFile = new File(PathUtils.getInstance().getAudioDir() + "/comment_audio.amr");
                            }
                            startRecording(audioFile.getAbsolutePath());
                            llRcdHintLoading.setVisibility(View.GONE);
                            llRcdHint.setVisibility(View.VISIBLE);
                        }
                    }
                }, 500);
                llDeleteRcd.setVisibility(View.GONE);
                recordStartTime = System.currentTimeMillis();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            tvCommentSendVoice.setBackgroundResource(R.drawable.comment_edit_input_box_bg_n);
            tvCommentSendVoice.setTextColor(getContext().getResources().getColor(R.color.xy_gray));
            tvCommentSendVoice.setText("长按\t录音");
            // A visible delete area means the finger was released over the cancel zone, so
            // recording stops and the clip is deleted without submitting.
            if (llDeleteRcd.getVisibility() == View.VISIBLE) {
                llVoiceRcdHintWindow.setVisibility(View.GONE);
                llDeleteRcd.setVisibility(View.GONE);
                resetVolumeView();

                deleteAudioFile();

            } else if (llVoiceRcdHintWindow.getVisibility() == View.GONE) {
                // With no hint window there is no recording from this press; for example, with the
                // top at 1800 and a height of 120, a release at y 1680 or lower on screen is
                // ignored and one above it closes the box.
                if (event.getY() >= sendBtnTop - tvCommentSendVoice.getHeight()) {
                    return false;
                }

                dismiss();
                return true;
            }else {
                //	如果删除录音的标志TextView隐藏

                //  录制时间比较短的
                resetVolumeView();
                llRcdHint.setVisibility(View.GONE);
                recordEndTime = System.currentTimeMillis();
                // For example, a release 300 ms after the press gives 300, which is under 1000, so
                // ignoreRecord makes the start runnable at 500 ms skip, and the reset at 800 ms
                // clears the flag again.
                int mediaLength = (int) (recordEndTime - recordStartTime);

                if (mediaLength < 1000){
                    ignoreRecord = true;
                    llRcdHintLoading.setVisibility(View.GONE);
                    llRcdHint.setVisibility(View.GONE);
                    llRcdHintTooshort.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llRcdHintTooshort.setVisibility(View.GONE);
                            llVoiceRcdHintWindow.setVisibility(View.GONE);
                            ignoreRecord = false;
                        }
                    },500);
                    return false;
                }

                // Without the clip file nothing is submitted.
                if (!audioFile.exists()) {
                    return false;
                }
                llVoiceRcdHintWindow.setVisibility(View.GONE);
                CommentInfoModel model = new CommentInfoModel();
                model.setUserId(UserUtils.getInstance().getUserToken());
                // Voice is reported as media type 2, next to 0 for plain text and 1 for an image
                // in sendComment; the box does not dismiss itself after calling the listener.
                model.setMediaType(2);
                model.setMediaLength(mediaLength);
                model.setVoiceUrl(audioFile.getAbsolutePath());

                listener.onCommentSubmit(model);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //移动取消

            int cancelHeight = sendBtnTop - tvCommentSendVoice.getHeight() * 2;
            // Moves matter only while a recording window is shown; the cancel line sits two
            // view-heights above the send top, so with a top of 1800 and a height of 120, a finger
            // above 1560 brings up the delete area.
            if (llVoiceRcdHintWindow.getVisibility() == View.GONE) {
                return false;
            }
            if (event.getY() < cancelHeight) {
                llRcdHintLoading.setVisibility(View.GONE);
                llRcdHint.setVisibility(View.GONE);
                llDeleteRcd.setVisibility(View.VISIBLE);

                // Over the delete area's bounds the button switches to its pressed look and tells
                // the user that letting go cancels; outside it the text returns to
                // release-to-finish.
                if (event.getY() >= deleteRecordTvTop && event.getY() <= deleteRecordTvTop + llDeleteRcd.getHeight()
                        && event.getX() >= deleteRecordTvLeft && event.getX() <= deleteRecordTvLeft + llDeleteRcd.getWidth()) {
                    tvCommentSendVoice.setBackgroundResource(R.drawable.comment_edit_input_box_bg_p);
                    tvCommentSendVoice.setTextColor(getContext().getResources().getColor(R.color.white));
                    tvCommentSendVoice.setText("松开手指\t取消发送");
                } else {
                    tvCommentSendVoice.setText("松开\t结束");
                }
            } else {
                // Moving back below the cancel line hides the delete area, so a release there
                // submits the clip instead of deleting it.
                llRcdHintLoading.setVisibility(View.GONE);
                llRcdHint.setVisibility(View.VISIBLE);
                llDeleteRcd.setVisibility(View.GONE);
            }

            return true;
        }
        return true;
    }

    /**
     * Routes the bound views' clicks; ibtn_comment_cance just closes the box.
     */
    @OnClick({R.id.iv_comment_image, R.id.ibtn_comment_edit_image, R.id.ibtn_comment_voice_or_keyboard, R.id.ibtn_comment_send, R.id.ibtn_comment_cance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_comment_image:
                openImagePicker();
                break;
            case R.id.ibtn_comment_edit_image:
                openPhotoPicker();
                break;
            case R.id.ibtn_comment_voice_or_keyboard:
                toggleVoiceMode();
                break;
            case R.id.ibtn_comment_send:
                sendComment();
                break;
            case R.id.ibtn_comment_cance:
                dismiss();
                break;
        }
    }

    /**
     * 设置取消监听
     *
     * @param cancelListener
     */
    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Starts the meter on the given path and then starts the volume poll, which repeats every 300
     * ms until resetVolumeView or dismiss removes it.
     */
    private void startRecording(String filePath){
        soundMeter.startRecording(filePath);
        handler.post(volumeRunnable);
    }


    /**
     * Hides the keyboard and opens the image pager with operate_type 4 and the current image, if
     * any, with the hash of its path as its id, for request code 107; context must be an Activity.
     */
    private void openImagePicker() {
        if (inputMethodManager != null) {
            etCommentContentEdit.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(etCommentContentEdit.getApplicationWindowToken(), 0);
        }

        ArrayList<ExtraLargeImageInfoModel> infoModels = new ArrayList<ExtraLargeImageInfoModel>();
        if (!TextUtils.isEmpty(imagePath)) {
            infoModels.add(new ExtraLargeImageInfoModel(imagePath.hashCode(), imagePath));
        }

        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("operate_type", 4);
        intent.putExtra("image_info", infoModels);

        ((Activity) context).startActivityForResult(intent, 107);
    }

    /**
     * The display-length check repeats the watcher's 198 limit on the untrimmed text; the
     * submitted content is trimmed, escaped and stripped of newlines, and a set imagePath turns
     * media type 0 into 1.
     */
    private void sendComment() {
        String commentContent = XYBUtils.escapeInvalidChars(etCommentContentEdit.getText().toString().trim());
        if (Utils.getDisplayLength(etCommentContentEdit.getText().toString()) > 198) {
            SysAlertDialog.showToast(getContext(), "温馨提示", "字数不能超过198个", Toast.LENGTH_SHORT);
            etCommentContentEdit.requestFocus();
            return;
        }

        CommentInfoModel model = new CommentInfoModel();
        model.setCommContent(commentContent.replace("\n", ""));
        model.setUserId(UserUtils.getInstance().getUserToken());
        int mediaType = 0;
        if (!TextUtils.isEmpty(imagePath)) {
            mediaType = 1;
            model.setHdImageUrl(imagePath);
        }
        model.setMediaType(mediaType);

        listener.onCommentSubmit(model);
    }

    /**
     * Entering voice mode needs RECORD_AUDIO, otherwise the permission screen opens with request
     * code 101; when granted, the keyboard is hidden, the reply bar is pinned to the bottom, the
     * text area and image button are disabled, and app audio playback is paused. Leaving voice
     * mode applies fresh params without the bottom rule, shows the thumbnail only if an image is
     * set, and reopens the keyboard.
     */
    private void toggleVoiceMode() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (!voiceMode) {
            if (AndPermission.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
                if (inputMethodManager.isActive()) {
                    etCommentContentEdit.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(etCommentContentEdit.getWindowToken(), 0);
                }
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                llCommentReply.setLayoutParams(layoutParams);
                llCommentContentLayout.setVisibility(View.GONE);
                tvCommentSendVoice.setVisibility(View.VISIBLE);
                ibtnCommentVoiceOrKeyboard.setImageResource(R.drawable.comm_edit_keyboard);
                ivCommentImage.setVisibility(View.GONE);
                ibtnCommentEditImage.setEnabled(false);
                voiceMode = true;

                if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                    MyAppApplication.getInstance().getAudioPlayBinder().pause();
                }
            } else {
                Intent intent = new Intent(context, PermissionsActivity.class);
                intent.putExtra("permissionsArray", new String[]{Manifest.permission.RECORD_AUDIO});
                ((Activity) context).startActivityForResult(intent, 101);
            }
        } else {
            llCommentReply.setLayoutParams(layoutParams);
            llCommentContentLayout.setVisibility(View.VISIBLE);
            tvCommentSendVoice.setVisibility(View.INVISIBLE);
            ibtnCommentVoiceOrKeyboard.setImageResource(R.drawable.answer_publish_edit_voice);
            ivCommentImage.setVisibility(TextUtils.isEmpty(imagePath) ? View.GONE : View.VISIBLE);
            ibtnCommentEditImage.setEnabled(true);
            voiceMode = false;
            etCommentContentEdit.requestFocus();
            inputMethodManager.showSoftInput(etCommentContentEdit, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Hides the keyboard and opens the photo picker for request code 104, or the storage
     * permission screen under request code 101, the same code the audio permission request uses.
     */
    private void openPhotoPicker() {
        if (inputMethodManager != null) {
            etCommentContentEdit.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(etCommentContentEdit.getApplicationWindowToken(), 0);
        }
        if (AndPermission.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtra("is_show_camera", true);
            intent.putExtra("select_mode", 0);
            ((Activity) context).startActivityForResult(intent, 104);
        } else {
            Intent intent = new Intent(context, PermissionsActivity.class);
            intent.putExtra("permissionsArray", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            ((Activity) context).startActivityForResult(intent, 101);
        }
    }

    /**
     * The keyboard is scheduled first; an empty path hides the thumbnail and, through
     * setSendEnabled, leaves send enabled only when the trimmed text is non-empty.
     */
    public void setImagePath(String imagePath) {
        showKeyboard();
        this.imagePath = imagePath;
        if (TextUtils.isEmpty(this.imagePath)) {
            ivCommentImage.setVisibility(View.GONE);
            setSendEnabled(false);
        } else {
            ivCommentImage.setVisibility(View.VISIBLE);
            ibtnCommentSend.setEnabled(true);
            GlideApp.with(context)
                    .load(this.imagePath)
                    .into(ivCommentImage);
        }
    }

    private void deleteAudioFile(){
        if (audioFile.exists()){
            audioFile.delete();
        }
    }

    public void setListener(OnPublicInputBoxClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {}

    public interface OnPublicInputBoxClickListener {
        void onCommentSubmit(CommentInfoModel model);
    }

    /**
     * Reads the sound level, logs it, updates the icon and reposts itself every 300 ms, so it runs
     * until its callbacks are removed.
     */
    private Runnable volumeRunnable = new Runnable() {
        public void run() {
            int sensorScale = soundMeter.getSoundLevel();
            Log.error("CommentEditInputBox", "Sensor=" + sensorScale);
            updateVolumeIcon(sensorScale);
            handler.postDelayed(volumeRunnable, 300);
        }
    };

    /**
     * Levels 0 to 7 map to icons volume1 to volume8 in order; any other value, negative or above
     * 7, shows volume9.
     */
    private void updateVolumeIcon(int sensorScale) {
        switch (sensorScale) {
            case 0:
                ivMeasureVolume.setImageResource(R.mipmap.measure_volume1);
                break;
            case 1:
                ivMeasureVolume.setImageResource(R.mipmap.measure_volume2);
                break;
            case 2:
                ivMeasureVolume.setImageResource(R.mipmap.measure_volume3);
                break;
            case 3:
                ivMeasureVolume.setImageResource(R.mipmap.measure_volume4);
                break;
            case 4:
                ivMeasureVolume.setImageResource(R.mipmap.measure_volume5);
                break;
            case 5:
                ivMeasureVolume.setImageResource(R.mipmap.measure_volume6);
                break;
            case 6:
                ivMeasureVolume.setImageResource(R.mipmap.measure_volume7);
                break;
            case 7:
                ivMeasureVolume.setImageResource(R.mipmap.measure_volume8);
                break;
            default:
                ivMeasureVolume.setImageResource(R.mipmap.measure_volume9);
                break;
        }
    }

    /**
     * Only in text mode, and 200 ms later, the edit box takes focus and the keyboard is forced
     * open.
     */
    public void showKeyboard() {
        if (!voiceMode && inputMethodManager.isActive()) {
            etCommentContentEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etCommentContentEdit.requestFocus();
                    inputMethodManager.showSoftInput(etCommentContentEdit, InputMethodManager.SHOW_FORCED);
                }
            }, 200);
        }
    }

    public void setHint(String hint) {
        if (etCommentContentEdit != null) {
            etCommentContentEdit.setHint(hint);
        }
    }

    /**
     * The requested state is applied first, but non-blank text always turns send back on.
     */
    private void setSendEnabled(boolean enabled) {
        if (ibtnCommentSend == null) {
            return;
        }
        ibtnCommentSend.setEnabled(enabled);
        if (!TextUtils.isEmpty(etCommentContentEdit.getText().toString().trim())) {
            ibtnCommentSend.setEnabled(true);
        }
    }

    /**
     * Posted so that it runs once the reply bar is laid out; it creates inputMethodManager if
     * needed, toggles the keyboard and moves focus to the reply bar.
     */
    public void toggleKeyboard() {
        findViewById(R.id.ll_comment_reply).post(new Runnable() {
            @Override
            public void run() {
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                }

                inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                findViewById(R.id.ll_comment_reply).requestFocus();
            }
        });
    }
}
