/*
 * Shows the user's orders in a RecyclerView, one row per OrderPayModel with its title, creation
 * date, price and a state label. The hosting screen fills the list with addItems and empties it
 * with clearItems, and both redraw every row. For each row, onBindViewHolder uses the order state
 * to pick the label and to decide whether the row is clickable. A click opens
 * OrderPayDetailActivity with the order attached. The FragmentActivity passed to the constructor
 * is used both to inflate rows and to start that activity.
 */
package com.xy.xyb.adapter.my;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.utils.DateTimeUtils;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.OrderPayDetailActivity;
import com.xy.xyb.model.course.OrderPayModel;

import java.util.ArrayList;

/**
 * 我的订单列表adapter. A row of an order still waiting for payment opens its payment page.
 */
public class MyOrderListAdapter extends RecyclerView.Adapter<MyOrderListAdapter.ViewHolder> {

    private FragmentActivity activity;
    private ArrayList<OrderPayModel> items = new ArrayList<OrderPayModel>();

    public MyOrderListAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends copies of the references, so the caller may clear its list afterwards.
     */
    public void addItems(ArrayList<OrderPayModel> items) {
        this.items.addAll(items);
        // Redraws every row, not only the appended range.
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it, because RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.my_order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener created below can capture this row's order.
        final OrderPayModel order = items.get(position);
        holder.tvTitle.setText(order.getTitle());
        holder.tvDate.setText(DateTimeUtils.normalizeDateTime(order.getCreateDate()));
        holder.tvPrice.setText(String.valueOf(order.getPrice()));
        // States -1, 0 and 1 wait for payment, 2 and 4 have timed out, and 3 is paid.
        final boolean waiting = order.getOrderState() >= -1 && order.getOrderState() <= 1;
        // For example, state 0 gives "等待付款" and a click listener, and state 4 gives "已超时" and no
        // listener. An unlisted state such as 7 gets an empty label and no listener.
        switch (order.getOrderState()) {
            case 3:
                holder.tvState.setText("已支付");
                break;
            case 2:
            case 4:
                holder.tvState.setText("已超时");
                break;
            default:
                holder.tvState.setText(waiting ? "等待付款" : "");
                break;
        }
        // Holders are reused, so rows that are not waiting must get null here. Without it, a
        // recycled row showing a paid order would keep the listener, and the order, of the row it
        // showed before.
        holder.itemView.setOnClickListener(waiting ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, OrderPayDetailActivity.class);
                // The action string marks the intent as coming from the order list, and the
                // receiving screen can read it with getIntent().getAction().
                intent.setAction("MyOrderListActivity");
                // putExtra needs OrderPayModel to be Serializable or Parcelable. The order sent is
                // the one captured when this row was last bound.
                intent.putExtra("OrderPayInfo", order);
                activity.startActivity(intent);
            }
        } : null);
    }

    /**
     * Looks up the four text views once per inflated row, so binding never searches the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvPrice;
        TextView tvState;

        ViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_my_order_item_title);
            tvDate = (TextView) view.findViewById(R.id.tv_my_order_item_date);
            tvPrice = (TextView) view.findViewById(R.id.tv_my_order_item_price);
            tvState = (TextView) view.findViewById(R.id.tv_my_order_item_state);
        }
    }
}
