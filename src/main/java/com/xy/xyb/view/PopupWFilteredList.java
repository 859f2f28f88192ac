/*
 * A full-width popup holding a ListView backed by LabelFilteredSubListAdapter, set to single
 * choice with check icons. The caller supplies the labels with setData and a listener with
 * setOnSelectedListener, then shows the popup. A tapped row is marked in the adapter, the popup
 * closes and the listener receives the tapped item.
 */
package com.xy.xyb.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xy.xyb.model.other.LabelClassifySubModel;
import com.xy.xyb.view.adapter.LabelFilteredSubListAdapter;

import java.util.ArrayList;

/**
 * Drop-down list of labels, single choice. A pick marks the label, closes the popup and is
 * reported through OnSelectedListener.
 */
public class PopupWFilteredList extends PopupWindow {

    public interface OnSelectedListener {
        void onSelected(LabelClassifySubModel item);
    }

    private LabelFilteredSubListAdapter adapter;
    private OnSelectedListener listener;

    public PopupWFilteredList(Activity activity) {
        super(activity);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with outside touches allowed lets a tap outside or Back close the popup.
        // The background drawable is set so this also works on older platform versions.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

        adapter = new LabelFilteredSubListAdapter(activity);
        adapter.setSingleChoice(true);
        adapter.setShowCheckIcon(true);
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked before dismiss, so the mark is already on the data the next
                // time the popup opens.
                adapter.selectItem(position);
                dismiss();
                if (listener != null) {
                    // The listener runs after dismiss, so it sees the popup already closed. With
                    // no listener set, the choice is still marked but not reported.
                    listener.onSelected(adapter.getItem(position));
                }
            }
        });
        setContentView(listView);
    }

    /**
     * The list is kept by reference, so the selection marks stay on the caller's items.
     */
    public void setData(ArrayList<LabelClassifySubModel> data) {
        adapter.setItems(data);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }
}
