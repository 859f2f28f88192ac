/*
 * Keeps a scrolling list of live chat messages that outside code feeds through addMessage and
 * replaceMessages. Both are no-ops until onInitView has created the adapter, so messages delivered
 * earlier are dropped, and each call ends by selecting the last row.
 */
package com.xy.xyb.fragment.course;

import android.os.Bundle;
import android.widget.ListView;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.xy.xyb.R;
import com.xy.xyb.adapter.course.LiveChatListAdapter;
import com.xy.xyb.app.BaseFragment;

import java.util.List;

public class LiveChatFragment extends BaseFragment {

    //直播聊天
    ListView lvChat;

    private LiveChatListAdapter adapter;

    /**
     * 加入新聊天信息
     *
     * @param message 新的聊天信息
     */
    public void addMessage(ChatMessage message) {
        if (adapter == null) {
            return;
        }

        adapter.addMessage(message);
        lvChat.setSelection(adapter.getCount() - 1);
    }

    /**
     * 替换聊天信息
     *
     * @param messages 聊天信息集合
     */
    public void replaceMessages(List<ChatMessage> messages) {
        if (adapter == null) {
            return;
        }

        // Clearing before adding makes this a full replacement rather than an append, so the list
        // ends up holding exactly the passed messages.
        adapter.clear();
        adapter.addMessages(messages);
        lvChat.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "直播-主讲内容";
        setContentViewRes(R.layout.fragment_live_chat_layout);
    }

    @Override
    protected void onInitView() {
        adapter = new LiveChatListAdapter(activity);
        lvChat.setAdapter(adapter);
    }
}
