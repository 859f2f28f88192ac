/*
 * Backs a DragableGridView of image paths. The grid calls reorderItem to move a path after a drag,
 * and setHiddenPosition to mark one cell that is drawn invisible. getView loads each path with
 * Glide. An empty path in the last slot shows the add-image icon instead.
 */
package com.xy.xyb.adapter.answers;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xy.ui.DragableGridView;
import com.xy.xyb.R;
import com.xy.xyb.app.GlideApp;

import java.util.ArrayList;

/**
 * 图片拖动Adapter
 */
public class DragGridImageAdapter extends BaseAdapter implements DragableGridView.DragGridBaseAdapter {
    private Context context;
    /**
     * The caller's list is used as is, so reorders change it in place and the caller sees the new
     * order.
     */
    private ArrayList<String> imagePaths;
    /**
     * -1 means no cell is hidden.
     */
    private int hiddenPosition = -1;

    public DragGridImageAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public void reorderItem(int oldPosition, int newPosition) {
        // The item is inserted at newPosition after removal. For example, with [a, b, c],
        // reorderItem(0, 2) gives [b, c] and then [b, c, a].
        String imageThemePath = getItem(oldPosition);
        imagePaths.remove(oldPosition);
        imagePaths.add(newPosition, imageThemePath);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_edit_grid_image_item, null);
        }
        ImageView ivImage = (ImageView) convertView.findViewById(R.id.iv_image);

        // Clears a recycled cell's old picture before the new one loads.
        ivImage.setImageResource(0);

        // Only an empty path in the last position becomes the add tile. An empty path elsewhere is
        // handed to Glide.
        if (position == getCount() - 1 && TextUtils.isEmpty(getItem(position))) {
            ivImage.setImageResource(R.mipmap.add_image);
        } else {
            String imagePath = getItem(position);
            GlideApp.with(context).    // 把Glide图片加载框架绑定到需要该框架的页面
                    load(imagePath).
                    into(ivImage);
        }
        if (position == hiddenPosition) {
            // INVISIBLE rather than GONE keeps the cell's slot in the grid.
            convertView.setVisibility(View.INVISIBLE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public String getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public void setHiddenPosition(int position) {
        // Rebinds all cells so that the old hidden cell reappears and the new one hides.
        hiddenPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
