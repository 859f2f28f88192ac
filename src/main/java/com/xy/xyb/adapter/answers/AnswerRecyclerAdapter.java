/*
 * Drives a RecyclerView whose position 0 is a header and whose position p (p ≥ 1) shows
 * themeList[p-1]. The header holds a horizontal strip built from qaItemList, a search entry and
 * three sort radio buttons. Sizes derived once from the screen in the constructor control how
 * single images and image grids are laid out. Each theme row shows author, source tag, relative
 * time, counts, text, a voice clip control, an image or video thumbnail or an image grid, and a
 * collapsible comment list. Clicks open the detail screen or an image pager, or toggle audio
 * playback through AnswerAudioControl. Callers fill the adapter with addThemes/addQaItems and
 * reset it with clearThemes/clearQaItems, and each of these triggers a full rebind.
 */
package com.xy.xyb.adapter.answers;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.xy.ui.MyGridView;
import com.xy.ui.RoundImageView;
import com.xy.utils.DateTimeUtils;
import com.xy.utils.DisplayUtil;
import com.xy.utils.StringUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.answers.AnswerDetailActivity;
import com.xy.xyb.activity.answers.AnswerSearchActivity;
import com.xy.xyb.activity.other.ImagePagerActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.model.answers.QAitemModel;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.util.AnswerAudioControl;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;

/**
 * Description: 问吧适配器
 */
public class AnswerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional callbacks, one per header sort button. Each is called after the buttons have been
     * restyled, and only when a listener has been set.
     */
    public interface SortListener {
        void onSortFirst();

        void onSortSecond();

        void onSortThird();
    }

    /**
     * Position 0 always gets VIEW_TYPE_TOP and every other position gets VIEW_TYPE_ITEM.
     */
    private static final int VIEW_TYPE_TOP = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    /**
     * Holds a themeList index, not an adapter position, naming the row whose voice clip was last
     * started. -1 means none. The voice click handler compares it to decide whether a tap only
     * stops that row's own clip.
     */
    private int playingPosition = -1;//播放语音的问题

    /**
     * 主内容宽度
     */
    private int contentWidth;

    /**
     * 屏幕大小
     */
    private float[] screenSize;

    /**
     * Row data. Entry i is shown at adapter position i + 1 because the header takes position 0.
     */
    private ArrayList<ThemeInfoModel> themeList;

    /**
     * Given to a fresh header strip adapter on every header bind.
     */
    private ArrayList<QAitemModel> qaItemList;
    /**
     * 图片的最大长度
     */
    private int maxImageHeight;
    /**
     * 图片每列的宽度
     */
    private int gridColumnWidth;

    private Activity activity;

    /**
     * When set, the detail screen is started from this fragment instead of the activity, so its
     * result is delivered to the fragment.
     */
    private Fragment fragment;

    /**
     * The most recently created header holder. It is null until onCreateViewHolder builds one, so
     * the selectSort* methods do nothing before then.
     */
    private TopHolder topHolder;

    private SortListener sortListener;

    /**
     * activity must be assigned first, because initLayoutSizes reads the screen size and density
     * through it.
     */
    public AnswerRecyclerAdapter(Activity activity) {
        this.activity = activity;
        initLayoutSizes();
    }

    /**
     * 初始化各种大小数据
     */
    private void initLayoutSizes() {
        // Example: if screenSize is {1080, 1920} and 3 dp is 9 px, then contentWidth = 756,
        // maxImageHeight = 480 and gridColumnWidth = (756 - 18) / 3 = 246.
        themeList = new ArrayList<>();
        qaItemList = new ArrayList<>();
        screenSize = XYBUtils.getScreenSize(activity);
        contentWidth = (int) (screenSize[0] * 0.7f);
        maxImageHeight = (int) (screenSize[1] * 0.25f);
        int padding = DisplayUtil.dip2px(activity, 3.0f);
        gridColumnWidth = contentWidth - padding * 2;
        // This is integer division, so any leftover pixels are dropped.
        gridColumnWidth = gridColumnWidth / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creating a new header holder replaces topHolder, so later sort selection goes to the
        // newest header.
        if (viewType == VIEW_TYPE_TOP) {
            View topView = LayoutInflater.from(activity).inflate(R.layout.them_qa_answer, parent, false);
            topHolder = new TopHolder(topView);
            return topHolder;
        }
        View itemView = LayoutInflater.from(activity).inflate(R.layout.answer_list_item, parent, false);
        ViewHolder itemHolder = new ViewHolder(itemView);
        return itemHolder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_TOP;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, which is counted even when themeList is empty.
        if (themeList != null) {
            return themeList.size() + 1;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows are inserted or removed before
        // it.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // The 1 subtracted here converts the adapter position into a themeList index, skipping
            // the header.
            bindThemeItem((ViewHolder) holder, position - 1);
        } else if (holder instanceof TopHolder) {
            // The header is bound through the topHolder field, not the holder argument.
            bindTopHolder();
        }
    }

    /**
     * Runs on every header bind, for example after each notifyDataSetChanged. Each run builds a
     * new horizontal adapter holding the current qaItemList and replaces the sort group's
     * listener.
     */
    private void bindTopHolder() {
        //设置问题列表
        AnswerTabRecyclerAdapter answerTabRecyclerAdapter = new AnswerTabRecyclerAdapter(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topHolder.recyclerView.setLayoutManager(layoutManager);
        topHolder.recyclerView.setAdapter(answerTabRecyclerAdapter);
        answerTabRecyclerAdapter.addItems(qaItemList);

        topHolder.sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is styled at 17 sp in red and the other two at 14 sp in gray,
                // then the matching listener method is called. Programmatic setChecked from the
                // selectSort* methods also arrives here when it changes the checked button.
                switch (checkedId) {
                    case R.id.rb_sort_1: {
                        topHolder.sortFirstButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                        topHolder.sortFirstButton.setTextColor(activity.getResources().getColor(R.color.xy_red));
                        topHolder.sortSecondButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                        topHolder.sortSecondButton.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                        topHolder.sortThirdButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                        topHolder.sortThirdButton.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                        if (sortListener != null) {
                            sortListener.onSortFirst();
                        }
                        break;
                    }
                    case R.id.rb_sort_2: {
                        topHolder.sortFirstButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                        topHolder.sortFirstButton.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                        topHolder.sortSecondButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                        topHolder.sortSecondButton.setTextColor(activity.getResources().getColor(R.color.xy_red));
                        topHolder.sortThirdButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                        topHolder.sortThirdButton.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                        if (sortListener != null) {
                            sortListener.onSortSecond();
                        }
                        break;
                    }
                    case R.id.rb_sort_3: {
                        topHolder.sortFirstButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                        topHolder.sortFirstButton.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                        topHolder.sortSecondButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                        topHolder.sortSecondButton.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                        topHolder.sortThirdButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                        topHolder.sortThirdButton.setTextColor(activity.getResources().getColor(R.color.xy_red));
                        if (sortListener != null) {
                            sortListener.onSortThird();
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Does nothing until a header holder exists. Checking an already checked button does not
     * change the group, so no callback fires.
     */
    public void selectSortFirst() {
        if (topHolder != null) {
            topHolder.sortFirstButton.setChecked(true);
        }
    }

    public void selectSortSecond() {
        if (topHolder != null) {
            topHolder.sortSecondButton.setChecked(true);
        }
    }

    public void selectSortThird() {
        if (topHolder != null) {
            topHolder.sortThirdButton.setChecked(true);
        }
    }

    /**
     * Rows are recycled, so every optional section is hidden first. Later steps turn on only the
     * sections this theme has.
     */
    private void bindThemeItem(final ViewHolder vh, final int position) {
        //设置显示隐藏
        vh.rl_answer_voice.setVisibility(View.GONE);
        vh.gvMyThemeImageList.setVisibility(View.GONE);
        vh.rlMyThemeMedia.setVisibility(View.GONE);
        vh.ll_Qa_comment.setVisibility(View.GONE);

        //绑定事件
        vh.llHomeItem.setOnClickListener(new ClickListener(position));
        vh.rlMyThemeMedia.setOnClickListener(new ClickListener(position));
        vh.ll_Qa_comment.setOnClickListener(new ClickListener(position));

        //设置数据
        final ThemeInfoModel theme = themeList.get(position);

        // Only the first media entry is checked. Type 2 is the voice case that bindMediaView also
        // handles; any other type opens the detail screen instead.
        vh.rl_answer_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (theme.getMediaList() == null || theme.getMediaList().size() == 0) {
                    SysAlertDialog.showToast(activity, "", "播放失败", Toast.LENGTH_SHORT);
                    return;
                }
                if (theme.getMediaList().get(0).getMediaType() == 2) {
                    // The app-wide audio player is paused first, so its audio does not overlap
                    // with this clip.
                    if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                        MyAppApplication.getInstance().getAudioPlayBinder().pause();
                    }
                    // If a clip is playing it is stopped. When the stopped clip belonged to this
                    // row, the tap acts as a stop toggle. Otherwise this row becomes
                    // playingPosition and its first media plays, animating the row's voice icon.
                    if (AnswerAudioControl.getInstance().isPlaying()) {
                        AnswerAudioControl.getInstance().stopPlayback();
                        //如果停止的是自身则直接返回
                        if (playingPosition == position) {
                            return;
                        }
                    }
                    playingPosition = position;
                    AnswerAudioControl.getInstance().play(theme.getMediaList().get(0), vh.iv_answer_voice_ainm);
                } else {
                    openThemeDetail(theme);
                }
            }
        });

        if (!TextUtils.isEmpty(theme.getHeadImagePath())) {
            GlideApp.with(activity).load(theme.getHeadImagePath()).error(R.mipmap.default_head).placeholder(R.mipmap.default_head).fallback(R.mipmap.default_head).into(vh.ivUserImg);
        } else {
            vh.ivUserImg.setImageResource(R.mipmap.default_head);
        }

        //是否置顶
        vh.ll_Qa_list_top.setVisibility(theme.getIsSetTop() == 1 ? View.VISIBLE : View.GONE);

        vh.tvThemeUserName.setText(theme.getPostUserName());

        // The source line shows the user tag with a "来自:" prefix, or is blanked so a recycled row
        // does not keep an older tag.
        if (!TextUtils.isEmpty(theme.getUserTag())) {
            vh.tvThemePublishDate.setText(String.valueOf("来自:" + theme.getUserTag()));
        } else {
            vh.tvThemePublishDate.setText("");
        }

        if (!TextUtils.isEmpty(theme.getSendTime())) {
            vh.tv_QA_publish_time.setText(DateTimeUtils.formatRelativeTime(theme.getSendTime()));
        } else {
            vh.tv_QA_publish_time.setText("");
        }

        vh.tv_Qa_comment_num.setText(String.valueOf(theme.getCommNum()));
        vh.tv_Qa_look_num.setText(String.valueOf(theme.getReadCount()));

        String content = "";
        if (!TextUtils.isEmpty(theme.getContent())) {
            content = theme.getContent();
        }
        // Escape sequences in the content are decoded before display. The view is then hidden when
        // StringUtils.isEmpty reports it empty.
        vh.tvMyThemeContent.setText(XYBUtils.decodeUnicodeEscapes(content));
        vh.tvMyThemeContent.setVisibility(StringUtils.isEmpty(vh.tvMyThemeContent) ? View.GONE : View.VISIBLE);

        // Uses the theme-level media type, while bindMediaView switches on the first media entry's
        // own type.
        if (theme.getMediaType() == 2) {
            vh.rl_answer_voice.setVisibility(View.VISIBLE);
        }

        // Comments are bound only for a non-empty list. Otherwise ll_Qa_comment stays hidden from
        // the reset above.
        if (theme.getCommentList() != null && theme.getCommentList().size() > 0) {
            bindComments(position, vh, theme);
        }

        // Clears the image left over from a recycled row before any new media is loaded.
        vh.ivMyThemeImg.setImageResource(0);
        // Media is bound only when the theme type is non-zero and the media list is non-null and
        // non-empty.
        if (theme.getMediaType() != 0 && theme.getMediaList() != null && theme.getMediaList().size() != 0) {
            bindMediaView(vh.iv_answer_voice_ainm, vh.tv_answer_voice_time, vh.rlMyThemeMedia, vh.ivMyThemeImg, vh.ivMyThemeVideoPlay, vh.gvMyThemeImageList, theme);
        }
    }

    /**
     * 设置媒体控件
     */
    private void bindMediaView(ImageView iv_answer_voice_ainm, TextView tvVoiceTime, RelativeLayout mRlMyThemeMedia, ImageView mIvMyThemeImg, ImageView mIvMyThemeVideoPlay, GridView mGvMyThemeImageList, ThemeInfoModel theme) {
        // Only the first entry decides the layout. A null first entry leaves all media views in
        // their reset state.
        MediaInfoMode media = theme.getMediaList().get(0);
        if (media == null) {
            return;
        }
        int type = media.getMediaType();
        switch (type) {
            case 1:
                // For type 1, more than one entry goes to the grid. A single entry is shown sized
                // in the media container with the play icon hidden.
                if (theme.getMediaList().size() > 1) {
                    bindImageGrid(mGvMyThemeImageList, theme);
                } else {
                    mRlMyThemeMedia.setVisibility(View.VISIBLE);
                    setImageLayoutParams(media, mIvMyThemeImg);
                    GlideApp.with(activity).load(media.getMediaUrl()).error(R.color.xy_image_bg).placeholder(R.color.xy_image_bg).fallback(R.color.xy_image_bg).into(mIvMyThemeImg);
                    mIvMyThemeVideoPlay.setVisibility(View.GONE);
                }
                break;
            case 2:
                mRlMyThemeMedia.setVisibility(View.GONE);
                // A length below 1 shows no time. Otherwise the length is divided by 1000 and
                // truncated, so 15800 shows as "15s".
                if (media.getMediaLength() < 1) {
                    tvVoiceTime.setText("");
                } else {
                    tvVoiceTime.setText(String.valueOf((media.getMediaLength() / 1000) + "s"));
                }

                iv_answer_voice_ainm.setImageResource(R.mipmap.answer_voice_icon_1);

                break;
            // Type 3 shows the thumbnail with the play icon visible. It then falls through to
            // default, which only breaks.
            case 3:

                mRlMyThemeMedia.setVisibility(View.VISIBLE);
                setImageLayoutParams(media, mIvMyThemeImg);
                GlideApp.with(activity).load(media.getMediaUrl()).error(R.color.xy_image_bg).placeholder(R.color.xy_image_bg).fallback(R.color.xy_image_bg).into(mIvMyThemeImg);
                mIvMyThemeVideoPlay.setVisibility(View.VISIBLE);

            default:

                break;
        }

    }

    /**
     * Entries that are null or have an empty URL are removed in place from the list returned by
     * getMediaList. i-- re-checks the element that slides into the removed slot.
     */
    private void bindImageGrid(GridView mGvMyThemeImageList, ThemeInfoModel theme) {
        mGvMyThemeImageList.setVisibility(View.VISIBLE);
        ArrayList<MediaInfoMode> imageUrlList = theme.getMediaList();//显示的图片列表
        //移出没有图片地址的
        for (int i = 0; i < imageUrlList.size(); i++) {
            if (imageUrlList.get(i) == null || TextUtils.isEmpty(imageUrlList.get(i).getMediaUrl())) {
                imageUrlList.remove(i);
                i--;
            }
        }
        if (gridColumnWidth > 0) {
            // With 2 or 4 images the grid is one column narrower, for example 756 - 246 = 510,
            // which leaves room for two columns. This sizing is skipped when gridColumnWidth is
            // not positive.
            int gridWidth = imageUrlList.size() == 2 || imageUrlList.size() == 4 ? contentWidth - gridColumnWidth : contentWidth;
            mGvMyThemeImageList.setLayoutParams(new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            mGvMyThemeImageList.setColumnWidth(gridColumnWidth);
        }

        // Four images form a 2×2 grid, and any other count uses 3 columns.
        mGvMyThemeImageList.setNumColumns(imageUrlList.size() == 4 ? 2 : 3);
        mGvMyThemeImageList.setAdapter(new AnswerGridImageAdapter(activity, gridColumnWidth, imageUrlList));
    }

    /**
     * theme.isChecked() keeps the toggle state across rebinds. Checked maps to setExpanded(false),
     * the "收起回答" label and the up arrow, and shows "more" when there are over two comments.
     * Unchecked maps to setExpanded(true) and "展开回答". The toggle row appears only when there is
     * more than one comment.
     */
    private void bindComments(final int position, final ViewHolder vh, ThemeInfoModel theme) {
        vh.tv_Qa_comment_show_more.setOnClickListener(new ClickListener(position));
        final ArrayList list = theme.getCommentList();
        vh.ll_Qa_comment.setVisibility(View.VISIBLE);

        if (list.size() > 1) {
            vh.ll_Qa_show_commentList.setVisibility(View.VISIBLE);
        } else {
            vh.ll_Qa_show_commentList.setVisibility(View.GONE);
        }

        // "More" is hidden by default and shown again only in the checked state with more than two
        // comments.
        vh.tv_Qa_comment_show_more.setVisibility(View.GONE);
        // A new comment adapter is built on every bind, so its expanded state always comes from
        // theme.isChecked() as set below.
        final AnswerCommentAdapter answerCommentAdapter = new AnswerCommentAdapter(activity, list, getFragment());
        answerCommentAdapter.setThemeInfo(theme);
        vh.rl_Qa_comment_list.setAdapter(answerCommentAdapter);

        if (theme.isChecked()) {
            answerCommentAdapter.setExpanded(false);
            vh.tv_showCommentList.setText("收起回答");
            vh.iv_showCommentList.setImageResource(R.mipmap.to_top_gray);

            if (list.size() > 2) {
                vh.tv_Qa_comment_show_more.setVisibility(View.VISIBLE);
            }
        } else {
            answerCommentAdapter.setExpanded(true);
            vh.tv_showCommentList.setText("展开回答");
            vh.iv_showCommentList.setImageResource(R.mipmap.to_bottom_gray);
        }

        // The toggle is decided by the adapter's current state, and the result is written back to
        // the theme so a later rebind shows the same state.
        vh.ll_Qa_show_commentList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerCommentAdapter.isExpanded()) {
                    themeList.get(position).setChecked(true);
                    answerCommentAdapter.setExpanded(false);
                    vh.tv_showCommentList.setText("收起回答");
                    vh.iv_showCommentList.setImageResource(R.mipmap.to_top_gray);

                    if (list.size() > 2) {
                        vh.tv_Qa_comment_show_more.setVisibility(View.VISIBLE);
                    } else {
                        vh.tv_Qa_comment_show_more.setVisibility(View.GONE);
                    }
                } else {
                    themeList.get(position).setChecked(false);
                    answerCommentAdapter.setExpanded(true);
                    vh.tv_Qa_comment_show_more.setVisibility(View.GONE);
                    vh.tv_showCommentList.setText("展开回答");
                    vh.iv_showCommentList.setImageResource(R.mipmap.to_bottom_gray);
                }
            }
        });
    }

    /**
     * 设置我的话题图片布局参数，按照屏幕的大小
     *
     * @param mediaInfoMode 媒体对象
     * @param imageView     图片视图控件
     */
    private void setImageLayoutParams(MediaInfoMode mediaInfoMode, ImageView imageView) {
        // Both ratios come from the media's pixel size. heightRatio scales a chosen width to a
        // height, and widthRatio scales a chosen height to a width.
        float heightRatio = Float.parseFloat(mediaInfoMode.getHeight() + "") / Float.parseFloat(mediaInfoMode.getWidth() + "");
        float widthRatio = Float.parseFloat(mediaInfoMode.getWidth() + "") / Float.parseFloat(mediaInfoMode.getHeight() + "");

        // For video, the width is contentWidth / 1.6 and the height keeps the aspect ratio.
        // Example: 756 → 472 wide, and a 1280×720 frame gets 265 high.
        if (mediaInfoMode.getMediaType() == 3) {
            int width = (int) (contentWidth / 1.6);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) (width / widthRatio)));
        } else {
            // When both limits are exceeded, the smaller scale wins. Example with 756 and 480: a
            // 1512×1200 image gives height scale 0.4 and width scale 0.5, so it becomes 604×480.
            if (mediaInfoMode.getWidth() > contentWidth && mediaInfoMode.getHeight() > maxImageHeight) {
                float maxHeightRatio = ((float) maxImageHeight / (float) mediaInfoMode.getHeight());
                float maxWidthRatio = ((float) contentWidth / (float) mediaInfoMode.getWidth());
                //比较哪种缩放比例更小，宽的比例更小时按宽度缩放
                if (maxHeightRatio > maxWidthRatio) {
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(contentWidth, (int) (contentWidth * heightRatio)));
                } else {
                    imageView.setLayoutParams(new RelativeLayout.LayoutParams((int) (maxImageHeight * widthRatio), maxImageHeight));
                }
            } else if (mediaInfoMode.getWidth() > contentWidth) {
                // Only the width is too large, so the image is fitted to contentWidth and the
                // height scaled to match.
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(contentWidth, (int) (contentWidth * heightRatio)));
            } else if (mediaInfoMode.getHeight() > maxImageHeight) {
                // Only the height is too large, so it is capped at maxImageHeight and the width
                // scaled to match.
                imageView.setLayoutParams(new RelativeLayout.LayoutParams((int) (maxImageHeight * widthRatio), maxImageHeight));
            } else {
                // The image fits within both limits. Each side under 100 px becomes WRAP_CONTENT,
                // and any other side keeps its own pixel size.
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(mediaInfoMode.getWidth() < 100 ? RelativeLayout.LayoutParams.WRAP_CONTENT : mediaInfoMode.getWidth(), mediaInfoMode.getHeight() < 100 ? RelativeLayout.LayoutParams.WRAP_CONTENT : mediaInfoMode.getHeight()));
            }
        }
    }

    /**
     * 打开图片预览界面
     *
     * @param mediaInfoList 图片地址列表
     * @param currentIndex  当前图片索引
     */
    private void openImagePager(ArrayList<MediaInfoMode> mediaInfoList, int currentIndex) {
        // Only type-1 entries with an HD URL are passed on. currentIndex is passed unchanged and
        // refers to that filtered list.
        if (mediaInfoList == null) {
            return;
        }
        ArrayList<ExtraLargeImageInfoModel> imageInfoModeList = new ArrayList<>();
        for (MediaInfoMode mediaInfoMode : mediaInfoList) {
            if (mediaInfoMode != null && !TextUtils.isEmpty(mediaInfoMode.getHdImageUrl()) && mediaInfoMode.getMediaType() == 1) {
                imageInfoModeList.add(new ExtraLargeImageInfoModel(mediaInfoMode.getMediaId(), mediaInfoMode.getHdImageUrl(), mediaInfoMode.getMediaUrl()));
            }
        }
        Intent intentImage = new Intent(activity, ImagePagerActivity.class);
        // The pager screen reads these three extra keys.
        intentImage.putExtra("operate_type", 2);
        intentImage.putExtra("image_info", imageInfoModeList);
        intentImage.putExtra("image_current_index", currentIndex);
        activity.startActivity(intentImage);
    }

    /**
     * 打开话题详情
     */
    private void openThemeDetail(ThemeInfoModel mthemeInfoModel) {
        // Request code 116 lets whoever started the screen recognise the result. It goes to the
        // fragment when one is set, otherwise to the activity.
        Intent intent = new Intent(activity, AnswerDetailActivity.class);
        intent.putExtra("themeInfo", mthemeInfoModel);
        if (getFragment() != null) {
            getFragment().startActivityForResult(intent, 116);
        } else {
            activity.startActivityForResult(intent, 116);
        }
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * Resets playingPosition because old row indices no longer match.
     */
    public void clearThemes() {
        if (themeList != null) {
            themeList.clear();
            themeList = null;
        }
        playingPosition = -1;
        // A fresh list keeps addThemes and getItemCount working after a clear.
        themeList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Empties the header items; theme rows stay counted and bound.
     */
    public void clearQaItems() {
        if (qaItemList != null) {
            qaItemList.clear();
            qaItemList = null;
        }
        // The header strip shows the emptied list on the next bindTopHolder run.
        qaItemList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing rows and rebinds everything, including the header.
     */
    public void addThemes(ArrayList<ThemeInfoModel> newitem) {
        themeList.addAll(newitem);
        notifyDataSetChanged();
    }

    public void addQaItems(ArrayList<QAitemModel> list) {
        qaItemList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by the Butter Knife binding in the constructor. A field used before
     * that call would be null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 用户头像
         */
        RoundImageView ivUserImg;
        /**
         * 用户名称
         */
        TextView tvThemeUserName;
        /**
         * 来源信息
         */
        TextView tvThemePublishDate;
        /**
         * 主题内容
         */
        TextView tvMyThemeContent;

        /**
         * 语音部分
         */
        RelativeLayout rl_answer_voice;
        ImageView iv_answer_voice_ainm;
        TextView tv_answer_voice_time;

        /**
         * 展示一张图片的布局
         */
        ImageView ivMyThemeImg;
        /**
         * 显示播放的控件
         */
        ImageView ivMyThemeVideoPlay;
        /**
         * 显示一张图片的布局父容器
         */
        RelativeLayout rlMyThemeMedia;
        /**
         * 展示一维网格图片的容器
         */
        MyGridView gvMyThemeImageList;
        /**
         * 包含内容和图片的容器
         */
        LinearLayout llMyThemeImgAndContent;

        /**
         * 单此问吧总的父容器
         */
        LinearLayout llHomeItem;

        /**
         * 回答布局
         */
        LinearLayout ll_Qa_comment;

        /**
         * 回答列表
         */
        RecyclerView rl_Qa_comment_list;

        /**
         * 展开回答
         */
        LinearLayout ll_Qa_show_commentList;

        TextView tv_showCommentList;

        ImageView iv_showCommentList;

        /**
         * 发布时间
         */
        TextView tv_QA_publish_time;

        /**
         * 浏览次数
         */
        TextView tv_Qa_look_num;

        /**
         * 回答次数
         */
        TextView tv_Qa_comment_num;

        /**
         * 更多回答
         */
        TextView tv_Qa_comment_show_more;

        /**
         * 置顶标签
         */
        LinearLayout ll_Qa_list_top;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The play icon and the grid start hidden. Each bind then hides or shows them again
            // for that row's theme.
            ivMyThemeVideoPlay.setVisibility(View.GONE);
            gvMyThemeImageList.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            // The comment list gets a vertical layout manager once per holder, and each bind only
            // swaps its adapter.
            rl_Qa_comment_list.setLayoutManager(layoutManager);
        }
    }

    /**
     * Its views are found directly by id. The search entry always opens the search screen,
     * whatever the current data.
     */
    class TopHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        LinearLayout searchLayout;
        RadioGroup sortGroup;
        RadioButton sortFirstButton;
        RadioButton sortSecondButton;
        RadioButton sortThirdButton;

        private TopHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rl_QA_item_list);
            searchLayout = (LinearLayout) itemView.findViewById(R.id.v_ll_Qa_search);
            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, AnswerSearchActivity.class));
                }
            });
            sortGroup = (RadioGroup) itemView.findViewById(R.id.rg_sort);
            sortFirstButton = (RadioButton) itemView.findViewById(R.id.rb_sort_1);
            sortSecondButton = (RadioButton) itemView.findViewById(R.id.rb_sort_2);
            sortThirdButton = (RadioButton) itemView.findViewById(R.id.rb_sort_3);
        }
    }

    /**
     * Resolves the theme from themeList when clicked. The row, comment area and "more" views open
     * the detail screen. The media container opens the detail screen for type 3 and the image
     * pager at index 0 for type 1, and does nothing for other types.
     */
    class ClickListener implements View.OnClickListener {
        private int position;
        private ThemeInfoModel theme;

        private ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The lookup happens at click time, so data changes made after binding are seen by the
            // click.
            theme = themeList.get(position);
            if (theme == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.ll_answer_item:
                case R.id.ll_answer_comment:
                case R.id.tv_answer_comment_show_more: {
                    openThemeDetail(theme);
                    break;
                }
                case R.id.rl_answer_media: {
                    if (theme.getMediaType() == 3) {
                        openThemeDetail(theme);
                    } else if (theme.getMediaType() == 1) {
                        ArrayList<MediaInfoMode> list = theme.getMediaList();
                        openImagePager(list, 0);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }

    }
}
