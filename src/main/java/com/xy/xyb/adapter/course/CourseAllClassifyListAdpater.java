/*
 * Feeds one RecyclerView with course packages drawn in a single row style chosen when the adapter
 * is built: boutique (-1), system (0), live (1) or audio (2). onCreateViewHolder inflates the
 * layout for that style and wraps it in the matching holder, whose constructor runs ButterKnife to
 * fill its view fields. onBindViewHolder then checks the holder's class and hands it, with the
 * model at that position, to one bind method. All four bind methods share one price rule, and
 * every holder reports taps to the single listener set through setOnItemClickListener.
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

public class CourseAllClassifyListAdpater extends RecyclerView.Adapter {


    private Context context;
    /**
     * Row style code from the constructor; only -1, 0, 1 and 2 have a layout in
     * onCreateViewHolder.
     */
    private int viewType;
    /**
     * The caller's list itself, not a copy: appendModels adds to it, and changes the caller makes
     * show up on the next notify.
     */
    private ArrayList<CoursePackageModel> models;
    /**
     * Null until setOnItemClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;

    public CourseAllClassifyListAdpater(Context context, int viewType, ArrayList<CoursePackageModel> models) {
        this.context = context;
        this.viewType = viewType;
        this.models = models;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CoursePackageModel data = models.get(position);


        // Every holder comes from the same constructor viewType, so in practice only one branch is
        // ever taken; the instanceof chain routes the holder to its bind method.
        if (holder instanceof BoutiqueHolder) {
            bindBoutiqueHolder((BoutiqueHolder) holder, data, position);

        } else if (holder instanceof SystemHolder) {
            bindSystemHolder((SystemHolder) holder, data);

        } else if (holder instanceof LiveHolder) {
            bindLiveHolder((LiveHolder) holder, data);

        } else if (holder instanceof AudioHolder) {
            bindAudioHolder((AudioHolder) holder, data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder vh = null;
        View view;
        // The layout follows the type given to the constructor, not the view type argument
        switch (viewType) {

            // Boutique rows, the only style whose bind method also needs the position.
            case -1:
                view = LayoutInflater.from(context).inflate(R.layout.course_list_boutique_item, viewGroup, false);
                vh = new BoutiqueHolder(view);
                break;
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.course_list_system_item, viewGroup, false);
                vh = new SystemHolder(view);
                break;
            case 1:


                // Live rows; the holder sets the cover frame's aspect ratio once here, not on each
                // bind.
                view = LayoutInflater.from(context).inflate(R.layout.course_list_live_item, viewGroup, false);
                vh = new LiveHolder(view);

                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.course_list_audio_item, viewGroup, false);
                vh = new AudioHolder(view);
                break;

        }
        return vh;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Adds rows after the existing ones and redraws the whole list; earlier rows keep their
     * positions, so a held position still maps to the same model.
     */
    public void appendModels(ArrayList<CoursePackageModel> data) {
        models.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Row holder for the boutique style; its fields are filled by the matching ViewBinding during
     * ButterKnife.bind.
     */
    class BoutiqueHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundImageView ivCourseImg;
        TextView tvCourseTitle;
        LinearLayout llCourseBoutiqueItem;
        TextView tvCourseReadAndPartsNum;
        TextView tvCoursePrice;

        BoutiqueHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // getLayoutPosition is read at tap time, so the index matches the row currently
                // shown even after the holder was recycled; pass it to getItem to get the model.
                onItemClickListener.onItemClick(view, getLayoutPosition());
            }

        }
    }

    class SystemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundImageView ivCourseImg;
        TextView tvCourseTitle;
        TextView tvCourseReadAndPartsNum;
        TextView tvCoursePrice;

        SystemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    class LiveHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        PreviewFrameLayout prlCourseLiveImg;
        RoundImageView ivCourseImg;
        TextView tvCourseTitle;
        TextView tvCourseReadsNum;
        TextView tvCoursePrice;

        LiveHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // ButterKnife.bind has to run first, since prlCourseLiveImg is null until the binding
            // fills it.
            prlCourseLiveImg.setAspectRatio(3.0);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    class AudioHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RoundImageView ivCourseImg;
        TextView tvCourseTitle;
        TextView tvCourseReadAndPartsNum;
        TextView tvCoursePrice;

        AudioHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }

    private void bindBoutiqueHolder(@NonNull BoutiqueHolder holder, CoursePackageModel data, int position) {

        // Glide shows the same small default image while loading, on a failed load, and when the
        // cover URL is null; each row style uses its own default.
        GlideApp.with(context).load(data.getCoverImageUrl()).error(R.mipmap.xyb_img_def_little).placeholder(R.mipmap.xyb_img_def_little).fallback(R.mipmap.xyb_img_def_little).into(holder.ivCourseImg);
        // A null or empty name becomes an empty string, which also replaces text left from the row
        // this holder showed before.
        holder.tvCourseTitle.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        // Shows the lesson count, then the learner count: 12 parts and 340 reads give
        // "12课时.340人已学习".
        holder.tvCourseReadAndPartsNum.setText(String.format("%s课时.%s人已学习", data.getPartsCount(), data.getReadCount()));
        // Clearing the icon first matters because holders are recycled: the bought branch sets no
        // icon, so without this a money icon from an earlier row would remain.
        holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Price rule, worked through: bought with price 30 shows 已购买 and no icon; price 0 or less
        // shows 免费 and no icon, bought or not; price 30 not bought shows "30" with the money icon
        // on the left.
        if (data.getIsBought() == 1 && data.getFinallyPrice() > 0) {
            holder.tvCoursePrice.setText("已购买");
        } else {
            holder.tvCoursePrice.setText(data.getFinallyPrice() <= 0 ? "免费" : String.valueOf(data.getFinallyPrice()));
            holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(data.getFinallyPrice() <= 0 ? 0 : R.mipmap.money_icon, 0, 0, 0);
        }
        // Only the first row gets left padding; every row keeps 15dp, converted to pixels, on its
        // other three sides. Setting it on each bind resets it when a recycled holder moves to or
        // from position 0.
        int padding = DisplayUtil.dip2px(context, 15.0F);

        holder.llCourseBoutiqueItem.setPadding(position == 0 ? padding : 0, padding, padding, padding);
    }

    /**
     * Same as the boutique bind, without the position-based padding.
     */
    private void bindSystemHolder(@NonNull SystemHolder holder, CoursePackageModel data) {

        GlideApp.with(context).load(data.getCoverImageUrl()).error(R.mipmap.xyb_img_def_little).placeholder(R.mipmap.xyb_img_def_little).fallback(R.mipmap.xyb_img_def_little).into(holder.ivCourseImg);
        holder.tvCourseTitle.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        holder.tvCourseReadAndPartsNum.setText(String.format("%s课时.%s人已学习", data.getPartsCount(), data.getReadCount()));
        holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (data.getIsBought() == 1 && data.getFinallyPrice() > 0) {
            holder.tvCoursePrice.setText("已购买");
        } else {
            holder.tvCoursePrice.setText(data.getFinallyPrice() <= 0 ? "免费" : String.valueOf(data.getFinallyPrice()));
            holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(data.getFinallyPrice() <= 0 ? 0 : R.mipmap.money_icon, 0, 0, 0);
        }
    }

    /**
     * Live rows show only the learner count and use a different default image.
     */
    private void bindLiveHolder(@NonNull LiveHolder holder, CoursePackageModel data) {
        GlideApp.with(context).load(data.getCoverImageUrl()).error(R.mipmap.xyb_default_image).placeholder(R.mipmap.xyb_default_image).fallback(R.mipmap.xyb_default_image).into(holder.ivCourseImg);
        holder.tvCourseTitle.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        holder.tvCourseReadsNum.setText(String.format("%s人已学习", data.getReadCount()));
        holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (data.getIsBought() == 1 && data.getFinallyPrice() > 0) {
            holder.tvCoursePrice.setText("已购买");
        } else {
            holder.tvCoursePrice.setText(data.getFinallyPrice() <= 0 ? "免费" : String.valueOf(data.getFinallyPrice()));
            holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(data.getFinallyPrice() <= 0 ? 0 : R.mipmap.money_icon, 0, 0, 0);
        }
    }

    /**
     * Audio rows use an audio default image; text and price follow the boutique rules.
     */
    private void bindAudioHolder(@NonNull AudioHolder holder, CoursePackageModel data) {
        GlideApp.with(context).load(data.getCoverImageUrl()).error(R.mipmap.audio_default_bg_image).placeholder(R.mipmap.audio_default_bg_image).fallback(R.mipmap.audio_default_bg_image).into(holder.ivCourseImg);
        holder.tvCourseTitle.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        holder.tvCourseReadAndPartsNum.setText(String.format("%s课时.%s人已学习", data.getPartsCount(), data.getReadCount()));
        holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (data.getIsBought() == 1 && data.getFinallyPrice() > 0) {
            holder.tvCoursePrice.setText("已购买");
        } else {
            holder.tvCoursePrice.setText(data.getFinallyPrice() <= 0 ? "免费" : String.valueOf(data.getFinallyPrice()));
            holder.tvCoursePrice.setCompoundDrawablesWithIntrinsicBounds(data.getFinallyPrice() <= 0 ? 0 : R.mipmap.money_icon, 0, 0, 0);
        }
    }

    /**
     * Returns the model at a position, such as the one passed to onItemClick; it reads the shared
     * list, so it includes appended items.
     */
    public CoursePackageModel getItem(int position) {
        return models.get(position);
    }

    /**
     * Can be set or replaced at any time, because holders read the field on each tap.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
