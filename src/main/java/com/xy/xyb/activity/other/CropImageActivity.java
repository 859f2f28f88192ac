/*
 * Lets the user crop an image whose source path, save path and output size arrive as intent
 * extras, then returns the cropped bitmap and, when saving works, the saved file path. onCreate
 * styles the status bar, reads the extras and calls initViews, which wires the three buttons and
 * loads the image into CropImageView from a posted runnable. onClick handles rotate, complete and
 * cancel; cancel and onDestroy both call recycle on the crop view.
 */
package com.xy.xyb.activity.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bar.StatusBarUtil;
import com.xy.ui.CropImageView;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseActivity;

/**
 * Description: 裁剪图片的控制类
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {
    private String imagePath;
    private String savePath;
    private int outputX;
    private int outputY;
    private CropImageView cropImageView;

    private Button rotateButton;//旋转按钮
    private Button completeButton;//完成裁剪
    private Button cancelButton;//取消按钮
    /**
     * Passed to setImagePath as the starting angle; nothing in this class changes it, so it stays
     * 0.
     */
    private int rotation = 0;  // 旋转角

    @Override
    public void onClick(View view) {
        if (view == rotateButton) {
            cropImageView.rotate(0);
        } else if (view == completeButton) {
            Bitmap bitmap = cropImageView.getCropImage();
            Intent intent = new Intent();
            // The bitmap goes into the result even when saving fails; only cropImagePath is left
            // out then, so a caller can detect a failed save by that missing extra.
            intent.putExtra("data", bitmap); //返回数据
            //保存剪切的图片
            if (cropImageView.saveCropImage(savePath, 100)) {
                intent.putExtra("cropImagePath", savePath);
            } else {
                SysAlertDialog.showAutoDismissDialog(this, "", "保存图片失败！", 0);
            }
            // RESULT_OK is returned in both the saved and the unsaved case.
            setResult(RESULT_OK, intent);
            finish();
        } else if (view == cancelButton) {
            // Cancel finishes without setResult, so the caller receives the default cancelled
            // result.
            cropImageView.recycle();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "裁剪图片";
        setContentView(R.layout.activity_crop_image);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setLightStatusBar(this, false);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.transparent));

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("imagePath");
        savePath = intent.getStringExtra("savePath");
        // A missing output size extra becomes 0 by 0.
        outputX = intent.getIntExtra("outputX", 0);
        outputY = intent.getIntExtra("outputY", 0);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // cropImageView stays null when the activity finishes early for lack of an image path,
        // hence the check.
        if (cropImageView != null) {
            cropImageView.recycle();
        }
        super.onDestroy();
        System.gc();
    }

    /**
     * 初始化裁剪的图片的控制类
     */
    private void initViews() {
        findViewById(R.id.ll_crop_bottom).getBackground().setAlpha(150);

        rotateButton = (Button) findViewById(R.id.btn_rotate);
        rotateButton.setOnClickListener(this);
        completeButton = (Button) findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.btn_cance);
        cancelButton.setOnClickListener(this);
        // With no image path the activity finishes right away and the crop view is never looked
        // up.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
        } else {
            cropImageView = (CropImageView) findViewById(R.id.cropImg);
            // setImagePath and setOutputSize run in a runnable posted to the view, not directly in
            // onCreate, so they wait until the view's queued work runs.
            cropImageView.post(new Runnable() {
                @Override
                public void run() {
                    cropImageView.setImagePath(imagePath, rotation);
                    cropImageView.setOutputSize(outputX, outputY);
                }
            });
        }
    }

}
