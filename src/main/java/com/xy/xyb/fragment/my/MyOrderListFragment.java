/*
 * Shows a paged list of orders filtered by the paid-type value given to newInstance().
 * onInitView() registers one load listener with a CourseManages instance, wires the pull-refresh
 * and load-more callbacks, and sets up the RecyclerView and its adapter. refresh(true) and
 * loadNextPage() start requests whose results come back through the listener's onStart,
 * onItemLoaded and then onListLoaded or onLoadError. The isLoading flag is shared by refresh(),
 * the load-more callback and the listener, and it keeps a refresh from starting while another is
 * in flight. Glide image requests are paused while the list scrolls.
 */
package com.xy.xyb.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.activity.MainActivity;
import com.xy.xyb.adapter.my.MyOrderListAdapter;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.model.course.OrderPayModel;

import java.util.ArrayList;

/** 我的订单列表. */
public class MyOrderListFragment extends BaseFragment
{
	/**
	 * These four views are assigned by MyOrderListFragment_ViewBinding and set back to null by its
	 * unbind().
	 */
	SmartRefreshLayout          refreshLayout;
	RecyclerView                rlvMyOrderList;
    LinearLayout                llMyOrderListHint;
    TextView                    tvGetListInfoHint;

	private CourseManages       courseManages;
    private OnListInfoItemLoadListener loadListener;
    /**
     * Set true only by refresh(true) when it starts a request, and cleared by onListLoaded and
     * onLoadError; load-more is skipped while it is true.
     */
    private boolean             isLoading;

    /** 控制图片 滑动加载优化（滑动列表停止加载图片，停止滑动正常加载） */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener()
    {
        // wasScrolling makes the idle branch call resumeRequests() only after a dragging or settling state, not
        // on every idle notice.
        boolean wasScrolling;
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
            if(newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)
            {
                wasScrolling = true;
                GlideApp.with(MyOrderListFragment.this).pauseRequests();
            }
            else if(newState == RecyclerView.SCROLL_STATE_IDLE)
            {
                if(wasScrolling)
                {
                    GlideApp.with(MyOrderListFragment.this).resumeRequests();
                }
                wasScrolling = false;
            }
        }
    };

    /**
     * Read from the IsPaid argument in onCreate() and sent with every refresh request.
     */
    private int                 paidType;
    private MyOrderListAdapter  adapter;

    /**
     * 创建实例
     */
    public static MyOrderListFragment newInstance(int isPaid)
    {
        MyOrderListFragment fragment = new MyOrderListFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read back in onCreate().
        bundle.putInt("IsPaid", isPaid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.fragment_my_order_list);
        // Requires the arguments that newInstance() sets; a fragment built any other way has no
        // Bundle to read here.
        this.paidType = getArguments().getInt("IsPaid");
    }

    @Override
    protected void onInitView()
    {
        // Runs first so courseManages and the listener exist before any refresh or load-more
        // callback can fire; refresh(true) skips its request while courseManages is null.
        requestOrders();
        this.refreshLayout.a(new MaterialHeader(activity).b(false));
        this.refreshLayout.d(false);
        // Every pull-to-refresh goes through refresh(true), so it gets the same in-flight check.
        this.refreshLayout.a(new OnRefreshListener()
        {
            @Override
            public void a(@NonNull RefreshLayout refreshLayout)
            {
                refresh(true);
            }
        });
        this.refreshLayout.a(new OnLoadMoreListener()
        {
            @Override
            public void b(@NonNull RefreshLayout refreshLayout)
            {
                // Load-more checks isLoading but does not set it, so only a running refresh blocks
                // it.
                if(!isLoading)
                {
                    courseManages.loadNextPage();
                }
            }
        });

        this.rlvMyOrderList.setLayoutManager(new LinearLayoutManager(activity));
        this.rlvMyOrderList.addOnScrollListener(scrollListener);
        this.adapter = new MyOrderListAdapter(this.activity);
        this.rlvMyOrderList.setAdapter(this.adapter);

        // Both hints start hidden; the listener shows one of them only after a load comes back
        // empty or fails.
        this.tvGetListInfoHint.setVisibility(View.GONE);
        this.llMyOrderListHint.setVisibility(View.GONE);

        // refresh(false) starts no request of its own; it only calls refreshLayout.a().
        refresh(false);
    }

    /** 刷新数据. */
    public void refresh(boolean isLoad)
    {
        // With isLoad true, an in-flight request makes this call refreshLayout.f() and return;
        // otherwise isLoading is set before courseManages is checked, then the first page is
        // requested with paidType.
        if(isLoad)
        {
            if(this.isLoading)
            {
                this.refreshLayout.f();
            }
            else
            {
                this.isLoading = true;
                if(courseManages != null)
                {
                    this.tvGetListInfoHint.setVisibility(View.GONE);
                    courseManages.getVideoOrderSearchList2(580, this.paidType);
                }
            }
        }
        else
        {
            this.refreshLayout.a();
        }
    }

    /**
     * 创建订单列表加载结果的监听器，并注册到 CourseManages 中.
     */
    private void requestOrders()
    {
        // The listener is built only once, so repeated calls pass the same instance to
        // initListListener and keep its page buffer.
        if(loadListener == null)
        {
            loadListener = new OnListInfoItemLoadListener()
            {
                // Buffers one page: onStart empties it, onItemLoaded appends each model, and
                // onListLoaded hands the whole page to the adapter.
                private ArrayList<OrderPayModel> items;
                @Override
                public void onItemLoaded(Object item)
                {
                    OrderPayModel courseInfoModel = (OrderPayModel)item;
                    this.items.add(courseInfoModel);
                }

                @Override
                public void onStart()
                {
                    if(items == null)
                    {
                        items = new ArrayList<>();
                    }
                    if(items.size() > 0)
                    {
                        items.clear();
                    }
                }

                @Override
                public void onListLoaded(boolean isRefresh)
                {
                    isLoading = false;
                    refreshLayout.c();
                    MyOrderListFragment.this.tvGetListInfoHint.setVisibility(View.GONE);
                    MyOrderListFragment.this.llMyOrderListHint.setVisibility(View.GONE);
                    // A refresh replaces the adapter's contents, while a load-more page is
                    // appended after the existing rows.
                    if(isRefresh)
                    {
                        adapter.clearItems();
                    }
                    adapter.addItems(items);
                    // A page with fewer items than getPageSize(), for example 7 when the page size
                    // is 10, calls refreshLayout.e().
                    if(items.size() < courseManages.getPageSize())
                    {
                        refreshLayout.e();
                    }
                    // d(true) is called once the adapter holds at least one full page, for example
                    // 10 of 10, reversing the d(false) from onInitView().
                    if(adapter.getItemCount() >= courseManages.getPageSize())
                    {
                        refreshLayout.d(true);
                    }
                    // The empty-list hint appears only when nothing at all is shown after a load.
                    if(adapter.getItemCount() <= 0)
                    {
                        MyOrderListFragment.this.llMyOrderListHint.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadError(boolean isRefresh, int code, String info)
                {
                    isLoading = false;
                    refreshLayout.c();
                    // The partial page is discarded, so an error never adds half-loaded items to
                    // the adapter.
                    if(this.items.size() > 0)
                    {
                        this.items.clear();
                    }

                    // With rows already shown, the error only raises an alert and the list stays.
                    // With an empty list, the text hint replaces the empty hint, and a network
                    // type of 0 picks the not_network message over the server error one.
                    if(MyOrderListFragment.this.adapter.getItemCount() > 0)
                    {
                        MyOrderListFragment.this.showAlert(info);
                    }
                    else
                    {
                        llMyOrderListHint.setVisibility(View.GONE);
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        if(Utils.getNetworkType(activity) == 0)
                        {
                            MyOrderListFragment.this.tvGetListInfoHint.setText(getString(R.string.not_network));
                        }
                        else
                        {
                            MyOrderListFragment.this.tvGetListInfoHint.setText(getString(R.string.server_error_pull_down_hint));
                        }
                    }
                }
            };
        }

        if(courseManages == null)
        {
            courseManages = new CourseManages();
        }
        courseManages.initListListener(this.activity, loadListener);
    }

    public void onViewClicked()
    {
        // CLEAR_TOP together with SINGLE_TOP removes activities above an existing MainActivity and
        // delivers this intent to it instead of recreating it; the action string travels with it,
        // and the host activity is then finished.
        Intent intent = new Intent(this.activity, MainActivity.class);
        intent.setAction("MyOrderListActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        activity.finish();
    }
}
