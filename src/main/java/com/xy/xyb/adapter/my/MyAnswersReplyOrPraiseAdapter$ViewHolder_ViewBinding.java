/*
 * Binds and releases the view fields of one row holder of the reply-or-praise list. The
 * constructor looks up each of the row's twenty-one child views in the inflated item view by
 * resource id and stores it in the matching holder field. unbind sets all of those fields back to
 * null so the holder no longer refers to the views. ButterKnife.bind in the holder's constructor
 * finds this class by the holder's class name and constructs it. unbind may run only once per
 * instance.
 */
package com.xy.xyb.adapter.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.ui.RotateImageView;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;

public class MyAnswersReplyOrPraiseAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it is non-null from construction until unbind, where null marks the
     * bindings as cleared.
     */
    private MyAnswersReplyOrPraiseAdapter.ViewHolder holder;

    /**
     * Must run on the UI thread; target is the holder to fill and source is the row view searched
     * for every id. Each lookup throws if its id is absent from source or if the view found is not
     * of the given class, so the item layout must keep all twenty-one ids with these view types.
     */
    @UiThread
    public MyAnswersReplyOrPraiseAdapter$ViewHolder_ViewBinding(MyAnswersReplyOrPraiseAdapter.ViewHolder target, View source) {
        this.holder = target;

        // The quoted text names the field in the exception message when that lookup fails.
        target.ivReplyUserImg = Utils.findRequiredViewAsType(source, R.id.iv_reply_user_img, "field 'ivReplyUserImg'", RoundImageView.class);
        target.tvReplyUserName = Utils.findRequiredViewAsType(source, R.id.tv_reply_user_name, "field 'tvReplyUserName'", TextView.class);
        target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
        target.ivReplyInfoUpdate = Utils.findRequiredViewAsType(source, R.id.iv_reply_info_update, "field 'ivReplyInfoUpdate'", ImageView.class);
        target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
        target.rlReplyVoice = Utils.findRequiredViewAsType(source, R.id.rl_reply_voice, "field 'rlReplyVoice'", RelativeLayout.class);
        // The reply voice icon and duration are looked up under the comment-voice ids rather than
        // reply ids, so a layout rename must keep these two ids.
        target.ivReplyVoiceAinm = Utils.findRequiredViewAsType(source, R.id.iv_comment_voice_ainm, "field 'ivReplyVoiceAinm'", ImageView.class);
        target.tvReplyVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_voice_time, "field 'tvReplyVoiceTime'", TextView.class);
        target.ivReplyImg = Utils.findRequiredViewAsType(source, R.id.iv_reply_img, "field 'ivReplyImg'", RotateImageView.class);
        target.ivReplyToUserImg = Utils.findRequiredViewAsType(source, R.id.iv_reply_to_user_img, "field 'ivReplyToUserImg'", RoundImageView.class);
        target.tvReplyToUserName = Utils.findRequiredViewAsType(source, R.id.tv_reply_to_user_name, "field 'tvReplyToUserName'", TextView.class);
        target.tvReplyToContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_to_content, "field 'tvReplyToContent'", TextView.class);
        target.llReplyToAnswerVoice = Utils.findRequiredViewAsType(source, R.id.ll_reply_to_answer_voice, "field 'llReplyToAnswerVoice'", LinearLayout.class);
        target.ivReplyToAnswerVoiceAinm = Utils.findRequiredViewAsType(source, R.id.iv_reply_to_answer_voice_ainm, "field 'ivReplyToAnswerVoiceAinm'", ImageView.class);
        target.tvReplyToAnswerVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_to_answer_voice_time, "field 'tvReplyToAnswerVoiceTime'", TextView.class);
        target.rlReplyToVoice = Utils.findRequiredViewAsType(source, R.id.rl_reply_to_voice, "field 'rlReplyToVoice'", RelativeLayout.class);
        target.ivReplyToVoiceAinm = Utils.findRequiredViewAsType(source, R.id.iv_reply_to_voice_ainm, "field 'ivReplyToVoiceAinm'", ImageView.class);
        target.tvReplyToVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_to_voice_time, "field 'tvReplyToVoiceTime'", TextView.class);
        target.ivReplyToImg = Utils.findRequiredViewAsType(source, R.id.iv_reply_to_img, "field 'ivReplyToImg'", RotateImageView.class);
        target.ivAnswerVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_reply_to_answer_video_play, "field 'ivAnswerVideoPlay'", ImageView.class);
        target.rlReplyToMedia = Utils.findRequiredViewAsType(source, R.id.rl_reply_to_media, "field 'rlReplyToMedia'", RelativeLayout.class);
    }

    /**
     * A subclass that overrides this must call super so that the fields below are still cleared.
     */
    @Override
    @CallSuper
    public void unbind(){
        MyAnswersReplyOrPraiseAdapter.ViewHolder target = this.holder;
        // A second unbind on the same instance fails here, because the first call already cleared
        // holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // Nulls the same twenty-one fields, in the order they were bound.
        target.ivReplyUserImg = null;
        target.tvReplyUserName = null;
        target.tvReplyTime = null;
        target.ivReplyInfoUpdate = null;
        target.tvReplyContent = null;
        target.rlReplyVoice = null;
        target.ivReplyVoiceAinm = null;
        target.tvReplyVoiceTime = null;
        target.ivReplyImg = null;
        target.ivReplyToUserImg = null;
        target.tvReplyToUserName = null;
        target.tvReplyToContent = null;
        target.llReplyToAnswerVoice = null;
        target.ivReplyToAnswerVoiceAinm = null;
        target.tvReplyToAnswerVoiceTime = null;
        target.rlReplyToVoice = null;
        target.ivReplyToVoiceAinm = null;
        target.tvReplyToVoiceTime = null;
        target.ivReplyToImg = null;
        target.ivAnswerVideoPlay = null;
        target.rlReplyToMedia = null;
    }
}
