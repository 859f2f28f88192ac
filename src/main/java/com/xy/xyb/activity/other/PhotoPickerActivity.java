/*
 * Reads its options from the intent, loads image paths from MediaStore newest first into photos,
 * and shows them in a grid through PhotoAdapter. When the camera cell takes position 0,
 * PhotoAdapter shifts every photo index by one. Taps go to onPhotoClick or openCamera, and both
 * end in returnSelection, which sends back the selected list and finishes. selected is the shared
 * state: its order sets the number shown on each thumbnail and the order returned to the caller.
 */
package com.xy.xyb.activity.other;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.utils.PathUtils;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择：列出设备上的图片（MediaStore），可拍照。
 * Extras: is_show_camera, max_num, select_mode (0 单选 / 1 多选), selected_media_list (已选路径)。
 * Result: selected_media_list (ArrayList&lt;String&gt; 路径)。
 */
public class PhotoPickerActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 1;

    /**
     * Filled once in onCreate with files that existed at that moment; it is not reloaded.
     */
    private final ArrayList<String> photos = new ArrayList<>();
    /**
     * Starts from the caller's list, so earlier picks show as marked and count toward max_num.
     */
    private ArrayList<String> selected;
    private boolean showCamera;
    private int maxNum;
    private int selectMode;
    private File cameraFile;
    private TextView btnDone;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("is_show_camera", false);
        // Defaults: at most 9 images, single-pick mode.
        maxNum = intent.getIntExtra("max_num", 9);
        selectMode = intent.getIntExtra("select_mode", 0);
        selected = intent.getStringArrayListExtra("selected_media_list");
        if (selected == null) {
            selected = new ArrayList<>();
        }
        btnDone = findViewById(R.id.btn_title_bar_right);
        // The done button shows only in multi mode, since in single mode a tap returns at once;
        // its text is still kept up to date.
        btnDone.setVisibility(selectMode == 1 ? View.VISIBLE : View.GONE);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        loadPhotos();
        adapter = new PhotoAdapter();
        GridView grid = findViewById(R.id.gv_photo_picker);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera cell only when showCamera is set; adapter.getItem maps
                // every other position back into photos.
                if (showCamera && position == 0) {
                    openCamera();
                    return;
                }
                onPhotoClick(adapter.getItem(position));
            }
        });
        updateDoneText();
    }

    private void loadPhotos() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows whose file is gone are skipped, so the grid never tries to load a missing path.
            if (path != null && new File(path).exists()) {
                photos.add(path);
            }
        }
        cursor.close();
    }

    private void onPhotoClick(String path) {
        if (selectMode == 0) {
            // Single mode replaces any preset selection with the tapped path and returns
            // immediately.
            selected.clear();
            selected.add(path);
            returnSelection();
            return;
        }
        if (selected.contains(path)) {
            // path is a String, so this is remove(Object) by value, not by index; later selections
            // move up one place and their numbers drop by one.
            selected.remove(path);
        } else if (selected.size() < maxNum) {
            selected.add(path);
        } else {
            // At the limit, the tap only shows an alert naming the limit and leaves the selection
            // unchanged.
            showAlert("最多选择" + maxNum + "张图片");
        }
        updateDoneText();
        adapter.notifyDataSetChanged();
    }

    private void updateDoneText() {
        btnDone.setText("完成(" + selected.size() + "/" + maxNum + ")");
    }

    private void openCamera() {
        // The camera writes to this file and returns no path, so the field keeps it for
        // onActivityResult.
        cameraFile = new File(PathUtils.getInstance().getImageDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // FileProvider turns the file into a content URI for the camera app, and the write grant
        // lets that app write to it.
        Uri uri = FileProvider.getUriForFile(this, "com.xy.xyb.fileprovider", cameraFile);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(capture, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new photo is used only when the capture succeeded and the file exists on disk.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            if (selectMode == 0) {
                selected.clear();
            }
            // In multi mode at the limit the new photo is left out, but the existing selection is
            // still returned.
            if (selected.size() < maxNum || selectMode == 0) {
                selected.add(cameraFile.getAbsolutePath());
            }
            returnSelection();
        }
    }

    private void returnSelection() {
        Intent result = new Intent();
        result.putStringArrayListExtra("selected_media_list", selected);
        setResult(RESULT_OK, result);
        finish();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell when the camera cell is shown.
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // Example: with the camera cell, grid position 3 is photos.get(2).
            return photos.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false);
            }
            ImageView image = convertView.findViewById(R.id.iv_photo_picker_image);
            TextView mark = convertView.findViewById(R.id.tv_photo_picker_mark);
            // The camera cell shows a background colour and a text label instead of a thumbnail.
            if (showCamera && position == 0) {
                image.setImageResource(R.color.xy_image_bg);
                mark.setVisibility(View.VISIBLE);
                mark.setText("拍照");
                return convertView;
            }
            String path = getItem(position);
            GlideApp.with(PhotoPickerActivity.this).load(new File(path)).into(image);
            // indexOf gives the selection order, so the first selected path shows "1". Both
            // branches set the mark's visibility and text, so recycled cells do not keep an old
            // mark.
            int index = selected.indexOf(path);
            mark.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            mark.setText(String.valueOf(index + 1));
            return convertView;
        }
    }
}
