/*
 * Feeds a RecyclerView with one header row followed by one row per theme in themeList. The header
 * holds an auto-scrolling advert banner and three sort radio buttons; the selected button is
 * styled here and reported through SortListener. Rows show the poster, time, counts and text, plus
 * an optional voice clip, preview, image grid and collapsible comments. Data arrives through the
 * append methods and is cleared by the reset methods, and each change rebinds all rows. Taps open
 * the detail screen or the image pager, or play audio through AnswerAudioControl, and
 * selectedPosition records which row started playback.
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
import android.view.MotionEvent;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xy.ui.AutoScrollViewPager;
import com.xy.ui.MyGridView;
import com.xy.ui.RoundImageView;
import com.xy.utils.DateTimeUtils;
import com.xy.utils.DisplayUtil;
import com.xy.utils.StringUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.activity.answers.AnswerDetailActivity;
import com.xy.xyb.activity.other.ImagePagerActivity;
import com.xy.xyb.adapter.homepage.GalleryViewPagerAdapter;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.model.answers.ThemeInfoModel;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;
import com.xy.xyb.model.other.AdverInfoMode;
import com.xy.xyb.model.other.MediaInfoMode;
import com.xy.xyb.util.AnswerAudioControl;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答列表适配器
 */
public class AnswerItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: only adapter position 0 is the header, and every other position is a theme row.
     */
    private static final int TYPE_ITEM_TOP = 1;
    private static final int TYPE_ITEM_CONTENT = 2;

    /**
     * Theme index of the row whose voice clip was last started, or -1 for none. It lets a second
     * tap on the same row stop playback instead of restarting it.
     */
    private int selectedPosition = -1;
    private Activity activity;
    private ArrayList<ThemeInfoModel> themeList;
    private ArrayList<AdverInfoMode> adverList;
    /**
     * Screen width and height in pixels from XYBUtils; only indices 0 and 1 are read.
     */
    private float[] screenSize;
    //列表项宽度
    private int itemWidth;
    /**
     * A quarter of the screen height, used as the height cap for a single image preview.
     */
    private int itemHeight;
    /**
     * Width of one image-grid cell: the item width minus two 3dp gaps, divided by three.
     */
    private int gridColumnWidth;
    private SortListener sortListener;
    /**
     * When non-null, the detail screen is started from this fragment, so its result goes to the
     * fragment instead of to the activity.
     */
    private Fragment fragment;

    public AnswerItemRecyclerAdapter(Activity activity) {
        this.activity = activity;
        // Sizes are computed once here from the activity's screen.
        initSizes();
    }

    private void initSizes() {
        themeList = new ArrayList<>();
        adverList = new ArrayList<>();
        screenSize = XYBUtils.getScreenSize(activity);
        itemWidth = (int) (screenSize[0] * 0.70f);
        itemHeight = (int) (screenSize[1] * 0.25f);
        //计算图片组件格子宽度
        int rightSpace = DisplayUtil.dip2px(activity, 3);
        // Example: on a 1080x1920 screen, itemWidth is 756 and itemHeight is 480. If 3dp is 9px,
        // the grid column is (756 - 18) / 3 = 246.
        gridColumnWidth = itemWidth - 2 * rightSpace;
        gridColumnWidth /= 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_ITEM_TOP:
                view = LayoutInflater.from(activity).inflate(R.layout.answer_banner, parent, false);
                // The header holder is kept in a field so the check methods and bindTopHolder can
                // reach it; a newly created header replaces the earlier one.
                topHolder = new TopHolder(view);
                return topHolder;
            default:
                view = LayoutInflater.from(activity).inflate(R.layout.answer_list_item, parent, false);
                return new ViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_ITEM_TOP;
        return TYPE_ITEM_CONTENT;
    }

    /**
     * Row 0 is the header, so theme rows are shifted down by one: adapter position 1 binds
     * themeList[0]. Every row is bound whenever it is shown.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            bindListItem((ViewHolder) holder, position - 1);
            return;
        }
        if (holder instanceof TopHolder) bindTopHolder();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, which is present even when themeList is null or empty.
        return themeList != null ? themeList.size() + 1 : 1;
    }

    private TopHolder topHolder;

    /**
     * Runs on every header bind, replacing the sort listener and the banner adapter rather than
     * adding to them.
     */
    private void bindTopHolder() {
        // The checked option gets 17sp red text and the other two get 14sp gray, then the matching
        // SortListener callback fires. This also happens when the checkFirstSort-style methods
        // change the checked button, since RadioGroup reports programmatic checks as well.
        topHolder.sortGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sort_1:
                        topHolder.sortFirst.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        topHolder.sortFirst.setTextColor(activity.getResources().getColor(R.color.xy_red));
                        topHolder.sortSecond.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        topHolder.sortSecond.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                        topHolder.sortThird.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        topHolder.sortThird.setTextColor(activity.getResources().getColor(R.color.xy_gray));

                        if (sortListener != null) sortListener.onSortFirst();
                        break;
                    case R.id.rb_sort_2:
                        topHolder.sortFirst.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        topHolder.sortFirst.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                        topHolder.sortSecond.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        topHolder.sortSecond.setTextColor(activity.getResources().getColor(R.color.xy_red));
                        topHolder.sortThird.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        topHolder.sortThird.setTextColor(activity.getResources().getColor(R.color.xy_gray));

                        if (sortListener != null) sortListener.onSortSecond();
                        break;
                    case R.id.rb_sort_3:
                        topHolder.sortFirst.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        topHolder.sortFirst.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                        topHolder.sortSecond.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        topHolder.sortSecond.setTextColor(activity.getResources().getColor(R.color.xy_gray));
                        topHolder.sortThird.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                        topHolder.sortThird.setTextColor(activity.getResources().getColor(R.color.xy_red));

                        if (sortListener != null) sortListener.onSortThird();
                        break;
                }
            }
        });

        List<AdverInfoMode> bbmodes = new ArrayList<>();

        // With no adverts the banner is hidden and the rest of the setup is skipped, so any
        // earlier banner adapter stays in place.
        if (adverList == null || adverList.size() < 1) {
            AdverInfoMode adverInfoMode = new AdverInfoMode();
            adverInfoMode.setEventType(-1);
            bbmodes.add(adverInfoMode);
            topHolder.banner.setVisibility(View.GONE);
            return;
        }
        topHolder.banner.setVisibility(View.VISIBLE);
        // Keeps up to three pages on each side alive. The -10px page margin set below makes
        // neighbouring pages overlap under the gallery transformer.
        topHolder.banner.setOffscreenPageLimit(3);
        int bannerWidth = DisplayUtil.dip2px(activity, 300);
        int bannerHeight = DisplayUtil.dip2px(activity, 155);
        // Existing layout params are reused when present so their other settings are kept; only
        // the size is forced to 300x155dp.
        ViewGroup.LayoutParams layoutParams = topHolder.banner.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(bannerWidth, bannerHeight);
        } else {
            layoutParams.width = bannerWidth;
            layoutParams.height = bannerHeight;
        }
        topHolder.banner.setLayoutParams(layoutParams);
        topHolder.banner.setPageMargin(-10);
        topHolder.banner.setPageTransformer(true, new GalleryViewPagerAdapter.GallyPageTransformer());
        final GalleryViewPagerAdapter imageAdapter = new GalleryViewPagerAdapter(activity, topHolder.banner, bannerWidth, bannerHeight);
        topHolder.banner.setAdapter(imageAdapter);
        imageAdapter.setData(adverList);
        // Auto-scroll pauses while a finger is down and resumes on release. Returning false leaves
        // the touch to the pager, so swiping still works.
        topHolder.banner.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    topHolder.banner.stopAutoScroll();
                } else if (action == MotionEvent.ACTION_UP) {
                    topHolder.banner.startAutoScroll();
                }
                return false;
            }
        });
        topHolder.banner.startAutoScroll();
    }

    /**
     * Replaces the theme list with a new empty one and forgets the playing row. The next audio tap
     * at any index therefore starts playback instead of only stopping it.
     */
    public void resetThemeList() {
        if (themeList != null) {
            themeList.clear();
            themeList = null;
        }
        selectedPosition = -1;
        themeList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * After this, the next header bind hides the banner because the advert list is empty.
     */
    public void resetAdverList() {
        if (adverList != null) {
            adverList.clear();
            adverList = null;
        }
        adverList = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Does nothing until the header row exists. Otherwise the change runs the header's listener,
     * including styling and the SortListener callback, once bindTopHolder has installed it.
     */
    public void checkFirstSort() {
        if (topHolder != null) topHolder.sortFirst.setChecked(true);
    }

    public void checkSecondSort() {
        if (topHolder != null) topHolder.sortSecond.setChecked(true);
    }

    public void checkThirdSort() {
        if (topHolder != null) topHolder.sortThird.setChecked(true);
    }

    /**
     * themes must be non-null, because ArrayList.addAll throws on null.
     */
    public void appendThemes(ArrayList<ThemeInfoModel> themes) {
        themeList.addAll(themes);
        notifyDataSetChanged();
    }

    /**
     * adverts must be non-null.
     */
    public void appendAdverts(ArrayList<AdverInfoMode> adverts) {
        adverList.addAll(adverts);
        notifyDataSetChanged();
    }

    /**
     * Binds one theme into a possibly recycled row; the index is already shifted for the header.
     * Optional areas are hidden first because the holder may still show the previous theme's voice
     * bar, grid, media or comments. Each area is shown again only when this theme needs it.
     */
    private void bindListItem(final ViewHolder holder, final int position) {
        final ThemeInfoModel themeInfo;
        //隐藏控件
        holder.rl_answer_voice.setVisibility(View.GONE);
        holder.gvMyThemeImageList.setVisibility(View.GONE);
        holder.rlMyThemeMedia.setVisibility(View.GONE);
        holder.ll_Qa_comment.setVisibility(View.GONE);

        //监听
        holder.llHomeItem.setOnClickListener(new ClickListener(position));
        holder.rlMyThemeMedia.setOnClickListener(new ClickListener(position));
        holder.ll_Qa_comment.setOnClickListener(new ClickListener(position));// 点击回答列表条，跳转到问题详情页
        themeInfo = themeList.get(position);
        // Tapping the voice area toggles playback. It stops the application binder's player and
        // any clip AnswerAudioControl is playing; if that clip was started from this row, the tap
        // ends there. Otherwise this row's first media is played, with the row's voice icon passed
        // to the player. When the first media is not audio, the detail screen opens instead.
        holder.rl_answer_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (themeInfo.getMediaList() == null || themeInfo.getMediaList().size() == 0) {
                    SysAlertDialog.showToast(activity, "", "播放失败", Toast.LENGTH_SHORT);
                    return;
                }
                if (themeInfo.getMediaList().get(0).getMediaType() == 2) {
                    if (MyAppApplication.getInstance().getAudioPlayBinder() != null) {
                        MyAppApplication.getInstance().getAudioPlayBinder().stop();
                    }
                    if (AnswerAudioControl.getInstance().isPlaying()) {
                        AnswerAudioControl.getInstance().stopPlayback();
                        if (selectedPosition == position) return;
                    }
                    selectedPosition = position;
                    AnswerAudioControl.getInstance().play(themeInfo.getMediaList().get(0), holder.iv_answer_voice_ainm);
                } else {
                    openAnswerDetail(themeInfo);
                }
            }
        });
        holder.llHomeItem.setVisibility(View.VISIBLE);
        // Glide shows the default head while loading and on error. An empty path skips Glide and
        // sets the default head directly.
        if (!TextUtils.isEmpty(themeInfo.getHeadImagePath())) {
            GlideApp.with(activity)
                    .load(themeInfo.getHeadImagePath())
                    .error(R.mipmap.default_head)
                    .placeholder(R.mipmap.default_head)
                    .fallback(R.mipmap.default_head)
                    .into(holder.ivUserImg);
        } else {
            holder.ivUserImg.setImageResource(R.mipmap.default_head);
        }

        //置顶
        holder.ll_Qa_list_top.setVisibility(themeInfo.getIsSetTop() == 1 ? View.VISIBLE : View.GONE);
        holder.tvThemeUserName.setText(themeInfo.getPostUserName());
        if (!TextUtils.isEmpty(themeInfo.getSendTime())) {
            holder.tv_QA_publish_time.setText(DateTimeUtils.formatRelativeTime(themeInfo.getSendTime()));
        } else {
            holder.tv_QA_publish_time.setText("");
        }
        holder.tv_Qa_comment_num.setText(String.valueOf(themeInfo.getCommNum()));
        holder.tv_Qa_look_num.setText(String.valueOf(themeInfo.getReadCount()));
        //显示内容
        holder.tvMyThemeContent.setText(XYBUtils.decodeUnicodeEscapes(!TextUtils.isEmpty(themeInfo.getContent()) ? themeInfo.getContent() : ""));
        holder.tvMyThemeContent.setVisibility(StringUtils.isEmpty(holder.tvMyThemeContent) ? View.GONE : View.VISIBLE);
        //显示语音
        if (themeInfo.getMediaType() == 2) holder.rl_answer_voice.setVisibility(View.VISIBLE);

        // Without comments, the comment block stays hidden by the reset at the top of this method.
        if (themeInfo.getCommentList() != null && themeInfo.getCommentList().size() > 0) {
            bindComments(position, holder, themeInfo);
        }

        // Clears any earlier image so a recycled row without media shows nothing. For themes with
        // media, bindMediaArea then loads the new image.
        holder.ivMyThemeImg.setImageResource(0);
        //显示媒体文件
        if (themeInfo.getMediaType() == 0 || themeInfo.getMediaList() == null || themeInfo.getMediaList()
                .size() == 0) return;
        bindMediaArea(holder.iv_answer_voice_ainm, holder.tv_answer_voice_time, holder.rlMyThemeMedia,
                holder.ivMyThemeImg,
                holder.ivMyThemeVideoPlay, holder.gvMyThemeImageList, themeInfo);
    }

    /**
     * The layout is chosen from the first media item only; the rest of the list matters just for
     * the multi-image check and the grid.
     */
    private void bindMediaArea(ImageView iv_answer_voice_ainm, TextView tv_answer_voice_time, RelativeLayout rlMdeia, ImageView ivImg,
                               ImageView ivVideoPlay, GridView gvList, ThemeInfoModel themeInfo) {
        // A null first item leaves the whole media area hidden, as reset by bindListItem.
        MediaInfoMode firstMedia = themeInfo.getMediaList().get(0);
        if (firstMedia == null) return;
        switch (firstMedia.getMediaType()) {
            case 1://图片
                if (themeInfo.getMediaList().size() > 1) {//多张照片
                    bindImageGrid(gvList, themeInfo);
                } else {
                    rlMdeia.setVisibility(View.VISIBLE);
                    // The view is sized before Glide loads, so the image is drawn into the
                    // computed box.
                    sizeMediaView(firstMedia, ivImg);
                    GlideApp.with(activity)
                            .load(firstMedia.getMediaUrl())
                            .error(R.color.xy_image_bg)
                            .placeholder(R.color.xy_image_bg)
                            .fallback(R.color.xy_image_bg)
                            .into(ivImg);
                    ivVideoPlay.setVisibility(View.GONE);
                }
                break;
            case 2://音频
                rlMdeia.setVisibility(View.GONE);
                // Duration is in milliseconds and shown in whole seconds: 15300 gives 15s, and a
                // length below 1 leaves the label empty.
                if (firstMedia.getMediaLength()<1) tv_answer_voice_time.setText("");
                else tv_answer_voice_time.setText(String.valueOf(firstMedia.getMediaLength()/1000+"s"));
                // Resets the voice icon so a recycled row does not keep the image left by another
                // clip.
                iv_answer_voice_ainm.setImageResource(R.mipmap.answer_voice_icon_1);
                break;
            case 3://视频
                rlMdeia.setVisibility(View.VISIBLE);
                sizeMediaView(firstMedia, ivImg);
                GlideApp.with(activity)
                        .load(firstMedia.getMediaUrl())
                        .error(R.color.xy_image_bg)
                        .placeholder(R.color.xy_image_bg)
                        .fallback(R.color.xy_image_bg)
                        .into(ivImg);
                // Video is the only case here that shows the play overlay; the single-image case
                // hides it.
                ivVideoPlay.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Removes null items and items without a URL from the theme's own media list, changing the
     * stored model as well as the grid.
     */
    private void bindImageGrid(GridView gvList, ThemeInfoModel themeInfo) {
        gvList.setVisibility(View.VISIBLE);
        ArrayList<MediaInfoMode> list = themeInfo.getMediaList();
        // 倒序遍历，删除时不会跳过相邻元素
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) == null || TextUtils.isEmpty(list.get(i).getMediaUrl())) list.remove(i);
        }
        // Layout params are set only when the column width is positive. For 2 or 4 images the grid
        // is one column narrower, e.g. 756 - 246 = 510px.
        if (gridColumnWidth > 0) {
            gvList.setLayoutParams(new LinearLayout.LayoutParams((list.size() == 2 || list.size() == 4) ? (itemWidth - gridColumnWidth) : itemWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            gvList.setColumnWidth(gridColumnWidth);
        }
        // Only four images use two columns, forming a 2x2 block; every other count uses three.
        gvList.setNumColumns((list.size() == 4) ? 2 : 3);
        gvList.setAdapter(new AnswerGridImageAdapter(activity, gridColumnWidth, list));
    }

    /**
     * Builds a fresh comment adapter on every bind. The theme's checked flag stores the toggle
     * state, so a rebound row comes back the same way. Checked gives setExpanded(false), the 收起回答
     * label, the up arrow and, when there are more than two comments, the view-all link. Unchecked
     * gives setExpanded(true), 展开回答, the down arrow and no link.
     */
    private void bindComments(final int position, final ViewHolder holder, final ThemeInfoModel themeInfo) {
        final ArrayList comments = themeInfo.getCommentList();
        holder.ll_Qa_comment.setVisibility(View.VISIBLE);
        //评论超过一条时显示收起回答/展开回答
        if (comments.size() > 1) {
            holder.ll_Qa_show_commentList.setVisibility(View.VISIBLE);
        } else {
            holder.ll_Qa_show_commentList.setVisibility(View.GONE);
        }
        //显示评论列表
        holder.rl_Qa_comment_list.setVisibility(View.VISIBLE);
        holder.tv_Qa_comment_show_more.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        holder.rl_Qa_comment_list.setLayoutManager(layoutManager);

        final AnswerCommentAdapter commentAdapter = new AnswerCommentAdapter(activity, comments, getFragment());
        commentAdapter.setThemeInfo(themeInfo);
        if (themeInfo.isChecked()) {
            commentAdapter.setExpanded(false);
            holder.tv_showCommentList.setText("收起回答");
            holder.iv_showCommentList.setImageResource(R.mipmap.to_top_gray);
            if (comments.size() > 2) {//评论超过两条时显示查看全部回答
                holder.tv_Qa_comment_show_more.setVisibility(View.VISIBLE);
            } else {
                holder.tv_Qa_comment_show_more.setVisibility(View.GONE);
            }
        } else {
            commentAdapter.setExpanded(true);
            holder.tv_Qa_comment_show_more.setVisibility(View.GONE);
            holder.tv_showCommentList.setText("展开回答");
            holder.iv_showCommentList.setImageResource(R.mipmap.to_bottom_gray);
        }
        holder.rl_Qa_comment_list.setAdapter(commentAdapter);
        // Flips both the adapter and the flag on themeList's item, mirroring the bind-time
        // branches above, so scrolling away and back keeps the user's choice.
        holder.ll_Qa_show_commentList.setOnClickListener(new View.OnClickListener() {//点击收起回答/展开回答 收缩列表/展开列表
            @Override
            public void onClick(View v) {
                if (commentAdapter.isExpanded()) {
                    themeList.get(position).setChecked(true);
                    commentAdapter.setExpanded(false);
                    holder.tv_showCommentList.setText("收起回答");
                    holder.iv_showCommentList.setImageResource(R.mipmap.to_top_gray);
                    if (comments.size() > 2) {//评论超过两条时显示查看全部回答
                        holder.tv_Qa_comment_show_more.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_Qa_comment_show_more.setVisibility(View.GONE);
                    }
                } else {
                    themeList.get(position).setChecked(false);
                    commentAdapter.setExpanded(true);
                    holder.tv_Qa_comment_show_more.setVisibility(View.GONE);
                    holder.tv_showCommentList.setText("展开回答");
                    holder.iv_showCommentList.setImageResource(R.mipmap.to_bottom_gray);
                }
            }
        });
        // Opens the full detail screen for this theme, where every comment is available.
        holder.tv_Qa_comment_show_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入问题详情页
                openAnswerDetail(themeInfo);
            }
        });
    }

    /**
     * Sizes a single image or video preview from the media's pixel size. Video width is itemWidth
     * / 1.6 and height follows the aspect ratio: 756 / 1.6 gives 472, and 1280x720 media gives 265
     * tall. If only one side exceeds the box, that side is clamped and the other scaled, so
     * 1000x300 becomes 756x226. If neither side exceeds it, sides under 100px wrap content and the
     * others keep their size.
     */
    private void sizeMediaView(MediaInfoMode mediaInfo, ImageView ivImg) {
        float heightRatio = Float.parseFloat("" + mediaInfo.getHeight()) / Float.parseFloat("" + mediaInfo.getWidth());
        float widthRatio = Float.parseFloat("" + mediaInfo.getWidth()) / Float.parseFloat("" + mediaInfo.getHeight());

        //判断是否为视频
        if (mediaInfo.getMediaType() == 3) {
            int height = (int) (itemWidth / 1.6);
            ivImg.setLayoutParams(new RelativeLayout.LayoutParams(height, (int) (height / widthRatio)));
        } else if (mediaInfo.getWidth() <= itemWidth
                || mediaInfo.getHeight() <= itemHeight) {
            if (mediaInfo.getWidth() > itemWidth) {
                ivImg.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, (int) (itemWidth * heightRatio)));
            } else if (mediaInfo.getHeight() > itemHeight) {
                ivImg.setLayoutParams(new RelativeLayout.LayoutParams((int) (itemHeight * widthRatio), itemHeight));
            } else {
                int width = mediaInfo.getWidth() < 100 ? ViewGroup.LayoutParams.WRAP_CONTENT : mediaInfo.getWidth();
                int height = mediaInfo.getHeight() < 100 ? ViewGroup.LayoutParams.WRAP_CONTENT : mediaInfo.getHeight();
                ivImg.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            }
        } else {
            // Both sides exceed the item. The smaller scale decides whether width or height is
            // fitted.
            if ((float) itemHeight / mediaInfo.getHeight() > (float) itemWidth / mediaInfo.getWidth()) {
                // Example: 2000x1000 in a 756x480 box gives scales of 0.378 by width and 0.48 by
                // height, so the width is fitted and the result is 756x378.
                ivImg.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, (int) (itemWidth * heightRatio)));
            } else {
                ivImg.setLayoutParams(new RelativeLayout.LayoutParams((int) (itemHeight * widthRatio), itemHeight));
            }
        }
    }

    /**
     * Only images (type 1) that have an HD URL reach the pager, so position indexes this filtered
     * list, not the original media list.
     */
    private void openImageViewer(ArrayList<MediaInfoMode> list, int position) {
        if (list == null) return;
        ArrayList<ExtraLargeImageInfoModel> imageList = new ArrayList<>();
        for (MediaInfoMode media : list) {
            if (media == null || TextUtils.isEmpty(media.getHdImageUrl()) || media.getMediaType() != 1)
                continue;
            imageList.add(new ExtraLargeImageInfoModel(media.getMediaId(), media.getHdImageUrl(), media.getMediaUrl()));
        }

        Intent intent = new Intent(activity, ImagePagerActivity.class);
        intent.putExtra("operate_type", 2);
        intent.putExtra("image_info", imageList);
        intent.putExtra("image_current_index", position);
        activity.startActivity(intent);
    }

    /**
     * Request code 116 marks the detail screen's result for the caller's onActivityResult; when a
     * fragment is held, the fragment receives it.
     */
    private void openAnswerDetail(ThemeInfoModel model) {
        Intent intent = new Intent(activity, AnswerDetailActivity.class);
        intent.putExtra("themeInfo", model);
        if (getFragment() != null) {
            getFragment().startActivityForResult(intent, 116);
        } else {
            activity.startActivityForResult(intent, 116);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so the header has id 0 and theme i has id i + 1.
        return position;
    }

    /**
     * One instance is created per clickable view. It keeps the theme index from bind time and
     * fetches the theme only when clicked, so it sees whatever is in that list slot by then.
     */
    class ClickListener implements View.OnClickListener {
        private int position = 0;
        private ThemeInfoModel themeInfo;

        private ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            themeInfo = themeList.get(position);
            // A null slot in themeList makes the click do nothing.
            if (themeInfo == null) return;

            switch (v.getId()) {
                case R.id.ll_answer_comment:
                case R.id.ll_answer_item://进入问题详情界面
                    openAnswerDetail(themeInfo);
                    break;
                // Taps on the media frame open the detail screen for video (type 3) and the image
                // pager at index 0 for images (type 1); other types are ignored.
                case R.id.rl_answer_media:
                    if (themeInfo.getMediaType() == 3) {//跳转到视频
                        openAnswerDetail(themeInfo);
                    } else if (themeInfo.getMediaType() == 1) {//跳转到图片
                        ArrayList<MediaInfoMode> list = themeInfo.getMediaList();
                        openImageViewer(list, 0);
                    }
                    break;
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_answer_user_img)
        RoundImageView ivUserImg;
        @BindView(R.id.tv_answer_user_name)
        TextView tvThemeUserName;
        @BindView(R.id.tv_answer_from)
        TextView tvAnswerFrom;
        @BindView(R.id.tv_answer_content)
        TextView tvMyThemeContent;
        @BindView(R.id.rl_answer_voice)
        RelativeLayout rl_answer_voice;
        @BindView(R.id.iv_answer_voice_ainm)
        ImageView iv_answer_voice_ainm;
        @BindView(R.id.tv_answer_voice_time)
        TextView tv_answer_voice_time;
        @BindView(R.id.iv_answer_img)
        ImageView ivMyThemeImg;
        @BindView(R.id.iv_answer_video_play)
        ImageView ivMyThemeVideoPlay;
        @BindView(R.id.rl_answer_media)
        RelativeLayout rlMyThemeMedia;
        @BindView(R.id.gv_answer_image_list)
        MyGridView gvMyThemeImageList;
        @BindView(R.id.ll_answer_content)
        LinearLayout llMyThemeImgAndContent;
        @BindView(R.id.ll_answer_item)
        LinearLayout llHomeItem;
        @BindView(R.id.ll_answer_comment)
        LinearLayout ll_Qa_comment;
        @BindView(R.id.rl_answer_comment_list)
        RecyclerView rl_Qa_comment_list;
        @BindView(R.id.ll_answer_show_commentList)
        LinearLayout ll_Qa_show_commentList;//收起回答/展开回答
        @BindView(R.id.tv_answer_showCommentList)
        TextView tv_showCommentList;
        @BindView(R.id.iv_answer_showCommentList)
        ImageView iv_showCommentList;
        @BindView(R.id.tv_answer_publish_time)
        TextView tv_QA_publish_time;
        @BindView(R.id.tv_answer_look_num)
        TextView tv_Qa_look_num;
        @BindView(R.id.tv_answer_comment_num)
        TextView tv_Qa_comment_num;
        @BindView(R.id.tv_answer_comment_show_more)
        TextView tv_Qa_comment_show_more;
        @BindView(R.id.ll_answer_list_top)
        LinearLayout ll_Qa_list_top;

        /**
         * After binding, the video overlay, the grid and the source label start hidden.
         * bindListItem never shows the source label, so it stays hidden.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ivMyThemeVideoPlay.setVisibility(View.GONE);
            gvMyThemeImageList.setVisibility(View.GONE);
            tvAnswerFrom.setVisibility(View.GONE);
        }
    }

    /**
     * Header views are looked up directly by id, and bindTopHolder and the check methods reach
     * them through the topHolder field.
     */
    class TopHolder extends RecyclerView.ViewHolder {
        AutoScrollViewPager banner;
        RadioGroup sortGroup;
        RadioButton sortFirst;
        RadioButton sortSecond;
        RadioButton sortThird;

        private TopHolder(View view) {
            super(view);
            banner = (AutoScrollViewPager) view.findViewById(R.id.v_vp_QA_banner);
            sortGroup = (RadioGroup) view.findViewById(R.id.rg_sort);
            sortFirst = (RadioButton) view.findViewById(R.id.rb_sort_1);
            sortSecond = (RadioButton) view.findViewById(R.id.rb_sort_2);
            sortThird = (RadioButton) view.findViewById(R.id.rb_sort_3);
        }
    }

    /**
     * Receives the header's sort choice, one method per radio button, after the buttons have been
     * restyled.
     */
    public interface SortListener {
        void onSortFirst();

        void onSortSecond();

        void onSortThird();
    }

    /**
     * With no listener set, sort changes only restyle the buttons.
     */
    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
