/*
 * Backs a ListView of home page news items, each shown with a cover image, a title, a comment
 * count and a read count. Items arrive only through addItems, which appends them and refreshes the
 * list. getView recycles rows through a ViewHolder kept in the view's tag and binds one
 * HomePageBusinessModel per row. A row tap first requires login. It then opens the detail web page
 * for that item with the current token, raises the in-memory read count and refreshes the list a
 * short time later.
 */
package com.xy.xyb.adapter.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.ui.RoundImageView;
import com.xy.xyb.R;
import com.xy.xyb.activity.homepage.InformationDetailWebActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.model.homepage.HomePageBusinessModel;
import com.xy.xyb.util.UserUtils;

import java.util.ArrayList;

/**
 * 主页业务展示-资讯 adapter
 *
 */
public class HomePageNewsListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HomePageBusinessModel> models;

    public HomePageNewsListAdapter(Context context) {
        this.context = context;
        models = new ArrayList<HomePageBusinessModel>();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public HomePageBusinessModel getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A new row is inflated and bound only once, and its holder goes into the tag, so recycled
        // rows skip the view lookups in the else branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.homepage_news_list_item, parent, false);

            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HomePageBusinessModel item = models.get(position);
        // A null entry returns the row unchanged, so a recycled row keeps showing the item it last
        // held.
        if (item == null) {
            return convertView;
        }

        viewHolder.vTvHomepagenewslistadapterTitle.setText(item.getTitle()); //标题
        viewHolder.v_tv_commcount.setText(String.valueOf(item.getCommCount()));
        viewHolder.v_tv_readcount.setText(String.valueOf(item.getReadCount()));

        //背景图
        GlideApp.with(context)
                .load(item.getCoverImageUrl())
                .error(R.mipmap.xyb_img_def_little)
                .placeholder(R.mipmap.xyb_img_def_little)
                .fallback(R.mipmap.xyb_img_def_little)
                .into(viewHolder.vRivHomepagenewslistadapter);

        //展示资讯详情web
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When requireLogin returns false the tap stops here, and no page opens and no
                // count changes.
                if (!UserUtils.getInstance().requireLogin(context)) {
                    return;
                }

                String url = String.format("http://app.example:83/MobileWebV2/news/detail.html?id=%s&token=%s",
                        item.getBusinessId(), AppConfig.getInstance().getToken());
                Intent intent = new Intent(context, InformationDetailWebActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);

                //浏览量 +1
                item.setReadCount(item.getReadCount() + 1);
                // The count is raised on the model object held in models, so the refresh 1500 ms
                // later redraws the row with the new value, for example 41 becoming 42. The
                // Handler is created in the click callback and posts back to that thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        notifyDataSetChanged();
                    }
                }, 1500);

            }
        });

        return convertView;
    }

    /**
     * 添加数据
     *
     * @param topBannerResult
     */
    public void addItems(ArrayList<HomePageBusinessModel> topBannerResult) {
        // New items are placed after the existing ones. Nothing here removes entries or skips
        // duplicates.
        this.models.addAll(topBannerResult);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        RoundImageView vRivHomepagenewslistadapter;
        TextView vTvHomepagenewslistadapterTitle;
        TextView v_tv_commcount;
        TextView v_tv_readcount;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
