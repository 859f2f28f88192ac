/*
 * Lists course comment replies; each row shows the replier, a relative time, the reply text and
 * the course the reply belongs to. getView picks one of two cover styles from the comment's main
 * type: type 1 uses the framed wide image, and every other type uses the small image. A tap on the
 * course block opens the matching player at the comment's node. Data enters only through
 * addReplies, which appends, and clearReplies, which empties the list and redraws.
 */
package com.xy.xyb.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.ui.PreviewFrameLayout;
import com.xy.ui.RoundImageView;
import com.xy.utils.DateTimeUtils;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.LiveCoursePlayerActivity;
import com.xy.xyb.activity.course.SystemCoursePlayerActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.model.course.CourseCommentModel;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;

/**
 * 描述：课程回复适配器
 */
public class MyCourseReplyAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount reads the size of this list without a null check, and clearReplies always ends by
     * assigning a new list.
     */
    private ArrayList<CourseCommentModel> replyList;

    public MyCourseReplyAdapter(Context context) {
        this.context = context;
        replyList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return replyList.size();
    }

    @Override
    public CourseCommentModel getItem(int i) {
        return replyList.get(i);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder itemHolder;
        // A null view means there is no recycled row; the holder is kept as the tag so later binds
        // skip the lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.course_comment_reply_list_item, viewGroup, false);
            itemHolder = new ViewHolder(view);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) view.getTag();
        }
        // 绑定数据
        final CourseCommentModel comment = getItem(position);
        // 加载用户头像
        GlideApp.with(context)
                .load(comment.getHeadPhotoPath())
                .thumbnail(0.1f)
                .fallback(R.mipmap.default_head)
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(itemHolder.ivReplyHead);

        // An empty or missing name falls back to a fixed display name.
        itemHolder.tvReplyUserName.setText(TextUtils.isEmpty(comment.getName()) ? "青禾用户" : comment.getName());

        String content = TextUtils.isEmpty(comment.getContent()) ? "" : comment.getContent();
        // A null or empty body is first turned into an empty string. Escaped Unicode sequences in
        // the stored text are then decoded before display.
        content = XYBUtils.decodeUnicodeEscapes(content);
        itemHolder.tvReplyContent.setText(content);

        // An empty date is written as blank text, so a recycled row does not keep the previous
        // item's time.
        if (!TextUtils.isEmpty(comment.getDate())) {
            itemHolder.tvReplyDate.setText(DateTimeUtils.formatRelativeTime(comment.getDate()));
        } else {
            itemHolder.tvReplyDate.setText("");
        }

        // Both covers are cleared before either one is loaded, so the view that ends up hidden
        // carries no stale image.
        itemHolder.ivReplyCourseLiveImg.setImageResource(0);
        itemHolder.ivReplyCourseSystemImg.setImageResource(0);
        // 主类别为1时是直播课
        if (comment.getMainType() == 1) {
            // Exactly one cover view is visible per row. The other is set to GONE so it takes no
            // space.
            itemHolder.ivReplyCourseSystemImg.setVisibility(View.GONE);
            itemHolder.llReplyCourseLiveImg.setVisibility(View.VISIBLE);
            GlideApp.with(context)
                    .load(comment.getCoverImageUrl())
                    .thumbnail(0.1f)
                    .fallback(R.mipmap.xyb_default_image)
                    .placeholder(R.mipmap.xyb_default_image)
                    .error(R.mipmap.xyb_default_image)
                    .into(itemHolder.ivReplyCourseLiveImg);
        } else {
            itemHolder.ivReplyCourseSystemImg.setVisibility(View.VISIBLE);
            itemHolder.llReplyCourseLiveImg.setVisibility(View.GONE);
            GlideApp.with(context)
                    .load(comment.getCoverImageUrl())
                    .thumbnail(0.1f)
                    .fallback(R.mipmap.xyb_img_def_little)
                    .placeholder(R.mipmap.xyb_img_def_little)
                    .error(R.mipmap.xyb_img_def_little)
                    .into(itemHolder.ivReplyCourseSystemImg);
        }

        itemHolder.tvReplyCourseTitle.setText(!TextUtils.isEmpty(comment.getPackageTitle()) ? comment.getPackageTitle() : "");

        // 点击打开课程
        itemHolder.llReplyCourseNodeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player gets a small package model rebuilt from the comment's own fields: the
                // id, the title and the cover.
                CoursePackageModel packageModel = new CoursePackageModel();
                packageModel.setPackageId(comment.getPackageId());
                packageModel.setName(comment.getPackageTitle());
                packageModel.setCoverImageUrl(comment.getCoverImageUrl());
                Intent intent = new Intent();
                intent.putExtra("OperateType", 1);
                intent.putExtra("NodeId", comment.getNodeId());
                intent.putExtra("CourseInfo", packageModel);
                // The player class follows the same rule as the cover above: main type 1 opens the
                // live player, and any other value opens the system player.
                if (comment.getMainType() == 1) {
                    intent.setClass(context, LiveCoursePlayerActivity.class);
                } else {
                    intent.setClass(context, SystemCoursePlayerActivity.class);
                }
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Appends and redraws; a caller reloading from scratch calls clearReplies first.
     */
    public void addReplies(ArrayList<CourseCommentModel> replies) {
        replyList.addAll(replies);
        notifyDataSetChanged();
    }

    public void clearReplies() {
        if (replyList != null || replyList.size() > 0) {
            replyList.clear();
            replyList = null;
        }
        // After clearing, the adapter always holds a new empty list and notifies the view, so no
        // rows remain on screen.
        replyList = new ArrayList<>();
        notifyDataSetChanged();
    }

    class ViewHolder {
        RoundImageView ivReplyHead;
        TextView tvReplyUserName;
        TextView tvReplyDate;
        TextView tvReplyContent;
        ImageView ivReplyCourseLiveImg;
        PreviewFrameLayout llReplyCourseLiveImg;
        ImageView ivReplyCourseSystemImg;
        TextView tvReplyCourseTitle;
        LinearLayout llReplyCourseNodeContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The 3.0 ratio is the same for every item, so it is set once when the holder is built
            // rather than on each bind.
            llReplyCourseLiveImg.setAspectRatio(3.0);
        }
    }
}
