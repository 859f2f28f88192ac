/*
 * Drives a ViewPager of course label cards that wraps around: once labels are set, each position
 * maps to a label modulo the list size. Each page is inflated fresh and picks its picture by label
 * id. Tapping a card opens CourseAllClassifyListActivity with that label, guarded by a one-second
 * lock shared by all cards. GallyPageTransformer scales pages by their distance from the center.
 */
package com.xy.xyb.adapter.course;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy.ui.RoundImageView;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.CourseAllClassifyListActivity;
import com.xy.xyb.model.course.CourseLabelModel;

import java.util.ArrayList;
import java.util.List;

public class CourseMianGalleryAdapter extends PagerAdapter {


    /**
     * The adapter's own list, filled by copying in setLabels; it starts empty, so no page exists
     * until labels arrive.
     */
    private List<CourseLabelModel> labels;
    private Context context;
    /**
     * Indexed by label id minus one, so only ids 1 to 8 have a picture; id 1 takes the first
     * entry.
     */
    private int[] pageImages = {R.mipmap.course_specialty_1, R.mipmap.course_specialty_2, R.mipmap.course_specialty_3, R.mipmap.course_specialty_4, R.mipmap.course_specialty_5, R.mipmap.course_specialty_6, R.mipmap.course_specialty_7, R.mipmap.course_specialty_8};
    /**
     * One flag for the whole adapter, so a tap on any card blocks taps on every card for the next
     * second.
     */
    private boolean clickLocked;

    public CourseMianGalleryAdapter(Context context) {
        this.context = context;

        labels = new ArrayList<>();
    }


    public void setLabels(List<CourseLabelModel> labels) {
        // A null list leaves the current labels and pages as they are; an empty one clears them,
        // and getCount drops to 0.
        if (labels == null) {
            return;
        }
        this.labels.clear();
        this.labels.addAll(labels);
        notifyDataSetChanged();
    }


    private static final float DEFAULT_MIN_SCALE = 0.95f;

    // Practically endless paging once labels exist; positions wrap around the label list
    @Override
    public int getCount() {


        return labels.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /** Every page is built again after setLabels, so none is left from the old labels. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {


        View view = LayoutInflater.from(context).inflate(R.layout.course_main_card_item, container, false);

        RoundImageView ivImgCourse = view.findViewById(R.id.iv_course_card_item_img);
        TextView tvTitleCourse = view.findViewById(R.id.tv_course_card_item_title);

        TextView tvDescribeCourse = view.findViewById(R.id.tv_course_card_item_describe);

        // With 3 labels, position 7 gives 7 % 3 = 1, the second label. getCount is 0 for an empty
        // list, so no page is built then.
        CourseLabelModel data = labels.get(position % labels.size());
        ivImgCourse.setImageResource(pageImages[data.getId() - 1]);
        tvTitleCourse.setText(data.getName());
        tvDescribeCourse.setText(data.getNote());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLocked) {
                    return;
                }
                CourseLabelModel data = labels.get(position % labels.size());

                // Labels without a sub-label list do nothing on tap and don't take the lock.
                if (data.getLabelList() == null) {
                    return;
                }
                clickLocked = true;
                // The lock is released by a runnable posted on the tapped view 1000 ms later, so a
                // quick double tap starts the activity once.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickLocked = false;
                    }
                }, 1000);
                Intent intent = new Intent(context, CourseAllClassifyListActivity.class);
                intent.putExtra("LabelInfo", data);
                context.startActivity(intent);
            }
        });

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View) object);
    }

    public static class GallyPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {
            // scale = max(0.95, 1 - |position|): the centered page (0) is 1.0, at 0.03 it is 0.97,
            // and from 0.05 outward every page on either side stays at 0.95.
            float smallScale = DEFAULT_MIN_SCALE;

            // Shrink pages as they move away from the center
            float scale = Math.max(smallScale, 1 - Math.abs(position));
            if (position < -1) {
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else if (position < 0) {


                page.setScaleX(scale);
                page.setScaleY(scale);
            } else if (position >= 0 && position < 1) {
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else if (position >= 1) {
                page.setScaleX(scale);
                page.setScaleY(scale);

            }
        }

    }

}
