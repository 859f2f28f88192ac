/*
 * Turns a list of strings into flow-layout tags, one inflated TextView per string, using one of
 * two layouts chosen by mode.
 */
package com.xy.xyb.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xy.xyb.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MyEvaluateTagAdapter extends TagAdapter<String> {
    private Context context;
    /**
     * Starts at 0 and is read on each getView call, so setMode only affects views created after it
     * is called.
     */
    private int mode;
    public MyEvaluateTagAdapter(Context context, List<String> datas) {
        super(datas);
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView tv = null;
        // Only mode 1 selects course_evaluate_list_label_item. Any other value, including the
        // default 0, uses course_evaluate_label_list_item.
        if (mode == 1) {
            // The inflated root is cast to TextView, so both layouts must have a TextView as their
            // root.
            tv = (TextView) LayoutInflater.from(context).inflate(R.layout.course_evaluate_list_label_item,
                    parent, false);
        } else {
            tv = (TextView) LayoutInflater.from(context).inflate(R.layout.course_evaluate_label_list_item,
                    parent, false);
        }
        if (tv != null) {
            tv.setText(s);
        }
        return tv;
    }
}
