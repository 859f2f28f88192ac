package cn.sharesdk.CustomHorizontal;

import android.view.View;
import android.widget.AdapterView;

/**
 * Told which share platform the user picked.
 */
public interface ThirdPartShareListener {
    /**
     * @param parent       null when the platforms sit in a RecyclerView
     * @param platformName ShareSDK platform name, such as "Wechat" or "QQ"
     */
    void onItemClick(AdapterView<?> parent, View view, int position, long id, String platformName);
}
