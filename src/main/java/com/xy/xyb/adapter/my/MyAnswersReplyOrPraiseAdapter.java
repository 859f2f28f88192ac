/*
 * Feeds a RecyclerView list of reply and praise messages; each row shows who acted, what they
 * wrote with optional voice or image media, and the question or reply it responds to. Rows enter
 * dataList through addItems and clearItems. onBindViewHolder resets a recycled row and then fills
 * it according to the item's own type (0, 1 or 2), while the adapter's type decides whether taps
 * and long presses do anything. Voice taps hand playback to the shared AnswerAudioControl, image
 * taps open ImagePagerActivity and row taps open AnswerDetailActivity. A long-press delete goes
 * through QuestionsAnswersManage, whose callback removes the row at selectedPosition and shows
 * emptyView once the list is empty.
 */
package com.xy.xyb.adapter.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.ui.RotateImageView;
import com.xy.ui.RoundImageView;
import com.xy.utils.DateTimeUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.answers.AnswerDetailActivity;
import com.xy.xyb.activity.other.ImagePagerActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.QuestionsAnswersManage;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;
import com.xy.xyb.model.myInfos.AnswersReplyInfoModel;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.util.AnswerAudioControl;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;

/**
 * Each bind installs fresh listeners that capture the position passed to that bind, so a listener
 * reads dataList at the index it was given, not at the holder's current adapter position.
 */
public class MyAnswersReplyOrPraiseAdapter extends RecyclerView.Adapter<MyAnswersReplyOrPraiseAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Adapter-wide mode: 0 makes row taps do nothing and blocks the delete long-press, and the
     * holder's initial text also follows it; the item's own getType() is a separate value.
     */
    private int type = 0;  /*0:赞 1:新增回复或者回复我*/
    /**
     * Row index that the next successful request removes; -1 means none. It is written by the
     * long-press and by each of the three voice handlers, so the value used is whichever of them
     * ran last.
     */
    private int selectedPosition = -1; /*当前选择*/
    /**
     * When non-null, openAnswerDetail starts the detail screen from this fragment so that the
     * result is delivered there; otherwise it starts from activity.
     */
    private Fragment fragment;
    /**
     * Must be set through setEmptyView before a delete succeeds, because the success callback uses
     * it without a null check when the list becomes empty.
     */
    private TextView emptyView;

    /**
     * Read once at construction and compared against each item's user id for item types 0 and 1,
     * so it must be non-null by the time those rows bind.
     */
    private String currentUserId;

    private ArrayList<AnswersReplyInfoModel> dataList;   /*答疑解惑列表*/

    private QuestionsAnswersManage questionsManage;
    private OnHttpRequestCallback requestCallback;

    public MyAnswersReplyOrPraiseAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
        dataList = new ArrayList<>();
        currentUserId = UserUtils.getInstance().getUserToken();
        initHttp();
    }

    @Override
    public int getItemCount() {
        // The null guard returns 0 if dataList is ever null; the constructor and clearItems both
        // leave a list in place.
        return dataList != null ? dataList.size() : 0;
    }

    private void initHttp() {
        // The callback and manager are created only when absent, so calling this again
        // re-registers the same callback instead of building a new one.
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int code, Object data) {
                    SysAlertDialog.dismissProgressDialog();

                    // Removes the row recorded in selectedPosition and then refreshes every row
                    // rather than one, because each row's listeners captured their old position
                    // and must be rebound with the shifted index.
                    if(selectedPosition != -1)
                        dataList.remove(selectedPosition);

                    notifyDataSetChanged();
                    // When that removal leaves no rows, the empty message is shown in emptyView.
                    if(getItemCount() <= 0){
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("您还没有赞过回复信息");
                    }

                }

                @Override
                public void onFailure(int code, Object data) {
                    SysAlertDialog.dismissProgressDialog();
                    // The toast text comes from data.toString(), so a failure must carry a
                    // non-null data value.
                    SysAlertDialog.showToast(activity,"",data.toString(), 0);
                }

                // Code-only results are ignored by this adapter.
                @Override
                public void onSuccessCode(int code, int data) {

                }
            };
        }

        if (questionsManage == null)
            questionsManage = new QuestionsAnswersManage();
        questionsManage.setRequestCallback(activity, requestCallback);
    }

    public Fragment getFragment() {
        return fragment;
    }

    @NonNull
    @Override
    public MyAnswersReplyOrPraiseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent to get its layout params but leaves attaching to the
        // RecyclerView (attachToRoot is false).
        View view = LayoutInflater.from(activity).inflate(R.layout.answers_reply_or_praise_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void addItems(ArrayList<AnswersReplyInfoModel> list) {
        // Null or empty input is ignored; otherwise the items are appended after those already
        // shown.
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        // Always leaves a fresh empty list, so getItemCount returns 0 and later addItems calls
        // still work.
        dataList = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Holders are recycled, so every optional view, icon and duration label is first put back
        // to its default; otherwise a row could show the voice or image of the row this holder
        // last displayed.
        holder.ivReplyInfoUpdate.setVisibility(View.GONE);
        holder.rlReplyVoice.setVisibility(View.GONE);
        holder.ivReplyImg.setVisibility(View.GONE);
        holder.llReplyToAnswerVoice.setVisibility(View.GONE);
        holder.rlReplyToVoice.setVisibility(View.GONE);
        holder.rlReplyToMedia.setVisibility(View.GONE);
        holder.ivAnswerVideoPlay.setVisibility(View.GONE);
        holder.ivReplyVoiceAinm.setImageResource(R.mipmap.answer_voice_icon_1);
        holder.ivReplyToVoiceAinm.setImageResource(R.mipmap.answer_voice_icon_1);
        holder.ivReplyToAnswerVoiceAinm.setImageResource(R.mipmap.answer_voice_icon_1);
        holder.tvReplyVoiceTime.setText(("0s"));
        holder.tvReplyToVoiceTime.setText(("0s"));

        // Clears any earlier image and paints the placeholder background until Glide loads the new
        // one.
        holder.ivReplyImg.setImageResource(0);
        holder.ivReplyToImg.setImageResource(0);
        holder.ivReplyImg.setBackgroundColor(activity.getResources().getColor(R.color.xy_image_bg));
        holder.ivReplyToImg.setBackgroundColor(activity.getResources().getColor(R.color.xy_image_bg));

        final AnswersReplyInfoModel answer = dataList.get(position);
        // A null entry leaves the row in the reset state, with no new listeners or text.
        if (answer == null)
            return;

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Only the replies list (type 1) offers delete, and only for item type 0;
                // returning false in every other case leaves the long press unconsumed.
                if(type != 1 || answer.getType() != 0){
                    return false;
                }

                selectedPosition = position;

                SysAlertDialog.showListDialog(activity, "", new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        SysAlertDialog.showProgress(activity,"正在操作中，请稍后...");

                        // Sends 817 with the item's theme id; requestCallback later dismisses the
                        // progress dialog and removes the row.
                        questionsManage.publishCommentForTheme(817,answer.getThemeId());
                    }
                });

                return true;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // In the praise list (type 0), row taps do nothing.
                if (type == 0) {
                    return;
                }

                ThemeInfoModel themeInfoModel = new ThemeInfoModel();
                themeInfoModel.setThemeId(answer.getThemeId());
                themeInfoModel.setMediaType(answer.getThemeMediaType());
                openAnswerDetail(themeInfoModel);

                // Marks the item read locally and rebinds only this row; for item types 0 and 1
                // posted by someone else, isRead 1 then hides the unread marker ivReplyInfoUpdate.
                dataList.get(position).setIsRead(1);
                notifyItemChanged(position);
            }
        });

        holder.rlReplyVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each voice handler follows the same order: record the row, pause the app-wide
                // player, stop any clip AnswerAudioControl is playing, then play this clip. The
                // comparison below always matches because selectedPosition was just set to
                // position, so a tap while any clip plays only stops it, and a second tap starts
                // this one.
                selectedPosition = position;

                if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                    MyAppApplication.getInstance().getAudioPlayBinder().pause();
                }

                if (AnswerAudioControl.getInstance().isPlaying()) {
                    AnswerAudioControl.getInstance().stopPlayback();
                    if (selectedPosition == position)
                        return;
                }

                MediaInfoMode mediaInfoMode = new MediaInfoMode();
                mediaInfoMode.setMediaId(answer.getCommMediaId());
                mediaInfoMode.setMediaUrl(answer.getCommMediaUrl());
                mediaInfoMode.setMediaLength(answer.getCommMediaMediaLength());

                // An empty URL means there is nothing to play, so the tap ends after the stop.
                if (TextUtils.isEmpty(mediaInfoMode.getMediaUrl()))
                    return;

                AnswerAudioControl.getInstance().play(mediaInfoMode, holder.ivReplyVoiceAinm);//开始播放
            }
        });

        holder.rlReplyToVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedPosition = position;

                if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                    MyAppApplication.getInstance().getAudioPlayBinder().pause();
                }


                if (AnswerAudioControl.getInstance().isPlaying()) {
                    AnswerAudioControl.getInstance().stopPlayback();
                    if (selectedPosition == position)
                        return;
                }

                MediaInfoMode mediaInfoMode = new MediaInfoMode();
                // Item type 2 plays the theme's media; all other item types play the replied-to
                // comment's media.
                if (answer.getType() == 2) {
                    mediaInfoMode.setMediaId(answer.getThemeMediaId());
                    mediaInfoMode.setMediaUrl(answer.getThemeMediaUrl());
                    mediaInfoMode.setMediaLength(answer.getThemeMediaLength());
                } else {
                    mediaInfoMode.setMediaId(answer.getToCommMediaId());
                    mediaInfoMode.setMediaUrl(answer.getToCommMediaUrl());
                    mediaInfoMode.setMediaLength(answer.getToCommMediaMediaLength());
                }

                if (TextUtils.isEmpty(mediaInfoMode.getMediaUrl()))
                    return;

                AnswerAudioControl.getInstance().play(mediaInfoMode, holder.ivReplyToVoiceAinm);//开始播放
            }
        });

        holder.llReplyToAnswerVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedPosition = position;

                if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                    MyAppApplication.getInstance().getAudioPlayBinder().pause();
                }

                if (AnswerAudioControl.getInstance().isPlaying()) {
                    AnswerAudioControl.getInstance().stopPlayback();
                    if (selectedPosition == position)
                        return;
                }

                // This voice block belongs to the question itself, so it always plays the theme
                // media.
                MediaInfoMode mediaInfoMode = new MediaInfoMode();
                mediaInfoMode.setMediaId(answer.getThemeMediaId());
                mediaInfoMode.setMediaUrl(answer.getThemeMediaUrl());
                mediaInfoMode.setMediaLength(answer.getThemeMediaLength());

                if (TextUtils.isEmpty(mediaInfoMode.getMediaUrl()))
                    return;

                AnswerAudioControl.getInstance().play(mediaInfoMode, holder.ivReplyToAnswerVoiceAinm);//开始播放
            }
        });

        // Both image areas share one listener class, which picks its behaviour from the id of the
        // tapped view.
        holder.ivReplyImg.setOnClickListener(new ClickListener(position));
        holder.rlReplyToMedia.setOnClickListener(new ClickListener(position));

        //头部信息
        if (!TextUtils.isEmpty(answer.getHeadImagePath()))
            GlideApp.with(activity).load(answer.getHeadImagePath()).error(R.mipmap.default_head).placeholder(R.mipmap.default_head).fallback(R.mipmap.default_head).into(holder.ivReplyUserImg);
        else
            holder.ivReplyUserImg.setImageResource(R.mipmap.default_head);

        holder.tvReplyUserName.setText(answer.getName());

        if (!TextUtils.isEmpty(answer.getToHeadImagePath()))
            GlideApp.with(activity).load(answer.getToHeadImagePath()).error(R.mipmap.default_head).placeholder(R.mipmap.default_head).fallback(R.mipmap.default_head).into(holder.ivReplyToUserImg);
        else
            holder.ivReplyToUserImg.setImageResource(R.mipmap.default_head);

        holder.tvReplyToUserName.setText(answer.getToName());

        //消息发布时间
        if (!TextUtils.isEmpty(answer.getDate())) {
            // Shows the date through DateTimeUtils.formatRelativeTime; an empty date clears the
            // label instead, so a recycled row does not keep the old time.
            holder.tvReplyTime.setText(DateTimeUtils.formatRelativeTime(answer.getDate()));
        } else
            holder.tvReplyTime.setText("");

        // The quoted text gets one line when the replied-to comment carries media (media type
        // above 0) and two lines otherwise.
        holder.tvReplyToContent.setMaxLines(answer.getToCommMediaType() > 0 ? 1 : 2);

        //消息
        switch (answer.getType()) {
            // Item type 0 is a reply to the user's question; the quoted block shows the question
            // text and its media.
            case 0:

                // Own posts get a different prefix and never show the unread marker; other
                // people's posts show it until isRead is 1.
                if (currentUserId.equals(answer.getUserId()))//本人
                    holder.tvReplyContent.setText((String.valueOf("我发表了回复：" + XYBUtils.decodeUnicodeEscapes(answer.getCommContent()))));
                else {
                    holder.tvReplyContent.setText((String.valueOf("回复了我的提问：" + XYBUtils.decodeUnicodeEscapes(answer.getCommContent()))));
                    holder.ivReplyInfoUpdate.setVisibility(answer.getIsRead() == 1 ? View.GONE : View.VISIBLE);
                }

                holder.tvReplyToContent.setText(XYBUtils.decodeUnicodeEscapes(answer.getThemeContent()));
                // Comment media type 2 shows the voice block and 1 shows the image; any other
                // value shows neither.
                holder.rlReplyVoice.setVisibility(answer.getCommMediaType() == 2 ? View.VISIBLE : View.GONE);
                holder.ivReplyImg.setVisibility(answer.getCommMediaType() == 1 ? View.VISIBLE : View.GONE);

                holder.llReplyToAnswerVoice.setVisibility(answer.getThemeMediaType() == 2 ? View.VISIBLE : View.GONE);

                // The duration is the length divided by 1000 with integer division, e.g. 15800
                // gives "15″".
                if (holder.llReplyToAnswerVoice.getVisibility() == View.VISIBLE)
                    holder.tvReplyToAnswerVoiceTime.setText(String.valueOf(answer.getThemeMediaLength() / 1000 + "″"));
                else
                    holder.tvReplyToAnswerVoiceTime.setText("0s");

                // Theme media types 1 and 3 share the image area; type 3 also shows the play icon,
                // and a tap on that area then opens the detail screen instead of the preview.
                holder.rlReplyToMedia.setVisibility(answer.getThemeMediaType() == 1 || answer.getThemeMediaType() == 3 ? View.VISIBLE : View.GONE);

                if (holder.rlReplyToMedia.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(answer.getThemeMediaUrl()))
                        GlideApp.with(activity).load(answer.getThemeMediaUrl()).into(holder.ivReplyToImg);

                    holder.ivAnswerVideoPlay.setVisibility(answer.getThemeMediaType() == 3 ? View.VISIBLE : View.GONE);
                }
                break;
            // Item type 1 is a reply to the user's reply; the quoted block shows the replied-to
            // comment and its voice or image.
            case 1:

                if (currentUserId.equals(answer.getUserId()))//本人
                    holder.tvReplyContent.setText((String.valueOf("我发表了回复：" + XYBUtils.decodeUnicodeEscapes(answer.getCommContent()))));
                else {
                    holder.tvReplyContent.setText((String.valueOf("回复了我：" + XYBUtils.decodeUnicodeEscapes(answer.getCommContent()))));
                    holder.ivReplyInfoUpdate.setVisibility(answer.getIsRead() == 1 ? View.GONE : View.VISIBLE);
                }

                holder.tvReplyToContent.setText(XYBUtils.decodeUnicodeEscapes(answer.getToCommContent()));
                holder.rlReplyVoice.setVisibility(answer.getCommMediaType() == 2 ? View.VISIBLE : View.GONE);

                holder.ivReplyImg.setVisibility(answer.getCommMediaType() == 1 ? View.VISIBLE : View.GONE);
                holder.rlReplyToVoice.setVisibility(answer.getToCommMediaType() == 2 ? View.VISIBLE : View.GONE);
                holder.rlReplyToMedia.setVisibility(answer.getToCommMediaType() == 1 ? View.VISIBLE : View.GONE);
                break;
            // Item type 2 is a praise of the user's reply: a fixed message, no media of its own
            // and no unread marker, with the praised comment quoted below. Any other item type
            // keeps the reset defaults.
            case 2:
                holder.tvReplyContent.setText("赞了我的回复");

                holder.tvReplyToContent.setText(XYBUtils.decodeUnicodeEscapes(answer.getToCommContent()));
                holder.rlReplyToVoice.setVisibility(answer.getToCommMediaType() == 2 ? View.VISIBLE : View.GONE);
                holder.rlReplyToMedia.setVisibility(answer.getToCommMediaType() == 1 ? View.VISIBLE : View.GONE);

                break;
        }

        // The media loads and duration labels below run for every item type, and they act only
        // where the switch made a block visible.
        if (holder.ivReplyImg.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(answer.getCommMediaUrl())) {
            GlideApp.with(activity).load(answer.getCommMediaUrl()).into(holder.ivReplyImg);
        }

        if (holder.rlReplyVoice.getVisibility() == View.VISIBLE)
            holder.tvReplyVoiceTime.setText(String.valueOf(answer.getCommMediaMediaLength() / 1000 + "″"));

        if (holder.rlReplyToMedia.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(answer.getToCommMediaUrl())) {
            GlideApp.with(activity).load(answer.getToCommMediaUrl()).into(holder.ivReplyToImg);
        }

        if (holder.rlReplyToVoice.getVisibility() == View.VISIBLE)
            holder.tvReplyToVoiceTime.setText(String.valueOf(answer.getToCommMediaMediaLength() / 1000 + "″"));

        // The quoted text is hidden when it trims to empty, e.g. a quoted voice-only reply with no
        // text.
        String strContent = holder.tvReplyToContent.getText().toString().trim();

        //判断是否展示评论提问消息
        holder.tvReplyToContent.setVisibility(TextUtils.isEmpty(strContent) ? View.GONE : View.VISIBLE);
    }

    /**
     * 打开图片放大预览
     */
    private void openImagePreview(MediaInfoMode mediaInfoModel) {

        if (mediaInfoModel == null)
            return;

        // Builds a one-image pager: the list holds only this media's id, HD URL and URL, and the
        // starting index 0 points at that image.
        ArrayList<ExtraLargeImageInfoModel> imageInfoList = new ArrayList<>();

        imageInfoList.add(new ExtraLargeImageInfoModel(mediaInfoModel.getMediaId(), mediaInfoModel.getHdImageUrl(), mediaInfoModel.getMediaUrl()));

        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("operate_type", 2);
        intent.putExtra("image_info", imageInfoList);
        intent.putExtra("image_current_index", 0);
        activity.startActivity(intent);
    }

    /**
     * 打开提问详情页面
     */
    private void openAnswerDetail(ThemeInfoModel themeInfoModel) {

        Intent intent = new Intent(activity, AnswerDetailActivity.class);
        intent.putExtra("themeInfo", themeInfoModel);

        // Starting from the fragment routes the 116 result to the fragment's onActivityResult;
        // otherwise the activity receives it.
        if (getFragment() != null)
            getFragment().startActivityForResult(intent, 116);
        else
            activity.startActivityForResult(intent, 116);
    }

    /**
     * An inner (non-static) class, so that init can read the adapter's type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView ivReplyUserImg;
        TextView tvReplyUserName;
        TextView tvReplyTime;
        ImageView ivReplyInfoUpdate;
        TextView tvReplyContent;
        RelativeLayout rlReplyVoice;
        ImageView ivReplyVoiceAinm;
        TextView tvReplyVoiceTime;
        RotateImageView ivReplyImg;

        RoundImageView ivReplyToUserImg;
        TextView tvReplyToUserName;
        TextView tvReplyToContent;

        LinearLayout llReplyToAnswerVoice;
        ImageView ivReplyToAnswerVoiceAinm;
        TextView tvReplyToAnswerVoiceTime;
        RelativeLayout rlReplyToVoice;
        ImageView ivReplyToVoiceAinm;
        TextView tvReplyToVoiceTime;

        RotateImageView ivReplyToImg;
        ImageView ivAnswerVideoPlay;
        RelativeLayout rlReplyToMedia;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every view field through the matching _ViewBinding class; this must run before
            // init, which dereferences those fields.
            ButterKnife.bind(this, itemView);
            init();
        }

        private void init() {

            ivReplyInfoUpdate.setVisibility(View.GONE);
            rlReplyVoice.setVisibility(View.GONE);
            ivReplyImg.setVisibility(View.GONE);
            llReplyToAnswerVoice.setVisibility(View.GONE);
            rlReplyToVoice.setVisibility(View.GONE);
            rlReplyToMedia.setVisibility(View.GONE);

            // Placeholder text chosen by the adapter's type; onBindViewHolder overwrites it for
            // item types 0, 1 and 2.
            tvReplyContent.setText(type == 0 ? "赞了我的回复" : "回复了我：");
        }
    }

    /**
     * Shared by the reply image and the quoted media area; it holds the bound position and reads
     * the item from dataList only when tapped.
     */
    class ClickListener implements View.OnClickListener {
        private int position;

        private ClickListener(int position) {
            this.position = position;
        }

        /**
         * Replaced on every tap with the item at position.
         */
        private AnswersReplyInfoModel answer;

        @Override
        public void onClick(View view) {

            answer = dataList.get(position);
            if (answer == null)
                return;

            switch (view.getId()) {
                case R.id.iv_reply_img: {
                    MediaInfoMode mediaInfoModel = new MediaInfoMode();
                    mediaInfoModel.setMediaId(answer.getCommMediaId());
                    mediaInfoModel.setMediaUrl(answer.getCommMediaUrl());
                    mediaInfoModel.setHdImageUrl(answer.getCommHdImageUrl());
                    openImagePreview(mediaInfoModel);
                }
                break;
                case R.id.rl_reply_to_media: {

                    // A video question (item type 0 with theme media 3) opens the detail screen
                    // instead of an image preview.
                    if (answer.getType() == 0 && answer.getThemeMediaType() == 3) {
                        ThemeInfoModel themeInfoModel = new ThemeInfoModel();
                        themeInfoModel.setThemeId(answer.getThemeId());
                        themeInfoModel.setMediaType(answer.getThemeMediaType());
                        openAnswerDetail(themeInfoModel);
                    } else {
                        MediaInfoMode mediaInfoModel = new MediaInfoMode();
                        // Item types 0 and 2 preview the theme image and use its URL as the HD URL
                        // too; type 1 previews the replied-to comment's image.
                        switch (answer.getType()) {
                            case 0:
                                mediaInfoModel.setMediaId(answer.getThemeMediaId());
                                mediaInfoModel.setMediaUrl(answer.getThemeMediaUrl());
                                mediaInfoModel.setHdImageUrl(answer.getThemeMediaUrl());
                                break;
                            case 1:
                                mediaInfoModel.setMediaId(answer.getToCommMediaId());
                                mediaInfoModel.setMediaUrl(answer.getToCommMediaUrl());
                                mediaInfoModel.setHdImageUrl(answer.getToCommHdImageUrl());
                                break;
                            case 2:
                                mediaInfoModel.setMediaId(answer.getThemeMediaId());
                                mediaInfoModel.setMediaUrl(answer.getThemeMediaUrl());
                                mediaInfoModel.setHdImageUrl(answer.getThemeMediaUrl());
                                break;
                        }

                        // No HD URL means no preview; this also covers any item type other than 0,
                        // 1 or 2, which sets nothing.
                        if (TextUtils.isEmpty(mediaInfoModel.getHdImageUrl()))
                            return;
                        openImagePreview(mediaInfoModel);
                    }
                }
            }
        }
    }

    /**
     * Must be called before a delete can empty the list; the success callback writes to this view.
     */
    public void setEmptyView(TextView emptyView) {
        this.emptyView = emptyView;
    }
}
