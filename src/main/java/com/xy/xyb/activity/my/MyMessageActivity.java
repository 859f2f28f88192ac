/*
 * Shows the whole message list from a single request, with pull-to-refresh but no paging.
 * requestData creates one OnHttpRequestCallback and registers it with a MyInfoManages. loadData
 * sends request 1310 through that manager, and the callback replaces the adapter's contents with
 * the returned list. The loading flag is set when a request is sent and cleared in onSuccess and
 * onFailure, which stops overlapping refreshes.
 */
package com.xy.xyb.activity.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.my.MyMessageAdapter;
import com.xy.xyb.app.AppConfig;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.MyInfoManages;
import com.xy.xyb.http.OnHttpRequestCallback;

import java.util.ArrayList;

public class MyMessageActivity extends BaseActivity {
    ListView lvMyMessageList;
    SmartRefreshLayout refreshLayout;
    TextView tvGetListInfoHint;
    LinearLayout llListLoading;
    private OnHttpRequestCallback requestCallback;
    private MyInfoManages infoManager;
    private MyMessageAdapter adapter;
    private boolean loading;

    private void requestData() {
        //创建信息加载监听
        if (requestCallback == null) {
            requestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int requestCode, Object deListObject) {
                    loading = false;
                    //结束刷新动作
                    refreshLayout.c();
                    tvGetListInfoHint.setVisibility(View.GONE);
                    // A null payload is treated as a failure: an alert if rows are already shown,
                    // the hint text otherwise, and the adapter keeps its previous rows.
                    if (deListObject == null) {
                        if (adapter.getCount() > 0)
                            //当列表存在内容，显示错误弹窗提示
                            showAlert("加载信息失败");
                        else {
                            //列表为空时，显示加载失败提示
                            tvGetListInfoHint.setVisibility(View.VISIBLE);
                            tvGetListInfoHint.setText("加载信息失败");
                        }
                        return;
                    }
                    // The payload must be an ArrayList for this cast to succeed.
                    ArrayList listData = (ArrayList) deListObject;
                    //替换列表内容
                    adapter.replaceMessages(listData);
                    //列表为空时显示无内容提示
                    if (adapter.getCount() <= 0) {
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        tvGetListInfoHint.setText(getString(R.string.not_content));
                    } else lvMyMessageList.setSelection(adapter.getCount() - 1);
                }

                @Override
                public void onSuccessCode(int requestCode, int code) {

                }

                @Override
                public void onFailure(int errorNo, Object errorMsg) {
                    loading = false;
                    //结束刷新动作
                    refreshLayout.c();
                    if (adapter.getCount() > 0)
                        //当列表存在内容，显示错误弹窗提示
                        showAlert(errorMsg.toString());
                    else {
                        //列表为空时，显示网络错误提示
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        // A network type of 0 selects the not_network text, and other values get
                        // the server-error hint.
                        if (Utils.getNetworkType(MyMessageActivity.this) == 0) {
                            tvGetListInfoHint.setText(getString(R.string.not_network));
                        } else tvGetListInfoHint.setText(getString(R.string.server_error_onclick_hint));
                    }
                }
            };
        }
        //初始化列表管理器
        if (infoManager == null) infoManager = new MyInfoManages();
        // init runs on every requestData call with the same callback object.
        infoManager.init(this, requestCallback);
    }

    //初始化控件事件
    private void initViews() {
        setTitleText("消息通知");
        //设置刷新显示样式
        refreshLayout.setRefreshHeader(new MaterialHeader(this).b(false));
        //禁止加载更多
        refreshLayout.d(false);
        //设置刷新事件监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
        adapter = new MyMessageAdapter(this);
        lvMyMessageList.setAdapter(adapter);
        //请求第一页数据
        llListLoading.setVisibility(View.GONE);
        tvGetListInfoHint.setVisibility(View.GONE);
        loadData(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置父类页面标签
        pageTag = "动态消息";
        //初始化界面
        setContentView(R.layout.activity_my_message);
        //配置信息管理器
        requestData();
        //初始化浏览控件
        initViews();
    }

    public void onViewClicked() {
        // The loading view is hidden again before the retry goes through loadData(false).
        llListLoading.setVisibility(View.GONE);
        loadData(false);
    }

    public void loadData(boolean refresh) {
        // With refresh false only a() is called on the refresh layout and nothing is sent; the
        // request goes out only from the refresh branch reached by the OnRefreshListener.
        if (!refresh) refreshLayout.a();
        else {
            // A refresh that arrives while one is pending calls c() and sends nothing.
            if (loading) refreshLayout.c();
            else {
                loading = true;
                //请求消息列表
                infoManager.sendRequest(1310);
                // The stored value is reset to 0 as soon as the request is sent, before any reply,
                // so it stays 0 even if the load then fails.
                AppConfig.getInstance().setSystemNewMsg(0);
            }
        }
    }
}
