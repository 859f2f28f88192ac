/*
 * Lists a user's own answers (listType 0) or saved answers (any other listType) in a RecyclerView
 * and lets the user delete or un-save them. The constructor derives image limits from the screen
 * size and registers one HTTP callback with a QuestionsAnswersManage. onBindViewHolder goes
 * through bindItem, which wires the click, long-press and voice handlers and fills the text, and
 * then bindMedia, which shows a single image, an image grid, a voice row or a video thumbnail
 * based on the first media entry. A long press records selectedPosition and starts the server
 * call, and the shared callback later removes that row and shows emptyView once nothing is left.
 */
package com.xy.xyb.adapter.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xy.ui.MyGridView;
import com.xy.ui.RoundImageView;
import com.xy.utils.DateTimeUtils;
import com.xy.utils.DisplayUtil;
import com.xy.utils.StringUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.answers.AnswerDetailActivity;
import com.xy.xyb.activity.other.ImagePagerActivity;
import com.xy.xyb.adapter.answers.AnswerGridImageAdapter;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.http.QuestionsAnswersManage;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.util.AnswerAudioControl;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;

public class MyAnswersOrCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private Fragment fragment;
    /**
     * 操作行为 0我的回答，1我的收藏
     */
    private int listType;
    /**
     * Pixel width of one image-grid column: a third of maxWidth after two gaps, set once in
     * initSizes.
     */
    private int columnWidth;
    private ArrayList<ThemeInfoModel> themes;
    /**
     * 图片最大高度
     */
    private int maxHeight;
    /**
     * Widest a media view may be, 70% of size[0] from XYBUtils.getScreenSize; maxHeight above is
     * 25% of size[1].
     */
    private int maxWidth;
    /**
     * manager and callback are created once in initRequestCallback; the one callback serves every
     * delete or un-save request, so it acts on whichever row selectedPosition names when the reply
     * arrives.
     */
    private QuestionsAnswersManage manager;
    private OnHttpRequestCallback callback;
    /**
     * Must be set through setEmptyView before a successful delete can empty the list, because
     * onSuccess writes to it without a null check.
     */
    private TextView emptyView;
    /**
     * 当前选中的position
     */
    private int selectedPosition = -1;

    /**
     * The Activity is used at once: initSizes reads the screen size through it and registers the
     * HTTP callback with it.
     */
    public MyAnswersOrCollectAdapter(Activity activity, int type) {
        this.activity = activity;
        listType = type;
        initSizes();
    }

    @Override
    public int getItemCount() {
        return themes != null ? themes.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds this class's ViewHolder.
        ViewHolder h = (ViewHolder) holder;
        bindItem(h, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.answer_list_item, parent, false);
        return new ViewHolder(layout);
    }

    /**
     * Example: size[0] 1080 gives maxWidth 756 and size[1] 1920 gives maxHeight 480; if hs comes
     * out as 9 px, columnWidth is (756 - 9 - 9) / 3 = 246.
     */
    private void initSizes() {
        initRequestCallback();
        themes = new ArrayList<>();
        float[] size = XYBUtils.getScreenSize(activity);
        maxWidth = (int) (size[0] * 0.7f);
        maxHeight = (int) (size[1] * 0.25f);
        int hs = DisplayUtil.dip2px(activity, 3.0f);
        // Two hs gaps are taken off because three columns have two gaps between them.
        columnWidth = (maxWidth - hs - hs) / 3;
    }

    private void initRequestCallback() {
        // The null checks keep one callback and one manager per adapter, while setRequestCallback
        // still runs on every call.
        if (callback == null) {
            callback = new OnHttpRequestCallback() {
                @Override
                public void onSuccessCode(int action, int type) {

                }

                @Override
                public void onSuccess(int action, Object result) {
                    SysAlertDialog.dismissProgressDialog();
                    // Removes the row chosen by the long press; with -1 nothing is removed and the
                    // list is only refreshed.
                    if (selectedPosition != -1) {
                        themes.remove(selectedPosition);
                    }
                    notifyDataSetChanged();
                    // The empty text depends on listType: 0 says nothing has been posted yet, any
                    // other value says nothing has been saved yet.
                    if (getItemCount() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText(listType == 0 ? "您还没有发布信息" : "您还没有收藏信息");
                    }
                }

                @Override
                public void onFailure(int action, Object errorMsg) {
                    SysAlertDialog.dismissProgressDialog();
                    // The progress dialog is closed in both success and failure, then the error's
                    // text is shown in a dialog that closes by itself.
                    SysAlertDialog.showAutoDismissDialog(activity, "", errorMsg.toString(), 0);
                }
            };
        }
        if (manager == null) {
            manager = new QuestionsAnswersManage();
        }
        manager.setRequestCallback(activity, callback);
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Appends rather than replaces, so pages can be added one after another; clearThemes starts
     * over. A null list throws from addAll.
     */
    public void appendThemes(ArrayList<ThemeInfoModel> themes) {
        this.themes.addAll(themes);
        notifyDataSetChanged();
    }

    /**
     * Replacing the list and resetting selectedPosition means a delete reply that arrives after
     * clearing removes no row.
     */
    public void clearThemes() {
        if (this.themes != null) {
            this.themes.clear();
            this.themes = null;
        }
        selectedPosition = -1;
        themes = new ArrayList<>();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivUserImg;
        TextView tvThemeUserName;
        TextView tvThemeFrom;
        TextView tvMyThemeContent;
        TextView tv_QA_publish_time;
        TextView tv_Qa_look_num;
        TextView tv_Qa_comment_num;
        RelativeLayout rl_answer_voice;
        ImageView iv_answer_voice_ainm;
        TextView tv_answer_voice_time;
        ImageView ivMyThemeImg;
        ImageView ivMyThemeVideoPlay;
        RelativeLayout rlMyThemeMedia;
        MyGridView gvMyThemeImageList;
        LinearLayout llHomeItem;
        LinearLayout ll_Qa_list_top;
        LinearLayout ll_Qa_comment;

        /**
         * The video icon, grid and comment block start hidden; bindMedia turns the video icon and
         * grid on per row, while nothing in this adapter shows ll_Qa_comment again.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ivMyThemeVideoPlay.setVisibility(View.GONE);
            gvMyThemeImageList.setVisibility(View.GONE);
            ll_Qa_comment.setVisibility(View.GONE);
        }
    }

    private void bindItem(final ViewHolder holder, final int position) {
        // One ClickListener per bind serves both the whole row and the media area, branching on
        // the clicked view's id.
        ClickListener listener = new ClickListener(position);
        holder.llHomeItem.setOnClickListener(listener);
        holder.rlMyThemeMedia.setOnClickListener(listener);
        final ThemeInfoModel model = themes.get(position);
        // A long press records the row, then offers a one-item "删除" (delete) menu; choosing it
        // shows a progress dialog and calls deleteTheme2 for listType 0 or operateTheme2
        // otherwise, and the result arrives through the shared callback. Returning true consumes
        // the press so the row's click does not also fire.
        holder.llHomeItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                selectedPosition = position;
                SysAlertDialog.showListDialog(activity, "", new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SysAlertDialog.showProgress(activity, "正在操作中，请稍后...");
                        if (listType == 0) {
                            manager.deleteTheme2(2017, model.getThemeId());
                        } else {
                            manager.operateTheme2(2009, model.getThemeId());
                        }
                    }
                });
                return true;
            }
        });
        // With no media, tapping shows a playback-failure dialog; an audio first entry plays, and
        // any other type opens the detail screen.
        holder.rl_answer_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getMediaList() == null || model.getMediaList().size() == 0) {
                    SysAlertDialog.showAutoDismissDialog(activity, "", "播放失败", 0);
                    return;
                }
                if (model.getMediaList().get(0).getMediaType() == 2) {
                    // Audio behind the application's getAudioPlayBinder is paused first, so it
                    // does not play over the answer clip.
                    if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                        MyAppApplication.getInstance().getAudioPlayBinder().pause();
                    }
                    // If a clip is playing it is stopped; when the tapped row is the one already
                    // playing, that stop is the whole action, so the same tap toggles playback
                    // off.
                    if (AnswerAudioControl.getInstance().isPlaying()) {
                        AnswerAudioControl.getInstance().stopPlayback();
                        if (selectedPosition == position) {
                            return;
                        }
                    }

                    // selectedPosition now names the playing row, which the toggle check above
                    // reads on the next tap.
                    selectedPosition = position;
                    AnswerAudioControl.getInstance().play(model.getMediaList().get(0), holder.iv_answer_voice_ainm);
                } else {
                    openAnswerDetail(model);
                }
            }
        });
        // An empty path skips Glide and sets the default avatar; placeholder, error and fallback
        // all use the same default, so a loading or failed image looks the same.
        if (!TextUtils.isEmpty(model.getHeadImagePath())) {
            GlideApp.with(activity).load(model.getHeadImagePath())
                    .error(R.mipmap.default_head)
                    .placeholder(R.mipmap.default_head)
                    .fallback(R.mipmap.default_head)
                    .into(holder.ivUserImg);
        } else {
            holder.ivUserImg.setImageResource(R.mipmap.default_head);
        }
        if (model.getIsSetTop() == 1) {
            holder.ll_Qa_list_top.setVisibility(View.VISIBLE);
        } else {
            holder.ll_Qa_list_top.setVisibility(View.GONE);
        }
        // Every text view is written even when the value is empty, because a recycled holder would
        // otherwise keep the previous row's text.
        holder.tvThemeUserName.setText(TextUtils.isEmpty(model.getPostUserName()) ? "" : model.getPostUserName());
        if (!TextUtils.isEmpty(model.getUserTag())) {
            // e.g. a user tag "X" shows "来自:X", meaning "from X".
            holder.tvThemeFrom.setText(String.valueOf("来自:" + model.getUserTag()));
        } else {
            holder.tvThemeFrom.setText("");
        }
        if (!TextUtils.isEmpty(model.getSendTime())) {
            holder.tv_QA_publish_time.setText(DateTimeUtils.formatRelativeTime(model.getSendTime()));
        } else {
            holder.tv_QA_publish_time.setText("");
        }
        holder.tv_Qa_comment_num.setText(String.valueOf(model.getCommNum()));
        holder.tv_Qa_look_num.setText(String.valueOf(model.getReadCount()));
        String content = !TextUtils.isEmpty(model.getContent()) ? model.getContent() : "";
        holder.tvMyThemeContent.setText(XYBUtils.decodeUnicodeEscapes(content));
        holder.tvMyThemeContent.setVisibility(StringUtils.isEmpty(holder.tvMyThemeContent) ? View.GONE : View.VISIBLE);
        // All media views are hidden for every row first, and bindMedia turns on only what the
        // current item needs, so recycled rows show no stale media.
        holder.rl_answer_voice.setVisibility(View.GONE);
        holder.gvMyThemeImageList.setVisibility(View.GONE);
        holder.rlMyThemeMedia.setVisibility(View.GONE);
        // Model media type 0 or an empty media list makes a text-only row.
        if (model.getMediaType() == 0 || model.getMediaList() == null || model.getMediaList().size() == 0) {
            return;
        }
        // The voice row is shown from the model's own media type, while bindMedia branches on the
        // first entry's type.
        if (model.getMediaType() == 2) {
            holder.rl_answer_voice.setVisibility(View.VISIBLE);
        }
        bindMedia(holder.iv_answer_voice_ainm, holder.tv_answer_voice_time, holder.rlMyThemeMedia, holder.ivMyThemeImg, holder.ivMyThemeVideoPlay, holder.gvMyThemeImageList, model);
    }

    /**
     * 显示多媒体
     */
    private void bindMedia(ImageView ivAnswerVoiceAnim, TextView tvVoiceTime, RelativeLayout rlMedia, ImageView ivMyThemeImg, ImageView ivMyThemeVideoPlay, GridView gvImageList, ThemeInfoModel model) {
        // Only the first entry decides the layout; a null first entry leaves all media hidden.
        MediaInfoMode mediaInfo = model.getMediaList().get(0);
        if (mediaInfo == null) {
            return;
        }
        switch (mediaInfo.getMediaType()) {
            case 1:
                // Several images go to the grid; a single image is sized by setImageLayoutParams
                // and loaded with the video icon hidden.
                if (model.getMediaList().size() > 1) {
                    setupImageGrid(gvImageList, model);
                } else {
                    rlMedia.setVisibility(View.VISIBLE);
                    // Clearing the drawable before the Glide load keeps a recycled view from
                    // showing the previous row's picture while the new one loads.
                    ivMyThemeImg.setImageResource(0);
                    setImageLayoutParams(mediaInfo, ivMyThemeImg);
                    GlideApp.with(activity).load(mediaInfo.getMediaUrl()).into(ivMyThemeImg);
                    ivMyThemeVideoPlay.setVisibility(View.GONE);
                }
                break;
            case 2:
                // A length below 1 shows no duration; otherwise the length is divided by 1000 and
                // followed by the ″ mark.
                if (mediaInfo.getMediaLength() < 1) {
                    tvVoiceTime.setText("");
                } else {
                    tvVoiceTime.setText(String.valueOf(mediaInfo.getMediaLength() / 1000 + "″"));
                }
                // The icon is reset on every bind so a recycled row always starts from the same
                // voice icon.
                ivAnswerVoiceAnim.setImageResource(R.mipmap.answer_voice_icon_1);
                break;
            case 3:
                // Video uses the same sizing and loading as a single image but shows the play
                // icon; other first-entry types leave all media hidden.
                rlMedia.setVisibility(View.VISIBLE);
                ivMyThemeImg.setImageResource(0);
                setImageLayoutParams(mediaInfo, ivMyThemeImg);
                GlideApp.with(activity).load(mediaInfo.getMediaUrl()).into(ivMyThemeImg);
                ivMyThemeVideoPlay.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setupImageGrid(GridView gv, ThemeInfoModel model) {
        gv.setVisibility(View.VISIBLE);
        ArrayList<MediaInfoMode> list = model.getMediaList();
        // Removes null or url-less entries from the model's own list in place; i-- re-tests the
        // index the removal shifted into, e.g. in [a, null, b] removing index 1 moves b to 1, and
        // the next pass checks index 1 again.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == null || TextUtils.isEmpty(list.get(i).getMediaUrl())) {
                list.remove(i);
                i--;
            }
        }
        // e.g. with maxWidth 756 and columnWidth 246, two or four images get a 510-wide grid, room
        // for two columns, while other counts use the full 756.
        if (columnWidth > 0) {
            gv.setLayoutParams(new LinearLayout.LayoutParams(list.size() == 2 || list.size() == 4 ? maxWidth - columnWidth : maxWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            gv.setColumnWidth(columnWidth);
        }
        // Four images lay out as 2 by 2; every other count uses three columns.
        gv.setNumColumns(list.size() == 4 ? 2 : 3);
        gv.setAdapter(new AnswerGridImageAdapter(activity, columnWidth, list));
    }

    /**
     * 图片缩放映射大小
     */
    private void setImageLayoutParams(MediaInfoMode item, ImageView iv) {
        // ratio is height over width and reverseRatio width over height, from the item's reported
        // size.
        float ratio = Float.parseFloat("" + (item.getHeight())) / Float.parseFloat("" + (item.getWidth()));
        float reverseRatio = Float.parseFloat("" + (item.getWidth())) / Float.parseFloat("" + (item.getHeight()));
        if (item.getMediaType() == 3) {
            // Videos are always maxWidth/1.6 wide and keep their aspect: maxWidth 756 gives 472,
            // and a 1920x1080 clip gets 472 / 1.777… = 265 high.
            int ivWidth = (int) (maxWidth / 1.6);
            iv.setLayoutParams(new RelativeLayout.LayoutParams(ivWidth, (int) (ivWidth / reverseRatio)));
        } else {
            // When both sides exceed the limits the tighter limit wins: a 2000x1000 image with
            // limits 756x480 compares 0.48 to 0.378, so it is fitted to the width as 756x378.
            if (item.getWidth() > maxWidth && item.getHeight() > maxHeight) {
                if ((float) maxHeight / item.getHeight() > (float) maxWidth / item.getWidth()) {
                    iv.setLayoutParams(new RelativeLayout.LayoutParams(maxWidth, (int) (maxWidth * ratio)));
                } else {
                    iv.setLayoutParams(new RelativeLayout.LayoutParams((int) (maxHeight * reverseRatio), maxHeight));
                }
            } else if (item.getWidth() > maxWidth) {
                // Only one side too large: that side is set to its limit and the other follows the
                // aspect.
                iv.setLayoutParams(new RelativeLayout.LayoutParams(maxWidth, (int) (maxWidth * ratio)));
            } else if (item.getHeight() > maxHeight) {
                iv.setLayoutParams(new RelativeLayout.LayoutParams((int) (maxHeight * reverseRatio), maxHeight));
            } else {
                // Images within both limits keep their native size, but a side under 100 uses
                // WRAP_CONTENT instead.
                iv.setLayoutParams(new RelativeLayout.LayoutParams((item.getWidth() < 100) ? ViewGroup.LayoutParams.WRAP_CONTENT : item.getWidth(), (item.getHeight() < 100) ? ViewGroup.LayoutParams.WRAP_CONTENT : item.getHeight()));
            }
        }

    }

    /**
     * Keeps only image entries (type 1) with a high-definition url, so position indexes the
     * filtered list; a null list opens nothing, but a list with no usable image still opens the
     * pager with an empty list.
     */
    private void openImagePager(ArrayList<MediaInfoMode> images, int position) {
        if (images == null) {
            return;
        }
        ArrayList<ExtraLargeImageInfoModel> items = new ArrayList<>();
        for (MediaInfoMode item : images) {
            if (item == null || TextUtils.isEmpty(item.getHdImageUrl()) || item.getMediaType() != 1) {
                continue;
            }
            items.add(new ExtraLargeImageInfoModel(item.getMediaId(), item.getHdImageUrl(), item.getMediaUrl()));
        }
        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("operate_type", 2);
        intent.putExtra("image_info", items);
        intent.putExtra("image_current_index", position);
        activity.startActivity(intent);
    }

    class ClickListener implements View.OnClickListener {
        private int position;
        private ThemeInfoModel theme;

        private ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The theme is read at click time using the position captured at bind.
            theme = themes.get(position);
            if (theme == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.ll_answer_item:
                    openAnswerDetail(theme);
                    break;
                case R.id.rl_answer_media:
                    // Video media opens the detail screen; anything else opens the image pager at
                    // index 0.
                    if (theme.getMediaType() == 3) {
                        openAnswerDetail(theme);
                    } else {
                        ArrayList<MediaInfoMode> images = theme.getMediaList();
                        openImagePager(images, 0);
                    }
                    break;
            }
        }
    }

    private void openAnswerDetail(ThemeInfoModel themeInfoModel) {
        Intent intent = new Intent(activity, AnswerDetailActivity.class);
        intent.putExtra("themeInfo", themeInfoModel);
        // When a fragment is set, the result for request code 116 is delivered to that fragment's
        // onActivityResult; otherwise it goes to the activity's.
        if (getFragment() != null) {
            getFragment().startActivityForResult(intent, 116);
        } else {
            activity.startActivityForResult(intent, 116);
        }
    }

    public void setEmptyView(TextView emptyView) {
        this.emptyView = emptyView;
    }
}
