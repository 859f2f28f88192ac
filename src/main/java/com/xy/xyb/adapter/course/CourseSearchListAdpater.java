/*
 * Shows course package search results in a RecyclerView, with one card layout for the whole list.
 * The layout is chosen once, from the viewType passed at construction (0, 1, 2 or -1).
 * onCreateViewHolder builds the matching holder, and onBindViewHolder dispatches on the holder's
 * class to fill the cover, title and counts from the CoursePackageModel at that position. Each
 * holder is its row's click listener and passes its layout position to the listener set through
 * setOnItemClickListener, which can then call getItem. addItems and clearItems change the backing
 * list and redraw every row.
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

/**
 * 课程搜索列表
 */
public class CourseSearchListAdpater extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<CoursePackageModel> items;
    /**
     * Fixed at construction. It picks the layout for every row, whatever type value RecyclerView
     * passes in.
     */
    private int viewType;
    /**
     * May stay null; every holder checks for null before forwarding a click.
     */
    private OnItemClickListener itemClickListener;

    public CourseSearchListAdpater(Context context,int viewType) {
        this.context = context;
        this.viewType = viewType;
        items = new ArrayList<>();
    }

    /**
     * Keeps the passed list itself rather than a copy, so addItems appends to the caller's list.
     */
    public CourseSearchListAdpater(Context context, int viewType, ArrayList<CoursePackageModel> items) {
        this.context = context;
        this.viewType = viewType;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // All holders come from the same viewType, so only one branch below is ever taken for a
        // given adapter.
        CoursePackageModel coursePackageModel = items.get(i);
        if(holder instanceof BoutiqueHolder){
            // Only the boutique binding needs the position, because the first row gets different
            // padding.
            bindBoutiqueHolder((BoutiqueHolder)holder,coursePackageModel,i);
        }else if(holder instanceof SystemHolder){
            bindSystemHolder((SystemHolder)holder,coursePackageModel);
        }else if(holder instanceof LiveHolder){
            bindLiveHolder((LiveHolder)holder,coursePackageModel);
        }else if(holder instanceof AudioHolder){
            bindAudioHolder((AudioHolder)holder,coursePackageModel);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // The parameter i is ignored; the adapter-wide viewType decides the layout and holder
        // class.
        switch (viewType){
             case 0:
                view = LayoutInflater.from(context).inflate(R.layout.course_search_list_system_item,parent,false);
                holder = new SystemHolder(view);
                 break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.course_search_list_live_item,parent,false);
                holder = new LiveHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.course_search_list_audio_item,parent,false);
                holder = new AudioHolder(view);
                break;
            // -1 reuses the course list's boutique card layout instead of a search-specific one.
            case -1:
                view = LayoutInflater.from(context).inflate(R.layout.course_list_boutique_item,parent,false);
                holder = new BoutiqueHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    public void addItems(ArrayList<CoursePackageModel> items){
        // Appends after the existing rows. addAll throws if given null, and notifyDataSetChanged
        // redraws every row, not just the new ones.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems(){
        if(items!=null || items.size()>0){
            items.clear();
            items = null;
        }
        // Either way the adapter ends up with a fresh empty list, so it no longer shares a list
        // that was passed to the constructor.
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    private void bindBoutiqueHolder(@NonNull BoutiqueHolder holder, final CoursePackageModel coursePackageModel, int position){
        // Glide shows the small default image while loading, when loading fails, and when the URL
        // is null.
        GlideApp.with(context).load(coursePackageModel.getCoverImageUrl())
                .error(R.mipmap.xyb_img_def_little)
                .placeholder(R.mipmap.xyb_img_def_little)
                .fallback(R.mipmap.xyb_img_def_little)
                .into(holder.ivCourseImg);
        //标题
        holder.tvCourseTitle.setText(TextUtils.isEmpty(coursePackageModel.getName())?"":coursePackageModel.getName());
        // Example: a parts count of 12 and a read count of 300 give "12课时.300人已学习". %s prints
        // "null" for a null count.
        holder.tvCourseReadAndPartsNum.setText(String.format("%s课时.%s人已学习",coursePackageModel.getPartsCount(), coursePackageModel.getReadCount()));
        // The value DisplayUtil.dip2px returns for 15 is used for the top, right and bottom
        // padding of every row. It is used for the left padding only at position 0, so position 3,
        // for example, gets 0 on the left.
        int margin5dp = DisplayUtil.dip2px(context,15);
        holder.llCourseBoutiqueItem.setPadding(position==0?margin5dp:0,margin5dp,margin5dp,margin5dp);
    }

    private void bindSystemHolder(@NonNull SystemHolder holder, final CoursePackageModel coursePackageModel){
        GlideApp.with(context).load(coursePackageModel.getCoverImageUrl())
                .error(R.mipmap.xyb_img_def_little)
                .placeholder(R.mipmap.xyb_img_def_little)
                .fallback(R.mipmap.xyb_img_def_little)
                .into(holder.ivCourseImg);
        //标题
        holder.tvCourseTitle.setText(TextUtils.isEmpty(coursePackageModel.getName())?"":coursePackageModel.getName());
        // Builds the same text as the boutique and audio format strings, but by concatenation; a
        // null count also appears as "null".
        String readAndPartsNum = coursePackageModel.getPartsCount()+"课时."+ coursePackageModel.getReadCount()+"人已学习";
        holder.tvCourseReadAndPartsNum.setText(readAndPartsNum);
    }

    private void bindLiveHolder(@NonNull LiveHolder holder, final CoursePackageModel coursePackageModel){
        // Live cards use a different default image and show only the read count, not the parts
        // count.
        GlideApp.with(context).load(coursePackageModel.getCoverImageUrl())
                .error(R.mipmap.xyb_default_image)
                .placeholder(R.mipmap.xyb_default_image)
                .fallback(R.mipmap.xyb_default_image)
                .into(holder.ivCourseImg);
        //标题
        holder.tvCourseTitle.setText(TextUtils.isEmpty(coursePackageModel.getName())?"":coursePackageModel.getName());
        // Example: a read count of 300 gives "300人已学习".
        holder.tvCourseReadsNum.setText(String.format("%s人已学习", coursePackageModel.getReadCount()));
    }

    private void bindAudioHolder(@NonNull AudioHolder holder, final CoursePackageModel coursePackageModel){
        // Audio cards use their own default background image for loading, failure and a null URL.
        GlideApp.with(context).load(coursePackageModel.getCoverImageUrl())
                .error(R.mipmap.audio_default_bg_image)
                .placeholder(R.mipmap.audio_default_bg_image)
                .fallback(R.mipmap.audio_default_bg_image)
                .into(holder.ivCourseImg);
        //标题
        holder.tvCourseTitle.setText(TextUtils.isEmpty(coursePackageModel.getName())?"":coursePackageModel.getName());
        holder.tvCourseReadAndPartsNum.setText(String.format("%s课时.%s人已学习",coursePackageModel.getPartsCount(), coursePackageModel.getReadCount()));
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int postion);
    }

    public CoursePackageModel getItem(int position){
        // Meant for the position delivered by onItemClick; ArrayList throws
        // IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holder for viewType 0. ButterKnife.bind fills its fields through the matching _ViewBinding
     * class.
     */
    class SystemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        RoundImageView ivCourseImg;
        TextView tvCourseTitle;
        TextView tvCourseReadAndPartsNum;

        SystemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener!=null){
                // getLayoutPosition is the row's position in the current layout, which getItem
                // accepts.
                itemClickListener.onItemClick(v,getLayoutPosition());
            }
        }
    }

    /**
     * Holder for viewType 1, the only one that also binds an image frame layout.
     */
    class LiveHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        PreviewFrameLayout prlCourseLiveImg;
        RoundImageView ivCourseImg;
        TextView tvCourseTitle;
        TextView tvCourseReadsNum;

        LiveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Must come after ButterKnife.bind, which fills prlCourseLiveImg. The ratio is set
            // once per holder because it does not depend on the item.
            prlCourseLiveImg.setAspectRatio(3.0);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener!=null){
                itemClickListener.onItemClick(v,getLayoutPosition());
            }
        }
    }

    /**
     * Holder for viewType -1, the only one with a price view and an outer LinearLayout whose
     * padding varies by position.
     */
    class BoutiqueHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        RoundImageView ivCourseImg;
        TextView tvCourseTitle;
        TextView tvCourseReadAndPartsNum;
        TextView tvCoursePrice;
        LinearLayout llCourseBoutiqueItem;

        BoutiqueHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The price stays hidden for the holder's whole life, because bindBoutiqueHolder never
            // makes it visible again.
            tvCoursePrice.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener!=null){
                itemClickListener.onItemClick(v,getLayoutPosition());
            }
        }
    }

    /**
     * Holder for viewType 2. Its fields are filled by the audio _ViewBinding class.
     */
    class AudioHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        RoundImageView ivCourseImg;
        TextView tvCourseTitle;
        TextView tvCourseReadAndPartsNum;

        AudioHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener!=null){
                itemClickListener.onItemClick(v,getLayoutPosition());
            }
        }
    }
}
