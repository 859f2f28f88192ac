/*
 * Adds nothing to HorizontalListViewAdapter; it inherits binding, click handling and platform
 * lookup, so both adapters behave alike.
 */
package cn.sharesdk.CustomHorizontal;

import android.content.Context;

import java.util.List;

/**
 * The share platforms of the five-column share sheet; rows as in HorizontalListViewAdapter.
 */
public class HorizontalListView2Adapter extends HorizontalListViewAdapter {

    public HorizontalListView2Adapter(Context context, List<ShareBean> items) {
        super(context, items);
    }
}
