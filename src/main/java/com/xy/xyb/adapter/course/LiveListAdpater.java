/*
 * Backs a list view of course packages, showing each course's cover, learner count, name and
 * price. addCourses appends courses and clear drops them, and both refresh the list. getView
 * reuses rows through a holder kept in the row tag. Each call resets the image, the three texts
 * and the price icon, so no values from an earlier course remain on a reused row.
 */
package com.xy.xyb.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.ui.PreviewFrameLayout;
import com.xy.ui.RoundImageView;
import com.xy.xyb.R;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.model.course.CoursePackageModel;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdpater extends BaseAdapter {
    private Context context;
    private List<CoursePackageModel> courses;

    public LiveListAdpater(Context context) {
        this.context = context;
        courses = new ArrayList<CoursePackageModel>();
    }

    /**
     * A null or empty list returns early without a refresh. Otherwise the models are appended in
     * order, followed by one refresh.
     */
    public void addCourses(List<CoursePackageModel> models) {
        if (models == null || models.size() <= 0) return;
        courses.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public CoursePackageModel getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, so it names a different course once the list is cleared and
        // refilled.
        return i;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and tagged with its holder only when no row can be reused.
        // Otherwise the holder comes back from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate
                    (R.layout.course_live_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        CoursePackageModel model = courses.get(position);
        // The xy_image_bg color stands in while loading, for a null URL and on failure, so a
        // reused row never keeps the previous cover.
        GlideApp.with(context)
                .load(model.getCoverImageUrl())
                .fallback(R.color.xy_image_bg)
                .placeholder(R.color.xy_image_bg)
                .error(R.color.xy_image_bg)
                .into(holder.ivLiveItemImg);
        // The read count is joined with the text 人已学习 ('people have studied'). For example, a
        // count of 12 shows as 12人已学习.
        holder.tvLiveItemPlayNum.setText(String.valueOf(model.getReadCount()+"人已学习"));
        holder.tvLiveItemTitle.setText(model.getName());
        // A final price of zero or less shows 免费 ('free'). Otherwise the original price is shown.
        // For example, a final price of 0.0 shows 免费, while a final price of 9.9 with an original
        // price of 19.9 shows 19.9.
        holder.tvLiveItemPrice.setText(model.getFinallyPrice() <= 0.0F ? "免费"
                : String.valueOf(model.getOriginalPrice()));
        // The same final-price test picks the left drawable. The value 0 removes any money_icon a
        // reused row still had.
        holder.tvLiveItemPrice.setCompoundDrawablesWithIntrinsicBounds(
                model.getFinallyPrice() <= 0.0F ? 0 : R.mipmap.money_icon, 0, 0, 0);
        return convertView;
    }

    /**
     * Empties the list, replaces it with a new ArrayList and refreshes, so getCount returns 0
     * afterwards.
     */
    public void clear() {
        if (courses != null || courses.size() > 0) {
            courses.clear();
            courses = null;
        }
        courses = new ArrayList<CoursePackageModel>();
        notifyDataSetChanged();
    }

    class ViewHolder {
        PreviewFrameLayout prlLiveItemImg;
        RoundImageView ivLiveItemImg;
        TextView tvLiveItemPlayNum;
        TextView tvLiveItemTitle;
        TextView tvLiveItemPrice;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The aspect ratio 3.0 is set once per inflated row, because the holder is built only
            // on inflation and is kept for reuse.
            prlLiveItemImg.setAspectRatio(3.0);
        }
    }
}
