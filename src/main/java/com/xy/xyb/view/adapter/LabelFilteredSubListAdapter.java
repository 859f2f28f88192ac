/*
 * Lists sub-labels, marking a row selected through its model's flag and optionally showing a check
 * icon. setItems takes the caller's list itself rather than copying it, so selectItem changes the
 * flags on the caller's models. getSelectedItem returns the first flagged model itself.
 */
package com.xy.xyb.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.xyb.R;
import com.xy.xyb.model.other.LabelClassifySubModel;

import java.util.ArrayList;

public class LabelFilteredSubListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LabelClassifySubModel> items;
	private boolean singleChoice = true;
	/**
	 * False by default, so the check icon stays hidden until setShowCheckIcon(true) is called. It
	 * is only read in getView, so a change takes effect on the next redraw.
	 */
	private boolean showCheckIcon ;
	private int selectedPosition;

	public LabelFilteredSubListAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<LabelClassifySubModel>();
	}

	public void setSingleChoice(boolean singleChoice) {
		this.singleChoice = singleChoice;
	}
	
	public void setShowCheckIcon(boolean showCheckIcon) {
		this.showCheckIcon = showCheckIcon;
	}

	@Override
	public int getCount() {
		return items==null?0:items.size();
	}

	@Override
	public LabelClassifySubModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pw_label_filtrate_list_item, null);
		}

		TextView tvLabelItem = (TextView) convertView.findViewById(R.id.tv_filtered_item);
		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iv_ok_check_icon);

		LabelClassifySubModel item = getItem(position);
		tvLabelItem.setText(TextUtils.isEmpty(item.getLabelName()) ? item.getLabelName() : item.getLabelName());
		tvLabelItem.setSelected(item.isSelected());
		// INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the same
		// whether or not the row is checked.
		ivIcon.setVisibility(showCheckIcon && item.isSelected() ? View.VISIBLE : View.INVISIBLE);

		return convertView;
	}

	public void setItems(ArrayList<LabelClassifySubModel> items) {
		// A null list is accepted here, and getCount then reports 0.
		this.items = items;
		this.notifyDataSetChanged();
	}

	public void selectItem(int position) {
		selectedPosition = position;
		// In single-choice mode, selecting an item that is already selected keeps it selected. In
		// multi-choice mode, the same call unselects it.
		if (singleChoice) {
			for(int i=0;i<items.size();i++){
				items.get(i).setSelected(false);
			}
			items.get(position).setSelected(true);
		} else {
			boolean selected5 = items.get(position).isSelected();			
			items.get(position).setSelected(selected5?false:true);
		}
		notifyDataSetChanged();
	}

	public LabelClassifySubModel getSelectedItem() {
		for (LabelClassifySubModel item : items) {
			if (item.isSelected()) {
				return item;
			}
		}
		return null;
	}
}
