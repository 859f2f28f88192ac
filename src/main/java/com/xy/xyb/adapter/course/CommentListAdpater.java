/*
 * Supplies rows for an in-memory list of course comments, each showing avatar, name, relative date
 * and content. addComments appends and clear resets the list, both calling notifyDataSetChanged so
 * the view re-reads getCount and getView. getView recycles row views through a ViewHolder kept in
 * the view tag and fills each field from the CourseCommentModel at that position.
 */
package com.xy.xyb.adapter.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.ui.RoundImageView;
import com.xy.utils.DateTimeUtils;
import com.xy.xyb.R;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.model.course.CourseCommentModel;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;

public class CommentListAdpater extends BaseAdapter {
    private Context context;
    private ArrayList<CourseCommentModel> commentList;

    public CommentListAdpater(Context context) {
        super();
        this.context = context;
        commentList = new ArrayList<CourseCommentModel>();
    }

    /**
     * comments must be non-null, since ArrayList.addAll throws NullPointerException on null; an
     * empty list still triggers a refresh.
     */
    public void addComments(ArrayList<CourseCommentModel> comments) {
        commentList.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the parent's layout params;
            // the AdapterView attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.course_player_comment_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar load below shows default_head while loading, on error and when the path is
        // null, and first loads a preview at a tenth of full size.
        CourseCommentModel data = getItem(position);
        // 显示评论人头像
        GlideApp.with(context).load(data.getHeadPhotoPath()).thumbnail(0.1f).placeholder(R.mipmap.default_head).error(R.mipmap.default_head)
                .fallback(R.mipmap.default_head).into(holder.ivCommentUserImg);
        // 显示评论人名字
        String userName = TextUtils.isEmpty(data.getName()) ? "学艺用户" : data.getName();
        holder.tvCommentUserName.setText(userName);
        // 显示评论内容
        String content = "";
        if (!TextUtils.isEmpty(data.getContent())) {
            content = data.getContent();
        }
        // Missing content has already become "", so decodeUnicodeEscapes never receives null.
        content = XYBUtils.decodeUnicodeEscapes(content);
        holder.tvCommentContent.setText(content);

        // 评论日期格式化显示
        if (!TextUtils.isEmpty(data.getDate())) {
            String date = DateTimeUtils.formatRelativeTime(data.getDate());
            holder.tvCommentDate.setText(date);
        } else {
            // Cleared explicitly so a recycled row does not keep the previous comment's date.
            holder.tvCommentDate.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        RoundImageView ivCommentUserImg;
        TextView tvCommentUserName;
        TextView tvCommentDate;
        TextView tvCommentContent;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

    @Override
    public CourseCommentModel getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        if (commentList != null || commentList.size() > 0) {
            commentList.clear();
            commentList = null;
        }
        commentList = new ArrayList<CourseCommentModel>();
        notifyDataSetChanged();
    }
}
