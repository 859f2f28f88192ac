/*
 * Binds the fields of a MyCourseReplyAdapter.ViewHolder to views in an inflated reply row and
 * clears them on unbind. Each view is found by id and checked against its type in the source view.
 * The live-course cover sits inside a PreviewFrameLayout, while the system-course cover is a plain
 * ImageView, matching the two cover styles the adapter switches between. unbind nulls every field
 * and may be called only once.
 */
package com.xy.xyb.adapter.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.PreviewFrameLayout;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class MyCourseReplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCourseReplyAdapter.ViewHolder target;

  @UiThread
  public MyCourseReplyAdapter$ViewHolder_ViewBinding(MyCourseReplyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivReplyHead = Utils.findRequiredViewAsType(source, R.id.iv_reply_head, "field 'ivReplyHead'", RoundImageView.class);
    target.tvReplyUserName = Utils.findRequiredViewAsType(source, R.id.tv_reply_user_name, "field 'tvReplyUserName'", TextView.class);
    target.tvReplyDate = Utils.findRequiredViewAsType(source, R.id.tv_reply_date, "field 'tvReplyDate'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.ivReplyCourseLiveImg = Utils.findRequiredViewAsType(source, R.id.iv_reply_course_live_img, "field 'ivReplyCourseLiveImg'", ImageView.class);
    // This view is typed as PreviewFrameLayout so the holder can give it an aspect ratio. If the
    // layout element with this id is of another class, binding throws.
    target.llReplyCourseLiveImg = Utils.findRequiredViewAsType(source, R.id.ll_reply_course_live_img, "field 'llReplyCourseLiveImg'", PreviewFrameLayout.class);
    target.ivReplyCourseSystemImg = Utils.findRequiredViewAsType(source, R.id.iv_reply_course_system_img, "field 'ivReplyCourseSystemImg'", ImageView.class);
    target.tvReplyCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_reply_course_title, "field 'tvReplyCourseTitle'", TextView.class);
    target.llReplyCourseNodeContent = Utils.findRequiredViewAsType(source, R.id.ll_reply_course_node_content, "field 'llReplyCourseNodeContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCourseReplyAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws rather than running
    // again on an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReplyHead = null;
    target.tvReplyUserName = null;
    target.tvReplyDate = null;
    target.tvReplyContent = null;
    target.ivReplyCourseLiveImg = null;
    target.llReplyCourseLiveImg = null;
    target.ivReplyCourseSystemImg = null;
    target.tvReplyCourseTitle = null;
    target.llReplyCourseNodeContent = null;
  }
}
