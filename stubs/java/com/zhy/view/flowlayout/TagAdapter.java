/*
 * Stand-in for TagAdapter of the flow layout library (com.zhy.view.flowlayout), which no registry
 * here serves: holds the tags and makes one view per tag through getView, which the app's
 * adapters write. TagFlowLayout reads it.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    /**
     * There is no notifyDataChanged here, so changes to the list show only after setAdapter is
     * called again.
     */
    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }
}
