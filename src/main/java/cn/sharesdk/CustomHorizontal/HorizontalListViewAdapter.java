/*
 * A RecyclerView adapter that makes one padded, centred TextView per ShareBean and binds the
 * bean's name and top icon to it. On a tap, platformName maps the bean's icon resource to the
 * string handed to ThirdPartShareListener. The map is keyed by icon alone, so a bean's name never
 * affects which platform is reported.
 */
package cn.sharesdk.CustomHorizontal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.xy.lib.R;
import com.xy.utils.DisplayUtil;

import java.util.List;

/**
 * The share platforms, each an icon over its name. A tap tells the share listener the ShareSDK
 * name of the platform, found from its icon.
 */
public class HorizontalListViewAdapter extends RecyclerView.Adapter<HorizontalListViewAdapter.ViewHolder> {

    private Context context;
    private List<ShareBean> items;
    private ThirdPartShareListener shareListener;

    public HorizontalListViewAdapter(Context context, List<ShareBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setShareListener(ThirdPartShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One padding value serves as the vertical padding and, halved, as the gap between icon
        // and text; e.g. a padding of 20 gives a gap of 10.
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(context, 10);
        view.setPadding(0, padding, 0, padding);
        view.setCompoundDrawablePadding(padding / 2);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // A new click listener is set on every bind, so a recycled view always reports the item it
        // shows now.
        final ShareBean item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (shareListener != null) {
                    // The position is read at tap time from the holder, not from the bind
                    // argument, so it stays right after items move. RecyclerView gives -1
                    // (NO_POSITION) while the holder is detached from the data.
                    int index = holder.getAdapterPosition();
                    // The index goes in as both position and id, and the parent is null because
                    // there is no AdapterView.
                    shareListener.onItemClick(null, v, index, index, platformName(item.getIconRes()));
                }
            }
        });
    }

    /**
     * Returns the ShareSDK platform name for the five known icons; any other icon, including 0,
     * gives null, and the listener receives that null.
     */
    private static String platformName(int iconRes) {
        if (iconRes == R.drawable.oks_classic_wechat) return Wechat.NAME;
        // This platform is named by a string literal, not by a class constant.
        if (iconRes == R.drawable.oks_classic_wechatmoments) return "WechatMoments";
        if (iconRes == R.drawable.oks_classic_qq) return QQ.NAME;
        if (iconRes == R.drawable.oks_classic_qzone) return QZone.NAME;
        if (iconRes == R.drawable.oks_classic_sinaweibo) return SinaWeibo.NAME;
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ViewHolder(TextView view) {
            super(view);
            nameView = view;
        }
    }
}
