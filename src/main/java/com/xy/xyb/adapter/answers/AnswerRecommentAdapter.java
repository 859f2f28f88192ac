/*
 * Shows the replies under an answer as RecyclerView rows. Each row binds the author name and
 * avatar, an "@target：content" line, a like counter, and either an image or a voice clip chosen by
 * media type. The adapter assumes its context is an AnswerDetailActivity and casts to it to
 * delete, like, open the input box and send replies. Row taps record their position in
 * selectedPosition and replyPosition. The shared inputBoxListener later reads replyPosition to
 * address the submitted reply, so a row tap must come before any submit. When collapsed, rows past
 * index 2 are shrunk to zero size, so only the first three show.
 */
package com.xy.xyb.adapter.answers;

import android.content.Context;
import android.content.Intent;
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

import com.xy.ui.ExtTextView;
import com.xy.ui.RotateImageView;
import com.xy.ui.RoundImageView;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.answers.AnswerDetailActivity;
import com.xy.xyb.activity.other.ImagePagerActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.model.answers.CommentInfoModel;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.util.AnswerAudioControl;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.view.CommentEditInputBox;

import java.util.ArrayList;
import java.util.List;

public class AnswerRecommentAdapter extends RecyclerView.Adapter<AnswerRecommentAdapter.ViewHolder> {
    /**
     * Must be an AnswerDetailActivity, because the long-press, like, reply and submit paths all
     * cast it to that type.
     */
    private Context context;
    /**
     * Only grows, through addComments. getItemCount also treats a null list as empty.
     */
    private List<CommentInfoModel> comments;
    private boolean collapsed = true;               //是否折起显示

    /**
     * Row last acted on by a long press, tap, like or voice tap; -1 until then. The voice toggle
     * reads it later.
     */
    private int selectedPosition = -1;

    /**
     * Row whose tap last opened the reply box; -1 until then. The input-box listener reads it.
     */
    private int replyPosition = -1;

    /**
     * Starts with an empty list and collapsed set to true.
     */
    public AnswerRecommentAdapter(Context context) {
        this.context = context;
        this.comments = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.answer_recomment_item, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Rebinds every row so that each one applies setItemVisible again under the new mode.
     */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        notifyDataSetChanged();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Appends to the existing rows rather than replacing them, then rebinds all rows.
     */
    public void addComments(ArrayList<CommentInfoModel> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Hidden rows are still bound. For example, with five comments and collapsed on, positions
        // 3 and 4 get zero size but keep their data and listeners.
        if (collapsed) {
            if (position > 2) {
                holder.setItemVisible(false);
            } else {
                holder.setItemVisible(true);
            }
        } else {
            holder.setItemVisible(true);
        }

        // Both media views are reset to GONE first because holders are reused. The switch below
        // turns on only the one this row's media type needs.
        holder.rl_comment_voice.setVisibility(View.GONE);
        holder.ivCommentImg.setVisibility(View.GONE);



        final CommentInfoModel comment = comments.get(position);
        // A null entry stops binding after the visibility and media reset.
        if (comment == null) return;
        holder.etvCommentUserName.setText(String.valueOf(comment.getName()));

        //长按删除自己的回复
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only when requireLogin returns true and the comment's
                // user id equals the current user token. Every other case returns false, so the
                // press falls through.
                if (UserUtils.getInstance().requireLogin(context)) {
                    if (comment.getUserId().equals(UserUtils.getInstance().getUserToken())) {
                        selectedPosition = position;
                        ((AnswerDetailActivity) context).showDeleteReplyDialog(comment.getCommId());

                        return true;
                    }
                } else {
                    return false;
                }
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserUtils.getInstance().requireLogin(context)) {
                    // Tapping opens the reply box only for other users' comments. Tapping your own
                    // comment does nothing here, since the long press handles those.
                    if (!comment.getUserId().equals(UserUtils.getInstance().getUserToken())) {
                        selectedPosition = position;
                        replyPosition = position;
                        showReplyDialog(comment.getCommName());
                    }
                }
            }
        });

        holder.tvCommentZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击赞
                if (!UserUtils.getInstance().requireLoginWithCallback(context, true))return;
                selectedPosition = position;
                ((AnswerDetailActivity) context).updateCommentLike(comment.getIsPraise() != 1, comment.getCommId());
                if (comment.getIsPraise() != 1) {
                    comments.get(selectedPosition).setIsPraise(1);
                    comments.get(selectedPosition).setPraiseCount(comment.getPraiseCount() + 1);
                } else {
                    comments.get(selectedPosition).setIsPraise(0);
                    comments.get(selectedPosition).setPraiseCount(comment.getPraiseCount() - 1);
                }
                notifyItemChanged(position);
            }
        });
        //回复显示格式：@xxx：回复内容

        holder.tvCommentContent.setText(String.valueOf("@" + comment.getToName() + "："+comment.getCommContent()));
        holder.tvCommentZan.setText(String.valueOf(comment.getPraiseCount()));
        // The counter's selected state mirrors isPraise, which is how a liked comment is drawn
        // differently.
        holder.tvCommentZan.setSelected(comment.getIsPraise() == 1);


        // Per the case comments, 1 is an image reply, 2 is voice and 0 is text. Any other value
        // leaves both media views hidden.
        int commType = comment.getMediaType();

        switch (commType) {
            case 1://图片评价

                holder.ivCommentImg.setVisibility(View.VISIBLE);
                // Clears the previous bitmap before the asynchronous load. With an empty HD url,
                // the image view stays visible but blank.
                holder.ivCommentImg.setImageResource(0);
                if (!TextUtils.isEmpty(comment.getHdImageUrl())) {
                    GlideApp.with(context).
                            load(comment.getHdImageUrl()).
                            into(holder.ivCommentImg);
                }

                break;
            case 2://语音评价
                holder.rl_comment_voice.setVisibility(View.VISIBLE);
                // Lengths below 1 leave the label empty. Otherwise the length is divided by 1000
                // and suffixed with "s", so it is read as milliseconds shown in seconds.
                if (comment.getMediaLength() < 1) {
                    holder.tvAnswerVoiceTime.setText("");
                } else {
                    holder.tvAnswerVoiceTime.setText(String.valueOf(comment.getMediaLength() / 1000 + "s"));
                }
                break;
            case 0://文字评价
                break;
        }


        // An empty avatar path sets the default head directly. Otherwise Glide uses the same
        // default while loading, on error and for a null model.
        if (TextUtils.isEmpty(comment.getHeadPhotoPath())){
            holder.ivCommentUserImg.setImageResource(R.mipmap.default_head);
        }else{
            GlideApp.with(context).
                    load(comment.getHeadPhotoPath()).
                    fallback(R.mipmap.default_head).
                    placeholder(R.mipmap.default_head).
                    error(R.mipmap.default_head).
                    into(holder.ivCommentUserImg);

        }

        holder.ivCommentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //图片预览
                ArrayList<ExtraLargeImageInfoModel> images = new ArrayList<>();
                // The preview gets a one-element list holding this comment's id, HD url and normal
                // url.
                ExtraLargeImageInfoModel imageInfoMode = new ExtraLargeImageInfoModel(comment.getCommId(),comment.getHdImageUrl(),comment.getImageUrl());
                images.add(imageInfoMode);
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("operate_type", 2);
                intent.putExtra("image_info", images);
                context.startActivity(intent);
            }
        });

        holder.rl_comment_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reply without a voice url only shows a toast and does not touch playback.
                if (TextUtils.isEmpty(comment.getVoiceUrl())) {
                        SysAlertDialog.showToast(context, "", "播放失败", 0);
                    return;
                }
                //播放语音
                //先停止评论播放
                if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                    // Stops the app-wide audio binder before starting a reply clip, so the two
                    // players do not sound at once.
                    MyAppApplication.getInstance().getAudioPlayBinder().stop();
                }
                // If a clip is playing it is stopped. When the last touched row is this row, the
                // tap ends there, so a second tap on the same row acts as stop. Because taps, long
                // presses and likes also write selectedPosition, the comparison is against
                // whichever row was touched last.
                if (AnswerAudioControl.getInstance().isPlaying()) {
                    AnswerAudioControl.getInstance().stopPlayback();
                    if (selectedPosition == position) {
                        //如果点击的是同一条，先停止播放，第二次点击继续播放
                        return;
                    }
                }
                selectedPosition = position;
                MediaInfoMode mediaInfoMode = new MediaInfoMode();
                mediaInfoMode.setMediaUrl(comment.getVoiceUrl());
                mediaInfoMode.setMediaLength(comment.getMediaLength());
                // Passes the row's voice icon along with the clip url and length.
                AnswerAudioControl.getInstance().play(mediaInfoMode, holder.ivAnswerVoiceAinm);
            }
        });
    }

    /**
     * Creates the activity's input box on first use, and otherwise reshows it and toggles the
     * keyboard. The listener is attached again on every call, so submits from the shared box come
     * back to this adapter. An empty name falls back to a fixed default in the hint.
     */
    private void showReplyDialog(String commName) {
        if (((AnswerDetailActivity) context).getInputBox() == null) {
            ((AnswerDetailActivity) context).showInputBox();
        } else {
            ((AnswerDetailActivity) context).getInputBox().show();
            ((AnswerDetailActivity) context).getInputBox().toggleKeyboard();
        }
        ((AnswerDetailActivity) context).getInputBox().setListener(inputBoxListener);
        String name = TextUtils.isEmpty(commName) ? "学艺用户" : commName;
        ((AnswerDetailActivity) context).getInputBox().setHint("回复" + name + "：");
    }

    /**
     * 评论输入监听
     */
    private CommentEditInputBox.OnPublicInputBoxClickListener inputBoxListener = new CommentEditInputBox.OnPublicInputBoxClickListener() {
        @Override
        public void onCommentSubmit(CommentInfoModel model) {
            // Uses the row whose tap opened the reply box. The new reply takes that comment's id and
            // author as its target, with isDownComm set to 1.
            CommentInfoModel commentInfoModel = comments.get(replyPosition);
            model.setCommId(commentInfoModel.getCommId());
            model.setToUserId(commentInfoModel.getUserId());
            model.setIsDownComm(1);
            ((AnswerDetailActivity) context).sendComment(model);

        }
    };

    /**
     * The fields are filled by ButterKnife.bind in the constructor and cleared by the binding's
     * unbind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivCommentUserImg;
        ExtTextView etvCommentUserName;
        TextView tvCommentZan;
        TextView tvCommentContent;
        RelativeLayout rl_comment_voice; //回复声音
        ImageView ivAnswerVoiceAinm; //回复声音
        TextView tvAnswerVoiceTime;
        RotateImageView ivCommentImg;
        LinearLayout llCommentContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * Hiding needs both GONE and a zero-size layout, since the RecyclerView still lays the
         * item out. Showing restores wrap-content height and match-parent width. The changed
         * params are reapplied through setLayoutParams so they take effect.
         */
        public void setItemVisible(boolean isVisible) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (isVisible) {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }
    }


}
