/*
 * Lists art schools from a search or from favourites. Each row shows the name with the search
 * keyword coloured red and a head image, and a tap opens the school's web page. When deletable is
 * set, a long press offers removal: the row's position goes into selectedPosition, HomePageManage
 * sends the request, and the shared callback removes that row on success and shows the empty view
 * once nothing is left. The manager and callback are built once, in the constructor.
 */
package com.xy.xyb.adapter.homepage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.ui.RoundImageView;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.homepage.ArtSchoolInfoWebActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.homepage.ArtSchoolModel;

import java.util.ArrayList;

public class ArtSchoolSearchListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ArtSchoolModel> items;
    private String keyword;
    private TextView emptyView;
    /**
     * Index of the row last long-pressed, -1 until one is; while it is -1 a successful request
     * removes nothing.
     */
    private int selectedPosition = -1;
    private boolean deletable;
    private HomePageManage homePageManager;
    private OnHttpRequestCallback callback;

    public ArtSchoolSearchListAdapter(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<ArtSchoolModel>();
        this.setupManager();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public ArtSchoolModel getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.artschool_search_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ArtSchoolModel model = this.items.get(position);
        String itemName = model.getName();
        // Highlight the first occurrence of the search keyword
        if (this.keyword != null && itemName.contains(this.keyword)) {
            // Example: name "City Art School" with keyword "Art" gives index 5, so the span covers
            // 5 to 8 and only "Art" turns red. An empty keyword matches at 0 and gives a
            // zero-length span, so nothing is coloured.
            int index = itemName.indexOf(this.keyword);
            SpannableStringBuilder style = new SpannableStringBuilder(itemName);
            ForegroundColorSpan span = new ForegroundColorSpan(this.context.getResources().getColor(R.color.xy_red));
            style.setSpan(span, index, index + this.keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            holder.vArtSchoolSearchAdapterName.setText(style);
        } else {
            holder.vArtSchoolSearchAdapterName.setText(itemName);
        }

        // Without a URL the image is cleared explicitly, otherwise a recycled row would keep the
        // previous school's head.
        if (!TextUtils.isEmpty(model.getHeadPhotoUrl())) {
            GlideApp.with(this.context)
                    .load(model.getHeadPhotoUrl())
                    .into(holder.vRivArtSchoolSearchAdapterHead);
        } else {
            holder.vRivArtSchoolSearchAdapterHead.setImageResource(0);
        }

        // The listener is replaced on every bind, so a recycled row always opens the school it now
        // shows. The page address carries the school id and the current login token from
        // AppConfig.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArtSchoolInfoWebActivity.class);
                String url = String.format("http://app.school.example:83/MobileWebV2/academy/academyHome.html?Id=%s&Token=%s",
                        model.getId(), AppConfig.getInstance().getToken());
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });

        if (this.deletable) {
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is recorded first because the success callback has no other way
                    // to know which row to drop. The dialog has a single entry, so choosing it
                    // starts the cancel request.
                    selectedPosition = position;
                    SysAlertDialog.showListDialog(context, "", new String[]{"删除收藏"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (homePageManager != null) {
                                SysAlertDialog.showProgress(context, "正在操作中，请稍后...");
                                homePageManager.cancelCollectSchool(model.getId());
                            }
                        }
                    });
                    return true;
                }
            });
        }

        return convertView;
    }

    /**
     * Creates the callback and the manager only when absent, then initializes the manager with
     * them, so every request this adapter sends reports to the same callback.
     */
    private void setupManager() {
        if (this.callback == null) {
            this.callback = new OnHttpRequestCallback() {
                @Override
                public void onFailure(int requestId, Object data) {
                    SysAlertDialog.dismissProgressDialog();
                    // On failure the progress is hidden, the data object is shown as text, and the
                    // row stays.
                    SysAlertDialog.showAutoDismissDialog(context, "", data.toString(), 0);
                }

                @Override
                public void onSuccess(int requestId, Object data) {
                    SysAlertDialog.dismissProgressDialog();
                    // On success the remembered row is removed and the list redrawn. When the list
                    // becomes empty, the empty view is shown with a no-favourites message, so
                    // setEmptyView must have been called before any deletion.
                    if (selectedPosition != -1) {
                        items.remove(selectedPosition);
                    }
                    notifyDataSetChanged();
                    if (getCount() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("您还没有收藏信息");
                    }
                }

                @Override
                public void onSuccessCode(int requestId, int data) {

                }
            };
        }

        if (this.homePageManager == null) {
            this.homePageManager = new HomePageManage();
        }

        this.homePageManager.initialize(this.context, this.callback);
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    /**
     * Null or empty entries just clear the list; otherwise the list is replaced by a copy. The
     * keyword is stored for getView to highlight, and null turns highlighting off.
     */
    public void showSearchResults(ArrayList<ArtSchoolModel> entries, String keyword) {
        if (entries == null || entries.size() < 1) {
            this.items.clear();
        } else {
            this.items.clear();
            this.items.addAll(entries);
        }

        this.keyword = keyword;
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
            this.items = null;
        }

        // Swaps in a fresh empty list and redraws.
        this.items = new ArrayList<ArtSchoolModel>();
        this.notifyDataSetChanged();
    }

    public void setEmptyView(TextView target) {
        this.emptyView = target;
    }

    static class ViewHolder {
        TextView vArtSchoolSearchAdapterName;
        RoundImageView vRivArtSchoolSearchAdapterHead;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
