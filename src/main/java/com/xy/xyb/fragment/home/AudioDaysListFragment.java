/*
 * Shows a daily audio list with pull-to-refresh, an order toggle and play actions. onInitView
 * builds the HTTP callback and the request manager first, then sets up the list, scroll and
 * refresh listeners and sends the first request. That order matters because requestOrderedList
 * dereferences homePageManage. Every response goes through one shared callback, which clears the
 * loading flag, replaces the adapter rows with the returned list and keeps that list in playList.
 * Tapping a row or "play all" sets playing flags in playList and sends the whole list to
 * AudioPlayService in an Intent, binding only while the application holds no binder.
 */
package com.xy.xyb.fragment.home;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.ui.CustomScrollView;
import com.xy.ui.MyListView;
import com.xy.ui.PreviewFrameLayout;
import com.xy.utils.DisplayUtil;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.adapter.homepage.AudioDaysListAdpater;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.app.MyAppApplication;
import com.xy.xyb.audio.AudioPlayService;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.AudioPlayInfoModel;
import com.xy.xyb.util.UserUtils;

import java.util.ArrayList;
import java.util.Objects;

public class AudioDaysListFragment extends BaseFragment {
    /**
     * These view fields are filled by AudioDaysListFragment_ViewBinding and nulled by its unbind,
     * so they are usable only while the fragment is bound.
     */
    TextView tvTitleName;
    LinearLayout llAudioTitleBar;
    PreviewFrameLayout rflAudioHomeListbg;
    MyListView lvAudioHomeList;
    CustomScrollView vSvAudioHomeList;
    SmartRefreshLayout refreshLayout;
    TextView tvAudioHomeListOrderby;
    TextView tvGetListInfoHint;
    LinearLayout llListLoading;

    private HomePageManage homePageManage;
    private OnHttpRequestCallback requestCallback;
    private AudioDaysListAdpater adapter;
    private ArrayList<AudioPlayInfoModel> playList;//原接口数据，播放时需要
    /**
     * True while a list request is outstanding. requestOrderedList sets it and both the success
     * and failure callbacks clear it, so a refresh during a request sends nothing new.
     */
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "每日音频";
        setContentViewRes(R.layout.fragment_audio_home_days_list);
    }

    @Override
    protected void onInitView() {
        // requestData must run first: it creates homePageManage, which the requestOrderedList call
        // at the end of initViews uses.
        requestData();
        initViews();
    }

    private void requestData() {
        // The callback and the manager are created lazily and reused, so a later call only runs
        // initialize again with the same callback.
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int action, Object object) {
                    loading = false;
                    refreshLayout.c();
                    llListLoading.setVisibility(View.GONE);
                    // A null result keeps the current rows. If rows exist, only an alert appears;
                    // otherwise the inline hint shows the empty message.
                    if (object == null) {
                        if (adapter.getCount() > 0) {
                            showAlert("暂无相关数据");
                        } else {//暂无数据
                            tvGetListInfoHint.setVisibility(View.VISIBLE);
                            tvGetListInfoHint.setText("暂无相关数据");
                        }
                    } else {//请求成功
                        tvGetListInfoHint.setVisibility(View.GONE);
                        // Success replaces rows rather than appending them. The adapter is
                        // cleared, and the returned list is both stored as playList and handed to
                        // the adapter, so playback works on the displayed data.
                        adapter.clearItems();
                        // The unchecked cast assumes this request always delivers an ArrayList of
                        // AudioPlayInfoModel.
                        playList = (ArrayList<AudioPlayInfoModel>) object;
                        adapter.appendItems(playList);
                        if (adapter.getCount() <= 0) {//暂无数据
                            tvGetListInfoHint.setVisibility(View.VISIBLE);
                            tvGetListInfoHint.setText(getString(R.string.not_content));
                        }
                    }
                }

                @Override
                public void onSuccessCode(int action, int code) {

                }

                @Override
                public void onFailure(int action, Object object) {
                    loading = false;
                    refreshLayout.c();
                    llListLoading.setVisibility(View.GONE);
                    // Failure mirrors the null case: with rows on screen an alert explains,
                    // otherwise the hint view carries the message. Network type 0 is taken as no
                    // connection.
                    if (adapter.getCount() > 0) {//加载数据失败，显示吐丝
                        if (Utils.getNetworkType(activity) == 0) {//没有网络
                            showAlert(getString(R.string.not_network));
                        } else {
                            showAlert(object.toString());
                        }
                    } else {//初始化失败，显示子布局提示
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        if (Utils.getNetworkType(activity) == 0) {//没有网络
                            tvGetListInfoHint.setText(getString(R.string.not_network));
                        } else {
                            tvGetListInfoHint.setText(getString(R.string.server_error_onclick_hint));
                        }
                    }
                }
            };
        }
        if (homePageManage == null) {
            homePageManage = new HomePageManage();
        }
        // initialize runs on every call, even when the manager already existed.
        homePageManage.initialize(activity, requestCallback);
    }

    private void initViews() {
        tvTitleName.setText("每日音频");
        rflAudioHomeListbg.setAspectRatio(2.0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads in whichever order the toggle currently selects.
                requestOrderedList();
            }
        });
        refreshLayout.d(false);
        refreshLayout.d(30.0F);
        refreshLayout.setRefreshHeader(new MaterialHeader(activity).b(false));
        vSvAudioHomeList.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged2(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                // This is checked on every scroll change. The bar shows once the content has
                // scrolled past 50dp and hides again at 50dp or less.
                if (y > DisplayUtil.dip2px(activity, 50.0F)) {//滑动超过50dp时显示标题栏
                    llAudioTitleBar.setVisibility(View.VISIBLE);
                } else {
                    llAudioTitleBar.setVisibility(View.GONE);
                }
            }
        });
        lvAudioHomeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null row aborts with an alert instead of starting playback.
                AudioPlayInfoModel model = adapter.getItem(position);
                if (model == null) {
                    showAlert("操作失败，信息为空");
                    return;
                }
                playAudio(model.getMsgId());
            }
        });
        // The adapter must exist before the requestOrderedList call below, because the callbacks
        // read adapter.getCount().
        adapter = new AudioDaysListAdpater(activity);
        lvAudioHomeList.setAdapter(adapter);

        tvGetListInfoHint.setVisibility(View.GONE);
        llListLoading.setVisibility(View.VISIBLE);
        requestOrderedList();
    }

    private void requestOrderedList() {
        // While a request is outstanding, no new one is sent; the refresh layout is only notified
        // before returning.
        if (loading) {
            refreshLayout.f();
            return;
        }
        loading = true;
        // The toggle's selected state is the only record of the current order. onViewClicked flips
        // it before calling here, and the label text is set before any response arrives.
        if (tvAudioHomeListOrderby.isSelected()) {
            tvAudioHomeListOrderby.setText("倒序");
            homePageManage.loadAudioDaysList(4);//正序(0)/倒序(4)
        } else {
            tvAudioHomeListOrderby.setText("顺序");
            homePageManage.loadAudioDaysList(0);//正序(0)/倒序(4)
        }
    }

    /**
     * Lets code outside this fragment redraw the rows and hide the spinner. It does nothing before
     * initViews has created the adapter.
     */
    public void notifyAdapterChanged() {
        if (adapter == null) {
            return;
        }
        llListLoading.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void playAudio(String msgId){
        // Playback needs a logged-in user; if requireLogin returns false, nothing happens.
        if (!UserUtils.getInstance().requireLogin(activity)) {
            return;
        }
        // With no loaded list nothing happens, and no alert is shown.
        if (playList != null && playList.size() > 0) {
            llListLoading.setVisibility(View.VISIBLE);
            // Play-all sets only the first entry to playing and leaves the other flags untouched.
            // Single play makes every matching msgId true and all others false: for ids [a,b,c]
            // and msgId b the flags become false,true,false.
            if (TextUtils.isEmpty(msgId)) {//播放全部
                playList.get(0).setPlaying(true);
            } else {//播放单个
                for (int i = 0; i < playList.size(); i++) {
                    if (!msgId.equals(playList.get(i).getMsgId())) {
                        playList.get(i).setPlaying(false);
                    } else {
                        playList.get(i).setPlaying(true);
                    }
                }
            }
            //通过binder拿到service里服务的方法
            ServiceConnection connection = new ServiceConnection() {
                // On connect the binder is stored in the application object, which is what lets
                // later calls skip bindService.
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    MyAppApplication.getInstance().setAudioPlayBinder((AudioPlayService.AudioPlayBinder) binder);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            Intent intent = new Intent(activity, AudioPlayService.class);
            // The list travels with the playing flags just assigned, so those flags must be set
            // before this Intent is built.
            intent.putExtra("AudioPlayList", playList);
            intent.putExtra("AudioPlayType", 1);
            intent.putExtra("IsPlayAll", TextUtils.isEmpty(msgId));
            // The service is bound only while no binder is stored. startService is called every
            // time, so each tap delivers the new Intent to the service.
            if (MyAppApplication.getInstance().getAudioPlayBinder() == null) {
                activity.bindService(intent, connection, Service.BIND_AUTO_CREATE);
            }
            activity.startService(intent);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_audio_home_list_orderby://排序
                // Flipping the selection is what switches the order for the request that follows.
                tvAudioHomeListOrderby.setSelected(!tvAudioHomeListOrderby.isSelected());
                requestOrderedList();
                break;
            case R.id.tv_audio_home_list_all://播放全部
                // Passing null selects the play-all branch in playAudio.
                playAudio(null);
                break;
            case R.id.tv_get_list_info_hint://点击重新请求
                // A tap on the hint retries: it hides the hint, shows the spinner and requests
                // again in the current order.
                tvGetListInfoHint.setVisibility(View.GONE);
                llListLoading.setVisibility(View.VISIBLE);
                requestOrderedList();
                break;
            case R.id.ibtn_title_bar_left://返回
            // Both back buttons close the audio panel on the host. requireNonNull fails at once if
            // the fragment is detached, and the cast requires a MainActivity host.
            case R.id.ibtn_audio_home_list_back://返回
                ((MainActivity) Objects.requireNonNull(getActivity())).showAudioPanel(false);
                break;
        }
    }
}
