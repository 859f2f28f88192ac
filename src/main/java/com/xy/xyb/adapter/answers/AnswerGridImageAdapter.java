/*
 * Feeds a grid with image cells built from a list of MediaInfoMode items. getView reuses or
 * inflates a cell, makes it a square of columnWidth, and loads the item's media URL with Glide
 * using full disk caching. Tapping a cell calls openImagePager, which keeps only items of media
 * type 1 that have an HD URL and maps the tapped grid position to its index in that filtered list.
 * The info label is shown only when showInfoText equals 1.
 */
package com.xy.xyb.adapter.answers;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xy.xyb.R;
import com.xy.xyb.activity.other.ImagePagerActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;
import com.xy.xyb.model.other.MediaInfoMode;

import java.util.ArrayList;

public class AnswerGridImageAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<MediaInfoMode> items;
    /**
     * Side length of each square cell; a value of 0 or less keeps the size the layout gives.
     */
    private int columnWidth;
    private int showInfoText;


    public AnswerGridImageAdapter(Activity activity, int columnWidth, ArrayList<MediaInfoMode> items) {
        this.activity = activity;
        this.columnWidth = columnWidth;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public MediaInfoMode getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        // A recycled cell is reused as-is; only a null convertView inflates a new one.
        if (convertView == null) {
            rootView = LayoutInflater.from(this.activity).inflate(R.layout.theme_grid_image_item, null);
        }

        RelativeLayout imageRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_image_and_text);
        TextView imageInfoText = (TextView) rootView.findViewById(R.id.tv_image_info);
        // Hidden on every call so a recycled cell doesn't keep a label from an earlier item.
        imageInfoText.setVisibility(View.GONE);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openImagePager(items, position);
            }
        });

        if (this.columnWidth > 0) {
            RelativeLayout.LayoutParams pr = new RelativeLayout.LayoutParams(this.columnWidth, this.columnWidth);
            imageRelativeLayout.setLayoutParams(pr);
        }

        // Clears the previous picture before the asynchronous load, so a recycled cell doesn't
        // briefly show another item's image.
        imageView.setImageResource(0);
        MediaInfoMode imageInfo = this.getItem(position);
        if (this.showInfoText == 1) {
            imageInfoText.setVisibility(View.VISIBLE);
            imageInfoText.setText(TextUtils.isEmpty(imageInfo.getMediaInfo()) ? "" : imageInfo.getMediaInfo());
        }
        //加载图片
        if (imageInfo != null && !TextUtils.isEmpty(imageInfo.getMediaUrl())) {
            GlideApp.with(this.activity)
                    .load(imageInfo.getMediaUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }

        return rootView;
    }

    /**
     * Counts the qualifying items before currentIndex to find the pager index. For example, with
     * items [image, video, image, image] and a tap at 3, the pager gets three images and index 2.
     */
    private void openImagePager(ArrayList<MediaInfoMode> images, int currentIndex) {
        if (images != null) {
            ArrayList<ExtraLargeImageInfoModel> imageInfos = new ArrayList<>();
            int position = 0;
            int pagerIndex = 0;
            for (MediaInfoMode item : images) {
                if (item != null
                        && (!TextUtils.isEmpty(item.getHdImageUrl()) && item.getMediaType() == 1)) {
                    if (position < currentIndex) {
                        pagerIndex++;
                    }
                    imageInfos.add(new ExtraLargeImageInfoModel(item.getMediaId(), item.getHdImageUrl(), item.getMediaUrl()));
                }
                position++;
            }
            // Clamps to the last pager entry, which matters when the tapped item and every item
            // after it are filtered out; an empty list gives 0.
            pagerIndex = Math.min(pagerIndex, Math.max(imageInfos.size() - 1, 0));
            Intent intent = new Intent(this.activity, ImagePagerActivity.class);
            intent.putExtra("operate_type", 2);
            intent.putExtra("image_info", imageInfos);
            intent.putExtra("image_current_index", pagerIndex);
            this.activity.startActivity(intent);
        }
    }
}
