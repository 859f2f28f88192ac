/*
 * Shows course packages in a RecyclerView, where every cell shares one style at a time: system,
 * live or audio. setViewType must run before cells are created. It selects the layout that
 * onCreateViewHolder inflates, and it computes itemWidth, which the system and audio holders read
 * in their constructors. addItems appends to the items list and clear empties it. Binding loads
 * the cover with Glide and fills the title, counts and price, and clicks go to the optional
 * listener with the cell's layout position.
 */
package com.xy.xyb.adapter.course;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.ui.PreviewFrameLayout;
import com.xy.ui.RoundImageView;
import com.xy.utils.DisplayUtil;
import com.xy.xyb.R;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.model.course.CoursePackageModel;

import java.util.ArrayList;

public class CourseQueryListAdpater extends RecyclerView.Adapter{

    private Context context;

    /**
     * Item count, binding and getItem all read this list; besides the constructor, only addItems
     * and clear change it.
     */
    private ArrayList<CoursePackageModel> items;

    /**
     * Cell style shared by every item: 0 system, 1 live, 2 audio, as read by onCreateViewHolder
     * and updateItemWidth.
     */
    private int viewType;

    /**
     * Pixel width given to the image frame of system and audio cells; it stays 0 until setViewType
     * runs.
     */
    private int itemWidth;

    private OnItemClickListener onItemClickListener;

    public CourseQueryListAdpater(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CoursePackageModel model = items.get(position);
        if(holder instanceof SystemHolder){
            bindSystemHolder((SystemHolder)holder,model,position);
        }else if(holder instanceof LiveHolder){
            bindLiveHolder((LiveHolder)holder, model, position);
        }else if(holder instanceof AudioHolder){
            bindAudioHolder((AudioHolder)holder, model, position);
        }

    }


    /**
     * The layout comes from the viewType field rather than the i argument, so every holder created
     * follows the style last set by setViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // 0: system course, 1: live course, 2: audio course
        switch (viewType){
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.course_system_list_item,parent,false);
                holder = new SystemHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.course_live_list_item,parent,false);
                holder = new LiveHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.course_audio_list_item,parent,false);
                holder = new AudioHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Appends to the current items. Redrawing everything also recomputes the padding of the
     * previous last cell, whose rule depends on getItemCount.
     */
    public void addItems(ArrayList<CoursePackageModel> models){
        this.items.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Existing holders are not rebuilt here; only holders created afterwards get the new layout
     * and width.
     */
    public void setViewType(int viewType){
        this.viewType = viewType;
        updateItemWidth();
    }

    private void updateItemWidth() {
        // Live cells span the screen minus 30dp, and other styles split the screen minus 45dp into
        // two columns. For a 1080px screen where 45dp comes to 135px, each column is (1080 - 135)
        // / 2 = 472 after integer division.
        int width = (int)DisplayUtil.getScreenWidth(context);
        if(viewType == 1){
            itemWidth = width-DisplayUtil.dip2px(context,30.0f);
        }else{
            itemWidth = (width-DisplayUtil.dip2px(context,45.0f))/2;
        }
    }

    public void clear() {
        // Ends with a fresh empty list and a redraw, so getItemCount returns 0 afterwards.
        if(this.items != null || this.items.size() > 0){
            this.items.clear();
            this.items = null;
        }
        this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    public CoursePackageModel getItem(int position){
        return items.get(position);
    }


    /**
     * Holder for a two-column system cell. The image frame is sized to itemWidth with aspect ratio
     * 4/3, and the whole cell reports clicks.
     */
    class SystemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        RoundImageView ivCourseImg;
        TextView tvCourseReadAndPartsNum;
        PreviewFrameLayout prlCourseItemImg;
        TextView tvCourseTitle;
        TextView tvCoursePrice;
        LinearLayout llCourseItem;


        SystemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            prlCourseItemImg.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,ViewGroup.LayoutParams.WRAP_CONTENT));
            prlCourseItemImg.setAspectRatio(4.0/3);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(v,this.getLayoutPosition());
            }
        }
    }

    /**
     * Holder for a live cell. Only the frame's aspect ratio, 3.0, is set here; its width comes
     * from the layout, not itemWidth.
     */
    class LiveHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        RoundImageView ivCourseImg;
        TextView tvCourseReadNum;
        PreviewFrameLayout prlCourseItemImg;
        TextView tvCourseTitle;
        TextView tvCoursePrice;


        LiveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            prlCourseItemImg.setAspectRatio(3.0);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(v,this.getLayoutPosition());
            }
        }
    }

    /**
     * Holder for an audio cell, sized to itemWidth like the system cell but with aspect ratio 1.0.
     */
    class AudioHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        RoundImageView ivCourseImg;
        TextView tvCourseReadAndPartsNum;
        PreviewFrameLayout prlCourseItemImg;
        TextView tvCourseTitle;
        TextView tvCoursePrice;
        LinearLayout llCourseItem;


        AudioHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            prlCourseItemImg.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,ViewGroup.LayoutParams.WRAP_CONTENT));
            prlCourseItemImg.setAspectRatio(1.0);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(onItemClickListener != null) {
                onItemClickListener.onItemClick(v,this.getLayoutPosition());
            }
        }
    }



    private void bindSystemHolder(@NonNull SystemHolder holder, CoursePackageModel model,int position){

        // The same default drawable serves as the placeholder while loading, the error image when
        // a load fails, and the fallback when the cover URL is null.
        GlideApp.with(context)
                .load(model.getCoverImageUrl())
                .error(R.mipmap.xyb_img_def_little)
                .placeholder(R.mipmap.xyb_img_def_little)
                .fallback(R.mipmap.xyb_img_def_little)
                .into(holder.ivCourseImg);

        holder.tvCourseTitle.setText(TextUtils.isEmpty(model.getName()) ? "" : model.getName());
        holder.tvCourseReadAndPartsNum.setText(String.format("%s课时.%s人已学习",model.getPartsCount(),model.getReadCount()));
        // Icons are cleared first because holders are reused; otherwise a cell rebound from a
        // priced course to a bought one would keep the price icon.
        holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        // There are three price cases. Bought with a final price above 0 shows the bought label
        // with no icon. A final price of 0 or below shows the free label with no icon, even when
        // bought. Any other case shows the original price with the money icon on the left. The
        // branch is chosen by the final price, while the number shown is the original price.
        if(model.getIsBought() == 1 && model.getFinallyPrice() > 0){
            holder.tvCoursePrice.setText("已购买");
        }else{
            holder.tvCoursePrice.setText((model.getFinallyPrice() <= 0) ?
                    "免费" : String.valueOf(model.getOriginalPrice()));
            holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(model.getFinallyPrice() <= 0 ? 0 : R.mipmap.money_icon,0,0,0);
        }
        // Padding is reset before the early return, so a recycled cell does not keep the side gap
        // from its previous position.
        holder.llCourseItem.setPadding(0,0,0,0);

        // Even positions get a 7.5dp right gap and odd positions a 7.5dp left gap, giving 15dp
        // between the two columns. An even last item sits alone in its row and keeps no padding.
        // With 5 items, position 4 returns here, while positions 0 and 2 get right padding.
        if(position == getItemCount()-1 && position%2 == 0){
            return;
        }
        if(position%2 == 0){
            holder.llCourseItem.setPadding(0,0, DisplayUtil.dip2px(context,7.5f),0);
        }else{
            holder.llCourseItem.setPadding(DisplayUtil.dip2px(context,7.5f),0,0,0);
        }
    }

    /**
     * Same fill as bindSystemHolder, but with only a read count and no column padding; position is
     * not used.
     */
    private void bindLiveHolder(@NonNull LiveHolder holder, CoursePackageModel model,int position){

        GlideApp.with(context)
                .load(model.getCoverImageUrl())
                .error(R.mipmap.xyb_default_image)
                .placeholder(R.mipmap.xyb_default_image)
                .fallback(R.mipmap.xyb_default_image)
                .into(holder.ivCourseImg);

        holder.tvCourseTitle.setText(TextUtils.isEmpty(model.getName()) ? "" : model.getName());
        holder.tvCourseReadNum.setText(String.format("%s人已学习",model.getReadCount()));
        holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        if(model.getIsBought() == 1 && model.getFinallyPrice() > 0){
            holder.tvCoursePrice.setText("已购买");
        }else{
            holder.tvCoursePrice.setText((model.getFinallyPrice() <= 0) ?
                    "免费" : String.valueOf(model.getOriginalPrice()));
            holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(model.getFinallyPrice() <= 0 ? 0 : R.mipmap.money_icon,0,0,0);
        }
    }

    /**
     * Mirrors bindSystemHolder with the audio default image, including the same padding by
     * position parity.
     */
    private void bindAudioHolder(@NonNull AudioHolder holder, CoursePackageModel model,int position){

        GlideApp.with(context)
                .load(model.getCoverImageUrl())
                .error(R.mipmap.audio_default_bg_image)
                .placeholder(R.mipmap.audio_default_bg_image)
                .fallback(R.mipmap.audio_default_bg_image)
                .into(holder.ivCourseImg);

        holder.tvCourseTitle.setText(TextUtils.isEmpty(model.getName()) ? "" : model.getName());
        holder.tvCourseReadAndPartsNum.setText(String.format("%s课时.%s人已学习",model.getPartsCount(),model.getReadCount()));
        holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        if(model.getIsBought() == 1 && model.getFinallyPrice() > 0){
            holder.tvCoursePrice.setText("已购买");
        }else{
            holder.tvCoursePrice.setText((model.getFinallyPrice() <= 0) ?
                    "免费" : String.valueOf(model.getOriginalPrice()));
            holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(model.getFinallyPrice() <= 0 ? 0 : R.mipmap.money_icon,0,0,0);
        }
        holder.llCourseItem.setPadding(0,0,0,0);

        if(position == getItemCount()-1 && position%2 == 0){
            return;
        }
        if(position%2 == 0){
            holder.llCourseItem.setPadding(0,0, DisplayUtil.dip2px(context,7.5f),0);
        }else{
            holder.llCourseItem.setPadding(DisplayUtil.dip2px(context,7.5f),0,0,0);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

}
