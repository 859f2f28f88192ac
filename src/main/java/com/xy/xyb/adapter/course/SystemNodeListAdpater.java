/*
 * Shows a course's nodes as a list, one row each with a title, a minute:second duration and a
 * state icon. Callers load rows with replaceNodes and highlight one with selectNode, and both
 * redraw through notifyDataSetChanged. getView then styles each row from the item's own selected
 * flag and its read state in ReadStatusHelper. Selection lives on the NodeInfoModel objects
 * themselves, so any other list holding the same objects sees it too.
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
import com.xy.xyb.db.ReadStatusHelper;
import com.xy.xyb.model.course.NodeInfoModel;

import java.util.ArrayList;

public class SystemNodeListAdpater extends BaseAdapter {
    private ArrayList<NodeInfoModel> nodes;
    private Context context;

    public SystemNodeListAdpater(Context context) {
        super();
        this.context = context;
        this.nodes = new ArrayList<NodeInfoModel>();
    }

    /**
     * Empties the adapter's own list and copies entries into it, so later changes to the caller's
     * list are not seen; entries must not be null.
     */
    public void replaceNodes(ArrayList<NodeInfoModel> entries) {
        if (this.nodes.size() > 0) {
            this.nodes.clear();
        }

        this.nodes.addAll(entries);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.nodes.size();
    }

    @Override
    public NodeInfoModel getItem(int position) {
        return this.nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new row is inflated and its holder stored as the view tag, and a
        // reused row hands that holder back.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.course_player_node_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NodeInfoModel entry = getItem(position);
        holder.tvNodeListItemTitle.setText(TextUtils.isEmpty(entry.getName()) ? "" : entry.getName());
        holder.tvNodeListItemTime.setText(DateTimeUtils.formatMinuteSecond(entry.getMediaLength()));

        /*
            判断视频、音频是否已播放或正在播放
         */
        boolean isRead = ReadStatusHelper.getInstance().hasState(entry.getId());
        // Icon and both colours are set on every bind, because a recycled row still carries the
        // previous item's styling.
        holder.ivNodeListItemIcon.setImageResource(isRead ? R.mipmap.homepage_audio_play_s : R.mipmap.homepage_audio_play_n);
        holder.tvNodeListItemTitle.setTextColor(this.context.getResources().getColor(isRead ? R.color.xy_little_gray : R.color.xy_gray));
        holder.tvNodeListItemTime.setTextColor(this.context.getResources().getColor(isRead ? R.color.xy_little_gray : R.color.xy_gray));
        // Selection is applied after the read state so its red style overrides the grey one.
        if (entry.isSelected()) {
            holder.ivNodeListItemIcon.setImageResource(R.mipmap.homepage_audio_play_p);
            holder.tvNodeListItemTitle.setTextColor(this.context.getResources().getColor(R.color.xy_red));
            holder.tvNodeListItemTime.setTextColor(this.context.getResources().getColor(R.color.xy_red));
        }

        return convertView;
    }

    /**
     * Clears every flag before setting the one at position, so at most one node stays selected; an
     * out-of-range position throws only after the flags are already cleared.
     */
    public void selectNode(int position) {
        for (int i = 0; i < getCount(); i++) {
            this.nodes.get(i).setSelected(false);
        }

        this.nodes.get(position).setSelected(true);
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView ivNodeListItemIcon;
        TextView tvNodeListItemTitle;
        TextView tvNodeListItemTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
