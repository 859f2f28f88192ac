/*
 * Adapter that builds a centred TextView per CustomBean, with the bean's icon drawn above its
 * text. HorizontalListView asks it for every view once, with no view to reuse.
 */
package cn.sharesdk.CustomHorizontal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The custom items of the share sheet, each an icon over its text in the given typeface.
 */
public class HorizontaImgTextAdapter extends BaseAdapter {

    private Context context;
    private List<CustomBean> items;
    private Typeface typeface;

    public HorizontaImgTextAdapter(Context context, List<CustomBean> items, Typeface typeface) {
        this.context = context;
        this.items = items;
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CustomBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A reused convertView already has its gravity and typeface, so only the text and icon are set
     * again for each position. An icon id of 0 leaves the top drawable empty.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            if (typeface != null) {
                view.setTypeface(typeface);
            }
        }
        CustomBean item = getItem(position);
        view.setText(item.getText());
        view.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
        return view;
    }
}
