/*
 * Drives a compose-and-publish screen for a question post: the user types text, picks one subject
 * from a single-choice grid, and may attach images, a recorded voice clip or a recorded video. The
 * result is packed into a ThemeInfoModel and handed to AnswerItemActivity. Each media button goes
 * through requestPermissionThenRun, which either launches the picker or recorder directly or
 * detours through PermissionsActivity and resumes from onActivityResult. Results come back under
 * request codes 100, 102, 104, 105 and 107. Each successful attachment disables the three media
 * buttons and enables publishing, while clearing an attachment re-enables them. The mediaType
 * field is shared state: it is recomputed from the attachments on every text change and on
 * publish, with images taking priority over voice and voice over video.
 */
package com.xy.xyb.activity.answers;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duanqu.qupai.android.app.QupaiDraftManager;
import com.duanqu.qupai.android.app.QupaiServiceImpl;
import com.duanqu.qupai.editor.EditorResult;
import com.duanqu.qupai.engine.session.MovieExportOptions;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.recorder.EditorCreateInfo;
import com.xy.ui.ExtButton;
import com.xy.utils.BitmapUtils;
import com.xy.utils.DisplayUtil;
import com.xy.utils.PathUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.activity.other.ImagePagerActivity;
import com.xy.xyb.activity.other.PermissionsActivity;
import com.xy.xyb.activity.other.PhotoPickerActivity;
import com.xy.xyb.activity.other.VideoPlayMiniActivity;
import com.xy.xyb.adapter.answers.GridImagerDeleteIconAdpater;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.model.answers.QAitemModel;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;
import com.xy.xyb.model.media.VideoInfoModel;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.model.other.SpecialtyModel;
import com.xy.xyb.util.HiddenAnimUtils;
import com.xy.xyb.util.QupaiConfig;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.util.XYBUtils;
import com.xy.xyb.view.adapter.SpecialtySelectAdapter;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 发布问答
 */
public class AnswerPublishActivity extends BaseActivity {

	@BindView(R.id.et_edit_theme_content)
	EditText etEditThemeContent;//主题编辑

	@BindView(R.id.tv_answer_voice_time)
	TextView tvAnswerVoiceTime;
	@BindView(R.id.gv_images_theme_list)
	GridView gvImagesThemeList;
	@BindView(R.id.btn_title_bar_right)
	ExtButton btnTitleBarRight;// 按钮 - 添加到标题栏

	@BindView(R.id.ibtn_edit_voice)
	ImageButton ibtnEditVoice;
	@BindView(R.id.ibtn_edit_image)
	ImageButton ibtnEditImage;
	@BindView(R.id.ibtn_edit_video)
	ImageButton ibtnEditVideo;
	@BindView(R.id.ibtn_title_bar_left)
	ImageButton ibtnTitleBarLeft;
	@BindView(R.id.gv_specialty_select_list)
	GridView gvSpecialtySelectList;

	@BindView(R.id.ibtn_hide_keyboard)
	ImageButton ibtnHideKeyboard;// 按钮 - 收起键盘 (因收起键盘后需要显示媒体按钮，该按钮隐藏)
	@BindView(R.id.voice_display_voice_layout)
	RelativeLayout voiceDisplayVoiceLayout;// 布局 - 语音

	@BindView(R.id.ibtn_clear_up_voice)
	ImageButton ibtnVoiceClearUp;// 按钮 - 删除语音
	@BindView(R.id.iv_answer_voice_anim)
	ImageView ivAnswerVoiceAinm;

	@BindView(R.id.rl_theme_media_content)
	RelativeLayout rlThemeMediaContent;// 布局 - 媒体按钮
	@BindView(R.id.tv_answer_publish_select_specialty)
	TextView tvSelectSpecialty;// 文本 - 选择相关专业

	@BindView(R.id.ll_specialty_select_list)
	LinearLayout llSpecialtySelectList;//专业选择容器
	@BindView(R.id.ll_theme_video)
	RelativeLayout llThemeVideo;//视频容器
	@BindView(R.id.iv_edit_theme_video)
	ImageView ivEditThemeVideo;// 添加视频控件
	/**
	 * Limit compared against Utils.getDisplayLength rather than the raw char count, both while
	 * typing and on publish.
	 */
	private final int maxTextLength = 1498;// 输入框最多可输入的字数
	private int maxImageCount = 9;// 选择的图片最大数量
	/**
	 * Also reused by requestPermissionThenRun to remember which media action (1, 2 or 3) to resume
	 * after the permission screen returns with request code 100.
	 */
	private int mediaType = 0;// 媒体类型: 0：无 1：图片 2：语音 3：视频
	/**
	 * Read from the "operate_type" extra in loadIntentData; the value 2 raises the keyboard on
	 * open and keeps the subject list collapsed.
	 */
	private int operateType;
	/**
	 * -1 means no subject chosen; publishAnswer refuses to continue while it stays -1.
	 */
	private int specialtyId = -1;
	private SpecialtySelectAdapter specialtyAdapter;// 专业主题选择控件适配器
	/**
	 * Carries the chosen subject id and name to AnswerItemActivity; it is created in
	 * loadIntentData, so the subject listener relies on loadIntentData having run.
	 */
	private QAitemModel qaItem;
	private InputMethodManager inputMethodManager;// 输入法管理器
	private HiddenAnimUtils specialtyToggleAnim;// 专业主题选择控件 隐藏/显现
	/**
	 * Holds the incoming draft from the "answer_info" extra on open and is replaced with a fresh
	 * model in publishAnswer.
	 */
	private ThemeInfoModel themeInfo;// 问答主题信息
	private MediaInfoMode voiceInfo;// 语音信息
	private GridImagerDeleteIconAdpater imageAdapter;// 图片适配器
	/**
	 * Rebuilt from the adapter's paths on every preview so ImagePagerActivity gets the current
	 * set.
	 */
	private ArrayList<ExtraLargeImageInfoModel> extraImageList = new ArrayList<>();
	private MediaPlayer mediaPlayer;// 语音播放播放器
	private AnimationDrawable voiceAnimation;
	private boolean voicePlaying;
	/**
	 * Fixed output locations reused by every recording; any earlier file is deleted before a new
	 * recording starts.
	 */
	private File videoFile;
	private File thumbnailFile;
	private Bitmap thumbnailBitmap;
	/**
	 * Non-null with a non-empty path means a video is attached.
	 */
	private EditorResult editorResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageTag = "发布问答";
		setContentView(R.layout.activity_answer_publish);
		// initViews must run before loadIntentData, which fills specialtyAdapter and imageAdapter
		// created there.
		initViews();
		loadIntentData();
	}

	@Override
	protected void onPause() {
		// Hides the keyboard and stops voice playback so neither carries on while another screen
		// is in front.
		if (inputMethodManager != null && inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(etEditThemeContent.getApplicationWindowToken(), 0);
			etEditThemeContent.clearFocus();
		}
		stopVoicePlayback();
		super.onPause();
	}

	/**
	 * 控件初始化
	 */
	private void initViews() {
		ibtnTitleBarLeft.setImageResource(R.mipmap.title_bar_left_black);
		setTitleText("发布问答");
		//显示
		ibtnVoiceClearUp.setVisibility(View.VISIBLE);
		btnTitleBarRight.setText("提交");
		btnTitleBarRight.setVisibility(View.VISIBLE);
		ibtnHideKeyboard.setVisibility(View.INVISIBLE);// 隐藏收回键盘按钮
		// Publishing starts disabled; the text watcher and setMediaButtonsEnabled turn it on once
		// there is text or an attachment.
		btnTitleBarRight.setEnabled(false);// 发布按钮禁用

		specialtyAdapter = new SpecialtySelectAdapter(this);
		specialtyAdapter.setSingleChoice(true);//单选
		gvSpecialtySelectList.setAdapter(specialtyAdapter);

		specialtyAdapter.setListener(new SpecialtySelectAdapter.OnClickSpecialtyListener() {
			@Override
			public void onSpecialtyClick(int position, SpecialtyModel specialtyModel) {
				// Single choice: stores the picked subject in both qaItem and specialtyId, shows
				// its name highlighted in red in the prompt, then collapses the list.
				qaItem.setId(String.valueOf(specialtyModel.getId()));
				qaItem.setName(specialtyModel.getName());
				specialtyId = specialtyModel.getId();
				String content = "已选择：" + specialtyModel.getName();
				SpannableStringBuilder lightenText = XYBUtils.highlightSubstring(content, specialtyModel.getName(), getResources().getColor(R.color.xy_red));
				tvSelectSpecialty.setText(lightenText);
				specialtyToggleAnim.toggle();
			}
		});

		etEditThemeContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Recomputes mediaType from the current attachments, in the order images, voice,
				// video, so publishing stays enabled with an attachment even when the text is
				// empty.
				mediaType = 0;
				if (imageAdapter.getPaths().size() > 0) {
					mediaType = 1;

				} else if (voiceInfo != null) {
					mediaType = 2;
				} else if (editorResult != null && !TextUtils.isEmpty(editorResult.getPath())) {
					mediaType = 3;
				}
				if (mediaType > 0) {
					btnTitleBarRight.setEnabled(true);// 使发布按钮可用
				} else {
					btnTitleBarRight.setEnabled(s.length() > 0);
				}
				int selectionStart = etEditThemeContent.getSelectionStart(); // 拿到当前光标开始
				int selectionEnd = etEditThemeContent.getSelectionEnd(); // 拿到当前光标结束
				// 判断输入内容的长度
				long len = Utils.getDisplayLength(etEditThemeContent.getText().toString());
				if (len > maxTextLength) { //新输入的内容长度大于设定值
					showAlert("字数超出限制");
					// The text before the cursor (plus any selection) is removed in a single delete,
					// cut back just far enough for the display length to be within maxTextLength.
					int keepEnd = 0;
					int keepMax = selectionStart - 1;
					String tail = s.subSequence(selectionEnd, s.length()).toString();
					// Binary search for the largest keepEnd in [0, selectionStart - 1] whose
					// prefix plus the tail after the selection fits the limit. For a
					// 1,500-character text with the cursor at the end, the first probe is mid = (0
					// + 1499 + 1) / 2 = 750, and each probe halves the range. When selectionStart
					// is at least 1, at least one character before the cursor is cut; with the
					// cursor at 0 the loop is skipped and deletion runs from 0 to selectionEnd.
					while (keepEnd < keepMax) {
						int mid = (keepEnd + keepMax + 1) / 2;
						if (Utils.getDisplayLength(s.subSequence(0, mid).toString() + tail) > maxTextLength) {
							keepMax = mid - 1;
						} else {
							keepEnd = mid;
						}
					}
					// Editing s inside afterTextChanged calls this watcher again, which recomputes
					// mediaType and the button state for the shortened text.
					s.delete(keepEnd, selectionEnd);//去掉超出的文字
				}
			}
		});
		// All three media areas start hidden and are shown only when their attachment arrives.
		voiceDisplayVoiceLayout.setVisibility(View.GONE);// 语音层隐藏
		gvImagesThemeList.setVisibility(View.GONE);
		llThemeVideo.setVisibility(View.GONE);

		gvImagesThemeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				previewImage(position);// 图片预览
			}
		});

		float[] point = XYBUtils.getScreenSize(this); //屏幕尺寸
		int spaceWidths = DisplayUtil.dip2px(this, 30.0F);// GridView左右间距，px
		// With a 1080 px wide screen and 90 px of spacing, each column is (1080 - 90) / 3 = 330
		// px.
		int columnWidths = (int) (point[0] - spaceWidths) / 3;// 列宽
		imageAdapter = new GridImagerDeleteIconAdpater(this, columnWidths);
		imageAdapter.setMaxCount(maxImageCount);
		imageAdapter.setDeleteMode(true);
		gvImagesThemeList.setAdapter(imageAdapter);
		imageAdapter.setRefreshListener(new GridImagerDeleteIconAdpater.RefreshLaytoutListener() {
			@Override
			public void onListChanged() {
				// A count of one or less is treated as only the add tile remaining, so the image
				// attachment is dropped and the media buttons return.
				if (imageAdapter.getCount() <= 1) {//仅添加按钮
					mediaType = 0;
					gvImagesThemeList.setVisibility(View.GONE);
					setMediaButtonsEnabled(true);
				}
				// More than six grid cells leaves room for only five text lines; otherwise eight.
				etEditThemeContent.setLines(imageAdapter.getCount() > 6? 5: 8);//指定编辑框最多显示行数
			}
		});

		// The subject list expands to the screen height less 90 dp.
		int contentHeight = (int) (point[1] - DisplayUtil.dip2px(this, 90.0F));//动画弹出组件的高度
		specialtyToggleAnim = HiddenAnimUtils.create(this, llSpecialtySelectList, contentHeight);
		// Posted with a delay so it runs after onCreate has finished, by which point
		// loadIntentData has set operateType. This is also where inputMethodManager is first
		// obtained, so code running before it sees null.
		etEditThemeContent.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(inputMethodManager == null) {
					inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				}
				if(operateType == 2) {
					etEditThemeContent.requestFocus();
					inputMethodManager.showSoftInput(etEditThemeContent, inputMethodManager.SHOW_FORCED);
				}
			}
		},100);
	}

	/**
	 * 语音播放动画与播放停止
	 */
	private void stopVoicePlayback() {
		// Called on pause, on clip completion, before deleting the clip and when toggling off; the
		// icon reset keeps the animation from staying on a mid frame.
		if(voiceAnimation != null) {
			voiceAnimation.stop();
		}
		if(mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		voicePlaying = false;
		ivAnswerVoiceAinm.setImageResource(R.mipmap.answer_voice_icon_1);//将语音图标换回第一帧
	}

	/**
	 * 整理媒体信息列表
	 */
	private void uploadMedia() {
		SysAlertDialog.showProgress(this, "上传准备中...");// 显示上传中...
		// Builds the media list for themeInfo without transferring anything: one entry per
		// non-empty image path, the recorded voice entry as is, or a single video entry.
		ArrayList<MediaInfoMode> mediaList = new ArrayList<>();
		MediaInfoMode mediaInfo = new MediaInfoMode();
		mediaInfo.setMediaType(mediaType);
		switch (mediaType) {
			case 1:
				for(String path :imageAdapter.getPaths()) {
					if(TextUtils.isEmpty(path)) {
						continue;
					}
					MediaInfoMode images = new MediaInfoMode();
					images.setMediaType(mediaType);
					images.setMediaUrl(path);
					mediaList.add(images);
				}
				// If every path was empty, the progress dialog is closed and the picker reopened,
				// and themeInfo gets no media list.
				if (mediaList.size() <= 0) {
					SysAlertDialog.dismissProgressDialog();//隐藏上传中...
					showAlert("尚未选择任何图片");
					openPhotoPicker();
					return;
				}
				break;
			case 2:
				mediaList.add(voiceInfo);
				break;
			case 3:
				MediaInfoMode videoInfo = new MediaInfoMode();
				videoInfo.setMediaType(mediaType);
				// The editor duration is divided by 1,000,000, so 15,000,000 becomes 15; width and
				// height come from the same config the recorder used, and the thumbnail path is
				// the one set in startVideoRecord.
				videoInfo.setMediaLength(editorResult.getDuration() / 1000000L);
				videoInfo.setMediaUrl(editorResult.getPath());
				videoInfo.setWidth(QupaiConfig.videoWidth);
				videoInfo.setHeight(QupaiConfig.videoHeight);
				videoInfo.setHdImageUrl(thumbnailFile.getAbsolutePath());//缩略图路径
				mediaList.add(videoInfo);
				break;
		}
		themeInfo.setMediaList(mediaList);
		SysAlertDialog.dismissProgressDialog();//隐藏上传中...
	}

	private void startVideoRecord() {
		// Stops the app-wide audio player first so it doesn't play over the recording.
		if(MyAppApplication.getInstance().getAudioPlayBinder() != null) {
			MyAppApplication.getInstance().getAudioPlayBinder().stop();
		}

		videoFile = new File(PathUtils.getInstance().getMediaDir(), "answer_video.mp4");
		if(videoFile.exists()) {
			videoFile.delete();
		}
		// "answer_video.mp4" becomes "answer_video.jpg" in the same directory.
		thumbnailFile = new File(videoFile.getAbsolutePath().replace("mp4", "jpg"));//截图路径
		if(thumbnailFile.exists()) {
			thumbnailFile.delete();
		}

		// Export and session settings all come from QupaiConfig; recording uses the back camera
		// with beauty filtering and flash turned on.
		MovieExportOptions movieExportOptions = new MovieExportOptions.Builder()
				.setVideoProfile(QupaiConfig.profile).setVideoBitrate(QupaiConfig.videoBitrate)
				.setVideoPreset(QupaiConfig.encodePreset).setVideoRateCRF(QupaiConfig.refFrames).setOutputVideoLevel(QupaiConfig.frameRate)
				.setOutputVideoTune(QupaiConfig.tune)
				.configureMuxer(QupaiConfig.movFlagsOption, QupaiConfig.movFlagsValue)
				.build();

		VideoSessionCreateInfo videoSessionCreateInfo = new VideoSessionCreateInfo.Builder()
				.setOutputDurationLimit(QupaiConfig.gopSize)
				.setOutputDurationMin(QupaiConfig.threadCount)
				.setMovieExportOptions(movieExportOptions).setBeautyProgress(QupaiConfig.videoQuality)
				.setBeautySkinOn(true).setCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK).setVideoSize(QupaiConfig.videoWidth, QupaiConfig.videoHeight)
				.setCaptureHeight(QupaiConfig.videoHeight).setBeautySkinViewOn(true).setFlashLightOn(true)
				.setTimelineTimeIndicator(true).build();

		EditorCreateInfo editorCreateInfo = new EditorCreateInfo();
		editorCreateInfo.setSessionCreateInfo(videoSessionCreateInfo);
		editorCreateInfo.setNextIntent(null);
		editorCreateInfo.setOutputThumbnailSize(QupaiConfig.videoWidth, QupaiConfig.videoHeight);
		editorCreateInfo.setOutputVideoPath(videoFile.getAbsolutePath());
		editorCreateInfo.setOutputThumbnailPath(thumbnailFile.getAbsolutePath());

		QupaiServiceImpl qupaiService = new QupaiServiceImpl.Builder()
				.setEditorCreateInfo(editorCreateInfo)
				.build();
		// The recording result comes back through onActivityResult under request code 102.
		qupaiService.showRecordPage(this, 102);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Gives the window's views the event first and falls back to onTouchEvent, skipping the
		// onUserInteraction call that the base Activity dispatch makes on a down event.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	@OnClick({R.id.ibtn_hide_keyboard, R.id.ibtn_clear_up_voice, R.id.btn_title_bar_right, R.id.ibtn_edit_voice, R.id.ibtn_edit_image,
			R.id.ibtn_edit_video, R.id.tv_answer_publish_select_specialty, R.id.iv_clear_up_video, R.id.ll_answer_voice_bg, R.id.ll_answer_video})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ibtn_hide_keyboard:// 撤销编辑，隐藏编辑状态(收回键盘)
				// inputMethodManager is null until the delayed start-up task has run.
				if(inputMethodManager == null) {
					return;
				}
				inputMethodManager.hideSoftInputFromWindow(etEditThemeContent.getApplicationWindowToken(), 0);
				break;
			case R.id.btn_title_bar_right:// 发布主题
				publishAnswer();
				break;
			case R.id.ibtn_edit_voice:// 录制语音
				// The second argument is the mediaType value to resume with: 1 images, 2 voice, 3
				// video.
				requestPermissionThenRun(Manifest.permission.RECORD_AUDIO, 2);
				break;
			case R.id.ibtn_edit_image:// 添加图片
				requestPermissionThenRun(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
				break;

			case R.id.ll_answer_voice_bg:// 播放/停止语音
				if(voiceInfo == null || TextUtils.isEmpty(voiceInfo.getMediaUrl())) {
					return;
				}
				// Stops the app-wide audio player so the clip doesn't play on top of it.
				if(MyAppApplication.getInstance().getAudioPlayBinder() != null) {
					MyAppApplication.getInstance().getAudioPlayBinder().stop();
				}
				toggleVoicePlayback();
				break;
			case R.id.ll_answer_video:// 播放视频
				if (editorResult == null || TextUtils.isEmpty(editorResult.getPath())) {
					showAlert("文件不存在");
				} else {
					VideoInfoModel videoInfoModel = new VideoInfoModel();
					// Builds the playback info from the editor result, using the first thumbnail
					// as the cover.
					videoInfoModel.setMediaLength(editorResult.getDuration() / 1000000L);
					videoInfoModel.setVideoPath(editorResult.getPath());
					videoInfoModel.setVideoWidth(QupaiConfig.videoWidth);
					videoInfoModel.setVideoHeight(QupaiConfig.videoHeight);
					videoInfoModel.setCoverImagePath(editorResult.getThumbnail()[0]);

					Intent intent = new Intent(this, VideoPlayMiniActivity.class);
					intent.putExtra("video_info", videoInfoModel);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_scale_in, R.anim.alpha_out);
				}
				break;
			case R.id.ibtn_edit_video:// 录制视频
				requestPermissionThenRun(Manifest.permission.CAMERA, 3);
				break;
			case R.id.tv_answer_publish_select_specialty:// 选择专业
				// With a subject already chosen, the list just toggles and the arrow follows the
				// container's selected state. With none chosen, an open list triggers a reminder
				// and a closed one is expanded.
				if(specialtyAdapter.getSelectedItems().size() > 0) {//已有选择就展开/收缩
					specialtyToggleAnim.toggle();
					tvSelectSpecialty.setCompoundDrawablesWithIntrinsicBounds(0, 0, !llSpecialtySelectList.isSelected()?R.mipmap.answer_arrows_down: R.mipmap.answer_arrows_up, 0);
				} else {
					if (llSpecialtySelectList.getVisibility() == View.VISIBLE) {
						SysAlertDialog.showAlertDialog(this, "", "要选择专业类别才能发布哦", "知道了", null, "", null);
					} else {
						specialtyToggleAnim.show(llSpecialtySelectList);
						tvSelectSpecialty.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.answer_arrows_up, 0);
					}
				}
				break;
			case R.id.ibtn_clear_up_voice:// 清空语音录制内容
				// Stops playback before the file under it is deleted, then clears voiceInfo so
				// afterTextChanged and publishAnswer no longer count a voice attachment.
				if (voicePlaying) {
					stopVoicePlayback();
				}
				voiceDisplayVoiceLayout.setVisibility(View.GONE);
				//delete file
				File voiceFile = new File(voiceInfo.getMediaUrl());
				if (voiceFile.exists()) {
					voiceFile.delete();
				}
				voiceInfo = null;
				setMediaButtonsEnabled(true);
				break;
			case R.id.iv_clear_up_video:// 清空视频录制内容
				// Deletes both the video and its thumbnail, and clears editorResult so it no
				// longer counts as an attachment.
				llThemeVideo.setVisibility(View.GONE);
				if(videoFile != null && videoFile.exists()) {
					videoFile.delete();
				}
				if(thumbnailFile != null && thumbnailFile.exists()) {
					thumbnailFile.delete();
				}
				editorResult = null;
				setMediaButtonsEnabled(true);
				break;
		}
	}

	/**
	 * 提交问答主题
	 */
	private void publishAnswer() {
		// Checks run in this order: subject chosen, text within the display-length limit, then
		// text or an attachment present; each failure returns before the button is disabled.
		if(specialtyId == -1) {
			SysAlertDialog.showAlertDialog(this, "", "要选择专业类别才能发布哦", "知道了", null, "", null);
			return;
		}
		String editThemeContent = etEditThemeContent.getText().toString().trim();
		if (!TextUtils.isEmpty(editThemeContent) && Utils.getDisplayLength(editThemeContent) > maxTextLength) {
			showAlert("字数不能超过1498个字");
			etEditThemeContent.requestFocus();
			inputMethodManager.showSoftInput(etEditThemeContent, inputMethodManager.SHOW_FORCED);
			return;
		}

		// Same priority as the text watcher: images, then voice, then video.
		mediaType = 0;
		if (imageAdapter.getPaths().size() > 0) {
			mediaType = 1;
		} else if (voiceInfo != null) {
			mediaType = 2;
		} else if (editorResult != null && !TextUtils.isEmpty(editorResult.getPath())) {
			mediaType = 3;
		}

		if (mediaType == 0 && TextUtils.isEmpty(editThemeContent)) {//既没输入文字、又没有任何媒体附件
			showAlert("发布内容不能为空，请重新输入");
			etEditThemeContent.requestFocus();
			inputMethodManager.showSoftInput(etEditThemeContent, inputMethodManager.SHOW_FORCED);
			return;
		}
		// Disabled here so a second tap can't publish twice while the next screen opens.
		btnTitleBarRight.setEnabled(false);// 禁用发布按钮

		editThemeContent = XYBUtils.escapeInvalidChars(editThemeContent);//文本转义

		// 保存问答主题内容
		themeInfo = new ThemeInfoModel();
		themeInfo.setSelectSubject(specialtyId);
		themeInfo.setContent(editThemeContent);
		// The user token is stored as the user id.
		themeInfo.setUserId(UserUtils.getInstance().getUserToken());
		themeInfo.setMediaType(mediaType);

		// uploadMedia runs only with an attachment; a text-only post carries no media list.
		if(mediaType != 0) {
			uploadMedia();
		}

		openAnswerItem();
	}

	/**
	 * 打开 问答明细页面
	 */
	private void openAnswerItem() {
		Intent toItem = new Intent(this, AnswerItemActivity.class);
		toItem.putExtra("QAitemModel", qaItem);
		toItem.putExtra("answer_info", themeInfo);
		startActivity(toItem);
		// Finishing removes this editor from the back stack, so going back from the item page
		// doesn't return here.
		finish();
	}

	private void openPhotoPicker() {// 打开图片选择器
		Intent openGallery = new Intent(this, PhotoPickerActivity.class);
		openGallery.putExtra("is_show_camera", true);//显示相机按钮
		openGallery.putExtra("max_num", maxImageCount);//设置照片张数
		openGallery.putExtra("select_mode", 1);//照片选择模式
		// Passing the current paths lets the picker start with them selected; it answers under
		// request code 104 with the full new list, which replaces the adapter's.
		openGallery.putStringArrayListExtra("selected_media_list", imageAdapter.getPaths());//已选中的文件列表
		startActivityForResult(openGallery, 104);
	}

	private void openVoiceRecorder() {
		Intent openRecord = new Intent(this, AnswerRecordVoiceActivity.class);
		// The result returns under request code 105 with a MediaInfoMode in the "VoiceInfo" extra.
		startActivityForResult(openRecord, 105);
	}

	/**
	 * 加载传递的数据
	 */
	private void loadIntentData() {
		qaItem = new QAitemModel();
		Intent intent = getIntent();
		operateType = intent.getIntExtra("operate_type", 0);
		themeInfo = (ThemeInfoModel) intent.getSerializableExtra("answer_info");
		// Unless operateType is 2, the subject list opens expanded with the up arrow.
		if (operateType != 2) {
			tvSelectSpecialty.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.answer_arrows_up, 0);
			llSpecialtySelectList.setVisibility(View.VISIBLE);
		}
		ArrayList<SpecialtyModel> allSpecialtyList = SpecialtyModel.getAllSpecialties();
		// Marks the subject matching the draft's selectSubject as selected and copies it into
		// qaItem and specialtyId, so publishing works without picking again; without a draft every
		// item is cleared.
		for (int i = 0; i < allSpecialtyList.size(); i++) { // 初始化专业选中状态
			if(themeInfo != null && (themeInfo.getSelectSubject() == allSpecialtyList.get(i).getId())) {
				qaItem.setId(String.valueOf(allSpecialtyList.get(i).getId()));
				qaItem.setName(allSpecialtyList.get(i).getName());
				specialtyId = allSpecialtyList.get(i).getId();
				allSpecialtyList.get(i).setSelected(true);
				SpannableStringBuilder lightenText = XYBUtils.highlightSubstring("已选择：" + allSpecialtyList.get(i).getName(), allSpecialtyList.get(i).getName(), getResources().getColor(R.color.xy_red));
				tvSelectSpecialty.setText(lightenText);// 显示名称
			} else {
				allSpecialtyList.get(i).setSelected(false);
			}
		}
		specialtyAdapter.setItems(allSpecialtyList);

		if (themeInfo == null) {
			return;
		}
		specialtyAdapter.setItems(allSpecialtyList);

		// The text and image paths are put back into the editor only for image drafts; for other
		// media types neither is restored.
		if (themeInfo.getMediaType() == 1) {
			if (!TextUtils.isEmpty(themeInfo.getContent())) {// 主题内容
				etEditThemeContent.setText(themeInfo.getContent());
				etEditThemeContent.setSelection(themeInfo.getContent().length());// 移动光标到文字最后
			}

			if (themeInfo.getMediaList() == null) {
				return;
			}
			rlThemeMediaContent.setVisibility(View.VISIBLE);
			gvImagesThemeList.setVisibility(View.VISIBLE);
			// Disabling the media buttons also enables publishing.
			setMediaButtonsEnabled(false);
			ArrayList<String> pathList = new ArrayList<>();
			for (MediaInfoMode mediaInfoModel : themeInfo.getMediaList()) {
				pathList.add(mediaInfoModel.getMediaUrl());
			}
			if (pathList.size() > 0) {
				imageAdapter.setPaths(pathList);
			}
		}
	}

	/**
	 * 播放/停止语音
	 */
	public void toggleVoicePlayback() {
		if (voicePlaying) {
			stopVoicePlayback();
		} else {
			// One player is created lazily and reused; its completion callback stops the animation
			// and resets the flag.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						stopVoicePlayback();
					}
				});
			}

			try {
				// reset returns the player to its idle state so setDataSource can be called on
				// later plays. prepare is synchronous, and a failure in setDataSource or prepare
				// is only printed, leaving voicePlaying false.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(voiceInfo.getMediaUrl());
				mediaPlayer.prepare();
				mediaPlayer.start();
				voicePlaying = true;
				ivAnswerVoiceAinm.setImageResource(R.drawable.answer_load_voice_play);// 设置语音图标为动态图
				// The drawable set just above is cast to AnimationDrawable so its frames can be
				// started and later stopped.
				voiceAnimation = (AnimationDrawable) ivAnswerVoiceAinm.getDrawable();
				voiceAnimation.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void previewImage(int position) {
		// A last cell with an empty path is the add tile and opens the picker; any other cell
		// opens the pager at that index.
		if(position == imageAdapter.getCount() - 1 && TextUtils.isEmpty(imageAdapter.getItem(position))) {
			openPhotoPicker();//最后一张为加号按钮时，打开带选择模式的相册
		} else { //打开相册预览删除
			if(extraImageList.size() > 0) {
				extraImageList.clear();
			}
			for(String item: imageAdapter.getPaths()) {
				// Each image's id is its path's hashCode.
				ExtraLargeImageInfoModel imageInfoModel = new ExtraLargeImageInfoModel(item.hashCode(), item);
				extraImageList.add(imageInfoModel);
			}
			Intent intent = new Intent(this, ImagePagerActivity.class);
			// The result comes back under request code 107 with the remaining paths in
			// "image_info".
			intent.putExtra("operate_type", 4);
			intent.putExtra("image_info", extraImageList);
			intent.putExtra("image_current_index", position);
			startActivityForResult(intent, 107);
		}
	}

	private void requestPermissionThenRun(String permission, int mediaTypeCode) {
		// Stored before the check so onActivityResult case 100 knows which action to resume after
		// PermissionsActivity returns.
		this.mediaType = mediaTypeCode;
		if(AndPermission.hasPermission(this, new String[] {permission})) {
			if(inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(etEditThemeContent.getApplicationWindowToken(), 0);
			}
			rlThemeMediaContent.setVisibility(View.VISIBLE);
			switch (mediaTypeCode) {
				case 1:// 添加图片
					openPhotoPicker();
					break;
				case 2:// 录制语音
					openVoiceRecorder();
					break;
				case 3:// 录制视频
					startVideoRecord();
					break;
			}
		} else {
			Intent intent = new Intent(this, PermissionsActivity.class);
			intent.putExtra("permissionsArray", new String[] {permission});
			this.startActivityForResult(intent, 100);
		}
	}

	private void setMediaButtonsEnabled(boolean enabled) {// 设置媒体操作按钮可用性
		ibtnEditVoice.setEnabled(enabled);
		ibtnEditImage.setEnabled(enabled);
		ibtnEditVideo.setEnabled(enabled);
		// Enabling the media buttons means no attachment remains, so publishing then depends on
		// trimmed text; disabling them means one was just attached, so publishing is always
		// allowed.
		if(enabled) {
			btnTitleBarRight.setEnabled(etEditThemeContent.getText().toString().trim().length() > 0);
		} else {
			btnTitleBarRight.setEnabled(true);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Adds a listener on the window's root that compares the root's bottom with the visible
		// frame's bottom to tell whether the keyboard is up.
		getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

				Rect rect = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

				int screenHeight = bottom;
				int oldScreenHeight = oldBottom;
				// For example, a bottom of 2,000 with a visible frame ending at 1,200 gives 800,
				// so the keyboard counts as showing.
				int keyboardHeight = screenHeight - rect.bottom; // 输入法的高度
				boolean isKeyboardShowing = true; // 输入法在窗口上已经显示的判断

				// The keyboard counts as hidden only when both bottoms are non-zero and no height
				// is covered; on a layout where oldBottom is 0, it is treated as showing.
				if (screenHeight != 0 && oldScreenHeight != 0 && keyboardHeight <= 0) {
					isKeyboardShowing = false;
				}

				// While the keyboard is up, the media row gives way to the hide-keyboard button.
				if (isKeyboardShowing) {
					rlThemeMediaContent.setVisibility(View.INVISIBLE);// 隐藏媒体按钮
					ibtnHideKeyboard.setVisibility(View.VISIBLE);// 显示收回键盘按钮
				} else {
					rlThemeMediaContent.setVisibility(View.VISIBLE);// 显示媒体按钮
					ibtnHideKeyboard.setVisibility(View.INVISIBLE);// 隐藏收回键盘按钮
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if(resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 100: // 获得权限之后
				if (inputMethodManager != null) {
					inputMethodManager.hideSoftInputFromWindow(etEditThemeContent.getApplicationWindowToken(), 0);
				}
				rlThemeMediaContent.setVisibility(View.VISIBLE);
				// Resumes the action that requestPermissionThenRun stored in mediaType.
				switch (mediaType) {
					case 1:// 添加图片
						openPhotoPicker();
						break;
					case 2:// 录制语音
						openVoiceRecorder();
						break;
					case 3:// 录制视频
						startVideoRecord();
						break;
				}
				break;
			case 102:
				// Reads the recorded video's path, thumbnails and duration from the returned
				// intent.
				editorResult = new EditorResult(data);
				String thumbnailArr = editorResult.getThumbnail()[0];
				Log.d("AnswerPublishActivity", "路径：" + editorResult.getPath() + "\n缩略图：" + thumbnailArr + "\n时长：" + editorResult.getDuration() / 1000000L);
				// The first thumbnail is decoded, sampled to the video size; if decoding yields
				// null, the video cell keeps its default look.
				thumbnailBitmap = BitmapUtils.decodeSampledBitmap(thumbnailArr, QupaiConfig.videoWidth, QupaiConfig.videoHeight);
				if (thumbnailBitmap != null) {
					ivEditThemeVideo.setBackgroundDrawable(null);
					ivEditThemeVideo.setImageBitmap(thumbnailBitmap);
				}
				// Drops the recorder's draft once its result has been read.
				new QupaiDraftManager().deleteDraft(data);
				llThemeVideo.setVisibility(View.VISIBLE);
				setMediaButtonsEnabled(false);
				break;
			case 104:// 拍照/相册
				ArrayList<String> list = data.getStringArrayListExtra("selected_media_list");
				// A missing list leaves the current images untouched.
				if (list == null) {
					return;
				}
				imageAdapter.setPaths(list);
				if (imageAdapter.getPaths().size() > 0) {// 加载主题图片
					etEditThemeContent.setLines(imageAdapter.getCount() > 6? 5: 8);//指定编辑框最多显示行数
					gvImagesThemeList.setVisibility(View.VISIBLE);
					setMediaButtonsEnabled(false);
					// The adapter is refreshed again 200 ms later, after the grid has been made
					// visible.
					etEditThemeContent.postDelayed(new Runnable() {
						@Override
						public void run() {
							imageAdapter.notifyDataSetChanged();// 刷新主题图片
						}
					},200);
				} else {
					gvImagesThemeList.setVisibility(View.GONE);
					setMediaButtonsEnabled(true);
				}
				break;
			case 107:// 预览图片
				if (data == null) {
					return;
				}
				// The pager returns the paths left after deletions; an empty list hides the grid
				// and re-enables the media buttons.
				ArrayList<String> resultList = data.getStringArrayListExtra("image_info");
				if (resultList == null) {
					return;
				}
				imageAdapter.setPaths(resultList);
				if (imageAdapter.getPaths().size() > 0) {// 加载主题图片
					etEditThemeContent.setLines(imageAdapter.getCount() > 6? 5: 8);//指定编辑框最多显示行数
					gvImagesThemeList.setVisibility(View.VISIBLE);
					setMediaButtonsEnabled(false);
					etEditThemeContent.postDelayed(new Runnable() {
						@Override
						public void run() {
							imageAdapter.notifyDataSetChanged();// 刷新主题图片
						}
					},200);
				} else {
					gvImagesThemeList.setVisibility(View.GONE);
					setMediaButtonsEnabled(true);
				}
				break;
			case 105://录制语音
				voiceInfo = (MediaInfoMode) data.getSerializableExtra("VoiceInfo");
				if (voiceInfo == null) {
					return;
				}
				// The length is divided by 1000 and cut to an int, so 7,500 shows as "7s".
				tvAnswerVoiceTime.setText(String.valueOf((int) (voiceInfo.getMediaLength() / 1000L) + "s"));
				voiceDisplayVoiceLayout.setVisibility(View.VISIBLE);
				setMediaButtonsEnabled(false);
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// An enabled publish button stands for unsent content, so leaving then asks for
		// confirmation; the "放弃" choice finishes, while "继续编辑" has no listener.
		if(btnTitleBarRight.isEnabled()) {
			SysAlertDialog.showAlertDialog(this, "温馨提示", "是否放弃发布问答信息？", "继续编辑", null, "放弃", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		} else {
			super.onBackPressed();
		}
	}
}
