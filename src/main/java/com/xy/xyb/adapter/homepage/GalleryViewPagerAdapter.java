/*
 * Feeds an auto-scrolling advert banner that appears endless: once data exists, getCount reports
 * Integer.MAX_VALUE, and every position maps onto pageList by modulo. Each page inflates its own
 * image and a full row of indicator dots with the current one checked. Touching a page pauses
 * auto-scroll, and a click opens the advert. Because getItemPosition returns POSITION_NONE,
 * setData makes the pager rebuild every page. GallyPageTransformer shrinks pages as they move away
 * from the centre.
 */
package com.xy.xyb.adapter.homepage;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.xy.ui.AutoScrollViewPager;
import com.xy.ui.RoundImageView;
import com.xy.utils.DisplayUtil;
import com.xy.xyb.R;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.model.other.AdverInfoMode;
import com.xy.xyb.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryViewPagerAdapter extends PagerAdapter {
    private Context context;
    private int                          widthPx;
    private int                         heightPx;
    private List<AdverInfoMode> pageList;
    private AutoScrollViewPager            viewPager;


    public GalleryViewPagerAdapter(Context context, AutoScrollViewPager viewPager, int widthPx, int heightPx) {
        this.context = context;
        pageList = new ArrayList<>();
        this.viewPager = viewPager;

        this.widthPx = widthPx;

        this.heightPx = heightPx;
    }

    /**
     * Replaces the adverts and refreshes; an empty list drops getCount to 0, so no page is built.
     */
    public void setData(List<AdverInfoMode> list) {
        if (pageList == null) {
            return;
        }
        pageList.clear();
        pageList.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        // Modulo maps the large virtual position onto a real advert: with 3 adverts, position 7
        // shows index 1.
        final AdverInfoMode adInfo = pageList.get(position % pageList.size());
        View view = LayoutInflater.from(context).inflate(R.layout.homepage_adver_vp_item, container, false);
        // The view is cast to RoundImageView but used only through the ImageView type.
        ImageView imageView = (RoundImageView) view.findViewById(R.id.v_riv_adver_img);

        // An empty URL shows the default image without starting a Glide load.
        if (TextUtils.isEmpty(adInfo.getImageUrl())) {
            imageView.setImageResource(R.mipmap.xyb_default_image);
        } else {
            GlideApp.with(context).load(adInfo.getImageUrl()).centerCrop().into(imageView);
        }

        imageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Pausing on down and resuming on up stops the banner moving under the finger;
                // returning false leaves the event to the click listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    viewPager.stopAutoScroll();
                }else if (event.getAction() == MotionEvent.ACTION_UP) {
                    viewPager.startAutoScroll();
                }


                return false;

            }
        });


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adInfo == null) {
                    return;
                }

                // The context must be an Activity, since it is cast here.
                UserUtils.getInstance().openAdvert((Activity)context, adInfo);

            }
        });

        // 设置指示灯
        RadioGroup rgInd = (RadioGroup) view.findViewById(R.id.v_rg_home_page_indicator);
        // Each dot is 10 dp square, with 3 dp of margin on the left and right.
        int w = DisplayUtil.dip2px(context, 10);
        RadioGroup.LayoutParams para = new RadioGroup.LayoutParams(w, w);
        int margin = DisplayUtil.dip2px(context, 3);
        para.setMargins(margin, 0, margin, 0);

        // Every page builds its own full set of dots, one per advert, and checks the dot for its
        // own index, so the indicator appears to move with the pages; disabled buttons ignore
        // taps.
        for (int i = 0; i < pageList.size(); i++) {
            RadioButton rb = new RadioButton(context);
            rb.setLayoutParams(para);
            rb.setEnabled(false);
            rb.setBackgroundResource(R.drawable.banner_indicator);
            rb.setButtonDrawable(R.drawable.banner_indicator);
            rgInd.addView(rb);
        }
        ((RadioButton)rgInd.getChildAt(position % pageList.size())).setChecked(true);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE makes the pager endless, and returning 0 when there are no adverts
        // keeps instantiateItem from taking a modulo by zero.
        return pageList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    /** Every page is built again after setData, so none keeps an advert that is gone. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its view, since instantiateItem returns the view it adds.
        return view == object;
    }

    /**
     * ViewPager动画效果
     */
    public static class GallyPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {

            // Scale falls from 1 at the centre to a floor of 0.85: position 0.1 gives 0.9, and any
            // distance of 0.15 or more gives 0.85.
            final float scale             = Math.max(0.85f, 1 - Math.abs(position));

            // Every branch applies the same scale, so the result depends only on the page's
            // distance from the centre.
            if (position < -1) {
                // 左侧视图，左侧边缘的页面
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else if (position < 0) {
                // 左侧视图，从左侧动画到中心位置
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else if (position >= 0 && position < 1) {
                // 由中心动画离开屏幕
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else if (position >= 1) {
                // 右侧视图，描述右侧的页面(传入视图的左侧边缘)
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }

}
