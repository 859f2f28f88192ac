/*
 * Shows the user's messages and sends a tap on a row's "more" view to the screen that message
 * points to. Type 80010 is drawn as a course reply; every other type is drawn as a system push.
 * Each style has fixed fallback title and body text for when the message leaves them empty. The
 * click handler switches on the same type: the reply list, a course detail screen through
 * openCourseDetail, the live player, a news page, or a web page at the message's own URL. Unknown
 * types do nothing. replaceMessages is the only way data enters.
 */
package com.xy.xyb.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.utils.DateTimeUtils;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.AudioCourseDetailsActivity;
import com.xy.xyb.activity.course.LiveCourseDetailsActivity;
import com.xy.xyb.activity.course.LivePlayerActivity;
import com.xy.xyb.activity.course.SystemCourseDetailsActivity;
import com.xy.xyb.activity.homepage.InformationDetailWebActivity;
import com.xy.xyb.activity.my.MyCourseReplyActivity;
import com.xy.xyb.activity.other.WebsiteActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.model.course.LiveInfoModel;
import com.xy.xyb.model.myInfos.MyMessageInfoModel;

import java.util.ArrayList;

/**
 * 描述：我的消息适配器
 */
public class MyMessageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Owned by the adapter: replaceMessages copies items into this list rather than keeping the
     * caller's list.
     */
    private ArrayList<MyMessageInfoModel> messageList;

    public MyMessageAdapter(Context context) {
        this.context = context;
        messageList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // 返回消息信息长度
        return messageList != null ? messageList.size() : 0;
    }

    @Override
    public MyMessageInfoModel getItem(int i) {
        return messageList.get(i);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates a new row only when there is nothing to recycle, and caches its holder in the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.my_message_list_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final MyMessageInfoModel message = getItem(position);
        // The display style has only two branches, so types 0, 10, 100 and 90000, which open
        // different screens on click, all show the system push label and icon.
        if (message.getType() == 80010) {
            // 回复课程评论
            viewHolder.tvMyMessageType.setText("课程回复");
            // The icon is placed to the left of the label; the three zeros leave the other sides
            // empty.
            viewHolder.tvMyMessageType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_message_item_course_icon, 0, 0, 0);
            viewHolder.tvMyMessageTitle.setText(TextUtils.isEmpty(message.getTitle()) ? "青禾回复了我的课程评论" : message.getTitle());
            viewHolder.tvMyMessageContent.setText(TextUtils.isEmpty(message.getNote()) ? "你在课程的评论中有新回复，快来看看吧" : message.getNote());
        } else {
            // 系统推送
            viewHolder.tvMyMessageType.setText("系统推送");
            viewHolder.tvMyMessageType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.my_message_item_system_icon, 0, 0, 0);
            viewHolder.tvMyMessageTitle.setText(TextUtils.isEmpty(message.getTitle()) ? "接收到系统推送消息" : message.getTitle());
            viewHolder.tvMyMessageContent.setText(TextUtils.isEmpty(message.getNote()) ? "你有新的系统消息，点击进入看看吧" : message.getNote());
        }
        // Dates are normalized to minute precision. A missing date shows a fixed notice instead of
        // being left blank.
        if (!TextUtils.isEmpty(message.getCreateDate())) {
            viewHolder.tvMyMessageDate.setText(DateTimeUtils.normalizeDateTimeMinutes(message.getCreateDate()));
        } else {
            viewHolder.tvMyMessageDate.setText("无法获取时间信息");
        }
        // A new listener on each bind captures this row's message, so a recycled row opens its
        // current item.
        viewHolder.tvMyMessageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开对应的模块
                Intent intent = new Intent();
                switch (message.getType()) {
                    case 80010:
                        // 课程回复
                        intent.setClass(context, MyCourseReplyActivity.class);
                        break;
                    case 0:
                        // openCourseDetail builds and starts its own intent, so this case returns
                        // and skips the shared startActivity below.
                        openCourseDetail(message);
                        return;
                    case 10:
                        // 打开直播
                        LiveInfoModel live = new LiveInfoModel();
                        // For this type the message id serves as the live record id; types 0 and
                        // 100 likewise reuse it as the package id and the news id.
                        live.setLiveInfoId(message.getMsgId());
                        intent.setClass(context, LivePlayerActivity.class);
                        intent.putExtra("LiveModel", live);
                        break;
                    case 100:
                        // 打开资讯详情
                        intent.setClass(context, InformationDetailWebActivity.class);
                        String url = String.format("http://app.learnhub.example:83/MobileWebV2/news/detail.html?id=%s&token=%s",
                                message.getMsgId(), AppConfig.getInstance().getToken());
                        intent.putExtra("url", url);
                        break;
                    case 90000:
                        // 系统消息 打开网页
                        intent.setClass(context, WebsiteActivity.class);
                        intent.putExtra("httpURL", message.getOpenUrl());
                        intent.putExtra("title", "系统消息");
                        break;
                    default:
                        // Unknown types return before startActivity, so tapping them does nothing.
                        return;
                }
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * 替换消息列表
     *
     * @param messageList 消息集合
     */
    public void replaceMessages(ArrayList<MyMessageInfoModel> messageList) {
        // The list is cleared and then refilled from the argument, so later changes to the
        // caller's list do not reach the adapter. An empty argument leaves the list empty and
        // still redraws.
        if (this.messageList.size() > 0) {
            this.messageList.clear();
        }
        this.messageList.addAll(messageList);
        notifyDataSetChanged();
    }

    // 打开课程详情
    private void openCourseDetail(MyMessageInfoModel model) {
        CoursePackageModel item = new CoursePackageModel();
        item.setMainType(model.getMainType());
        // The message id becomes the package id, so the detail screen receives the course under
        // the message's own id.
        item.setPackageId(model.getMsgId());
        /* ***********************************************
               打开系统课/直播课/音频课详情
       ************************************************* */
        Intent intent = new Intent();
        switch (item.getMainType()) {
            case 0:
                // 系统课
                intent.setClass(context, SystemCourseDetailsActivity.class);
                break;
            case 1:
                // 直播课
                intent.setClass(context, LiveCourseDetailsActivity.class);
                break;
            case 2:
                // 音频课
                intent.setClass(context, AudioCourseDetailsActivity.class);
                break;
            default:
                break;
        }
        // The model carries only the main type and the id, and it is passed under the CourseInfo
        // key to whichever detail screen was chosen.
        intent.putExtra("CourseInfo", item);
        context.startActivity(intent);
    }

    class ViewHolder {
        TextView tvMyMessageType;
        TextView tvMyMessageDate;
        TextView tvMyMessageMore;
        TextView tvMyMessageTitle;
        TextView tvMyMessageContent;

        /**
         * The views are only bound here; every per-item value, including the type icon, is set in
         * getView.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
