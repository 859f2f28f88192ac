/*
 * Feeds a list view with rows of node name and info text, taken from a list the adapter owns.
 * setNodes replaces that list's contents and asks the view to redraw. getView then inflates a new
 * row or reuses an old one, keeping the row's holder as its tag so view lookups happen once per
 * inflated row.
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

import com.xy.xyb.R;
import com.xy.xyb.model.course.NodeInfoModel;

import java.util.ArrayList;

public class CourseNodeListAdpater extends BaseAdapter {

    private Context context;

    ViewHolder viewHolder = null;

    private ArrayList<NodeInfoModel> nodeInfos;

    public CourseNodeListAdpater(Context context) {
        this.context = context;
        nodeInfos = new ArrayList<>();
    }

    /**
     * Copies the caller's elements into the adapter's own list, so later changes to the passed
     * list do not reach the adapter until setNodes runs again; a null argument makes addAll throw.
     */
    public void setNodes(ArrayList<NodeInfoModel> nodeInfos){
        if(this.nodeInfos.size() > 0) {
            this.nodeInfos.clear();
        }
        this.nodeInfos.addAll(nodeInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nodeInfos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.course_details_node_list_item,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        NodeInfoModel nodeInfo = getItem(position);
        // Empty or null text becomes an empty string, so a reused row never keeps the previous
        // item's text.
        viewHolder.tvNodeListItemTitle.setText(TextUtils.isEmpty(nodeInfo.getName()) ? "" : nodeInfo.getName());
        viewHolder.tvNodeListItemContent.setText(!TextUtils.isEmpty(nodeInfo.getInfo()) ? nodeInfo.getInfo() : "");
        return convertView;
    }

    @Override
    public NodeInfoModel getItem(int position) {
        return nodeInfos.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class ViewHolder{
        TextView tvNodeListItemTitle;
        TextView tvNodeListItemContent;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
