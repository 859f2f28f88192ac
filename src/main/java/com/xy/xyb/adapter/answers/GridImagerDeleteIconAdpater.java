/*
 * Shows selected image paths in a grid, with optional delete buttons and a trailing empty path
 * that acts as the add tile. While there are fewer than maxCount entries, the list ends with one
 * "" placeholder. removeItem and setPaths restore it, and getPaths strips it. Deleting calls the
 * RefreshLaytoutListener, so one must be set first. maxCount starts at 0 and no placeholder is
 * added until it exceeds the list size, so setMaxCount belongs before setPaths.
 */
package com.xy.xyb.adapter.answers;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xy.xyb.R;
import com.xy.xyb.app.GlideApp;

import java.util.ArrayList;

public class GridImagerDeleteIconAdpater extends BaseAdapter {
    private Context context;
    private ArrayList<String> paths;
    private int itemSize;
    private boolean deleteMode;
    private RefreshLaytoutListener refreshListener;
    private int maxCount;

    public GridImagerDeleteIconAdpater(Context context, int itemSize) {
        this.context = context;
        this.itemSize = itemSize;
        // Starts with only the placeholder, so the grid shows an add tile before any paths are
        // set.
        paths = new ArrayList<>();
        paths.add("");
    }

    /**
     * The placeholder is dropped and re-added so that it stays single and last. With maxCount 3,
     * [a, b, c] minus index 1 gives [a, c] and then [a, c, ""]. [a, b, ""] minus index 0 gives [b,
     * ""], then [b], then [b, ""].
     */
    private void removeItem(int position) {
        if (paths != null && paths.size() > 0) {
            paths.remove(position);
            if (getCount() > 0 && TextUtils.isEmpty(getItem(getCount() - 1))) {
                paths.remove(getCount() - 1);
            }
            if (paths.size() < maxCount) {
                paths.add("");
            }
            // The listener is called without a null check, so it must be set before any delete.
            refreshListener.onListChanged();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewAudioHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.theme_edit_grid_image_item, null);
            holder = new ViewAudioHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewAudioHolder) convertView.getTag();
        }

        holder.image.setImageResource(0);
        // The delete listener is replaced on each bind so that it captures this cell's current
        // position.
        holder.deleteButton.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeItem(position);
            }
        });

        String path = getItem(position);
        if (position == getCount() - 1 && TextUtils.isEmpty(path)) {
            holder.image.setImageResource(R.mipmap.add_image);
            // The add tile never shows a delete button, even in delete mode.
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            GlideApp.with(context).
                    load(path).
                    error(0).
                    fallback(0).
                    placeholder(0).
                    into(holder.image);
        }
        return convertView;
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPaths(ArrayList<String> paths) {
        // Copies the given paths into the adapter's own list. For example, with maxCount 9 and
        // four paths, the list holds five entries, the last being "".
        if (this.paths.size() > 0) {
            this.paths.clear();
        }
        this.paths.addAll(paths);
        if (this.paths.size() < maxCount) {
            this.paths.add("");
        }
        notifyDataSetChanged();
    }

    public void setDeleteMode(boolean delete) {
        this.deleteMode = delete;
        notifyDataSetChanged();
    }

    public ArrayList<String> getPaths() {
        // Returns a copy without the trailing placeholder, so callers get only real paths.
        ArrayList<String> temp = new ArrayList<>(this.paths);
        if (temp.size() > 0) {
            if (TextUtils.isEmpty(temp.get(temp.size() - 1))) {
                temp.remove(temp.size() - 1);
            }
        }
        return temp;
    }

    class ViewAudioHolder {
        ImageView image;

        ImageButton deleteButton;

        ViewAudioHolder(View view) {
            // Makes every cell an itemSize by itemSize square.
            view.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
            image = (ImageView) view.findViewById(R.id.iv_image);
            deleteButton = (ImageButton) view.findViewById(R.id.iv_delete_image_icon);
        }
    }

    public void setRefreshListener(RefreshLaytoutListener listener) {
        // A null listener is ignored and the previous one is kept.
        if (listener != null) {
            this.refreshListener = listener;
        }
    }

    public interface RefreshLaytoutListener {
        public void onListChanged();
    }
}
