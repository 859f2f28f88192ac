/*
 * Feeds a RecyclerView with one header row for a question at position 0, then one row per comment,
 * so each comment index is the adapter position minus one. The host calls setThemeInfo,
 * addComments and clearComments, and each of these redraws the whole list. Binding fills the
 * header from themeInfo (text, a media block, and a sort popup that reports to OnSortListener) and
 * each comment row from commentList. Like, reply and delete taps go to the host, which is cast to
 * AnswerDetailActivity and so must be one. Taps share selectedCommentIndex and replyComment, and
 * voice playback runs through the AnswerAudioControl singleton.
 */
package com.xy.xyb.adapter.answers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.xy.ui.ExtTextView;
import com.xy.ui.MyGridView;
import com.xy.ui.MyRadioGroup;
import com.xy.ui.RotateImageView;
import com.xy.ui.RoundImageView;
import com.xy.utils.DateTimeUtils;
import com.xy.utils.DisplayUtil;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.answers.AnswerDetailActivity;
import com.xy.xyb.activity.other.ImagePagerActivity;
import com.xy.xyb.activity.other.VideoPlayMiniActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.http.MediaInfoManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.answers.CommentInfoModel;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;
import com.xy.xyb.model.media.VideoInfoModel;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.util.AnswerAudioControl;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.util.XYBUtils;
import com.xy.xyb.view.CommentEditInputBox;

import java.util.ArrayList;

public class AnswerDetailRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Serves as the context everywhere and is cast to AnswerDetailActivity for replies, deletes,
     * likes and the input box.
     */
    private Activity activity;
    private OnSortListener sortListener;
    /**
     * Null until setThemeInfo is called. While it is null, header binding stops after hiding the
     * media blocks.
     */
    private ThemeInfoModel themeInfo;
    /**
     * Comments in display order, where row n+1 shows entry n. It is not null after construction,
     * because clearComments swaps in a new list.
     */
    private ArrayList<CommentInfoModel> commentList;
    /**
     * The header holder from the most recent onCreateViewHolder call with type 1.
     * bindDetailHolder, setClassify and showClassifyPopup all work on this holder rather than on
     * the one passed to onBindViewHolder.
     */
    private DetailHolder detailHolder;
    private int imageColumnWidth;   //GridView 每列宽度
    private MediaInfoManages mediaInfoManager;
    private OnHttpRequestCallback mediaRequestCallback;

    /**
     * Set by setClassify(..., true) so that the check change it causes is not taken for a tap. The
     * radio listener clears it on the next change that is not a tap.
     */
    private boolean suppressClassifyEvent;
    private View classifyView;
    /**
     * Null until the first tap on the classify label creates it.
     */
    private PopupWindow classifyPopup;
    private MyRadioGroup classifyRadioGroup;

    /**
     * Comment index (not adapter position) of the row last touched for delete, reply, like or
     * voice, or -1 before any touch. All these handlers share it, so a voice tap compares against
     * whichever row was touched last.
     */
    private int selectedCommentIndex = -1;
    /**
     * Limits for the single-image and video previews, set in initViews and read by
     * setMediaViewSize.
     */
    private int maxMediaWidth;
    private int maxMediaHeight;
    /**
     * The comment last tapped for reply.
     */
    private CommentInfoModel replyComment;
    /**
     * Replies are always attached to replyComment. That comment's id and
     * author go on the reply, and the reply is flagged as a sub-comment.
     */
    private CommentEditInputBox.OnPublicInputBoxClickListener commentInputClickListener = new CommentEditInputBox.OnPublicInputBoxClickListener() {
        @Override
        public void onCommentSubmit(CommentInfoModel comment) {
            // Assumes replyComment was set by a reply tap on a comment row.
            CommentInfoModel cm = replyComment;
            //添加回复，放入回复主评论的回复列表中
            comment.setCommId(cm.getCommId());
            comment.setToUserId(cm.getUserId());
            comment.setIsDownComm(1);
            ((AnswerDetailActivity) activity).sendComment(comment);
        }
    };

    /**
     * initViews runs once here, so the size limits and the classify popup content exist before any
     * row is bound.
     */
    public AnswerDetailRecyclerAdapter(Activity activity, OnSortListener listener) {
        this.activity = activity;
        this.sortListener = listener;
        commentList = new ArrayList<>();

        initViews();
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so 3 comments give 4 rows. The null branch still reports the
        // header alone.
        return commentList != null ? commentList.size() + 1 : 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DetailHolder) {
            //清除主题图片之前的加载
            GlideApp.with(activity).clear(((DetailHolder) holder).ivAnswerImg);
            // Binds the stored detailHolder and ignores the holder passed in. The two are the same
            // object while only one header holder exists.
            bindDetailHolder();
        } else {
            // Subtracting one skips the header, so adapter position 3 binds commentList.get(2).
            bindCommentHolder((CommentHolder) holder, position - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType gives 1 for position 0 and 2 for every other position, so these two
        // branches cover every type it returns.
        if (viewType == 1) {
            View v = LayoutInflater.from(activity).inflate(R.layout.answer_detail, parent, false);
            // Kept in a field because the classify popup and setClassify need the header outside
            // of binding.
            detailHolder = new DetailHolder(v);
            return detailHolder;
        } else if (viewType == 2) {
            View v = LayoutInflater.from(activity).inflate(R.layout.answer_detail_comment_item, parent, false);
            return new CommentHolder(v);
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        float[] deviceSize = XYBUtils.getScreenSize(activity);
        //动态设置图片，视频最大尺寸
        maxMediaWidth = (int) (deviceSize[0] * 0.75F);
        maxMediaHeight = (int) (deviceSize[1] * 0.5F);
        //获取GridView每个Item的宽度
        int padding = DisplayUtil.dip2px(activity, 3);
        // Three columns and two gaps share the width. If the 3 dp padding comes to 9 px, each
        // column is (810 - 18) / 3 = 264 px.
        imageColumnWidth = (maxMediaWidth - padding * 2) / 3;

        initMediaManager();
        // Inflated once with no parent. The same view and radio group serve every later popup and
        // every setClassify call.
        classifyView = LayoutInflater.from(activity).inflate(R.layout.pw_answer_detail_comm_classify, null, false);
        classifyRadioGroup = (MyRadioGroup) classifyView.findViewById(R.id.rg_answer_detail_classify);
        classifyRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                //只处理用户点击引起的选中变化
                if (classifyRadioGroup.findViewById(checkedId).isPressed() && !suppressClassifyEvent) {
                    switch (checkedId) {
                        case R.id.rb_answer_detail_classify_hot:
                            // setClassify here updates the header label to the tapped button, and
                            // false keeps the suppress flag off.
                            setClassify(0, false);
                            sortListener.onHotSelected();
                            break;
                        case R.id.rb_answer_detail_classify_time:
                            setClassify(1, false);
                            sortListener.onTimeSelected();
                            break;
                    }
                    if (classifyPopup != null) classifyPopup.dismiss();
                } else {
                    // Changes made in code land here. Clearing the flag means each
                    // setClassify(..., true) call suppresses one change.
                    suppressClassifyEvent = false;
                    if (classifyPopup != null) classifyPopup.dismiss();
                }

            }
        });
    }

    /**
     * 初始化媒体信息管理对象
     */
    private void initMediaManager() {
        // The callback and the manager are created lazily, but initialize runs on every call with
        // the current activity and callback.
        if (mediaRequestCallback == null) {
            mediaRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int resultCategory, Object object) {
                    SysAlertDialog.dismissProgressDialog();
                    // Only video info results are handled. The player opens only when the returned
                    // path is non-empty; otherwise the progress dialog just closes.
                    if (resultCategory == MediaInfoManages.getInstance().getVideoInfoRequest) {
                        VideoInfoModel info = (VideoInfoModel) object;
                        if (!TextUtils.isEmpty(info.getVideoPath())) {
                            Intent intent = new Intent(activity, VideoPlayMiniActivity.class);
                            intent.putExtra("video_info", info);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.activity_scale_in, R.anim.alpha_out);
                        }
                    }
                }

                @Override
                public void onSuccessCode(int resultCode, int resultCodeType) {

                }

                @Override
                public void onFailure(int resultCode, Object object) {
                    SysAlertDialog.dismissProgressDialog();
                    // The failure object's text is shown as it is, so the object must not be null.
                    SysAlertDialog.showToast(activity, "", object.toString(), Toast.LENGTH_SHORT);
                }
            };
        }

        if (mediaInfoManager == null) {
            mediaInfoManager = new MediaInfoManages();
        }
        mediaInfoManager.initialize(activity, mediaRequestCallback);

    }


    /**
     * 绑定主题View 数据源
     */
    private void bindDetailHolder() {
        // There is nothing to bind until onCreateViewHolder has made the header holder.
        if (detailHolder == null) return;

        //点击分类
        detailHolder.tvCommClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (classifyPopup != null && classifyPopup.isShowing()) {
                    classifyPopup.dismiss();
                } else {
                    setWindowAlpha(0.5f);
                    showClassifyPopup();
                }
            }
        });


        // Every media block is hidden first, so a rebind that reaches another case, or no media at
        // all, shows none of the previous theme's media.
        detailHolder.gvAnswerImageList.setVisibility(View.GONE);
        detailHolder.rl_answer_voice.setVisibility(View.GONE);
        detailHolder.rlAnswerMedia.setVisibility(View.GONE);
        if (themeInfo == null) {
            return;
        }

        //用户头像
        if (!TextUtils.isEmpty(themeInfo.getHeadImagePath())) {
            GlideApp.with(activity).load(themeInfo.getHeadImagePath()).into(detailHolder.ivAnswerUserImg);
        } else {
            detailHolder.ivAnswerUserImg.setImageResource(R.mipmap.default_head);
        }

        detailHolder.tvAnswerUserName.setText(themeInfo.getPostUserName());

        if (!TextUtils.isEmpty(themeInfo.getUserTag())) {
            detailHolder.tvAnswerFrom.setText(String.valueOf("来自:" + themeInfo.getUserTag()));
        } else {
            detailHolder.tvAnswerFrom.setText("");
        }

        detailHolder.tvCommNum.setText(String.valueOf("回答" + themeInfo.getCommNum()));
        // An empty send time leaves the label blank instead of being passed to formatRelativeTime.
        detailHolder.tvAnswerPublishTime.setText(TextUtils.isEmpty(themeInfo.getSendTime()) ? "" : DateTimeUtils.formatRelativeTime(themeInfo.getSendTime()));

        //设置主题文字内容
        if (!TextUtils.isEmpty(themeInfo.getContent())) {
            detailHolder.tvAnswerContent.setVisibility(View.VISIBLE);
            detailHolder.tvAnswerContent.setText(XYBUtils.decodeUnicodeEscapes(themeInfo.getContent()));
        } else {
            detailHolder.tvAnswerContent.setVisibility(View.GONE);
        }


        //媒体信息(图片/视频/音频)
        if (themeInfo.getMediaType() != 0 && themeInfo.getMediaList() != null && themeInfo.getMediaList().size() != 0) {
            MediaInfoMode media = themeInfo.getMediaList().get(0);
            switch (media.getMediaType()) {
                case 1: //图片 （可能是单张或者多张）
                    //如果是多张图片,使用 GridView
                    if (themeInfo.getMediaList().size() > 1) {
                        detailHolder.gvAnswerImageList.setVisibility(View.VISIBLE);
                        if (imageColumnWidth > 0) {
                            detailHolder.gvAnswerImageList.setColumnWidth(imageColumnWidth);
                        }
                        ArrayList<MediaInfoMode> imgList = themeInfo.getMediaList();

                        //过滤作为异常的图片项目
                        for (int idx = 0; idx < imgList.size(); idx++) {
                            if (imgList.get(idx) == null || TextUtils.isEmpty(imgList.get(idx).getMediaUrl())) {
                                imgList.remove(idx);
                                idx--;
                            }
                        }
                        //设置4张时两列显示
                        detailHolder.gvAnswerImageList.setNumColumns(imgList.size() == 4 ? 2 : 3);
                        AnswerGridImageAdapter adapter = new AnswerGridImageAdapter(activity, imageColumnWidth, imgList);
                        detailHolder.gvAnswerImageList.setAdapter(adapter);
                    } else {    //单张图片
                        detailHolder.rlAnswerMedia.setVisibility(View.VISIBLE);
                        setMediaViewSize(media, detailHolder.ivAnswerImg);
                        GlideApp.with(activity).load(media.getMediaUrl()).into(detailHolder.ivAnswerImg);
                        detailHolder.ivAnswerVideoPlay.setVisibility(View.GONE);
                    }
                    break;
                case 2: //语音
                    detailHolder.rl_answer_voice.setVisibility(View.VISIBLE);
                    // The length is divided by 1000 for the label, and a value under 1 leaves the
                    // label blank.
                    if (media.getMediaLength() < 1)
                        detailHolder.tvAnswerVoiceTime.setText("");
                    else
                        detailHolder.tvAnswerVoiceTime.setText(String.valueOf(media.getMediaLength() / 1000 + "″"));
                    break;
                case 3: //小视频
                    detailHolder.rlAnswerMedia.setVisibility(View.VISIBLE);
                    // Video uses the same preview as a single image, with the play icon shown on
                    // top.
                    setMediaViewSize(media, detailHolder.ivAnswerImg);
                    GlideApp.with(activity).load(media.getMediaUrl()).into(detailHolder.ivAnswerImg);
                    detailHolder.ivAnswerVideoPlay.setVisibility(View.VISIBLE);
                    break;
            }

            //点击时播放语音
            detailHolder.rl_answer_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (themeInfo.getMediaList() == null || themeInfo.getMediaList().size() == 0) {
                        SysAlertDialog.showToast(activity, "", "播放失败", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (themeInfo.getMediaList().get(0).getMediaType() == 2) {
                        // Audio from the app's play binder is paused before a voice note plays.
                        if (MyAppApplication.getInstance().getAudioPlayBinder() != null)
                            MyAppApplication.getInstance().getAudioPlayBinder().pause();
                        //停止语音的播放
                        if (AnswerAudioControl.getInstance().isPlaying()) {
                            AnswerAudioControl.getInstance().stopPlayback();
                            return;
                        }
                        AnswerAudioControl.getInstance().play(themeInfo.getMediaList().get(0), detailHolder.ivAnswerVoiceAinm);
                    }
                }
            });

            //点击时播放视频或查看图片
            detailHolder.ivAnswerImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the theme-level type, not the first item's. A video tap shows
                    // progress and requests video info, and mediaRequestCallback.onSuccess then
                    // opens the player.
                    if (themeInfo.getMediaType() == 3) {
                        SysAlertDialog.showProgress(activity, "播放准备中...");
                        String videoId = themeInfo.getMediaList().get(0).getMediaId();
                        mediaInfoManager.getVideoInfo2(mediaInfoManager.getVideoInfoRequest, videoId);
                    } else if (themeInfo.getMediaType() == 1) { //图片类型，点击时启动图片查看
                        ArrayList<MediaInfoMode> imgList = themeInfo.getMediaList();
                        // The pager opens at index 0.
                        openImagePager(imgList, 0);
                    }
                }
            });
        }

    }

    /**
     * 弹出分类
     */
    private void showClassifyPopup() {
        if (classifyPopup == null) {
            // The last argument makes the popup focusable. With a background drawable set, a touch
            // outside dismisses it.
            classifyPopup = new PopupWindow(classifyView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            classifyPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            classifyPopup.setOutsideTouchable(true);    //设置外部之外可点击
            classifyPopup.setTouchable(true);   //设置可点击
            classifyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Each dismissal, whether by an outside touch or a sort choice, restores full
                    // opacity after the 0.5 dim set by the header click.
                    setWindowAlpha(1f);
                }
            });
        }
        int offLeft = DisplayUtil.dip2px(activity, -40);
        int offVericalTop = DisplayUtil.dip2px(activity, -15);
        // Shown under the classify label, shifted 40 dp left and 15 dp up.
        classifyPopup.showAsDropDown(detailHolder.tvCommClassify, offLeft, offVericalTop);
    }

    public interface OnSortListener {
        //按热度排序
        void onHotSelected();

        //按时间排序
        void onTimeSelected();
    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole activity window, not just the list.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 设置选中按钮(时间/热点)(不触发点击事件)
     */
    public void setClassify(int classify, boolean suppressEvent) {
        // The flag is stored even when the header does not exist yet.
        suppressClassifyEvent = suppressEvent;
        // Before the header holder exists, no button is checked and no label is set, so a sort
        // chosen this early is not displayed.
        if (detailHolder == null) return;

        // 1 selects the time button, and any other value selects the hot button.
        int radioId = classify == 1 ? R.id.rb_answer_detail_classify_time : R.id.rb_answer_detail_classify_hot;
        RadioButton rb = (RadioButton) classifyView.findViewById(radioId);
        rb.setChecked(true);
        detailHolder.tvCommClassify.setText(classify == 1 ? "按时间" : "按热度");
    }

    /**
     * 设置主题信息，并刷新页面
     */
    public void setThemeInfo(ThemeInfoModel themeInfo) {
        this.themeInfo = themeInfo;
        // Redraws every row, not only the header.
        this.notifyDataSetChanged();
    }

    public void addComments(ArrayList<CommentInfoModel> comments) {
        // Appends after the existing comments. The argument must not be null.
        commentList.addAll(comments);
        this.notifyDataSetChanged();
    }

    /**
     * 清空回复列表
     */
    public void clearComments() {
        if (commentList != null) {
            commentList.clear();
            commentList = null;
        }
        // After the refresh only the header row remains.
        commentList = new ArrayList<>();
        this.notifyDataSetChanged();
    }

    /**
     * 绑定评论ViewHolder数据源
     */
    private void bindCommentHolder(CommentHolder holder, final int position) {
        // position is already a comment index here. A null entry returns before any view is
        // touched, so the row keeps what it showed before.
        final CommentInfoModel comment = commentList.get(position);
        if (comment == null)
            return;

        //长按删除回复
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!UserUtils.getInstance().requireLogin(activity)) return false;
                // Delete is offered only when the comment's user id equals the value from
                // getUserToken(). Returning false otherwise leaves the long press unconsumed.
                if (comment.getUserId().equals(UserUtils.getInstance().getUserToken())) {
                    //记录当前位置
                    selectedCommentIndex = position;
                    ((AnswerDetailActivity) activity).showDeleteReplyDialog(comment.getCommId());
                    return true;
                }
                return false;
            }
        });

        //添加回复
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtils.getInstance().requireLogin(activity)) return;
                // Only comments by other users can be replied to. replyComment set here is what
                // commentInputClickListener later attaches the reply to.
                if (!comment.getUserId().equals(UserUtils.getInstance().getUserToken())) {
                    selectedCommentIndex = position;
                    replyComment = comment;
                    showReplyInput(comment.getCommName());
                }
            }
        });


        //点赞评论
        holder.tvCommentZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtils.getInstance().requireLoginWithCallback(activity, true))
                    return;
                //点赞某个评论
                selectedCommentIndex = position;
                ((AnswerDetailActivity) activity).updateCommentLike(comment.getIsPraise() != 1, comment.getCommId());

                // The count changes locally without waiting for the server: a comment with 5 likes
                // that is not yet liked becomes liked with 6.
                if (comment.getIsPraise() != 1) {
                    commentList.get(selectedCommentIndex).setIsPraise(1);
                    commentList.get(selectedCommentIndex).setPraiseCount(comment.getPraiseCount() + 1);
                } else {
                    commentList.get(selectedCommentIndex).setIsPraise(0);
                    commentList.get(selectedCommentIndex).setPraiseCount(comment.getPraiseCount() - 1);
                }
                //刷新指定Item
                notifyItemChanged(position + 1);

            }
        });

        holder.tvReCommentShowMore.setVisibility(View.GONE);

        //媒体信息
        switch (comment.getMediaType()) {
            case 0:  //没有媒体信息
                holder.rl_comment_voice.setVisibility(View.GONE);
                holder.ivCommentImg.setVisibility(View.GONE);
                break;
            case 1:  //图片
                holder.rl_comment_voice.setVisibility(View.GONE);
                holder.ivCommentImg.setVisibility(View.VISIBLE);
                break;
            case 2:  //语音
                holder.rl_comment_voice.setVisibility(View.VISIBLE);
                holder.ivCommentImg.setVisibility(View.GONE);
                break;
        }

        //没有头像采用默认头像
        if (!TextUtils.isEmpty(comment.getHeadPhotoPath())) {
            // fallback covers a null URL, error covers a failed load, and placeholder shows while
            // loading.
            GlideApp.with(activity).load(comment.getHeadPhotoPath()).fallback(R.mipmap.default_head)
                    .placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                    .into(holder.ivCommentUserImg);
        } else {
            holder.ivCommentUserImg.setImageResource(R.mipmap.default_head);
        }
        // String.valueOf turns a null name into the text "null".
        holder.etvCommentUserName.setText(String.valueOf(comment.getCommName()));
        //评论点赞
        holder.tvCommentZan.setText(String.valueOf(comment.getPraiseCount()));

        if (comment.getIsPraise() == 1) {
            holder.tvCommentZan.setSelected(true);
        } else {
            holder.tvCommentZan.setSelected(false);
        }

        //文本
        if (TextUtils.isEmpty(comment.getCommContent())) {
            holder.tvCommentContent.setText("");
            holder.tvCommentContent.setVisibility(View.GONE);
        } else {
            holder.tvCommentContent.setText(XYBUtils.decodeUnicodeEscapes(comment.getCommContent()));
            holder.tvCommentContent.setVisibility(View.VISIBLE);
        }
        //图片
        if (comment.getMediaType() == 1) {
            // Passing 0 for error, fallback and placeholder shows no drawable in those cases.
            GlideApp.with(activity).load(comment.getHdImageUrl()).error(0).fallback(0).placeholder(0).into(holder.ivCommentImg);
        }
        // The click opens a one-image pager that uses the comment id as the image id. It is
        // attached even when the image view is hidden.
        holder.ivCommentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ExtraLargeImageInfoModel> imageList = new ArrayList<>();
                imageList.add(new ExtraLargeImageInfoModel(comment.getCommId(), comment.getHdImageUrl(), comment.getImageUrl()));
                Intent intent = new Intent(activity, ImagePagerActivity.class);
                intent.putExtra("operate_type", 2);
                intent.putExtra("image_info", imageList);
                activity.startActivity(intent);
            }
        });
        //语音
        if (comment.getMediaType() == 2) {
            // The length is divided by 1000 for a seconds label.
            holder.tvCommentVoiceTime.setText(String.valueOf(comment.getMediaLength() / 1000 + "s"));
        }
        holder.rl_comment_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(comment.getVoiceUrl())) {
                    SysAlertDialog.showToast(activity, "", "播放失败", Toast.LENGTH_SHORT);
                    return;
                }
                if (MyAppApplication.getInstance().getAudioPlayBinder() != null)
                    MyAppApplication.getInstance().getAudioPlayBinder().pause();
                //正在播放时先停止，再次点击同一条评论时不重新播放
                if (AnswerAudioControl.getInstance().isPlaying()) {
                    AnswerAudioControl.getInstance().stopPlayback();
                    if (selectedCommentIndex == position) return;
                }

                selectedCommentIndex = position;
                // A MediaInfoMode is built only for playback, from the comment's voice URL and
                // length.
                MediaInfoMode voiceMedia = new MediaInfoMode();
                voiceMedia.setMediaUrl(comment.getVoiceUrl());
                voiceMedia.setMediaLength((long) comment.getMediaLength());
                AnswerAudioControl.getInstance().play(voiceMedia, holder.ivCommentVoiceAinm);
            }
        });


        // Sub-comments get a new layout manager and AnswerRecommentAdapter on every bind.
        final ArrayList<CommentInfoModel> reCommentList = comment.getSubComments();
        if (reCommentList == null) {
            holder.rlReCommentList.setVisibility(View.GONE);
        } else {
            holder.rlReCommentList.setVisibility(View.VISIBLE);
            LinearLayoutManager comManager = new LinearLayoutManager(activity);
            final AnswerRecommentAdapter adapter = new AnswerRecommentAdapter(activity);
            holder.rlReCommentList.setLayoutManager(comManager);
            holder.rlReCommentList.setAdapter(adapter);
            // The expanded state lives on the comment's selected flag, so it survives scrolling
            // and rebinding.
            if (comment.isSelected()) {
                adapter.setCollapsed(false);
                holder.tvReCommentShowMore.setText("收起回复");
            } else {
                adapter.setCollapsed(true);
                holder.tvReCommentShowMore.setText("查看更多回复");
            }

            adapter.addComments(reCommentList);
            // The show-more control appears only with more than three replies. With three or fewer
            // it stays hidden from the reset above.
            if (reCommentList.size() > 3) {
                holder.tvReCommentShowMore.setVisibility(View.VISIBLE);
                holder.tvReCommentShowMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips the adapter state, the model flag and the label together,
                        // so the three stay in step.
                        if (adapter.isCollapsed()) {
                            adapter.setCollapsed(false);
                            comment.setSelected(true);
                            holder.tvReCommentShowMore.setText("收起回复");
                        } else {
                            adapter.setCollapsed(true);
                            comment.setSelected(false);
                            holder.tvReCommentShowMore.setText("查看更多回复");
                        }
                    }
                });
            }
        }
    }

    /**
     * 设置图片、视频大小
     */
    private void setMediaViewSize(MediaInfoMode media, ImageView imgView) {
        //图片宽度
        float mediaWidthTarget = Float.parseFloat("" + media.getWidth());
        float mediaHeightTarget = Float.parseFloat("" + media.getHeight());
        // perSuitWidthHeight is height over width, and perSuitHeightWidth is width over height.
        float perSuitWidthHeight = mediaHeightTarget / mediaWidthTarget;
        float perSuitHeightWidth = mediaWidthTarget / mediaHeightTarget;

        // Video always takes the full maxMediaWidth, with height kept in ratio: a 1280 by 720
        // video at 810 wide gets 810 / (1280/720) = 455 px of height.
        if (media.getMediaType() == 3) {
            imgView.setLayoutParams(new RelativeLayout.LayoutParams(maxMediaWidth, (int) (maxMediaWidth / perSuitHeightWidth)));
        } else {
            //根据实际图片的宽高设定图片的显示大小
            if (media.getWidth() > maxMediaWidth && media.getHeight() > maxMediaHeight) {
                if ((float) maxMediaHeight / media.getHeight() < (float) maxMediaWidth / media.getWidth()) {
                    imgView.setLayoutParams(new RelativeLayout.LayoutParams((int) (perSuitHeightWidth * maxMediaHeight), maxMediaHeight));
                } else {
                    imgView.setLayoutParams(new RelativeLayout.LayoutParams(maxMediaWidth, (int) (perSuitWidthHeight * maxMediaWidth)));
                }
            } else {
                // When only one side is over its limit, that side is clamped and the other scaled
                // by the ratio, so 1620 by 600 becomes 810 by 300.
                if (media.getWidth() > maxMediaWidth) {
                    imgView.setLayoutParams(new RelativeLayout.LayoutParams(maxMediaWidth, (int) (perSuitWidthHeight * maxMediaWidth)));
                } else if (media.getHeight() > maxMediaHeight) {
                    imgView.setLayoutParams(new RelativeLayout.LayoutParams((int) (perSuitHeightWidth * maxMediaHeight), maxMediaHeight));
                } else {
                    //图片需要保持原有格式
                    int imgWidth = media.getWidth() < 100 ? WindowManager.LayoutParams.WRAP_CONTENT : media.getWidth();
                    int imgHeight = media.getHeight() < 100 ? WindowManager.LayoutParams.WRAP_CONTENT : media.getHeight();
                    imgView.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgHeight));
                }
            }
        }
    }

    /**
     * 查看图片
     */
    private void openImagePager(ArrayList<MediaInfoMode> images, int index) {
        // A null list opens nothing. Null items, items with no image URL and non-image items are
        // skipped, and mediaId serves as the id.
        if (images != null) {
            ArrayList<ExtraLargeImageInfoModel> largeImages = new ArrayList<>();
            for (MediaInfoMode item : images) {
                if (item != null && !TextUtils.isEmpty(item.getHdImageUrl()) && item.getMediaType() == 1)
                    largeImages.add(new ExtraLargeImageInfoModel(item.getMediaId(), item.getHdImageUrl(), item.getMediaUrl()));
            }
            // The pager starts even if filtering leaves no images.
            Intent intent = new Intent(activity, ImagePagerActivity.class);
            intent.putExtra("operate_type", 2);
            intent.putExtra("image_info", largeImages);
            intent.putExtra("image_current_index", index);
            activity.startActivity(intent);
        }
    }

    /**
     * 发表回复
     *
     * @param name 发送对象
     */
    private void showReplyInput(String name) {
        //展示输入框
        if (((AnswerDetailActivity) activity).getInputBox() == null) {
            ((AnswerDetailActivity) activity).showInputBox();
        } else {
            ((AnswerDetailActivity) activity).getInputBox().show();
            ((AnswerDetailActivity) activity).getInputBox().toggleKeyboard();
        }
        ((AnswerDetailActivity) activity).getInputBox().setListener(commentInputClickListener);
        // The input box is created through the activity on first use, and otherwise shown with the
        // keyboard toggled. The listener is set each time so submissions reach
        // commentInputClickListener. An empty name falls back to a fixed default in the hint.
        name = TextUtils.isEmpty(name) ? "学艺用户" : name;
        ((AnswerDetailActivity) activity).getInputBox().setHint("回复" + name + "：");
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 1), and every other position is a comment row (type 2).
        return position == 0 ? 1 : 2;
    }


    /**
     * ButterKnife.bind fills these fields through the matching _ViewBinding class, so each field
     * must keep its name and type in step with that class.
     */
    class DetailHolder extends RecyclerView.ViewHolder {
        RoundImageView ivAnswerUserImg;
        TextView tvAnswerUserName;
        TextView tvAnswerFrom;
        TextView tvAnswerContent;
        RelativeLayout rl_answer_voice;
        ImageView ivAnswerVoiceAinm;
        TextView tvAnswerVoiceTime;
        ImageButton ibtnClearUpVoice;
        RotateImageView ivAnswerImg;
        ImageView ivAnswerVideoPlay;
        RelativeLayout rlAnswerMedia;
        MyGridView gvAnswerImageList;
        LinearLayout llAnswerContent;
        TextView tvAnswerPublishTime;
        TextView tvCommNum;
        TextView tvCommClassify;

        DetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            //默认隐藏
            ibtnClearUpVoice.setVisibility(View.GONE);
            gvAnswerImageList.setVisibility(View.GONE);
            rl_answer_voice.setVisibility(View.GONE);
            rlAnswerMedia.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife.bind fills these fields, and bindCommentHolder sets their visible state on each
     * bind.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        RoundImageView ivCommentUserImg;
        ExtTextView etvCommentUserName;
        TextView tvCommentZan;
        TextView tvCommentContent;
        ImageView ivCommentVoiceAinm;
        TextView tvCommentVoiceTime;
        RelativeLayout rl_comment_voice;
        RotateImageView ivCommentImg;
        LinearLayout llCommentContent;
        RecyclerView rlReCommentList;
        TextView tvReCommentShowMore;
        LinearLayout llReComment;

        CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
