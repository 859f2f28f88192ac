/*
 * Backs a selection dialog list of sub-labels and shows a check icon on each row whose model is
 * flagged selected. addItems appends the given models to an internal list. selectItem rewrites the
 * flags, in single-choice mode by default, and redraws.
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
import com.xy.xyb.model.other.LabelClassifySubModel;

import java.util.ArrayList;

public class SelectMenuListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LabelClassifySubModel> items;
	private boolean singleChoice = true;
	private int selectedPosition;

	public SelectMenuListAdapter(Context context) {
		this.context = context;
		this.items = new ArrayList<LabelClassifySubModel>();
	}

	public void addItems(ArrayList<LabelClassifySubModel> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_select_list_item, null);
		}
		TextView tvLabel = (TextView) convertView.findViewById(R.id.tv_dialog_select_list_item);

		LabelClassifySubModel item = getItem(position);
		tvLabel.setText(TextUtils.isEmpty(item.getLabelName()) ? "" : item.getLabelName());
		// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
		// the row is checked or unchecked.
		convertView.findViewById(R.id.iv_ok_check_icon).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	public void selectItem(int position) {
		selectedPosition = position;
		// Example with three items where item 2 is selected: selectItem(0) clears all three flags
		// and then sets item 0, so only item 0 stays checked.
		if (singleChoice) {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setSelected(false);
			}
			items.get(position).setSelected(true);
		} else {
			// Multi-choice flips only the given item and leaves the others as they are.
			boolean selected5 = items.get(position).isSelected();
			items.get(position).setSelected(selected5 ? false : true);
		}
		notifyDataSetChanged();
	}
}
