/*
 * Shows a swipeable full-screen gallery of images passed as a serialized list, with one
 * ImageDetailFragment per image, an index indicator, a title bar and a caption bar. The
 * operate_type extra decides which title-bar action is visible: 1 shows the save button, 2 the
 * collect toggle, anything else neither. Both actions need a logged-in user; collect calls go
 * through HomePageManage and its single callback, which flips the current image's collect flag on
 * success and notes that something changed. That change flag is put on the launching intent when
 * the user leaves with back, and tapping a photo hides or shows both bars.
 */
package com.xy.xyb.activity.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bar.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.xy.ui.HackyViewPager;
import com.xy.utils.PathUtils;
import com.xy.utils.SysAlertDialog;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseFragmentActivity;
import com.xy.xyb.fragment.other.ImageDetailFragment;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;
import com.xy.xyb.util.UserUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片详细信息
 */
public class ImageAndContentPagerActivity extends BaseFragmentActivity {
    HackyViewPager mPager;
    ImageButton operateBtn;
    ImageButton saveBtn;
    TextView indicator;
    TextView mTvImageTitle;
    RelativeLayout mTitleBar;
    LinearLayout mLlImageBottom;

    /**
     * Set after any successful collect call and returned as the "isUpdate" extra when the user
     * goes back.
     */
    private boolean isUpdated = false;
    private ImagePagerAdapter pagerAdapter;
    private ArrayList<ExtraLargeImageInfoModel> imageInfos;
    /**
     * Index into both imageInfos and fragments; the two lists line up because setupViews builds
     * exactly one fragment per info, in order.
     */
    private int currentIndex;
    /**
     * Starts false, so the first photo tap hides both bars and the second brings them back.
     */
    private boolean barsHidden = false;
    private String action;
    private OnHttpRequestCallback requestCallback;
    private HomePageManage homePageManage;
    ArrayList<Fragment> fragments;
    private int operateType;

    private void returnResult() {
        // Adds the flag to the launching intent so the caller also gets its own extras back.
        Intent intent = getIntent();
        intent.putExtra("isUpdate", isUpdated);
        setResult(RESULT_OK, intent);
    }

    private void initCallback() {
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int eventType, Object responseObj) {
                    SysAlertDialog.dismissProgressDialog();
                    showAlert(responseObj.toString());
                    // The flag is flipped locally for whichever image is current when the reply
                    // arrives, not read from the response, and the button state follows it.
                    imageInfos.get(currentIndex).setCollect(!imageInfos.get(currentIndex).isCollect());
                    ExtraLargeImageInfoModel extraLargeImageInfo = imageInfos.get(currentIndex);
                    operateBtn.setSelected(extraLargeImageInfo.isCollect());
                    isUpdated = true;
                }

                @Override
                public void onFailure(int eventType, Object responseObj) {
                    SysAlertDialog.dismissProgressDialog();
                    showAlert(responseObj.toString());
                }

                @Override
                public void onSuccessCode(int eventType, int responseObj) {

                }
            };
        }
        if (homePageManage == null) {
            homePageManage = new HomePageManage();
        }
        // initialize runs on every call, so the same callback is registered again each time.
        homePageManage.initialize(this, requestCallback);
    }

    private void updatePageInfo() {
        ((ImageDetailFragment) fragments.get(currentIndex)).setOnPhotoClickListener(photoClickListener);
        ExtraLargeImageInfoModel extraLargeImageInfo = imageInfos.get(currentIndex);
        operateBtn.setSelected(extraLargeImageInfo.isCollect());
        if (!TextUtils.isEmpty(extraLargeImageInfo.getTitle())) {
            mTvImageTitle.setText(extraLargeImageInfo.getTitle());
            mLlImageBottom.setVisibility(View.VISIBLE);
        } else {
            mLlImageBottom.setVisibility(View.GONE);
        }
        // Shows a one-based position; for example index 2 in a 5-page adapter passes 3 and 5 to
        // the indicator string.
        String text = getString(R.string.viewpager_indicator, currentIndex + 1, mPager.getAdapter().getCount());
        indicator.setText(text);
    }

    private void toggleBars() {
        if (barsHidden) {
            mTitleBar.setAnimation(AnimationUtils.loadAnimation(ImageAndContentPagerActivity.this, R.anim.option_entry_from_top));
            mLlImageBottom.setAnimation(AnimationUtils.loadAnimation(ImageAndContentPagerActivity.this, R.anim.option_entry_from_bottom));
            mTitleBar.setVisibility(View.VISIBLE);
            mLlImageBottom.setVisibility(View.VISIBLE);

        } else {
            mTitleBar.setAnimation(AnimationUtils.loadAnimation(ImageAndContentPagerActivity.this, R.anim.option_leave_from_top));
            mLlImageBottom.setAnimation(AnimationUtils.loadAnimation(ImageAndContentPagerActivity.this, R.anim.option_leave_from_bottom));
            mTitleBar.setVisibility(View.GONE);
            mLlImageBottom.setVisibility(View.GONE);
        }
        // The flag flips after the views change, so it records the state just applied.
        barsHidden = !barsHidden;
    }

    ImageDetailFragment.OnPhotoClickListener photoClickListener = new ImageDetailFragment.OnPhotoClickListener() {
        @Override
        public void onPhotoClick() {
            toggleBars();
        }
    };

    View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Both toolbar actions require a logged-in user. If requireLogin fails, nothing is sent.
            if (!UserUtils.getInstance().requireLogin(ImageAndContentPagerActivity.this)) {
                return;
            }
            // Login has already been checked above, so both branches run only for a logged-in
            // user.
            switch (v.getId()) {
                case R.id.ibtn_title_bar_right:
                    saveImage();
                    break;
                case R.id.ibtn_title_bar_right_two:
                    SysAlertDialog.showProgress(ImageAndContentPagerActivity.this, "正在操作中，请稍后...");
                    // The current flag picks the call: a collected image is uncollected by its
                    // string id, any other is collected with its string id and the type value 30.
                    if (imageInfos.get(currentIndex).isCollect()) {
                        homePageManage.cancelCollectAllType(imageInfos.get(currentIndex).getStrId());
                    } else {
                        homePageManage.collectAllType2(imageInfos.get(currentIndex).getStrId(), 30);
                    }
                    break;
            }

        }
    };

    public void parseIntent() {
        Intent intent = getIntent();
        action = intent.getAction();
        // Unchecked cast of the serialized list; a missing extra becomes an empty list so later
        // loops and size checks need no null test.
        this.imageInfos = (ArrayList<ExtraLargeImageInfoModel>) intent.getSerializableExtra("image_info");
        if (imageInfos == null) {
            this.imageInfos = new ArrayList<>();
        }
        // The start index defaults to 0 and may be replaced by a saved position in setupViews.
        currentIndex = intent.getIntExtra("image_current_index", 0);
        operateType = getIntent().getIntExtra("operate_type", 0);
    }

    @SuppressLint("CheckResult")
    public void saveImage() {
        // Saving depends on the current fragment's load state, so pressing save while the image is
        // still loading only shows a toast.
        int loadState = ((ImageDetailFragment) fragments.get(currentIndex)).getLoadState();
        // 2: 加载完成, 1: 加载失败, 其余: 加载中
        switch (loadState) {
            default:
                Toast.makeText(ImageAndContentPagerActivity.this, "图片加载中，请耐心等待！", Toast.LENGTH_SHORT).show();
                break;
            case 2:

                ((ImageDetailFragment) fragments.get(currentIndex)).setLoading(true);

                // Glide's blocking get runs on an io thread through subscribeOn, while the copy,
                // toasts and loading reset run on the main thread through observeOn.
                Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> e) throws Exception {
                        // Integer.MIN_VALUE for both sizes asks Glide for the image at its
                        // original size.
                        File file = (File) Glide.with(ImageAndContentPagerActivity.this)
                                .load(imageInfos.get(currentIndex).getImageUrl()).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

                        e.onNext(file);
                        e.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // Every ".0" in the downloaded file's name becomes ".jpg"; for example
                        // abc.0 is saved in the save directory as abc.jpg.
                        File destFile = new File(PathUtils.getInstance().getSaveDir(),
                                file.getName().replace(".0", ".jpg"));
                        String message;
                        Log.d("ImagePagerActivity", file.toString());
                        // copyFile returns the text shown in the toast, covering both success and
                        // failure of the copy.
                        message = PathUtils.getInstance().copyFile(ImageAndContentPagerActivity.this, file, destFile,
                                false);

                        Toast.makeText(ImageAndContentPagerActivity.this, message, Toast.LENGTH_SHORT)
                                .show();
                        ((ImageDetailFragment) fragments.get(currentIndex)).setLoading(false);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path also clears the fragment's loading state, so a failed
                        // save does not leave the indicator running.
                        Log.e("ImagePagerActivity", "save image failed", throwable);
                        Toast.makeText(ImageAndContentPagerActivity.this, "保存图片失败！", Toast.LENGTH_SHORT)
                                .show();
                        ((ImageDetailFragment) fragments.get(currentIndex)).setLoading(false);
                    }
                });

                break;
            case 1:
                Toast.makeText(ImageAndContentPagerActivity.this, "加载图片失败！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, because the default back handling finishes the activity.
        returnResult();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag="资料库大图浏览";
        setContentView(R.layout.activity_image_detail_pager);
        StatusBarUtil.setLightStatusBar(this, false);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.black));
        initCallback();
        parseIntent();
        setupViews(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The pager position is saved here and read back in setupViews, where it overrides the
        // intent's start index.
        outState.putInt("STATE_POSITION", mPager.getCurrentItem());
    }

    /**
     * Holds the same list object as the activity's fragments field and serves pages straight from
     * it.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<Fragment> fragmentList;

        ImagePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList != null ? fragmentList.get(position) : null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes the pager treat every page as changed whenever the adapter is
            // notified, so all pages are rebuilt.
            return POSITION_NONE;
        }
    }


    private void setupViews(Bundle savedInstanceState) {

        // Needs operateType from parseIntent and the view fields already set, which is why
        // onCreate calls it last.
        mTitleBar.setBackgroundResource(R.drawable.gradient_top_bg);
        mLlImageBottom.setVisibility(View.VISIBLE);
        operateBtn.setOnClickListener(toolbarClickListener);
        saveBtn.setOnClickListener(toolbarClickListener);

        // Both listeners are attached above whatever the type; only visibility differs, e.g. type
        // 2 shows the collect button and leaves the save button in its default state.
        switch (operateType) {

            default:
                operateBtn.setVisibility(View.GONE);
                saveBtn.setVisibility(View.GONE);
                break;
            case 2:
                operateBtn.setImageResource(R.drawable.collect_btn_white);
                operateBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                saveBtn.setImageResource(R.mipmap.download_btn_white);
                saveBtn.setVisibility(View.VISIBLE);
                break;
        }

        // One fragment per image info, in list order, so fragment and info indexes always match.
        fragments = new ArrayList<>();
        for (ExtraLargeImageInfoModel extraLargeImageInfo : this.imageInfos) {
            fragments.add(ImageDetailFragment.newInstance(extraLargeImageInfo));
        }
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), fragments);
        mPager.setAdapter(pagerAdapter);

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                currentIndex = i;
                updatePageInfo();
            }
        });

        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("STATE_POSITION");
        }
        // The page is selected before the info update below, so the indicator and title match the
        // page shown.
        mPager.setCurrentItem(currentIndex);

        // updatePageInfo is also called directly so the first page gets its title, button state,
        // indicator and tap listener.
        if (imageInfos != null && imageInfos.size() > 0) {
            updatePageInfo();
        } else {
            // With no images only the indicator is set, e.g. index 0 and an empty adapter pass 1
            // and 0.
            String text = getString(R.string.viewpager_indicator, currentIndex + 1, mPager.getAdapter().getCount());
            indicator.setText(text);
        }

    }

}
