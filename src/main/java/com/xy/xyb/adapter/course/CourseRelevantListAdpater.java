/*
 * Shows a list of course packages in a RecyclerView, using one of three item layouts chosen once
 * for the whole adapter by the constructor's viewType. onCreateViewHolder inflates that layout
 * into the matching holder, and onBindViewHolder dispatches on the holder's class to a bind method
 * that loads the cover with Glide and fills the title and counts from the CoursePackageModel at
 * that position. Data arrives through addPackages, and taps on a row go to the listener set with
 * setOnItemClickListener, together with the row's layout position.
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

public class CourseRelevantListAdpater extends RecyclerView.Adapter{

    // 0 = system course, 1 = live course, 2 = audio course
    private int viewType ;
    /**
     * Used both to inflate item layouts and as the Glide context for cover images.
     */
    private Context context;
    /**
     * Starts empty and only grows through addPackages; item count, getItem and binding all read
     * from it.
     */
    private ArrayList<CoursePackageModel> packages;

    public CourseRelevantListAdpater(Context context,int viewType){
        this.context = context;
        this.viewType = viewType;
        packages = new ArrayList<>();

    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        CoursePackageModel coursePackageModel = packages.get(i);
        if(holder instanceof SystemHolder){
            bindSystemHolder((SystemHolder) holder, coursePackageModel,i);
        }else if(holder instanceof LiveHolder){
            bindLiveHolder((LiveHolder)holder,coursePackageModel,i);
        }else if(holder instanceof AudioHolder){
            bindAudioHolder((AudioHolder) holder, coursePackageModel, i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder holder = null;
        View  view = null;
        // The int argument is ignored because getItemViewType is not overridden; every row uses
        // the layout picked by the constructor's viewType.
        switch (viewType){
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.course_system_relevant_list_item,viewGroup,false);
                holder = new SystemHolder(view);
                break;
            case 1:
               view =  LayoutInflater.from(context).inflate(R.layout.course_live_relevant_list_item,viewGroup,false);
                holder = new LiveHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.course_audio_relevant_list_item,viewGroup,false);
                holder = new AudioHolder(view);
                break;
        }

        return holder;
    }

    /**
     * Appends rather than replaces, so adding the same list twice shows each package twice;
     * notifyDataSetChanged then rebinds the visible rows.
     */
    public void addPackages(ArrayList<CoursePackageModel> packages){
        this.packages.addAll(packages);
        notifyDataSetChanged();
    }

    public CoursePackageModel getItem(int position){
        return packages.get(position);
    }

    class SystemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        RoundImageView ivCourseImg;
        TextView tvCourseReadAndPartsNum;
        TextView tvCourseTitle;
        LinearLayout llCourseItem;

        SystemHolder(View itemView) {
            super(itemView);
            // Fills the fields below through the generated binding, which throws if a required
            // view is missing.
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read at click time, so one set after rows were created still
            // receives clicks; with none set, taps do nothing.
            if(itemClickListener != null){
                itemClickListener.onItemClick(view,getLayoutPosition());
            }

        }
    }

    class LiveHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        RoundImageView ivCourseImg;
        TextView tvCourseReadNum;
        PreviewFrameLayout prlCourseItemImg;
        TextView tvCourseTitle;

        LiveHolder(View itemView){

            super(itemView);
            // Must run first, since prlCourseItemImg stays null until ButterKnife fills it and the
            // next line uses it.
            ButterKnife.bind(this,itemView);
            // Applied once per holder here rather than in bindLiveHolder, so the settings carry
            // over when the holder is reused.
            prlCourseItemImg.setAspectRatio(3.0);
            prlCourseItemImg.setParentLimit(true);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(itemClickListener != null){
                itemClickListener.onItemClick(view,getLayoutPosition());
            }
        }
    }

    class AudioHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        RoundImageView ivCourseImg;
        TextView tvCourseReadAndPartsNum;
        TextView tvCourseTitle;
        LinearLayout llCourseItem;

        AudioHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if(itemClickListener != null){
                itemClickListener.onItemClick(view,getLayoutPosition());
            }
        }
    }

    private void bindSystemHolder(@NonNull SystemHolder holder,CoursePackageModel coursePackageModel,int position){

        // Glide shows the same default image while loading, when loading fails, and when the cover
        // URL is null.
        GlideApp.with(context).load(coursePackageModel.getCoverImageUrl()).error(R.mipmap.xyb_img_def_little).placeholder(R.mipmap.xyb_img_def_little).fallback(R.mipmap.xyb_img_def_little).into(holder.ivCourseImg);
        // A null or empty name becomes an empty string, which also clears text left over from a
        // reused holder.
        holder.tvCourseTitle.setText(TextUtils.isEmpty(coursePackageModel.getName())?"":coursePackageModel.getName());
        // Parts count comes before read count; for example 12 parts and 300 reads give
        // "12课时.300人已学习".
        holder.tvCourseReadAndPartsNum.setText(String.format("%s课时.%s人已学习",coursePackageModel.getPartsCount(),coursePackageModel.getReadCount()));
        // Padding is set on every bind, so a holder recycled from position 0 loses its left
        // padding when shown elsewhere.
        int padding = DisplayUtil.dip2px(context, 15.0F);
        // only the first item gets a left padding
        holder.llCourseItem.setPadding(position == 0?padding:0,padding,padding,padding);
    }

    private void bindLiveHolder(@NonNull LiveHolder holder,CoursePackageModel coursePackageModel,int position){

        GlideApp.with(context).load(coursePackageModel.getCoverImageUrl()).error(R.mipmap.xyb_default_image).placeholder(R.mipmap.xyb_default_image).fallback(R.mipmap.xyb_default_image).into(holder.ivCourseImg);
        holder.tvCourseTitle.setText(TextUtils.isEmpty(coursePackageModel.getName())?"":coursePackageModel.getName());
        // Live items show only the read count, and position is unused since no padding is set.
        holder.tvCourseReadNum.setText(String.format("%s人已学习",coursePackageModel.getReadCount()));
    }

    private void bindAudioHolder(@NonNull AudioHolder holder,CoursePackageModel coursePackageModel,int position){

        GlideApp.with(context).load(coursePackageModel.getCoverImageUrl()).error(R.mipmap.audio_default_bg_image).placeholder(R.mipmap.audio_default_bg_image).fallback(R.mipmap.audio_default_bg_image).into(holder.ivCourseImg);
        holder.tvCourseTitle.setText(TextUtils.isEmpty(coursePackageModel.getName())?"":coursePackageModel.getName());
        holder.tvCourseReadAndPartsNum.setText(String.format("%s课时.%s人已学习",coursePackageModel.getPartsCount(),coursePackageModel.getReadCount()));
        int padding = DisplayUtil.dip2px(context, 15.0F);
        // Same rule as bindSystemHolder: left padding only at position 0, reset on every bind for
        // recycled holders.
        holder.llCourseItem.setPadding(position == 0?padding:0,padding,padding,padding);
    }

    /**
     * Receives the tapped item view and its layout position, which callers can pass to getItem.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Null until setOnItemClickListener is called; all three holder types read it from the
     * enclosing adapter.
     */
    private OnItemClickListener itemClickListener;

    /**
     * A later call replaces the earlier listener, and passing null turns click handling off.
     */
    public void setOnItemClickListener(OnItemClickListener clickListener){

        this.itemClickListener = clickListener;
    }
}
