/*
 * Shows label categories in a list, one row per LabelClassifyModel, and keeps selection in each
 * model's own selected flag. addItems appends to a list the adapter owns, and selectItem changes
 * the flags and redraws. getSelectedItem returns the first flagged item as a new object.
 * clearItems swaps in a new empty list.
 */
package com.xy.xyb.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xy.xyb.R;
import com.xy.xyb.model.other.LabelClassifyModel;

import java.util.ArrayList;

public class LabelFilteredListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LabelClassifyModel> items;
	/**
	 * True by default, so selectItem clears every other flag unless setSingleChoice(false) has
	 * been called.
	 */
	private boolean singleChoice = true;
	private int selectedPosition;

	public LabelFilteredListAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<LabelClassifyModel>();
	}
	
	public void addItems(ArrayList<LabelClassifyModel> items){
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	public LabelClassifyModel getSelectedItem(){
		for (LabelClassifyModel item: items){
			if (item.isSelected()){
				// Built from the item's id, name, flag, parent type and sub-label list, so setting
				// the returned object's flag leaves the adapter's item unchanged.
				LabelClassifyModel newItem = new LabelClassifyModel(item.getId(),item.getName(),item.isSelected());
				newItem.setParentLabelType(item.getParentLabelType());
				newItem.setSubLabelList(item.getSubLabelList());
				return newItem;
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return items==null?0:items.size();
	}

	@Override
	public LabelClassifyModel getItem(int position) {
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

		TextView tvLabel = (TextView) convertView.findViewById(R.id.tv_filtered_item);
		View iv_ok_check_icon = convertView.findViewById(R.id.iv_ok_check_icon);
		// The check icon stays hidden and takes no space. Selection shows only through the row
		// container's selected state, set below.
		iv_ok_check_icon.setVisibility(View.GONE);
		LabelClassifyModel item = getItem(position);
		tvLabel.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
		View ll_filtered_item = convertView.findViewById(R.id.ll_filtered_item);
		ll_filtered_item.setSelected(item.isSelected());
		return convertView;
	}
	
	public void clearItems(){
		if (items != null){
			items.clear();
			items = null;
		}
		items = new ArrayList<LabelClassifyModel>();
		notifyDataSetChanged();
	}

	public void setSingleChoice(boolean singleChoice) {
		this.singleChoice = singleChoice;
	}

	public void selectItem(int position) {
		selectedPosition = position;
		if (singleChoice) {
			// Every flag is cleared before the chosen one is set. With an out-of-range position,
			// the flags are still cleared before ArrayList.get throws.
			for(int i=0;i<items.size();i++){
				items.get(i).setSelected(false);
			}
			items.get(position).setSelected(true);
		} else {
			// Multi-choice flips only this item's flag and leaves the others as they are.
			boolean selected5 = items.get(position).isSelected();			
			items.get(position).setSelected(selected5?false:true);
		}
		notifyDataSetChanged();
	}
}
