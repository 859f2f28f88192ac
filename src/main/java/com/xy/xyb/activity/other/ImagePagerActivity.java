/*
 * Full-screen image browser. The launching Intent supplies a list of image models, a starting
 * index and an operate type. onCreate reads these and builds one ImageDetailFragment per image
 * inside a FragmentStatePagerAdapter on a HackyViewPager. currentIndex is the shared position:
 * onPageSelected keeps it in step with the pager, and the indicator, delete and save code all read
 * it. The right title button's action depends on operateType: delete with or without a confirm
 * dialog, or save through a Glide download on an io thread followed by a copy on the main thread.
 * For types 1 and 4, onBackPressed sets RESULT_OK with an isUpdate flag, and for type 4 it also
 * returns the remaining URLs.
 */
package com.xy.xyb.activity.other;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.xy.xyb.model.media.ExtraLargeImageInfoModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片浏览器
 */
public class ImagePagerActivity extends BaseFragmentActivity {

    private ImagePagerAdapter adapter;
    private HackyViewPager viewPager;
    private TextView titleView;
    private ImageButton rightButton;

    // 图片信息
    private ArrayList<ExtraLargeImageInfoModel> imageInfos;
    //当前图片
    private int currentIndex;
    //Action
    private String action;

    /**
     * Kept parallel to imageInfos, so index i holds the fragment for imageInfos[i].
     * deleteCurrentImage removes from both lists at the same index to keep them aligned.
     */
    private ArrayList<Fragment> fragments;

    // 操作类型：0：无按钮，1：只删除按钮， 2：只下载按钮，3：删除或下载按钮 4:删除时不弹确认框
    private int operateType;
    /**
     * Built only for operateType 3 and null otherwise. Each entry holds an id and an item label.
     */
    private List<Map<String, Object>> menuItems; // 选项菜单数据

    private final String positionKey = "STATE_POSITION"; // 当前Item位置KEY
    /**
     * Set to true once an image is removed, and sent back to the caller as the isUpdate extra.
     */
    private boolean updated = false; // 是否更新了数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "图片浏览";
        setContentView(R.layout.activity_image_detail_pager);
        StatusBarUtil.setLightStatusBar(this, false);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.black));//界面状态栏颜色
        // 读取Intent传入的参数
        readIntentExtras();
        // 初始化控件
        initViews(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存ViewPager当前的索引
        outState.putInt(positionKey, viewPager.getCurrentItem());
    }

    /**
     * 读取Intent传入的参数
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        action = intent.getAction();
        // 图片信息的传递方式是Serializable
        imageInfos = (ArrayList<ExtraLargeImageInfoModel>) intent.getSerializableExtra("image_info");
        // A missing extra becomes an empty list, so the fragment loop and the size checks still
        // work and the pager simply has zero pages.
        if (imageInfos == null)
            imageInfos = new ArrayList<>();
        // 图片浏览中当前图片的索引
        currentIndex = intent.getIntExtra("image_current_index", 0);
        // 操作类型 1：只删除按钮， 2：只下载按钮，3：删除或下载按钮
        operateType = getIntent().getIntExtra("operate_type", 0);
    }

    /**
     * 初始化控件的方法
     */
    private void initViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title_name);
        viewPager = (HackyViewPager) findViewById(R.id.pager);
        // 右按钮
        rightButton = (ImageButton) findViewById(R.id.ibtn_title_bar_right);
        rightButton.setOnClickListener(rightClickListener);
        // Any positive type shows the button here, and the default branch below hides it again.
        // For example, operateType 5 is made visible and then set to INVISIBLE.
        rightButton.setVisibility(operateType > 0 ? View.VISIBLE : View.INVISIBLE);

        switch (operateType) {
            case 1: // 删除按钮
                rightButton.setImageResource(R.mipmap.delete_btn_white);
                break;
            case 2: // 下载按钮
                rightButton.setImageResource(R.mipmap.download_btn_white);
                break;
            // menuItems gets two entries: id "0" labelled save and id "1" labelled delete.
            case 3: // 三个点按钮
                rightButton.setImageResource(R.mipmap.more_menu_btn);
                // 菜单
                menuItems = new ArrayList<Map<String, Object>>();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", "0");
                map.put("item", "保存");
                menuItems.add(map);
                map = new HashMap<>();
                map.put("id", "1");
                map.put("item", "删除");
                menuItems.add(map);
                break;
            case 4: // 删除按钮，删除时不弹确认框
                rightButton.setImageResource(R.mipmap.delete_btn_white);
                break;
            default:
                rightButton.setVisibility(View.INVISIBLE);
                break;
        }

        fragments = new ArrayList<>();
        // Fragments are created before the adapter, so the page count equals the number of images.
        for (ExtraLargeImageInfoModel info : imageInfos) {
            fragments.add(ImageDetailFragment.newInstance(info));

        }
        adapter = new ImagePagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // 适配器的Item切换到哪个，就指向哪个图片
                currentIndex = index;
                refreshIndicator();
            }
        });
        // 恢复索引记录
        if (savedInstanceState != null) {
            // The saved pager position wins over the Intent index, so after a rotation the user
            // returns to the page they were on.
            currentIndex = savedInstanceState.getInt(positionKey);
        }

        viewPager.setCurrentItem(currentIndex);
        // 设置后要重新设置回调
        if (imageInfos != null && imageInfos.size() > 0) {
            refreshIndicator();
        } else {
            String indicatorText = getString(R.string.viewpager_indicator, currentIndex + 1, viewPager.getAdapter().getCount());
            titleView.setText(indicatorText);
        }
    }

    /**
     * 图片详情点击事件
     */
    ImageDetailFragment.OnPhotoClickListener photoClickListener = new ImageDetailFragment.OnPhotoClickListener() {
        @Override
        public void onPhotoClick() {
            // A tap on the photo acts like Back, so the result-sending logic in onBackPressed runs
            // here too.
            onBackPressed();
        }
    };

    /**
     * 适配器
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<Fragment> fragments;

        ImagePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // If the list is null the count is zero, so the pager shows no pages instead of
            // throwing.
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /* 每次调用notifyDataSetChanged() 重新加载数据*/
        @Override
        public int getItemPosition(Object object) {
            // After notifyDataSetChanged, every page is treated as removed and rebuilt from the
            // list. This lets the fragments after a deleted one shift into place.
            return POSITION_NONE;
        }
    }

    /**
     * 刷新索引以及回调事件
     */
    private void refreshIndicator() {
        ((ImageDetailFragment) fragments.get(currentIndex)).setOnPhotoClickListener(photoClickListener);
        // The listener is attached only to the fragment for the selected page, each time a page is
        // selected. The text is 1-based over the adapter count: index 2 of 5 images passes 3 and
        // 5.
        String indicatorText = getString(R.string.viewpager_indicator, currentIndex + 1, viewPager.getAdapter().getCount());
        titleView.setText(indicatorText);
    }

    /**
     * 点击了右按钮
     */
    View.OnClickListener rightClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The listener is registered only on the right button, so this id check always matches
            // here.
            if (v.getId() == R.id.ibtn_title_bar_right) {
                onRightButtonClick();
            }
        }
    };

    /**
     * 点击了右按钮时响应的操作
     */
    private void onRightButtonClick() {
        // Types 1 and 4 both go through confirmDelete, which branches again on type 4. Type 2
        // saves the image, and every other type does nothing.
        switch (operateType) {
            case 1:
            case 4:
                confirmDelete();
                break;
            case 2: // 保存图片
                saveImage();
                break;
            default:
                break;
        }
    }

    // 发送操作状态给相应的Activity
    private void sendResult() {
        // Reuses the launching Intent, so its original extras go back with the result. For type 4
        // the image_info key is overwritten with a string list.
        Intent intent = getIntent();
        if (operateType == 4) {
            // 目前只有删除操作更改了原来的set
            ArrayList<String> newSet = new ArrayList<String>();
            for (ExtraLargeImageInfoModel info : imageInfos) {
                String url = info.getImageUrl();
                if (info.getImageUrl().startsWith("file://")) {
                    url = info.getImageUrl().replace("file://", "");
                }
                newSet.add(url);
            }
            intent.putStringArrayListExtra("image_info", newSet);
        }
        intent.putExtra("isUpdate", updated);
        setResult(RESULT_OK, intent);
    }

    // 退出并返回结果
    public void onBackPressed() {
        // Only the delete modes set a result before finishing.
        switch (operateType) {
            case 1:
            case 4:
                sendResult();
                break;
            default:
                break;
        }
        // Runs after sendResult so the result is already set when the activity finishes.
        super.onBackPressed();
    }

    // 确认删除当前图片
    private void confirmDelete() {
        // Type 4 deletes immediately and shows no dialog.
        if (operateType == 4) {
            deleteCurrentImage();  // 执行删除操作
        } else {
            SysAlertDialog.showAlertDialog(ImagePagerActivity.this, "温馨提示", "确定删除当前图片",
                    "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SysAlertDialog.showProgress(ImagePagerActivity.this, "正在删除中，请稍后...");
                            // 当前图片的ID
                            imageInfos.get(currentIndex).getStrId();
                            switch (operateType) {
                                case 1: {
                                    break;
                                }
                                default: {
                                    showAlert("删除失败");
                                }
                            }
                        }
                    }, "取消", null);
        }
    }

    // 删除当前图片
    private void deleteCurrentImage() {
        updated = true;
        // currentIndex is not moved after the removal, so it now points at the following image.
        // Deleting index 1 of 3 leaves index 1 showing what used to be the third image, and the
        // indicator reads 2 of 2.
        imageInfos.remove(currentIndex);
        fragments.remove(currentIndex);
        adapter.notifyDataSetChanged();
        // When the last image is deleted, the activity leaves through onBackPressed, which sends
        // the result (an empty list for type 4).
        if (adapter.getCount() <= 0) {
            onBackPressed();
        } else {
            String indicatorText = getString(R.string.viewpager_indicator, currentIndex + 1, viewPager.getAdapter().getCount());
            titleView.setText(indicatorText);
        }
    }

    /**
     * 保存图片到本地的方法
     */
    @SuppressLint("CheckResult")
    public void saveImage() {

        // A state of 2 means the large image is fully loaded. Going by the messages, 0 means still
        // loading and 1 means loading failed.
        int isLoading = ((ImageDetailFragment) fragments.get(currentIndex)).getLoadState();
        if (isLoading != 2) { //大图没加载完成
            String msg = "图片加载中，请耐心等待！";
            if (isLoading == 0) {
                msg = "图片加载中，请耐心等待！";
            } else if (isLoading == 1) {
                msg = "加载图片失败！";
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        ((ImageDetailFragment) fragments.get(currentIndex)).setLoading(true);
        // io不能堵塞 要新开一个线程 进行下载
        Observable.create(new ObservableOnSubscribe<File>() {
            // Runs on the io scheduler because the Future from downloadOnly blocks in get() until
            // Glide has the file. Passing Integer.MIN_VALUE for both sizes is Glide's request for
            // the original size.
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // 按原始尺寸下载
                emitter.onNext(Glide.with(ImagePagerActivity.this)
                        .load(imageInfos.get(currentIndex).getImageUrl()).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                // The destination is in the save directory, named after the cached file with every
                // ".0" replaced by ".jpg".
                File appDir = new File(PathUtils.getInstance().getSaveDir(), file.getName().replace(".0", ".jpg"));
                Log.d("ImagePagerActivity", file.toString());
                // copyFile returns the text that the toast shows the user.
                String msg = PathUtils.getInstance().copyFile(ImagePagerActivity.this, file, appDir, false);
                Toast.makeText(ImagePagerActivity.this, msg, Toast.LENGTH_SHORT).show();
                ((ImageDetailFragment) fragments.get(currentIndex)).setLoading(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The error path also clears the loading flag, so the fragment is not left in its
                // loading state.
                Toast.makeText(ImagePagerActivity.this, "加载图片失败！", Toast.LENGTH_SHORT).show();
                ((ImageDetailFragment) fragments.get(currentIndex)).setLoading(false);
            }
        });
    }
}
