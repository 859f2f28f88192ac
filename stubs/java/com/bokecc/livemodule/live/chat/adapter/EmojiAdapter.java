/*
 * Stand-in for EmojiAdapter of the live video SDK's UI module (com.bokecc.livemodule), which no
 * registry here serves: the cells of the emoji panel. Its items are EmojiUtil.a, the colour of
 * each placeholder emoji; each shows as a disc of that colour, and the last cell is the delete key.
 */
package com.bokecc.livemodule.live.chat.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

public class EmojiAdapter extends CommonArrayAdapter<Integer> {

    public EmojiAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setGravity(Gravity.CENTER);
        if (position == getCount() - 1) {
            cell.setText("删除");
            cell.setBackground(null);
        } else {
            GradientDrawable disc = new GradientDrawable();
            disc.setShape(GradientDrawable.OVAL);
            disc.setColor(getItem(position));
            cell.setText("");
            cell.setBackground(disc);
        }
        return cell;
    }
}
