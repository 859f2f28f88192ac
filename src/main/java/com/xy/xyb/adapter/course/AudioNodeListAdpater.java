/*
 * Feeds an AdapterView with audio course nodes, one row per NodeInfoModel in an in-memory list.
 * addNodes appends and clear resets the list, each calling notifyDataSetChanged so the view
 * re-reads getCount and getView. getView recycles rows through a ViewHolder kept in the view tag,
 * fills title and duration, and styles the icon and title from read status and from whether the
 * node id matches AppConfig's live stamp, the latter winning.
 */
package com.xy.xyb.adapter.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.utils.DateTimeUtils;
import com.xy.xyb.R;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.db.ReadStatusHelper;
import com.xy.xyb.model.course.NodeInfoModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AudioNodeListAdpater extends BaseAdapter {
    private Context context;
    private ArrayList<NodeInfoModel> nodeList;
    /**
     * Used only for lengths of an hour or more; pinned to GMT+8 to pair with the 28800000 ms
     * subtracted in getView.
     */
    DateFormat timeFormat = new SimpleDateFormat("H:mm:ss");
    { timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8")); }
    
    public AudioNodeListAdpater(Context context) {
        super();
        this.context = context;
        nodeList = new ArrayList<NodeInfoModel>();
    }

    /**
     * Null or empty input is ignored with no refresh.
     */
    public void addNodes(ArrayList<NodeInfoModel> nodes) {
        if (nodes != null && nodes.size() > 0) {
            nodeList.addAll(nodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return nodeList == null ? 0 : nodeList.size();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView keeps its old holder and contents, so every styled property below
        // is set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.audio_home_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NodeInfoModel nodeInfo = getItem(position);
        String title = !TextUtils.isEmpty(nodeInfo.getName()) ? nodeInfo.getName() : "";
        holder.tvTitle.setText(title);
        
        String duration = null;
        // Lengths under 3,600,000 ms (one hour) go to DateTimeUtils.formatMinuteSecond, longer
        // ones to timeFormat.
        if ((nodeInfo.getMediaLength()- 60*60*1000) < 0) {
            duration = DateTimeUtils.formatMinuteSecond(nodeInfo.getMediaLength());
        } else {
            // 28800000 ms is eight hours, which the GMT+8 zone adds back, so the printed clock
            // time equals the length: 5,400,000 ms gives Date(-23,400,000), 17:30 UTC, shown as
            // 1:30:00.
            duration = timeFormat.format(new Date(nodeInfo.getMediaLength() - 28800000));
        }
        
        holder.tvDuration.setText("时长" + duration);
        boolean isRead = ReadStatusHelper.getInstance().hasState(nodeInfo.getId());
        
        // Both branches set icon and colour, so a recycled row drops styling from its previous
        // node.
        holder.ivPlayIcon.setImageResource(isRead ? R.mipmap.audio_list_play_iocn_s : R.mipmap.audio_list_play_iocn_n);
        holder.tvTitle.setTextColor(context.getResources().getColor(isRead ? R.color.xy_little_gray : R.color.xy_gray));
        
        // Runs after the read-state styling so the live-stamp node shows the _p icon and red title
        // whatever its read state; an empty stamp matches nothing.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getLiveStamp())
                && nodeInfo.getId().equals(AppConfig.getInstance().getLiveStamp())) {
            holder.ivPlayIcon.setImageResource(R.mipmap.audio_list_play_iocn_p);
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.xy_red));
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivPlayIcon;
        TextView tvTitle;
        TextView tvDate;
        View vSegmentation;
        TextView tvDuration;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
            // This list never shows the row's date and divider views, so they are hidden once when
            // the holder is created.
            tvDate.setVisibility(View.GONE);
            vSegmentation.setVisibility(View.GONE);
        }

    }

    @Override
    public NodeInfoModel getItem(int position) {
        return nodeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public void clear() {
        // Ends with a new empty list and a refresh, so getCount drops to zero.
        if (nodeList != null || nodeList.size() > 0) {
            nodeList.clear();
            nodeList = null;
        }
        nodeList = new ArrayList<NodeInfoModel>();
        notifyDataSetChanged();
    }
}
