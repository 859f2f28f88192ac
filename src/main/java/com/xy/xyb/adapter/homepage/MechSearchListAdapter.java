/*
 * Shows institution search results as rows with an avatar, a name, a read count and a fan count,
 * and highlights the search keyword inside each name. Callers set the keyword with setKeyword and
 * fill the list with addItems; clear swaps in an empty list. getView inflates a row only when none
 * is recycled. No holder is kept, so it looks up the four views on every call.
 */
package com.xy.xyb.adapter.homepage;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.xyb.R;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.model.homepage.MechListModel;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;

/**
 * 机构搜索结果显示适配器
 * 
 *
 */
public class MechSearchListAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<MechListModel> items;
	private String keyword;
	
	public MechSearchListAdapter(Activity context) {
		this.activity = context;
		this.items = new ArrayList<>();
	}

	/**
	 * 清空数据源
	 * 
	 */
	public void clear() {
		if (items != null && items.size() > 0) {
			items.clear();
			items = null;
		}
		// A fresh list is assigned in every case, including when the old one was already empty.
		items = new ArrayList<MechListModel>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public MechListModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.search_mech_list_item, null);
		}

		ImageView roundImg = (ImageView) convertView.findViewById(R.id.seek_mech_iv_round_img);
		TextView mechTV = (TextView) convertView.findViewById(R.id.tv_mech_name);
		TextView browseTV = (TextView) convertView.findViewById(R.id.tv_mech_browse);
		TextView fansTV = (TextView) convertView.findViewById(R.id.tv_mech_fans);

		MechListModel item = getItem(position);
		if (item == null) {
			return convertView;
		}

		// 图片
		String headPhotoUrl = item.getHeadPhotoUrl();
		// A null or empty avatar URL shows the local theme_load_image drawable instead of starting
		// a load.
		if (!TextUtils.isEmpty(headPhotoUrl) && !"".equals(headPhotoUrl)) {
			GlideApp.with(this.activity).load(headPhotoUrl).into(roundImg);
		} else {
			roundImg.setImageResource(R.drawable.theme_load_image);
		}

		// 名字
		String name = item.getName();
		// The name is highlighted in the xy_little_red color only when a keyword is set and the
		// name contains it; otherwise the plain name is shown. The keyword is read at bind time,
		// so a setKeyword call affects only rows bound after it.
		if (!TextUtils.isEmpty(keyword) && (!"".equals(keyword) && name.contains(keyword))) {
			int fontColor = this.activity.getResources().getColor(R.color.xy_little_red);
			mechTV.setText(XYBUtils.highlightSubstring(name, keyword, fontColor));
		} else {
			mechTV.setText(name);
		}

		//浏览量
		browseTV.setText(String.format(this.activity.getString(R.string.read_count), String.valueOf(item.getReadCount())));
		//粉丝数
		fansTV.setText(String.format(this.activity.getString(R.string.fans_count), String.valueOf(item.getToAttCount())));

		return convertView;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * 添加数据
	 * 
	 * @param items
	 */
	public void addItems(ArrayList<MechListModel> items) {
		// A null or empty batch adds nothing but still triggers a refresh.
		if (items != null && items.size() > 0) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

}
