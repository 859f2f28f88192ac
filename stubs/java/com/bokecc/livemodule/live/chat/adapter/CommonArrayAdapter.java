/*
 * Stand-in for CommonArrayAdapter of the live video SDK's UI module (com.bokecc.livemodule), which
 * no registry here serves: a list adapter over an array of items, filled with a(items) (the
 * callers' name); subclasses make the views.
 */
package com.bokecc.livemodule.live.chat.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class CommonArrayAdapter<T> extends BaseAdapter {

    protected final Context context;
    private T[] items;

    public CommonArrayAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given items in place of the present ones. */
    public void a(T[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public T getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
