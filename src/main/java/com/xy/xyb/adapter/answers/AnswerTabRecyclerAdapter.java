/*
 * Shows question-and-answer categories as RecyclerView rows. Each row has an icon picked by the
 * item's string id, the item's name and a count label. Tapping a row, once requireLogin passes,
 * opens AnswerItemActivity with the item under the "QAitemModel" extra. Items only accumulate,
 * through addItems.
 */
package com.xy.xyb.adapter.answers;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.xyb.R;
import com.xy.xyb.activity.answers.AnswerItemActivity;
import com.xy.xyb.model.answers.QAitemModel;
import com.xy.xyb.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class AnswerTabRecyclerAdapter extends RecyclerView.Adapter<AnswerTabRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Only ever appended to. There is no clear or replace.
     */
    private List<QAitemModel> items;

    public AnswerTabRecyclerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItems(List<QAitemModel> items) {
        // A null or empty batch is ignored and triggers no refresh.
        if (items == null || items.size() <= 0) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recyclerview_qaitem, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final QAitemModel item = items.get(position);
        // A null item returns before any view is set or listener attached, so the row keeps
        // whatever it showed before.
        if (item == null) {
            return;
        }
        // Ids "1" to "8" each map to a fixed icon. Any other id, for example "9", uses the same
        // icon as "6".
        switch (item.getId()) {
            case "1":
                holder.iv_item_icon.setImageResource(R.mipmap.answer_item_icon_2);
                break;
            case "2":
                holder.iv_item_icon.setImageResource(R.mipmap.answer_item_icon_3);
                break;
            case "3":
                holder.iv_item_icon.setImageResource(R.mipmap.answer_item_icon_7);
                break;
            case "4":
                holder.iv_item_icon.setImageResource(R.mipmap.answer_item_icon_8);
                break;
            case "5":
                holder.iv_item_icon.setImageResource(R.mipmap.answer_item_icon_4);
                break;
            case "6":
                holder.iv_item_icon.setImageResource(R.mipmap.answer_item_icon_1);
                break;
            case "7":
                holder.iv_item_icon.setImageResource(R.mipmap.answer_item_icon_6);
                break;
            case "8":
                holder.iv_item_icon.setImageResource(R.mipmap.answer_item_icon_5);
                break;
            default:
                holder.iv_item_icon.setImageResource(R.mipmap.answer_item_icon_1);
                break;
        }

        holder.tvName.setText(item.getName());
        // Shows the count followed by a fixed Chinese suffix.
        holder.tvCount.setText(item.getCount()+"人交流");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断用户是否已经登录
                if (!UserUtils.getInstance().requireLogin(context)) return;
                Intent intent = new Intent(context, AnswerItemActivity.class);
                // The whole item travels in the intent, so QAitemModel must be a type putExtra
                // accepts, such as Serializable or Parcelable.
                intent.putExtra("QAitemModel", item);
                context.startActivity(intent);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_icon;
        TextView tvName;
        TextView tvCount;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }
}
