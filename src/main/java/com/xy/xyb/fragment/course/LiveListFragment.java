/*
 * Shows a paged, pull-to-refresh list of live courses fetched through CourseManages. onInitView
 * first builds the load listener and registers it with a new CourseManages. It then wires the
 * refresh layout and adapter and starts the first-page request, which needs courseManages to
 * exist. The listener collects each page between onStart and onListLoaded, replacing the adapter
 * contents on a first load and appending on later ones. The loading flag is set when a first-page
 * request starts and cleared by either completion callback, so refreshes and load-more do not
 * overlap it.
 */
package com.xy.xyb.fragment.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.course.LiveListAdpater;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.model.course.CoursePackageModel;

import java.util.ArrayList;
import java.util.List;

//直播课程列表<br>
public class LiveListFragment extends BaseFragment {

    //直播课程列表
    ListView lvLiveCourseList;
    /**
     * 提示加载中..
     **/
    LinearLayout m_llListLoading;

    SmartRefreshLayout refreshLayout;
    TextView m_tvListInfoHint;

    private boolean loading;

    private OnListInfoItemLoadListener loadListener;

    private LiveListAdpater adapter;

    private CourseManages courseManages;

    private void initLoadListener() {
        if (loadListener == null) {
            loadListener = new OnListInfoItemLoadListener() {
                // Per-page buffer created on the first onStart and emptied on each later one;
                // onItemLoaded before any onStart would hit a null list.
                private List<CoursePackageModel> items;

                @Override
                public void onItemLoaded(Object object) {
                    CoursePackageModel course = (CoursePackageModel) object;
                    items.add(course);
                }

                @Override
                public void onStart() {
                    if (items == null) {
                        items = new ArrayList<>();
                    }

                    if (items.size() > 0) {
                        items.clear();
                    }
                }

                @Override
                public void onListLoaded(boolean first) {
                    loading = false;

                    refreshLayout.c();
                    m_llListLoading.setVisibility(View.GONE);
                    m_tvListInfoHint.setVisibility(View.GONE);
                    if (adapter != null) {
                        if (first) {
                            adapter.clear();
                        }

                        if (items != null) {
                            adapter.addCourses(items);
                            // A page shorter than getPageSize takes the e() branch and a full page
                            // the d() branch; if the page size were 10, a page of 7 items takes
                            // e().
                            if (items.size() < courseManages.getPageSize()) {
                                refreshLayout.e();
                            } else {
                                refreshLayout.d();
                            }
                        }

                        // This test uses the adapter's total count, not the page size: with a page
                        // size of 10, a first page of 7 gives false, while 7 items appended to 20
                        // existing rows give true.
                        if (adapter.getCount() < courseManages.getPageSize()) {
                            refreshLayout.d(false);
                        } else {
                            refreshLayout.d(true);
                        }

                        // An empty list after loading shows the not_content hint in place of blank
                        // space.
                        if (adapter.getCount() <= 0) {
                            m_tvListInfoHint.setVisibility(View.VISIBLE);
                            m_tvListInfoHint.setText(activity.getString(R.string.not_content));
                        }
                    }
                }

                @Override
                public void onLoadError(boolean first, int code, String message) {
                    loading = false;

                    refreshLayout.c();

                    m_llListLoading.setVisibility(View.GONE);
                    // With rows already shown, the error goes to an alert and the list stays as it
                    // is. With none, the hint view carries the message, not_network when
                    // getNetworkType returns 0 and server_error_onclick_hint otherwise, and
                    // tapping it retries through onViewClicked.
                    if (adapter.getCount() > 0) {
                        showAlert(message);
                    } else {
                        m_tvListInfoHint.setVisibility(View.VISIBLE);
                        if (Utils.getNetworkType(activity) == 0) {
                            m_tvListInfoHint.setText(getString(R.string.not_network));
                        } else {
                            m_tvListInfoHint.setText(getString(R.string.server_error_onclick_hint));
                        }
                    }
                }
            };
        }

        if (courseManages == null) {
            courseManages = new CourseManages();
        }
        courseManages.initListListener(activity, loadListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            adapter.getItem(position);
        }
    };

    private void initViews() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is ignored while a first-page request is in flight.
                if (!loading) {
                    courseManages.loadNextPage();
                }
            }
        });

        MaterialHeader header = new MaterialHeader(activity);
        header.b(false);
        refreshLayout.setRefreshHeader(header);
        adapter = new LiveListAdpater(activity);
        lvLiveCourseList.setAdapter(adapter);
        lvLiveCourseList.setOnItemClickListener(itemClickListener);

        // The loading panel stays visible until either completion callback hides it.
        m_llListLoading.setVisibility(View.VISIBLE);
        m_tvListInfoHint.setVisibility(View.GONE);
        refresh(true);
    }

    @Override
    protected void onInitView() {
        initLoadListener();
        initViews();
    }

    /**
     * 刷新课程列表
     * @param first 是否初次加载或重新刷新加载
     */
    public void refresh(boolean first) {
        // With first false only refreshLayout.a() runs and no request is sent; with first true, a
        // request already in flight leads to refreshLayout.f() rather than a second request.
        if (!first) {
            refreshLayout.a();
        } else {
            if (loading) {
                refreshLayout.f();
            } else {
                loading = true;
                courseManages.startGetTypeCourseList2(18029, 1);
            }
        }
    }

    /**
     * Bound by LiveListFragment_ViewBinding to clicks on the hint text, so tapping the empty or
     * error hint restores the loading panel and reloads the first page.
     */
    public void onViewClicked() {
        m_llListLoading.setVisibility(View.VISIBLE);
        m_tvListInfoHint.setVisibility(View.GONE);
        refresh(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.fragment_live_list_layout);
    }
}
