/*
 * Lists recharge records in a BaseAdapter. Each row shows the amount credited, the money paid and
 * the normalized date of one RechargeMoneyModel. Callers append records with addItems and reset
 * the list with clearItems, and both tell the list to redraw.
 */
package com.xy.xyb.adapter.my;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xy.utils.DateTimeUtils;
import com.xy.xyb.R;
import com.xy.xyb.model.myInfos.RechargeMoneyModel;

import java.util.ArrayList;

/**
 * 充值记录列表adapter
 */
public class RechargeRecordListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<RechargeMoneyModel> items = new ArrayList<RechargeMoneyModel>();

    public RechargeRecordListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Appends copies of the references, so the caller may clear its list afterwards.
     */
    public void addItems(ArrayList<RechargeMoneyModel> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RechargeMoneyModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across addItems or clearItems.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated only when the list has no recycled view to offer; otherwise the
        // recycled row is overwritten below.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.recharge_record_list_item, parent, false);
        }
        // Every call looks the three text views up again and overwrites their text, so a recycled
        // row never shows the previous record. The RMB price gets "元" appended, so a price of 6
        // shows as "6元".
        RechargeMoneyModel item = getItem(position);
        // For example, getToNumber() of 100 shows "100艺贝".
        ((TextView) view.findViewById(R.id.tv_recharge_record_item_xy_price)).setText(item.getToNumber() + "艺贝");
        ((TextView) view.findViewById(R.id.tv_recharge_record_item_price)).setText(item.getRmbPrice() + "元");
        ((TextView) view.findViewById(R.id.tv_recharge_record_item_date)).setText(DateTimeUtils.normalizeDateTime(item.getDate()));
        return view;
    }
}
