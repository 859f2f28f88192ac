/*
 * Lists specialties as clickable labels and keeps their selection in each SpecialtyModel's
 * selected flag. The click handler set in getView and toggleItem both change flags and redraw.
 * Only the click path notifies the optional OnClickSpecialtyListener. getSelectedItems gathers the
 * flagged models in list order.
 */
package com.xy.xyb.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xy.xyb.R;
import com.xy.xyb.model.other.SpecialtyModel;

import java.util.ArrayList;

public class SpecialtySelectAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SpecialtyModel> items;
	/**
	 * False by default, so clicks toggle items independently until setSingleChoice(true) is
	 * called.
	 */
	private boolean singleChoice;
	private OnClickSpecialtyListener listener;

	public SpecialtySelectAdapter(Context context) {
		this.context = context;
		items = new ArrayList<SpecialtyModel>();
	}

	public SpecialtySelectAdapter(Context context, ArrayList<SpecialtyModel> items) {
		this.context = context;
		// The caller's list is used as it is, so setItems on an adapter built this way clears and
		// refills that same list.
		this.items = items;
	}

	public void setSingleChoice(boolean singleChoice) {
		this.singleChoice = singleChoice;
	}

	public void toggleItem(int position) {

		if (singleChoice) {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setSelected(false);
			}
			items.get(position).setSelected(true);
		} else {
			boolean selected5 = items.get(position).isSelected();
			items.get(position).setSelected(!selected5);
		}
		notifyDataSetChanged();
	}

	public ArrayList<SpecialtyModel> getSelectedItems() {
		ArrayList<SpecialtyModel> selectedItems = new ArrayList<SpecialtyModel>();
		for (SpecialtyModel item : items) {
			if (item.isSelected()) {
				selectedItems.add(item);
			}
		}
		return selectedItems;
	}

	@Override
	public SpecialtyModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.specialty_select_dialog_item, null);
		}

		final SpecialtyModel specialty = items.get(position);
		TextView tvLabel = (TextView) convertView.findViewById(R.id.tv_specialty_select_item);
		tvLabel.setText(specialty.getName());
		tvLabel.setSelected(specialty.isSelected());

		// Set on every bind, replacing the recycled view's previous listener so the captured
		// position and model match the row shown.
		tvLabel.setOnClickListener(new View.OnClickListener() {
			// Example: with only A selected, clicking A leaves it selected and only notifies the
			// listener. With A and B selected, clicking A unselects it. The guard compares names,
			// so an unselected item with the same name as the single selected one also takes this
			// path.
			@Override
			public void onClick(View v) {

				// 唯一选中的项再次点击时不取消选中，只通知监听器
				if (getSelectedItems().size() == 1 && specialty.getName().equals(getSelectedItems().get(0).getName())) {
					if (listener != null) {
						listener.onSpecialtyClick(position, specialty);
					}
					return;
				}

				boolean selected = specialty.isSelected();

				// Clearing every flag first means the clicked item, if it was unselected, ends up
				// as the only selected one.
				if (singleChoice) {
					for (SpecialtyModel item : items) {
						item.setSelected(false);
					}

				}
				items.get(position).setSelected(!selected);
				notifyDataSetChanged();
				if (listener != null) {
					listener.onSpecialtyClick(position, specialty);
				}
			}
		});
		return convertView;
	}

	public void setItems(ArrayList<SpecialtyModel> items) {
		// Unlike the list constructor, this copies the given models into the list the adapter
		// already holds.
		if (this.items.size() > 0) {
			this.items.clear();
		}
		this.items.addAll(items);
		this.notifyDataSetChanged();
	}

	public interface OnClickSpecialtyListener {
		public void onSpecialtyClick(int position, SpecialtyModel specialty);
	}

	public void setListener(OnClickSpecialtyListener listener) {
		this.listener = listener;
	}

}
