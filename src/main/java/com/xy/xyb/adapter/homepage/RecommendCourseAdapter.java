/*
 * Feeds a RecyclerView of recommended course cards built from HomePageBusinessModel items, each
 * showing a cover, a title, a purchase count and either a price or a free label. The adapter keeps
 * the caller's list by reference, so later changes to that list appear only after the caller
 * notifies the adapter. A tap copies the card's fields into a CoursePackageModel and opens the
 * detail screen chosen by the business type.
 */
package com.xy.xyb.adapter.homepage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.ui.RoundImageView;
import com.xy.utils.DisplayUtil;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.AudioCourseDetailsActivity;
import com.xy.xyb.activity.course.LiveCourseDetailsActivity;
import com.xy.xyb.activity.course.SystemCourseDetailsActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.model.homepage.HomePageBusinessModel;

import java.util.ArrayList;

public class RecommendCourseAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<HomePageBusinessModel> items;

    /**
     * items is used as passed, so a null list fails on the first getItemCount call.
     */
    public RecommendCourseAdapter(Context context, ArrayList<HomePageBusinessModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_course_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HomePageBusinessModel item = items.get(position);
        ViewHolder viewHolder = ((ViewHolder) holder);
        GlideApp.with(this.context)
                .load(item.getCoverImageUrl())
                .error(R.mipmap.xyb_img_def_little)
                .placeholder(R.mipmap.xyb_img_def_little)
                .fallback(R.mipmap.xyb_img_def_little)
                .into(viewHolder.vRivCourseCover);

        viewHolder.vTvCourseTitle.setText(item.getTitle());
        // The sale count is joined to the purchase suffix text before String.valueOf is applied,
        // so the call only passes the joined string through.
        viewHolder.vTvCourseSalecount.setText(String.valueOf(item.getSaleCount() + "人购买"));

        // A price of zero or below shows the free label in green and hides the currency icon. Any
        // positive price shows the number in red with the icon. Both branches set visibility, text
        // and color, so a recycled holder carries nothing over from its previous item.
        if (item.getPrice() <= 0) {
            viewHolder.iv_ico.setVisibility(View.GONE);
            viewHolder.tv_price.setText("免费");
            viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.course_green));
        } else {
            viewHolder.iv_ico.setVisibility(View.VISIBLE);
            viewHolder.tv_price.setText(String.valueOf(item.getPrice()));
            viewHolder.tv_price.setTextColor(context.getResources().getColor(R.color.xy_red));
        }

        // Every card gets a 15 dp left padding, and only the last card also gets it on the right,
        // so the row ends with the same margin it starts with. On a 3x screen that is 45 px.
        int margin = DisplayUtil.dip2px(context, 15.0f);
        if (position == getItemCount() -1) {
            viewHolder.recommend_course_view.setPadding(margin, 0, margin, 0);
        } else {
            viewHolder.recommend_course_view.setPadding(margin, 0, 0, 0);
        }

        viewHolder.recommend_course_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read again at tap time using the position captured at bind, so the
                // tap uses whatever the list holds at that index when it is tapped.
                final HomePageBusinessModel homePageBusinessModel = items.get(position);
                if(homePageBusinessModel == null) return;

                CoursePackageModel coursePackageModel = new CoursePackageModel();
                coursePackageModel.setPackageId(homePageBusinessModel.getBusinessId());
                coursePackageModel.setMainType(homePageBusinessModel.getBusinessType());
                coursePackageModel.setCoverImageUrl(homePageBusinessModel.getCoverImageUrl());
                coursePackageModel.setName(homePageBusinessModel.getTitle());
                coursePackageModel.setContent(homePageBusinessModel.getContent());
                coursePackageModel.setFinallyPrice(homePageBusinessModel.getPrice());

                // 0: 系统课, 1: 直播课, 2: 音频课
                Intent intent = new Intent();
                // A type outside 0 to 2 leaves the intent without a target class when
                // startActivity is called.
                switch (coursePackageModel.getMainType()) {
                    case 0:
                        intent.setClass(context, SystemCourseDetailsActivity.class);
                        break;
                    case 1:
                        intent.setClass(context, LiveCourseDetailsActivity.class);
                        break;
                    case 2:
                        intent.setClass(context, AudioCourseDetailsActivity.class);
                        break;
                }
                // The detail screen receives the course under the CourseInfo extra, so
                // CoursePackageModel must be storable as an Intent extra.
                intent.putExtra("CourseInfo", coursePackageModel);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout recommend_course_view;
        RoundImageView vRivCourseCover;
        TextView vTvCourseTitle;
        TextView vTvCourseSalecount;
        ImageView iv_ico;
        TextView tv_price;

        ViewHolder(View itemView) {
            super(itemView);
            // The bind call fills the six fields through
            // RecommendCourseAdapter$ViewHolder_ViewBinding and fails if a view id is missing from
            // recommend_course_item.
            ButterKnife.bind(this, itemView);
        }
    }
}
