/*
 * Shows the user's collected news items in a list and lets them be opened or removed. getView
 * binds each NewsInfo to a recycled row. A tap opens a detail web page built from the item id and
 * the current token. A long press records the row in selectedPosition, offers a one-item list
 * dialog, and sends a cancel request through homePageManage. The callback prepared in the
 * constructor closes the progress dialog; on success it drops the recorded row and reveals the
 * empty view once nothing is left. setEmptyView must be called before the last item can be
 * removed.
 */
package com.xy.xyb.adapter.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.xy.ui.RoundImageView;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.homepage.InformationDetailWebActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.myInfos.NewsInfo;

import java.util.ArrayList;

public class MyCollectNewsAdapter extends BaseAdapter {
    private ArrayList<NewsInfo> newsList;
    private HomePageManage homePageManage;
    private TextView emptyView;
    private Context context;
    private OnHttpRequestCallback callback;
    /**
     * -1 means no row has been chosen yet. A long press sets it, and both the dialog handler and
     * the success callback read whatever value it holds when they run.
     */
    private int selectedPosition = -1;

    public MyCollectNewsAdapter(Context context) {
        this.context = context;
        newsList = new ArrayList<>();
        // Prepares the callback and request manager once, so a removal request can be sent from
        // the first long press on.
        prepareRequest();
    }

    @Override
    public int getCount() {
        return newsList != null ? newsList.size() : 0;
    }

    @Override
    public NewsInfo getItem(int i) {
        return newsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the id, so ids shift whenever a row is removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder itemHolder;
        // A null view means there is no recycled row. A new row is inflated and its holder is
        // stored as the tag, so later reuse skips the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.homepage_news_list_item, viewGroup, false);
            itemHolder = new ViewHolder(view);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) view.getTag();
        }
        // 绑定数据
        NewsInfo newsModel = getItem(position);
        // 加载新闻封面
        GlideApp.with(context).load(newsModel.getCoverImageUrl())
                .error(R.mipmap.xyb_img_def_little)
                .placeholder(R.mipmap.xyb_img_def_little)
                .fallback(R.mipmap.xyb_img_def_little)
                .into(itemHolder.vRivHomepagenewslistadapter);


        itemHolder.vTvHomepagenewslistadapterTitle.setText(newsModel.getTitle());
        itemHolder.v_tv_commcount.setText(String.valueOf(newsModel.getCommCount()));
        // This counter shows the collect count, not a read count, even though it sits in the
        // read-count field; the holder sets its icon to match.
        itemHolder.v_tv_readcount.setText(String.valueOf(newsModel.getCollCount()));
        // A new listener is attached on every bind because a recycled row still carries the
        // previous item's listener and position.
        view.setOnClickListener(new ClickListener(position));
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog handler reads selectedPosition, not the captured position, when it
                // builds the cancel request.
                selectedPosition = position;
                String itemString = "删除收藏";
                SysAlertDialog.showListDialog(context, "", new String[]{itemString}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (homePageManage != null) {
                            // The progress dialog stays up until the callback dismisses it, on
                            // either success or failure.
                            SysAlertDialog.showProgress(context,"正在操作中，请稍后...");
                            homePageManage.cancelCollectNews(newsList.get(selectedPosition).getId());
                        }
                    }
                });
                return true;
            }
        });
        return view;
    }

    private void prepareRequest() {
        // Both null guards keep prepareRequest from replacing an existing callback or manager;
        // initialize still runs on every call.
        if (callback == null) {
            callback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int requestId, Object result) {
                    SysAlertDialog.dismissProgressDialog();
                    if (selectedPosition != -1) {
                        // The row is removed only after the server confirms. A failed request
                        // leaves the list unchanged.
                        newsList.remove(selectedPosition);
                    }
                    notifyDataSetChanged();
                    // The empty view is shown only when the count reaches zero. Nothing here hides
                    // it again if the list is later refilled.
                    if (getCount() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("您还没有收藏信息");
                    }
                }

                @Override
                public void onFailure(int requestId, Object error) {
                    SysAlertDialog.dismissProgressDialog();
                    // The error object's toString text is shown as is in a short toast.
                    SysAlertDialog.showToast(context, "", error.toString(), Toast.LENGTH_SHORT);
                }

                @Override
                public void onSuccessCode(int requestId, int result) {

                }
            };
        }
        if (homePageManage == null) {
            homePageManage = new HomePageManage();
        }
        homePageManage.initialize(context, callback);
    }

    class ViewHolder {
        RoundImageView vRivHomepagenewslistadapter;
        ImageView vIvReadcountIcon;
        TextView vTvHomepagenewslistadapterTitle;
        TextView v_tv_commcount;
        TextView v_tv_readcount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Every row uses the same collect icon, so it is set once when the holder is created
            // rather than on each bind.
            vIvReadcountIcon.setImageResource(R.mipmap.collectcount_icon);
        }
    }

    /**
     * Appends rather than replaces, so callers that load pages keep the earlier ones; clearNews is
     * needed to start over.
     */
    public void addNews(ArrayList<NewsInfo> news) {
        newsList.addAll(news);
        notifyDataSetChanged();
    }

    /**
     * 清楚所有收藏信息
     */
    public void clearNews() {
        // A fresh list is swapped in without a change notification. Old rows stay on screen until
        // the next addNews notifies the view.
        if (newsList != null) {
            newsList.clear();
            newsList = null;
        }
        newsList = new ArrayList<>();
    }

    public void setEmptyView(TextView emptyView) {
        this.emptyView = emptyView;
    }

    class ClickListener implements View.OnClickListener {
        private int position;

        ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The token is read at tap time, so a token that was refreshed after the row was bound
            // is still used.
            String url = String.format("http://app.learnhub.example:83/MobileWebV2/news/detail.html?id=%s&token=%s",
                    newsList.get(position).getId(),
                    AppConfig.getInstance().getToken());
            Intent intent = new Intent(context, InformationDetailWebActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
