/*
 * Backs a list view of live Q&A items, each a QAMsg that getView shows in a left or right bubble.
 * When c() returns 1, the Answer from a() fills the left bubble. Otherwise the Question from b()
 * goes right if its asker id equals the current user token, and left if not. addMessage appends an
 * item and refreshes the list. hasQuestion searches the stored questions for an id. Reused rows
 * take their holder from the row tag and have all bubbles and images hidden before one side is
 * shown.
 */
package com.xy.xyb.adapter.course;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bokecc.livemodule.live.chat.util.EmojiUtil;
import com.bokecc.livemodule.pojo.QAMsg;
import com.bokecc.livemodule.utils.ChatImageUtils;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bumptech.glide.Glide;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveQAListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The single list behind getCount, getItem, getView and hasQuestion, kept in the order items
     * were added.
     */
    private List<QAMsg> messages;

    public LiveQAListAdapter (Context context) {
        this.context = context;
        messages = new ArrayList<QAMsg>();
    }

    /**
     * Appends without a duplicate check, so the same question added twice is shown twice unless
     * the caller checks hasQuestion first.
     */
    public void addMessage(QAMsg message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public QAMsg getItem(int i) {
        // getItem is typed to QAMsg, so getView reads the item's parts without a cast.
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and tagged with its holder only when no old row is offered for
        // reuse. Otherwise the holder comes back from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate
                    (R.layout.live_qa_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Everything optional is hidden first, because a reused row may still show the bubble or
        // image of an earlier item.
        holder.llLiveQaLeft.setVisibility(View.GONE);
        holder.llLiveQaRight.setVisibility(View.GONE);
        holder.ivLiveContentImgLeft.setVisibility(View.GONE);
        holder.ivLiveContentImgRight.setVisibility(View.GONE);
        QAMsg message = getItem(position);
        // A c() value of 1 always uses the left bubble, whoever wrote the item. Every other value
        // takes the question path below.
        if (message.c() == 1) {
            holder.llLiveQaLeft.setVisibility(View.VISIBLE);
            Answer answer = message.a();
            // The raw content is wrapped in a span for EmojiUtil.a. The same raw content also goes
            // to ChatImageUtils.c to decide whether an image appears.
            SpannableString spannableString = new SpannableString(answer.getContent());
            // default_head is shown while loading, for a null avatar URL and on a failed load.
            GlideApp.with(context)
                    .load(answer.getUserAvatar())
                    .fallback(R.mipmap.default_head)
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(holder.ivLiveQaHeadLeft);
            holder.tvLiveQaNameLeft.setText(answer.getAnswerUserName());
            EmojiUtil.a(context, spannableString);
            holder.tvLiveQaContentLeft.setText(spannableString);
            // When ChatImageUtils.c accepts the content, the left image is shown and loaded from
            // what ChatImageUtils.a returns for it.
            if (ChatImageUtils.c(answer.getContent())) {
                holder.ivLiveContentImgLeft.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(ChatImageUtils.a(answer.getContent()))
                        .into(holder.ivLiveContentImgLeft);
            }
        } else {
            Question question = message.b();
            SpannableString spannableString = new SpannableString(question.getContent());
            // getQuestionUserId must be non-null, since equals is called on it. An equal id puts
            // the question on the right, and any other id puts it on the left.
            if (question.getQuestionUserId().equals(UserUtils.getInstance().getUserToken())) {
                holder.llLiveQaRight.setVisibility(View.VISIBLE);
                GlideApp.with(context)
                        .load(question.getUserAvatar())
                        .fallback(R.mipmap.default_head)
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head)
                        .into(holder.ivLiveQaHeadRight);
                holder.tvLiveQaNameRight.setText(question.getQuestionUserName());
                EmojiUtil.a(context, spannableString);
                holder.tvLiveQaContentRight.setText(spannableString);
                // Same image test as above, but shown in the right-hand content image.
                if (ChatImageUtils.c(question.getContent())) {
                    holder.ivLiveContentImgRight.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(ChatImageUtils.a(question.getContent()))
                            .into(holder.ivLiveContentImgRight);
                }
            } else {
                // Questions from other users share the left bubble with answers, filled from the
                // question's own avatar, name and content.
                holder.llLiveQaLeft.setVisibility(View.VISIBLE);
                GlideApp.with(context)
                        .load(question.getUserAvatar())
                        .fallback(R.mipmap.default_head)
                        .placeholder(R.mipmap.default_head)
                        .error(R.mipmap.default_head)
                        .into(holder.ivLiveQaHeadLeft);
                holder.tvLiveQaNameLeft.setText(question.getQuestionUserName());
                EmojiUtil.a(context, spannableString);
                holder.tvLiveQaContentLeft.setText(spannableString);
                if (ChatImageUtils.c(question.getContent())) {
                    holder.ivLiveContentImgLeft.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(ChatImageUtils.a(question.getContent()))
                            .into(holder.ivLiveContentImgLeft);
                }
            }
        }
        return convertView;
    }

    /**
     * Linear scan by question id over the questions (answers skipped) that stops at the first
     * match. id must be non-null.
     */
    public boolean hasQuestion(String id) {
        boolean hasQuestion = false;
        for (int i = 0; i < messages.size(); i++) {
            // The c() check runs before b() is used, so items with any other c() value are skipped
            // without reading b().
            if (messages.get(i).c() == 0 && id.equals(messages.get(i).b().getId())) {
                hasQuestion = true;
                break;
            }
        }
        return hasQuestion;
    }

    /**
     * Holds the views of one row, both sides included, so getView can switch sides without new
     * lookups.
     */
    class ViewHolder {
        RoundImageView ivLiveQaHeadLeft;
        TextView tvLiveQaNameLeft;
        TextView tvLiveQaContentLeft;
        LinearLayout llLiveQaLeft;

        TextView tvLiveQaNameRight;
        TextView tvLiveQaContentRight;
        RoundImageView ivLiveQaHeadRight;
        LinearLayout llLiveQaRight;
        ImageView ivLiveContentImgLeft;
        ImageView ivLiveContentImgRight;

        ViewHolder(View view) {
            // ButterKnife.bind finds this holder's ViewHolder_ViewBinding and runs its
            // constructor, which fills all ten fields or throws.
            ButterKnife.bind(this ,view);
        }
    }
}
