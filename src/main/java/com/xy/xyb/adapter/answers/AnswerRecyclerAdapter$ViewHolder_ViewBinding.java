/*
 * Fills the view fields of one AnswerRecyclerAdapter.ViewHolder from a row's root view, and later
 * clears them again. The constructor finds each view by its resource id under `source` and casts
 * it to the field's declared type. unbind nulls those same fields and drops the binder's own
 * reference to the holder. A binding can be cleared only once: a second unbind finds the target
 * already null and throws.
 */
package com.xy.xyb.adapter.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.MyGridView;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class AnswerRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. It stays set until unbind, and null afterwards marks the binding as
     * cleared.
     */
    private AnswerRecyclerAdapter.ViewHolder target;

    /**
     * Must run on the UI thread with the row's inflated root as `source`. Every field listed below
     * must exist in that layout with a matching type.
     */
    @UiThread
    public AnswerRecyclerAdapter$ViewHolder_ViewBinding(AnswerRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name goes into the exception that Butter Knife throws when the id is
        // not found under `source` or the view cannot be cast. A missing view therefore fails
        // here, not later during binding.
        target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_answer_user_img, "field 'ivUserImg'", RoundImageView.class);
        target.tvThemeUserName = Utils.findRequiredViewAsType(source, R.id.tv_answer_user_name, "field 'tvThemeUserName'", TextView.class);
        target.tvThemePublishDate = Utils.findRequiredViewAsType(source, R.id.tv_answer_from, "field 'tvThemePublishDate'", TextView.class);
        target.tvMyThemeContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvMyThemeContent'", TextView.class);
        target.rl_answer_voice = Utils.findRequiredViewAsType(source, R.id.rl_answer_voice, "field 'rl_answer_voice'", RelativeLayout.class);
        target.iv_answer_voice_ainm = Utils.findRequiredViewAsType(source, R.id.iv_answer_voice_ainm, "field 'iv_answer_voice_ainm'", ImageView.class);
        target.tv_answer_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_answer_voice_time, "field 'tv_answer_voice_time'", TextView.class);
        target.ivMyThemeImg = Utils.findRequiredViewAsType(source, R.id.iv_answer_img, "field 'ivMyThemeImg'", ImageView.class);
        target.ivMyThemeVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_answer_video_play, "field 'ivMyThemeVideoPlay'", ImageView.class);
        target.rlMyThemeMedia = Utils.findRequiredViewAsType(source, R.id.rl_answer_media, "field 'rlMyThemeMedia'", RelativeLayout.class);
        target.gvMyThemeImageList = Utils.findRequiredViewAsType(source, R.id.gv_answer_image_list, "field 'gvMyThemeImageList'", MyGridView.class);
        target.llMyThemeImgAndContent = Utils.findRequiredViewAsType(source, R.id.ll_answer_content, "field 'llMyThemeImgAndContent'", LinearLayout.class);
        target.llHomeItem = Utils.findRequiredViewAsType(source, R.id.ll_answer_item, "field 'llHomeItem'", LinearLayout.class);
        target.ll_Qa_comment = Utils.findRequiredViewAsType(source, R.id.ll_answer_comment, "field 'll_Qa_comment'", LinearLayout.class);
        // Only the view is found here. The holder's own constructor gives this list its layout
        // manager right after binding.
        target.rl_Qa_comment_list = Utils.findRequiredViewAsType(source, R.id.rl_answer_comment_list, "field 'rl_Qa_comment_list'", RecyclerView.class);
        target.ll_Qa_show_commentList = Utils.findRequiredViewAsType(source, R.id.ll_answer_show_commentList, "field 'll_Qa_show_commentList'", LinearLayout.class);
        target.tv_showCommentList = Utils.findRequiredViewAsType(source, R.id.tv_answer_showCommentList, "field 'tv_showCommentList'", TextView.class);
        target.iv_showCommentList = Utils.findRequiredViewAsType(source, R.id.iv_answer_showCommentList, "field 'iv_showCommentList'", ImageView.class);
        target.tv_QA_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_answer_publish_time, "field 'tv_QA_publish_time'", TextView.class);
        target.tv_Qa_look_num = Utils.findRequiredViewAsType(source, R.id.tv_answer_look_num, "field 'tv_Qa_look_num'", TextView.class);
        target.tv_Qa_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_answer_comment_num, "field 'tv_Qa_comment_num'", TextView.class);
        target.tv_Qa_comment_show_more = Utils.findRequiredViewAsType(source, R.id.tv_answer_comment_show_more, "field 'tv_Qa_comment_show_more'", TextView.class);
        target.ll_Qa_list_top = Utils.findRequiredViewAsType(source, R.id.ll_answer_list_top, "field 'll_Qa_list_top'", LinearLayout.class);
    }

    /**
     * Annotated to require that overriding implementations call through to this method.
     */
    @Override
    @CallSuper
    public void unbind() {
        AnswerRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields are nulled, so any later call takes the
        // exception path above.
        this.target = null;

        // After this point the holder no longer refers to any view of the row, and any later use
        // of these fields by the adapter would hit null.
        target.ivUserImg = null;
        target.tvThemeUserName = null;
        target.tvThemePublishDate = null;
        target.tvMyThemeContent = null;
        target.rl_answer_voice = null;
        target.iv_answer_voice_ainm = null;
        target.tv_answer_voice_time = null;
        target.ivMyThemeImg = null;
        target.ivMyThemeVideoPlay = null;
        target.rlMyThemeMedia = null;
        target.gvMyThemeImageList = null;
        target.llMyThemeImgAndContent = null;
        target.llHomeItem = null;
        target.ll_Qa_comment = null;
        target.rl_Qa_comment_list = null;
        target.ll_Qa_show_commentList = null;
        target.tv_showCommentList = null;
        target.iv_showCommentList = null;
        target.tv_QA_publish_time = null;
        target.tv_Qa_look_num = null;
        target.tv_Qa_comment_num = null;
        target.tv_Qa_comment_show_more = null;
        target.ll_Qa_list_top = null;
    }
}
