/*
 * Callback that HorizontalListView calls with the tapped view and its position.
 */
package cn.sharesdk.CustomHorizontal;

import android.view.View;

/**
 * Told which custom item of the share sheet was tapped.
 */
public interface CustomModuleListener {
    void onItemClick(View view, int position);
}
