/*
 * Lists course evaluations in a RecyclerView, with the same row layout for every item.
 * onBindViewHolder fills each row from the EvaluateModel at that position: avatar, name, optional
 * date, decoded content, star rating and comma-separated labels. It also hides the divider on the
 * last row. displayMode decides, when each holder is created, whether the date is shown. addItems
 * and setData change the list and redraw every row.
 */
package com.xy.xyb.adapter.course;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.willy.ratingbar.ScaleRatingBar;
import com.xy.ui.RoundImageView;
import com.xy.utils.DateTimeUtils;
import com.xy.xyb.R;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.model.course.EvaluateModel;
import com.xy.xyb.util.XYBUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluateListAdpater extends RecyclerView.Adapter<EvaluateListAdpater.ViewHolder> {

    private Context context;
    private ArrayList<EvaluateModel> items;
    private int displayMode;    //0:无日期，1：有日期

    public EvaluateListAdpater(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Read only when a holder is created, so set it before any rows are created. Holders that
     * already exist keep their old date visibility.
     */
    public void setDisplayMode(int displayMode){
        this.displayMode = displayMode;
    }

    private OnItemClickListener itemClickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.course_evaluate_list_item,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void addItems(ArrayList<EvaluateModel> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /** Replaces the list, as a details screen does each time its details arrive. */
    public void setData(ArrayList<EvaluateModel> items){
        this.items.clear();
        // addItems calls notifyDataSetChanged once, so the clear and the refill appear as a single
        // change.
        addItems(items);
    }

    public void clearItems(){
        if(items!=null || items.size()>0){
            items.clear();
            items = null;
        }
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        RoundImageView ivUserImg;
        TextView tvUserName;
        TextView tvDate;
        ScaleRatingBar rbCourseEvaluate;
        TagFlowLayout tflLabelList;
        TextView tvContent;
        View vHViewLine;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Any mode other than 1 hides the date, including the default 0.
            tvDate.setVisibility(displayMode==1?View.VISIBLE:View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener!=null){
                itemClickListener.onItemClick(v,getLayoutPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // RecyclerView passes a position inside the list, so this get does not go out of bounds
        // during binding.
        EvaluateModel evaluateModel = items.get(i);
        //用户头像
        GlideApp.with(context).load(evaluateModel.getHeadPhotoPath())
                .thumbnail(0.1f)
                .fallback(R.mipmap.default_head)
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(viewHolder.ivUserImg);
        //用户名
        viewHolder.tvUserName.setText(TextUtils.isEmpty(evaluateModel.getName())?"":evaluateModel.getName());
        //日期
        viewHolder.tvDate.setText(TextUtils.isEmpty(evaluateModel.getDate())?"": DateTimeUtils.normalizeDateTime(evaluateModel.getDate()));
        //评价内容
        String content = XYBUtils.decodeUnicodeEscapes(TextUtils.isEmpty(evaluateModel.getContent())?"":evaluateModel.getContent());
        // A null or empty content becomes "" before decoding, so decodeUnicodeEscapes always
        // receives a non-null string.
        viewHolder.tvContent.setText(content);
        //星级
        viewHolder.rbCourseEvaluate.setVisibility(evaluateModel.getStarsNum()>0 ?View.VISIBLE : View.GONE);
        // A star count of zero or less hides the bar, though the rating is still set. For example,
        // 4 shows the bar with a rating of 4.
        viewHolder.rbCourseEvaluate.setRating(evaluateModel.getStarsNum());
        //评价标签
        if(!TextUtils.isEmpty(evaluateModel.getLabelItem())){
            viewHolder.tflLabelList.setVisibility(View.VISIBLE);
            // Example: "A,B" gives two tags. A new tag adapter is built on every bind, so a
            // recycled row never keeps the labels from its previous item.
            String[] labelArr = evaluateModel.getLabelItem().split(",");
            List<String> labelList = Arrays.asList(labelArr);
            MyEvaluateTagAdapter myTagAdapter = new MyEvaluateTagAdapter(context,labelList);
            myTagAdapter.setMode(1);
            viewHolder.tflLabelList.setAdapter(myTagAdapter);
        }else {
            viewHolder.tflLabelList.setVisibility(View.GONE);
        }
        /*分页列表最后一个不显示分隔线*/
        viewHolder.vHViewLine.setVisibility(i==(getItemCount()-1) ? View.GONE : View.VISIBLE);
    }


    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
}
