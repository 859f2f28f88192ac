/*
 * Modal hint dialog showing a text and an optional image, all fixed by constructor arguments.
 * onCreate loads the image with Glide, lets a tap on it open ImagePagerActivity with that one
 * image, and shapes the buttons by dialog type. Neither the back key nor an outside tap closes it,
 * so it ends only through a button, which reports a code to the listener before cancelling.
 */
package com.xy.xyb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.xyb.R;
import com.xy.xyb.activity.other.ImagePagerActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;

import java.util.ArrayList;

class AlertUploadImageHintDialog extends Dialog {

    private UploadImageHintDialog.OnItemClickListener clickListener;

    /**
     * Fixed at construction; an empty value leaves the matching view as inflated.
     */
    private String hintText, imageUrl;
    /**
     * 弹窗类型  0 为带重发按钮的标准弹窗
     */
    private int dialogType = 0;

    private ArrayList<ExtraLargeImageInfoModel> images = new ArrayList<>();
    private Context context;

    AlertUploadImageHintDialog(Context context, String hintText, String imageUrl, int dialogType) {
        super(context, R.style.dialog);
        this.context = context;
        this.hintText = hintText;
        this.imageUrl = imageUrl;
        this.dialogType = dialogType;
        setCanceledOnTouchOutside(false);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //退出按钮操作
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK://返回按钮操作
                // Returning false without calling super drops the back key entirely, so it neither
                // closes the dialog nor reaches other handlers.
                return false;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.upload_image_hint_dialog, null);
        setContentView(contentView);

        TextView tvHint = (TextView) contentView.findViewById(R.id.tv_hint);
        ImageView ivImage = (ImageView) contentView.findViewById(R.id.iv_image);

        // Glide is called only for a non-empty URL, so without one the ImageView keeps what the
        // layout gives it.
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideApp.with(context)
                    .load(imageUrl)
                    .error(0)
                    .fallback(0)
                    .placeholder(0)
                    .into(ivImage);
        }
        if (!TextUtils.isEmpty(hintText)) {
            tvHint.setText(hintText);
        }
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 预览图片
                openImagePreview();
            }
        });
        Button btnNegative = (Button) contentView.findViewById(R.id.btn_cancel);
        btnNegative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cancel button reports 1 and the reset button reports 2, each only when a
                // listener is set; both then cancel() the dialog.
                if (clickListener != null) {
                    clickListener.onItemClick(1);
                }
                cancel();
            }
        });
        Button btnPositive = (Button) contentView.findViewById(R.id.btn_reset);
        btnPositive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(2);
                }
                cancel();
            }
        });
        // Type 0 labels the button 重发 and keeps the cancel button and iv_view visible; every other
        // value labels it 确定 and hides both.
        btnPositive.setText(dialogType == 0 ? "重发" : "确定");
        btnNegative.setVisibility(dialogType == 0 ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.iv_view).setVisibility(dialogType == 0 ? View.VISIBLE : View.GONE);

        // 对话框居中显示
        WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.gravity = Gravity.CENTER;
        onWindowAttributesChanged(lps);
    }

    /**
     * 打开图片预览界面
     */
    private void openImagePreview() {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // The list is reused across taps, so it is cleared to hold exactly one entry for the
        // current URL, with the URL's hashCode as the entry id.
        if (images.size() > 0) {
            images.clear();
        }
        images.add(new ExtraLargeImageInfoModel(imageUrl.hashCode(), imageUrl));
        // 启动图片浏览器
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("operate_type", 2);
        // The single-entry list is passed as image_info, and index 0 selects that only entry.
        intent.putExtra("image_info", images);
        intent.putExtra("image_current_index", 0);
        context.startActivity(intent);
    }

    /**
     * 设置按钮点击事件
     */
    public void setOnItemClickListener(UploadImageHintDialog.OnItemClickListener listener) {
        // Can be set after show(), since the click handlers read this field at click time.
        this.clickListener = listener;
    }
}
