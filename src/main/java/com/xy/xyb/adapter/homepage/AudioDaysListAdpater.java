/*
 * Shows a list of daily audio items, filled by appendItems, with title, date, duration and a
 * play-state icon per row. Rows are styled from ReadStatusHelper and from the live stamp in
 * AppConfig, which marks the item now playing. In edit mode a tap stops the shared player and
 * opens AudioPlayerActivity for that item. A long press removes the item from favourites: the
 * position goes into selectedPosition, CourseManages sends the request, and the callback from
 * setupManager deletes the row and shows the empty view once the list is empty.
 */
package com.xy.xyb.adapter.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.utils.DateTimeUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.AudioPlayerActivity;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.db.ReadStatusHelper;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.AudioDetailsModel;
import com.xy.xyb.model.course.AudioPlayInfoModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AudioDaysListAdpater extends BaseAdapter {
    private ArrayList<AudioPlayInfoModel> items;
    private Context context;
    private boolean editMode;
    private TextView emptyView;
    /**
     * Row last long-pressed, -1 until one is; the success callback removes this index.
     */
    private int selectedPosition = -1;
    private CourseManages courseManager;
    private OnHttpRequestCallback callback;
    /**
     * Prints durations of an hour or more as H:mm:ss in a fixed GMT+8 zone. The instance
     * initializer sets that zone before any row is bound.
     */
    DateFormat timeFormat = new SimpleDateFormat("H:mm:ss");
    { timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+8")); }

    public AudioDaysListAdpater(Context context) {
        super();
        this.context = context;
        this.items = new ArrayList<AudioPlayInfoModel>();
        this.setupManager();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public AudioPlayInfoModel getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.audio_home_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AudioPlayInfoModel entry = this.getItem(position);
        holder.tvTitleText.setText(TextUtils.isEmpty(entry.getAudioTitle()) ? "" : entry.getAudioTitle());
        holder.tvDateTime.setText(TextUtils.isEmpty(entry.getDateStr()) ? "" : entry.getDateStr());
        String playTime = "";
        // Lengths are treated as milliseconds. Example: 5400000 (1.5 h) gives 1800000, which is
        // not negative, so the formatter prints 1:30:00. 90000 gives a negative value, so
        // formatMinuteSecond is used instead.
        long seconds = (entry.getMediaLength() - 3600000);
        if (seconds < 0) {
            playTime = DateTimeUtils.formatMinuteSecond(entry.getMediaLength());
        } else {
            // Durations of an hour or more: shift by eight hours so the UTC+8 formatter shows the raw duration
            playTime = timeFormat.format(new Date(entry.getMediaLength() - 28800000));
        }
        holder.tvDurationTime.setText(String.valueOf("时长" + playTime));

        /*
            判断视频、音频是否已播放或正在播放
         */
        boolean isRead = ReadStatusHelper.getInstance().hasState(entry.getMsgId());
        // Edit mode suppresses the grey played look, so every row there uses the normal icon and
        // colour.
        holder.ivPlayStateImage.setImageResource((isRead && !this.editMode) ? R.mipmap.audio_list_play_iocn_s : R.mipmap.audio_list_play_iocn_n);
        holder.tvTitleText.setTextColor(this.context.getResources().getColor((isRead && !this.editMode) ? R.color.xy_little_gray : R.color.xy_gray));
        // The item whose message id equals the live stamp gets the red playing style, set last so
        // it wins over the read state.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getLiveStamp()) && entry.getMsgId().equals(AppConfig.getInstance().getLiveStamp())) {
            holder.ivPlayStateImage.setImageResource(R.mipmap.audio_list_play_iocn_p);
            holder.tvTitleText.setTextColor(this.context.getResources().getColor(R.color.xy_red));
        }

        // Listeners are attached only in edit mode. Each tap re-reads the item at position and
        // returns quietly when it has no message id.
        if (this.editMode) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayInfoModel entry = getItem(position);
                    if (TextUtils.isEmpty(entry.getMsgId())){
                        return;
                    }

                    // The shared player is stopped first, so the previous audio halts before the
                    // player screen opens.
                    if (MyAppApplication.getInstance().getAudioPlayer() != null) {
                        MyAppApplication.getInstance().getAudioPlayer().stop();
                    }

                    // Copies the entry into the model handed to the player, with null or empty
                    // url, title and cover replaced by empty text.
                    AudioDetailsModel model = new AudioDetailsModel();
                    model.setMsgId(entry.getMsgId());
                    model.setCourseId(entry.getCourseId());
                    model.setCourseTitle(entry.getCourseTitle());
                    model.setMediaLength((int) entry.getMediaLength());
                    model.setMediaUrl(TextUtils.isEmpty(entry.getAudioUrl()) ? "" : entry.getAudioUrl());
                    model.setVideoTitle(TextUtils.isEmpty(entry.getAudioTitle()) ? "" : entry.getAudioTitle());
                    model.setCoverImageUrl(TextUtils.isEmpty(entry.getCoverImageUrl()) ? "" : entry.getCoverImageUrl());

                    Intent intent = new Intent(context, AudioPlayerActivity.class);
                    intent.putExtra("OperateType", 2);
                    intent.putExtra("AudioInfo", model);
                    // After the start, context is cast to Activity for the transition, so this
                    // adapter must be given an Activity context.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_up_in, R.anim.alpha_out);
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is recorded before the dialog opens, because the success
                    // callback uses it to know which row to drop. The single dialog entry sends
                    // the request with that row's message id.
                    selectedPosition = position;
                    SysAlertDialog.showListDialog(context, "", new String[]{"删除收藏"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (courseManager != null) {
                                SysAlertDialog.showProgress(context, "正在操作中，请稍后...");
                                courseManager.setDaysAudioCollect2(822, items.get(position).getMsgId());
                            }
                        }
                    });

                    return true;
                }
            });
        }

        return convertView;
    }

    /**
     * Builds the callback and the manager only once, then init binds them together, so every
     * request from this adapter reports here.
     */
    private void setupManager() {
        if (this.callback == null) {
            this.callback = new OnHttpRequestCallback() {
                @Override
                public void onFailure(int requestId, Object data) {
                    SysAlertDialog.dismissProgressDialog();
                    SysAlertDialog.showAutoDismissDialog(context, "", data.toString(), 0);
                }

                @Override
                public void onSuccess(int requestId, Object data) {
                    SysAlertDialog.dismissProgressDialog();
                    // Removes the remembered row and redraws. When the list is then empty, the
                    // empty view shows a no-favourites message, so setEmptyView must be called
                    // before any deletion.
                    if (selectedPosition != -1) {
                        items.remove(selectedPosition);
                    }
                    notifyDataSetChanged();
                    if (getCount() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("您还没有收藏信息");
                    }
                }

                @Override
                public void onSuccessCode(int requestId, int data) {

                }
            };
        }

        if (this.courseManager == null) {
            this.courseManager = new CourseManages();
        }

        this.courseManager.init(this.context, this.callback);
    }

    /**
     * Adds to the end and keeps the rows already shown; null or empty entries change nothing and
     * skip the redraw.
     */
    public void appendItems(ArrayList<AudioPlayInfoModel> entries) {
        if (entries != null && entries.size() > 0) {
            this.items.addAll(entries);
            this.notifyDataSetChanged();
        }
    }

    public void clearItems() {
        if (this.items != null || this.items.size() > 0) {
            this.items.clear();
            this.items = null;
        }

        // Replaces the list with a new empty one and redraws.
        this.items = new ArrayList<AudioPlayInfoModel>();
        this.notifyDataSetChanged();
    }

    /**
     * Does not redraw; the new mode takes effect the next time rows are bound.
     */
    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    public void setEmptyView(TextView target) {
        this.emptyView = target;
    }

    class ViewHolder {
        ImageView ivPlayStateImage;
        TextView tvTitleText;
        TextView tvDateTime;
        TextView tvDurationTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
