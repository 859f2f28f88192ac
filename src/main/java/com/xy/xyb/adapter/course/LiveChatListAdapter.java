/*
 * Backs a list view of live chat messages, showing each one in a left or right bubble depending on
 * whether the sender id matches the current user token. Messages are kept in one list in arrival
 * order. addMessage, addMessages and clear change that list and then call notifyDataSetChanged so
 * the list redraws. getView reuses rows through a holder stored in the row's tag, hides every
 * optional part, and then shows only the side that fits the message.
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
import com.bokecc.livemodule.utils.ChatImageUtils;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bumptech.glide.Glide;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveChatListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The single source for getCount, getItem and getView; positions index straight into it.
     */
    private List<ChatMessage> messages;

    public LiveChatListAdapter (Context context) {
        this.context = context;
        messages = new ArrayList<ChatMessage>();
    }

    /**
     * A null message returns before anything changes, so no refresh happens. Any other message is
     * appended at the end.
     */
    public void addMessage(ChatMessage chatMessage) {
        if (chatMessage == null) return;
        messages.add(chatMessage);
        notifyDataSetChanged();
    }

    /**
     * A null or empty list returns early and skips the refresh. Otherwise all items are appended
     * in their given order, followed by one refresh.
     */
    public void addMessages(List<ChatMessage> chatMessages) {
        if (chatMessages == null || chatMessages.size() <= 0) return;
        messages.addAll(chatMessages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so after clear the same id names a different message.
        return i;
    }

    /**
     * Together with isEnabled returning false for every position, this tells the list view that no
     * row takes selection or clicks.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is free to reuse, so a row is inflated and its new
        // holder is stored as the tag. A reused row brings its holder back through getTag.
        ViewHolder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate
                    (R.layout.live_chat_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Both bubbles and both content images are hidden first, because a reused row may still
        // show the side or image set for an earlier message.
        holder.llLiveLeft.setVisibility(View.GONE);
        holder.llLiveRight.setVisibility(View.GONE);
        holder.ivLiveContentImgLeft.setVisibility(View.GONE);
        holder.ivLiveContentImgRight.setVisibility(View.GONE);
        ChatMessage chatMessage = messages.get(position);
        // The raw text is wrapped in a span so that EmojiUtil.a can be applied to it before it is
        // set on the TextView.
        SpannableString spannableString = new SpannableString(chatMessage.getMessage());
        // getUserId must be non-null, since equals is called on it. An equal id uses the right
        // bubble and any other id uses the left one.
        if (chatMessage.getUserId().equals(UserUtils.getInstance().getUserToken())) {
            holder.llLiveRight.setVisibility(View.VISIBLE);
            // Glide shows default_head while loading, when the avatar URL is null, and when the
            // load fails.
            GlideApp.with(context)
                    .load(chatMessage.getAvatar())
                    .fallback(R.mipmap.default_head)
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(holder.ivLiveHeadRight);
            holder.tvLiveNameRight.setText(chatMessage.getUserName());
            EmojiUtil.a(context, spannableString);
            holder.tvLiveQaContentRight.setText(spannableString);
            // When ChatImageUtils.c accepts the raw message text, ivLiveContentImgLeft is made
            // visible and loaded from the value that ChatImageUtils.a returns for that text.
            if (ChatImageUtils.c(chatMessage.getMessage())) {
                holder.ivLiveContentImgLeft.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(ChatImageUtils.a(chatMessage.getMessage()))
                        .into(holder.ivLiveContentImgLeft);
            }
        } else {
            // Every other sender goes through the same avatar, name, text and image steps, using
            // the left bubble's views.
            holder.llLiveLeft.setVisibility(View.VISIBLE);
            GlideApp.with(context)
                    .load(chatMessage.getAvatar())
                    .fallback(R.mipmap.default_head)
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(holder.ivLiveHeadLeft);
            holder.tvLiveNameLeft.setText(chatMessage.getUserName());
            EmojiUtil.a(context, spannableString);
            holder.tvLiveContentLeft.setText(spannableString);
            if (ChatImageUtils.c(chatMessage.getMessage())) {
                // The image here goes into ivLiveContentImgRight, which the reset above had
                // hidden.
                holder.ivLiveContentImgRight.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(ChatImageUtils.a(chatMessage.getMessage()))
                        .into(holder.ivLiveContentImgRight);
            }
        }
        return convertView;
    }

    /**
     * Empties the current list, swaps in a new ArrayList and refreshes, so getCount returns 0
     * afterwards.
     */
    public void clear() {
        if (messages != null || messages.size() > 0) {
            messages.clear();
            messages = null;
        }
        messages = new ArrayList<ChatMessage>();
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one row so getView can skip view lookups on reused rows.
     */
    class ViewHolder {
        RoundImageView ivLiveHeadLeft;
        TextView tvLiveNameLeft;
        TextView tvLiveContentLeft;
        LinearLayout llLiveLeft;

        TextView tvLiveNameRight;
        TextView tvLiveQaContentRight;
        RoundImageView ivLiveHeadRight;
        LinearLayout llLiveRight;
        ImageView ivLiveContentImgLeft;
        ImageView ivLiveContentImgRight;

        ViewHolder(View view) {
            // ButterKnife.bind finds the matching ViewHolder_ViewBinding and runs its constructor,
            // which fills every field from view or throws if one is missing.
            ButterKnife.bind(this ,view);
        }
    }
}
