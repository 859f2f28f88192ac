/*
 * Shows favourite images sized for two columns and lets the user remove one in edit mode. Rows are
 * recycled through a tagged ViewHolder, and each cover is loaded by Glide at a width computed once
 * from the screen width. A tap opens a pager over all items, starting at that index. In edit mode,
 * a long press records selectedPosition and, once the delete entry is picked, asks HomePageManage
 * to cancel the favourite. The shared callback then removes that index, refreshes the list, and
 * shows the empty view when nothing is left.
 */
package com.xy.xyb.adapter.homepage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.ui.RoundImageView;
import com.xy.utils.DisplayUtil;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.other.ImageAndContentPagerActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.homepage.DataModel;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;

/**
 * 描述：精选资料(图片)列表适配器
 */
public class DataImageListAdapter extends BaseAdapter {
    private Context context;
    private int imageWidth;
    private boolean editMode;

    private ArrayList<DataModel> dataList;

    // 收藏或取消收藏先关
    private OnHttpRequestCallback callback;
    private HomePageManage homePageManage;
    /**
     * Index of the item picked by the last long press, or -1 before any press; both the cancel
     * request and the success removal read it.
     */
    private int selectedPosition = -1;
    private TextView emptyView;
    /**
     * Reused on every pager launch: it is cleared and rebuilt from dataList before each Intent.
     */
    private ArrayList<ExtraLargeImageInfoModel> imageInfos = new ArrayList<>();

    public DataImageListAdapter(Context context) {
        this.context = context;
        dataList = new ArrayList<>();
        // Sets up the manager and its callback before any row can send a request.
        requestData();
        float[] sizes = XYBUtils.getScreenSize(context);
        int paddingSize = DisplayUtil.dip2px(context, 15);
        // Example: on a 1080 px screen where 15 dp is 45 px, the width is (1080 − 135) / 2 = 472
        // px per image.
        imageWidth = (int) (sizes[0] - paddingSize * 3);
        imageWidth = imageWidth / 2;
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
            // Inflated with a null parent, so layout params declared on the XML root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.data_image_list_item, null);
            holder = new ViewHolder(convertView);
            // Integer division runs before the multiply, so 472 / 16 * 9 = 29 * 9 = 261, a little
            // under the exact 16:9 height of 265.
            int height = imageWidth / 16 * 9;
            // The size is set only when a row is first inflated; recycled rows keep it, since
            // imageWidth does not change after the constructor.
            holder.vIvMyDataImage.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, height));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DataModel data = getItem(position);
        // Error, placeholder and fallback share one default image, covering a failed load, a load
        // in progress and a null URL.
        GlideApp.with(context)
                .load(data.getCoverImageUrl())
                .error(R.mipmap.xyb_img_def_little)
                .placeholder(R.mipmap.xyb_img_def_little)
                .fallback(R.mipmap.xyb_img_def_little)
                .into(holder.vIvMyDataImage);
        // position is captured per call, so a recycled view gets a new listener that opens the
        // pager at the item it now shows.
        holder.vIvMyDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePager(position);
            }
        });

        // The long-press delete is attached only while editMode is set; setEditMode by itself does
        // not redraw rows.
        if (editMode) {
            holder.vIvMyDataImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    selectedPosition = position;
                    SysAlertDialog.showListDialog(context, "", new String[]{"删除收藏"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (homePageManage != null) {
                                SysAlertDialog.showProgress(context, "正在操作中，请稍后...");
                                // Reads the item through selectedPosition, the same index that
                                // onSuccess later removes.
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
        RoundImageView vIvMyDataImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Creates the callback and HomePageManage only if they are missing, then initializes the
     * manager with that callback.
     */
    private void requestData() {
        if (callback == null) {
            callback = new OnHttpRequestCallback() {
                @Override
                public void onSuccessCode(int code, int resultCode) {

                }

                @Override
                public void onSuccess(int code, Object json) {
                    SysAlertDialog.dismissProgressDialog();
                    // Removal happens only after a successful cancel; with -1, nothing is removed
                    // and the list just refreshes.
                    if (selectedPosition != -1) {
                        dataList.remove(selectedPosition);
                    }
                    notifyDataSetChanged();
                    // setEmptyView must have been called before a delete can empty the list, since
                    // emptyView is dereferenced here.
                    if (getCount() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("您还没有收藏信息");
                    }
                }

                @Override
                public void onFailure(int code, Object errorInfo) {
                    SysAlertDialog.dismissProgressDialog();
                    // The error object's toString text becomes the toast message.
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
     * Appends to the current items, so paged loads accumulate; call clearData first to replace
     * them.
     */
    public void addData(ArrayList<DataModel> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Swaps in a new empty list without calling notifyDataSetChanged, so rows change only at the
     * next refresh or addData.
     */
    public void clearData() {
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        dataList = new ArrayList<>();
    }


    private void openImagePager(int pos)
    {

        if (imageInfos.size() > 0) {
            imageInfos.clear();
        }
        if (dataList == null) {
            return;
        }


        // Builds one entry per item in list order, so pos indexes the same item in the pager; the
        // cover URL goes into the remark.
        for (DataModel data : dataList) {

            ExtraLargeImageInfoModel imageInfo = new ExtraLargeImageInfoModel(data.getMethodId(), data.getHdImageUrl(), "" + data.getMethName(), data.isCollected());
            imageInfo.setRemark(data.getCoverImageUrl());
            imageInfos.add(imageInfo);

        }

        Intent intent = new Intent(context, ImageAndContentPagerActivity.class);
        // Extras for ImageAndContentPagerActivity: operate type 2, the image list and the start
        // index.
        intent.putExtra("operate_type", 2);
        intent.putExtra("image_info", imageInfos);
        intent.putExtra("image_current_index", pos);
        context.startActivity(intent);
    }

    public void setEmptyView(TextView emptyView) {
        this.emptyView = emptyView;
    }
}
