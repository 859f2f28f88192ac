/*
 * Lists the comments of one theme in a RecyclerView, each row showing the commenter's name, the
 * text, and an optional image or voice clip. While expanded is true (the default) only row 0 is
 * shown and the other rows collapse to zero size; otherwise every row is shown. Tapping a row
 * opens AnswerDetailActivity for themeInfo with request 116, tapping an image opens
 * ImagePagerActivity, and tapping a voice clip plays it through AnswerAudioControl.
 * selectedPosition tracks which row started playback, so a second tap on that row stops it instead
 * of restarting it.
 */
package com.xy.xyb.adapter.answers;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.answers.AnswerDetailActivity;
import com.xy.xyb.activity.other.ImagePagerActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.model.answers.CommentInfoModel;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.util.AnswerAudioControl;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerCommentAdapter extends RecyclerView.Adapter<AnswerCommentAdapter.ViewHolder> {
    private Activity activity;
    private Fragment fragment;
    private List<CommentInfoModel> comments;
    /**
     * True shows only the first comment; setExpanded(false) shows all of them.
     */
    private boolean expanded = true;
    /**
     * Set through setThemeInfo; while it is null, row taps do nothing.
     */
    private ThemeInfoModel themeInfo;

    /**
     * Row that last started playback; -1 means none yet.
     */
    private int selectedPosition = -1;

    // Provide a suitable constructor (depends on the kind of dataset)
    AnswerCommentAdapter(Activity activity, List<CommentInfoModel> comments, Fragment fragment) {
        this.activity = activity;

        // A null fragment or list leaves that field null; getItemCount then reports 0, and
        // openAnswerDetail falls back to the activity.
        if (fragment != null) {
            this.fragment = fragment;
        }

        if (comments != null) {
            this.comments = comments;
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return this.comments == null ? 0 : this.comments.size();
    }

    /**
     * Starting from the fragment, when there is one, routes the request-116 result to the
     * fragment's onActivityResult rather than the activity's.
     */
    private void openAnswerDetail(ThemeInfoModel themeInfo) {
        Intent intent = new Intent(activity, AnswerDetailActivity.class);
        intent.putExtra("themeInfo", themeInfo);
        if (fragment != null) {
            fragment.startActivityForResult(intent, 116);
        } else {
            activity.startActivityForResult(intent, 116);
        }
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.activity).inflate(R.layout.answer_comment_item, parent, false);
        // Set once per created view, and reads themeInfo at click time, so a later setThemeInfo
        // call still takes effect.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnswerCommentAdapter.this.themeInfo != null) {
                    openAnswerDetail(AnswerCommentAdapter.this.themeInfo);
                }
            }
        });

        return new ViewHolder(v);
    }

    void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Rebinds every row so onBindViewHolder recomputes which rows are visible.
        this.notifyDataSetChanged();
    }

    boolean isExpanded() {
        return this.expanded;
    }

    public void setThemeInfo(ThemeInfoModel themeInfo) {
        this.themeInfo = themeInfo;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (expanded) {
            // For example, with 5 comments and expanded true, row 0 is shown and rows 1 to 4 are
            // hidden; with expanded false all 5 are shown.
            if (position == 0) {
                holder.setItemVisible(true);
            } else {
                holder.setItemVisible(false);
            }
        } else {
            holder.setItemVisible(true);
        }

        // Holders are recycled, so media views and the duration text are reset before this
        // comment's data is applied.
        holder.rl_comment_voice.setVisibility(View.GONE);
        holder.ivCommentImg.setVisibility(View.GONE);
        holder.ivCommentImg.setImageResource(0);
        holder.tv_comment_voice_time.setText("");
        final CommentInfoModel comment = comments.get(position);
        if (comment == null) {
            return;
        }
        int type = comment.getMediaType();
        // Media type 2 is a voice clip and 1 is an image; any other value leaves only the name and
        // text.
        switch (type) {
            case 2:
                holder.rl_comment_voice.setVisibility(View.VISIBLE);
                if (comment.getMediaLength() > 1) {
                    // The length is divided by 1000 with integer division, e.g. 15300 gives "15s"
                    // and 500 gives "0s"; lengths of 1 or less leave the label empty.
                    holder.tv_comment_voice_time.setText(String.valueOf((comment.getMediaLength() / 1000 + "s")));
                }
                break;
            case 1:
                holder.ivCommentImg.setVisibility(View.VISIBLE);
                GlideApp.with(activity)
                        .load(comment.getImageUrl())
                        .error(R.color.xy_image_bg)
                        .placeholder(R.color.xy_image_bg)
                        .fallback(R.color.xy_image_bg)
                        .into(holder.ivCommentImg);
                break;
        }

        String commName = comment.getCommName();
        holder.tv_name.setText(String.valueOf(commName + "："));

        // Builds the name and the decoded content in two font colors; null or empty content
        // becomes "", and the line below then hides the view.
        String text = String.format("<font color=\"#f2f2f2\">%s</font>：<font color=\"#2f2f2f\">%s</font>",
                commName, XYBUtils.decodeUnicodeEscapes(TextUtils.isEmpty(comment.getCommContent()) ? "" : comment.getCommContent()));
        holder.tv_comment_text_content.setText(Html.fromHtml(text));
        holder.tv_comment_text_content.setVisibility(
                TextUtils.isEmpty(comment.getCommContent()) ? View.GONE : View.VISIBLE);


        // Listeners are attached on every bind so they capture this row's comment and position.
        holder.ivCommentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<ExtraLargeImageInfoModel> list = new ArrayList<>();
                // The pager gets a one-item list holding just this comment's image.
                list.add(new ExtraLargeImageInfoModel(comment.getMediaId(), comment.getHdImageUrl(), comment.getImageUrl()));
                Intent intent = new Intent(activity, ImagePagerActivity.class);
                intent.putExtra("operate_type", 2);
                intent.putExtra("image_info", list);
                activity.startActivity(intent);
            }
        });

        holder.rl_comment_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(comment.getVoiceUrl())) {
                    SysAlertDialog.showAutoDismissDialog(
                            activity, "", "播放失败", 0);
                } else {
                    //关闭之前播放的
                    if (MyAppApplication.getInstance().getAudioPlayer() != null) {
                        MyAppApplication.getInstance().getAudioPlayer().stop();
                    }

                    // a second click on the playing item only stops it
                    if (AnswerAudioControl.getInstance().isPlaying()) {
                        AnswerAudioControl.getInstance().stopPlayback();
                        if (selectedPosition == position) {
                            return;
                        }
                    }

                    // position is the one captured when this row was bound.
                    selectedPosition = position;
                    MediaInfoMode mediaInfo = new MediaInfoMode();
                    mediaInfo.setMediaUrl(comment.getVoiceUrl());
                    mediaInfo.setMediaLength(comment.getMediaLength());
                    AnswerAudioControl.getInstance().play(mediaInfo, holder.iv_comment_voice_ainm);

                }
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_comment_text_content)
        TextView tv_comment_text_content;
        @BindView(R.id.iv_comment_img)
        ImageView ivCommentImg;
        @BindView(R.id.rl_comment_voice)
        RelativeLayout rl_comment_voice;
        @BindView(R.id.iv_comment_voice_ainm)
        ImageView iv_comment_voice_ainm;
        @BindView(R.id.tv_comment_voice_time)
        TextView tv_comment_voice_time;


        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Hiding uses GONE together with 0x0 layout params so the RecyclerView gives the row no
         * space; showing restores wrap-content height and match-parent width.
         */
        public void setItemVisible(boolean visible) {
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) itemView.getLayoutParams();

            if (visible) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }

            itemView.setLayoutParams(params);
        }
    }
}
