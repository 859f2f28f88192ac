/*
 * Supplies a list widget with recharge-amount rows and tracks which single amount is selected.
 * setItems replaces the rows and setSelectedItem moves the selection flag; both refresh the list.
 * getView inflates a row or reuses a recycled one, keeps the row's ViewHolder in the view tag,
 * then paints the amount, the price and the selected look from the model.
 */
package com.xy.xyb.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.xyb.R;
import com.xy.xyb.model.myInfos.RechargeMoneyModel;

import java.util.ArrayList;

/**
 * 账户充值金额列表adapter
 */

public class MyAccountAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter; setItems copies the caller's elements into it, so later changes to the
     * caller's list are not seen until setItems is called again.
     */
    private ArrayList<RechargeMoneyModel> items;

    public MyAccountAdapter(Context context) {
        this.context = context;
        items = new ArrayList<RechargeMoneyModel>();
    }

    /**
     * Replaces every row rather than appending; a null argument throws from addAll after the old
     * rows are already cleared.
     */
    public void setItems(ArrayList<RechargeMoneyModel> items) {
        if (this.items.size() > 0) {
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RechargeMoneyModel getItem(int i) {
        return items.get(i);
    }

    /**
     * Every flag is cleared first so exactly one row ends up selected; an index outside
     * 0..getCount()-1 throws IndexOutOfBoundsException after the flags were already cleared.
     */
    public void setSelectedItem(int selected) {
        for (int i = 0; i < getCount(); i++) {
            items.get(i).setSelected(false);
        }
        items.get(selected).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.my_account_money_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            // Storing the holder in the tag lets a recycled row skip both inflation and the view
            // lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        RechargeMoneyModel item = getItem(i);
        // The selected state is set on all three views so their look changes together, and it is
        // written on every bind because a recycled row still carries the previous row's state.
        holder.ivAccountMoneyItemBg.setSelected(item.isSelected());
        holder.tvAccountMoneyItemXyPrice.setSelected(item.isSelected());
        holder.tvAccountMoneyItemPrice.setSelected(item.isSelected());
        // The number is joined to the unit before String.valueOf, e.g. toNumber 100 and rmbPrice
        // 10 show "100艺贝" and "10元".
        holder.tvAccountMoneyItemXyPrice.setText(String.valueOf(item.getToNumber() + "艺贝"));
        holder.tvAccountMoneyItemPrice.setText(String.valueOf(item.getRmbPrice() + "元"));
        return view;
    }

    class ViewHolder {
        TextView tvAccountMoneyItemXyPrice;
        TextView tvAccountMoneyItemPrice;
        ImageView ivAccountMoneyItemBg;

        /**
         * ButterKnife.bind fills the three fields from the row view, matching them to layout ids
         * in MyAccountAdapter$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
