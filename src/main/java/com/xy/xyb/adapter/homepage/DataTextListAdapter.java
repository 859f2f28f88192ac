/*
 * Lists favourite text items by title and lets the user remove one in edit mode. Rows are recycled
 * through a tagged ViewHolder. A tap opens DataDetailWebActivity with a detail URL built from the
 * item's method id and the current token. In edit mode, a long press stores selectedPosition and,
 * once the delete entry is picked, HomePageManage cancels the favourite. The shared callback then
 * removes that index, refreshes the list, and shows the empty view when the list is empty.
 */
package com.xy.xyb.adapter.homepage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.homepage.DataDetailWebActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.homepage.DataModel;

import java.util.ArrayList;

/**
 * 描述：精选资料(文字)列表适配器
 */
public class DataTextListAdapter extends BaseAdapter {
    private Context context;
    private boolean editMode;

    private ArrayList<DataModel> dataList;

    // 收藏或取消收藏先关
    private OnHttpRequestCallback callback;
    private HomePageManage homePageManage;
    /**
     * -1 before any long press; afterwards it holds the last pressed index, which both the cancel
     * request and the success removal use.
     */
    private int selectedPosition = -1;

    private TextView emptyView;

    public DataTextListAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        // Initializes HomePageManage with the callback now, so a delete can be sent as soon as a
        // row is long-pressed.
        requestData();
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public DataModel getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.data_text_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DataModel data = getItem(position);
        // A null or empty title shows placeholder text instead.
        holder.vTvMyDataText.setText(TextUtils.isEmpty(data.getMethName()) ? "暂无标题" : data.getMethName());
        // A new ClickListener carries this position and replaces the one left from the row's
        // previous item.
        convertView.setOnClickListener(new ClickListener(position));

        if (editMode) {
            // Attached only in editMode; the dialog's single entry removes the favourite.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    selectedPosition = position;
                    SysAlertDialog.showListDialog(context, "", new String[]{"删除收藏"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (homePageManage != null) {
                                SysAlertDialog.showProgress(context, "正在操作中，请稍后...");
                                // The method id is looked up at click time through
                                // selectedPosition.
                                homePageManage.cancelCollectAllType(dataList.get(selectedPosition).getMethodId());
                            }
                        }
                    });
                    return true;
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        TextView vTvMyDataText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    private void requestData() {
        if (callback == null) {
            callback = new OnHttpRequestCallback() {
                @Override
                public void onSuccessCode(int code, int resultCode) {

                }

                @Override
                public void onSuccess(int code, Object json) {
                    SysAlertDialog.dismissProgressDialog();
                    if (selectedPosition != -1) {
                        // Runs only after the server reports success, so the list changes only
                        // when the cancel went through.
                        dataList.remove(selectedPosition);
                    }
                    notifyDataSetChanged();
                    if (getCount() <= 0) {
                        // Requires setEmptyView to have been called beforehand.
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("您还没有收藏信息");
                    }
                }

                @Override
                public void onFailure(int code, Object errorInfo) {
                    SysAlertDialog.dismissProgressDialog();
                    // Shows the error object's text as a toast.
                    SysAlertDialog.showToast(context, "", errorInfo.toString(), 0);
                }
            };
        }
        if (homePageManage == null) {
            homePageManage = new HomePageManage();
        }
        homePageManage.initialize(context, callback);
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Appends to the existing items; call clearData first for a full replacement.
     */
    public void addData(ArrayList<DataModel> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Replaces the list with a new empty one without notifying, so rows change only at the next
     * notifyDataSetChanged or addData.
     */
    public void clearData() {
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        dataList = new ArrayList<>();
    }

    public void setEmptyView(TextView emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * Keeps the row's position so that the click reads the item from the current list at click
     * time.
     */
    class ClickListener implements View.OnClickListener {
        private int position;

        ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            DataModel data = getItem(position);
            if (data == null) {
                return;
            }
            Intent intent = new Intent(context, DataDetailWebActivity.class);
            // Passes the item's method id and AppConfig's current token as query parameters of the
            // detail page.
            intent.putExtra("url", String.format("http://web.example:83/MobileWebV2/data/textDetail.html?id=%s&Token=%s", data.getMethodId(), AppConfig.getInstance().getToken()));
            context.startActivity(intent);

        }
    }
}
