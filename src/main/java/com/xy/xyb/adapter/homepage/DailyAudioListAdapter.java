/*
 * Feeds a ListView of daily audio items. setItems replaces the backing list and refreshes the
 * list, and getView recycles row views through a ViewHolder tagged on each row. Each row shows a
 * title and two icons, chosen by whether ReadStatusHelper has a state for the item's business id.
 * When that id equals AppConfig's live stamp, both icons are overridden, and the second one also
 * reflects the play state reported by the application's audio binder.
 */
package com.xy.xyb.adapter.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.xyb.R;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.audio.AudioPlayService;
import com.xy.xyb.db.ReadStatusHelper;
import com.xy.xyb.model.homepage.HomePageBusinessModel;

import java.util.ArrayList;

public class DailyAudioListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<HomePageBusinessModel> mAudioList;

    public DailyAudioListAdapter(Context context) {
        mContext = context;
        mAudioList = new ArrayList<>();
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show until setItems runs again; a null list throws in addAll.
     */
    public void setItems(final ArrayList<HomePageBusinessModel> list) {
        if (mAudioList == null) {
            return;
        }
        mAudioList.clear();
        mAudioList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAudioList.size();
    }

    @Override
    public HomePageBusinessModel getItem(int position) {
        return mAudioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated against parent without being attached, so its layout params come
        // from parent, and its holder is stored as the tag; a recycled row gets its holder back
        // from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.homepage_daily_audio_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HomePageBusinessModel data = mAudioList.get(position);
        // A null entry returns the row untouched, keeping whatever a recycled view last displayed.
        if (data == null) {
            return convertView;
        }

        // 标题
        holder.vTvAudioTitle.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        // 阅读标记
        boolean read = ReadStatusHelper.getInstance().hasState(data.getBusinessId());
        // Both icons are set on every call, read or not, because a recycled row may still carry
        // another item's icons.
        holder.vIvAudioState.setImageResource(read ? R.mipmap.home_audio_s : R.mipmap.home_audio_n);
        //播放状态标记
        holder.vIvAudioState2.setImageResource(read ? R.mipmap.homepage_audio_play_s : R.mipmap.homepage_audio_play_n);
        //播放音频标记
        if (!TextUtils.isEmpty(AppConfig.getInstance().getLiveStamp()) && data.getBusinessId().equals(AppConfig.getInstance().getLiveStamp())) {
            holder.vIvAudioState.setImageResource(R.mipmap.home_audio_p);
            AudioPlayService.AudioPlayBinder audioPlayBinder = MyAppApplication.getInstance().getAudioPlayBinder();
            if (audioPlayBinder != null) {
                // Play state 1 or 2 shows the pause icon, and any other state shows the play icon;
                // with no binder, the play icon is used.
                holder.vIvAudioState2.setImageResource(MyAppApplication.getInstance().getAudioPlayBinder().getPlayState() == 1 || MyAppApplication.getInstance().getAudioPlayBinder().getPlayState() == 2 ? R.mipmap.homepage_audio_pause : R.mipmap.homepage_audio_play_p);
            } else {
                holder.vIvAudioState2.setImageResource(R.mipmap.homepage_audio_play_p);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's views; ButterKnife.bind fills them through
     * DailyAudioListAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        ImageView vIvAudioState;
        TextView vTvAudioTitle;
        ImageView vIvAudioState2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
