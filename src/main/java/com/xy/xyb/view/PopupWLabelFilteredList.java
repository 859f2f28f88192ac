/*
 * Shows a full-width drop-down with two single-choice lists, a parent list and a child list, and
 * reports each tap on either list to an OnSelectedListener. The parent rows are filled through
 * setFatherList. The child adapter is handed out by getChildAdapter, so callers fill the child
 * rows themselves, for example from onFatherSelected. Both lists share one item-click listener
 * that tells them apart by view id, marks the tapped row in the matching adapter and passes that
 * adapter's selected item on.
 */
package com.xy.xyb.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xy.utils.DisplayUtil;
import com.xy.xyb.R;
import com.xy.xyb.model.other.LabelClassifyModel;
import com.xy.xyb.model.other.LabelClassifySubModel;
import com.xy.xyb.view.adapter.LabelFilteredListAdapter;
import com.xy.xyb.view.adapter.LabelFilteredSubListAdapter;

import java.util.ArrayList;

public class PopupWLabelFilteredList extends PopupWindow {
    private Context context;

    private LabelFilteredListAdapter fatherAdapter;
    private LabelFilteredSubListAdapter childAdapter;
    private OnSelectedListener listener;

    /**
     * Either method fires on every tap, even a repeated tap on the same row, because the click
     * handler does not compare it with the earlier selection.
     */
    public interface OnSelectedListener{
        void onFatherSelected(LabelClassifyModel item);

        void onChildSelected(LabelClassifySubModel item);
    }

    public PopupWLabelFilteredList(Context context) {
        super();
        this.context = context;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        // A transparent background (color 0) is set, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        View contentView = LayoutInflater.from(context).inflate(R.layout.pw_label_filtrate_list_layout, null);
        setContentView(contentView);

        ListView fatherListView = (ListView) contentView.findViewById(R.id.lv_father_classify_list);
        ListView childListView = (ListView) contentView.findViewById(R.id.lv_child_classify_list);

        // One listener serves both lists and branches on the list's view id, so these two ids must
        // match the cases in itemClickListener.
        fatherListView.setOnItemClickListener(itemClickListener);
        childListView.setOnItemClickListener(itemClickListener);

        fatherAdapter = new LabelFilteredListAdapter(context);
        fatherAdapter.setSingleChoice(true);

        childAdapter = new LabelFilteredSubListAdapter(context);
        childAdapter.setSingleChoice(true);
        childAdapter.setShowCheckIcon(true);

        fatherListView.setAdapter(fatherAdapter);
        childListView.setAdapter(childAdapter);

        // Taps that land on the layout root rather than on a list row reach this listener, which
        // dismisses only when the root carries the id ll_classify_list.
        contentView.setOnClickListener(dismissListener);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) { //兼容7.0及以上
            // From API 24 the MATCH_PARENT height is replaced by a pixel height measured from the
            // anchor: screen height minus the anchor's on-screen bottom edge, plus 30 dp. For
            // example, a 1920 px screen, an anchor ending at 400 px and 30 dp converted to 90 px
            // give 1610 px.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom + DisplayUtil.dip2px(context,30f);
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    private View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.ll_classify_list:
                    dismiss();
                    break;
            }
        }
    };

    // 选项点击监听器
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.lv_father_classify_list:
                    // selectItem runs before getSelectedItem, so the listener receives the row
                    // that was just tapped.
                    fatherAdapter.selectItem(position);
                    LabelClassifyModel model = fatherAdapter.getSelectedItem();
                    if(listener!=null){
                        listener.onFatherSelected(model);
                    }
                    break;
                case R.id.lv_child_classify_list:
                    childAdapter.selectItem(position);
                    LabelClassifySubModel subModel = childAdapter.getSelectedItem();
                    if(listener!=null) {
                        listener.onChildSelected(subModel);
                    }
                    break;
            }
        }
    };

    /**
     * Replaces the parent rows by clearing and then adding the list; the child list is left as it
     * is.
     */
    public void setFatherList(ArrayList<LabelClassifyModel> list){
        fatherAdapter.clearItems();
        fatherAdapter.addItems(list);
    }

    /**
     * Exposes the child adapter so callers can load or change child rows directly, because the
     * popup has no setter for them.
     */
    public LabelFilteredSubListAdapter getChildAdapter(){
        return childAdapter;
    }

    public void setOnSelectedListener(OnSelectedListener listener){
        this.listener = listener;
    }
}
