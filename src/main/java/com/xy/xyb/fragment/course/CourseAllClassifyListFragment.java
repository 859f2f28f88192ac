/*
 * Shows every course of one subject label as stacked sections (premium, system, live, audio)
 * inside llCourseClassifyList, with pull-to-refresh. onCreate builds one shared HTTP callback and
 * a CourseManages, onInitView reads SubjectID and LabelItem from the arguments set by newInstance,
 * and loadData(true) asks courseManages for the label's course list with request code 18001. The
 * callback clears the loading flag, then either shows a hint text or passes the result map to
 * showCourseSections. showCourseSections reads the type order from key 1003 and calls one
 * add*Section method per type. Each section inflates its view once, reuses it on later refreshes,
 * and opens a details screen on item clicks after a login check.
 */
package com.xy.xyb.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.MaterialHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.activity.course.AudioCourseDetailsActivity;
import com.xy.xyb.activity.course.CourseQueryListActivity;
import com.xy.xyb.activity.course.LiveCourseDetailsActivity;
import com.xy.xyb.activity.course.SystemCourseDetailsActivity;
import com.xy.xyb.adapter.course.CourseAllClassifyListAdpater;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.CourseLabelModel;
import com.xy.xyb.model.course.CoursePackageModel;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 课程-单专业下的所有课程列表
 */
public class CourseAllClassifyListFragment extends BaseFragment {

    /**
     * Bound by CourseAllClassifyListFragment_ViewBinding and set back to null by its unbind; the
     * HTTP callbacks test refreshLayout for null to skip UI work after that.
     */
    SmartRefreshLayout refreshLayout;
    TextView tvGetListInfoHint;
    LinearLayout llListLoading;
    LinearLayout llCourseClassifyList;

    /**
     * Created once in loadClassifyList and handed to courseManages, so every request of this
     * fragment reports to the same callback.
     */
    private OnHttpRequestCallback httpCallback;
    private CourseManages courseManages;
    private int subjectId; //专业id
    private CourseLabelModel labelItem; //专业下分类的label对象
    /**
     * Each section has a list and a view: the list is replaced on each successful response, while
     * the view is inflated on first use and kept, so a refresh reuses it instead of adding a
     * second copy.
     */
    ArrayList<CoursePackageModel> fineCourseList;
    private View fineCourseView;
    ArrayList<CoursePackageModel> systemCourseList;
    private View systemCourseView;
    ArrayList<CoursePackageModel> liveCourseList;
    private View liveCourseView;
    ArrayList<CoursePackageModel> audioCourseList;
    private View audioCourseView;

    /**
     * True from sending a request until onSuccess or onFailure runs; loadData(true) uses it to
     * drop overlapping refreshes.
     */
    private boolean loading;


    /**
     * The more buttons pass 0 for system, 1 for live and 2 for audio; the premium section hides
     * its button and never calls this. Nothing opens when requireLogin returns false.
     */
    private void openCourseQueryList(int courseType) {
        if(!UserUtils.getInstance().requireLogin(activity)) {
            return;
        }

        Intent intent = new Intent(activity, CourseQueryListActivity.class);
        intent.putExtra("SubjectID", subjectId);
        // CourseQueryListActivity receives the same subject id and label as this fragment, plus
        // the section's type.
        intent.putExtra("LabelItem", labelItem);
        intent.putExtra("CourseType", courseType);
        activity.startActivity(intent);
    }

    /**
     * Only prepares the callback and CourseManages; no request is sent here. It is called from
     * onCreate, so courseManages exists before onInitView can reach loadData(true).
     */
    private void loadClassifyList() {
        if(httpCallback == null) {
            httpCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int code, Object obj) {
                    // Cleared before the view check so a later refresh is accepted even when the
                    // views are already gone.
                    loading = false;

                    // refreshLayout is null after the view binding is unbound, so a late response
                    // touches no views.
                    if(refreshLayout == null) {
                        return;
                    }
                    refreshLayout.f();

                    // Keys -1, 0, 1 and 2 hold the course lists per type, and key 1003 holds the
                    // list of types to show; an empty map means there are no courses.
                    HashMap<Integer, Object> map = (HashMap<Integer, Object>) obj;
                    if(map.size() <= 0) {
                        tvGetListInfoHint.setVisibility(View.VISIBLE);
                        tvGetListInfoHint.setText("没有相关课程");
                    } else {
                        tvGetListInfoHint.setVisibility(View.GONE);
                        showCourseSections(map);
                    }


                }

                @Override
                public void onFailure(int code, Object obj) {
                    loading = false;

                    if(refreshLayout == null) {
                        return;
                    }
                    refreshLayout.f();

                    tvGetListInfoHint.setVisibility(View.VISIBLE);
                    // A network type of 0 gets the network hint; any other value shows the server
                    // error string. Either way the hint is clickable and retries through
                    // onViewClicked.
                    if(Utils.getNetworkType(activity) == 0) {
                        tvGetListInfoHint.setText("请检查网络情况");
                    } else {
                        tvGetListInfoHint.setText(activity.getString(R.string.server_error_onclick_hint));
                    }
                }

                // Left empty, so this kind of response changes nothing on screen and leaves
                // loading unchanged.
                @Override
                public void onSuccessCode(int code, int obj) {
                }
            };
        }

        if(courseManages == null) {
            courseManages = new CourseManages();
        }
        // init runs on every loadClassifyList call, passing the activity and the shared callback.
        courseManages.init(activity, httpCallback);
    }

    /**
     * Returns without touching the layout while no audio list has arrived. It uses adapter type 2
     * and a vertical FullyLinearLayoutManager, and its more button opens the query list with type
     * 2.
     */
    private void addAudioCourseSection() {
        if(audioCourseList == null) {
            return;
        }
        if(audioCourseView == null) {
            audioCourseView = getLayoutInflater().inflate(R.layout.course_classify_list_item, null);
        }

        // Only the premium section shows this divider; the other three sections hide it.
        View vHDivisionView = audioCourseView.findViewById(R.id.v_h_division_view);
        vHDivisionView.setVisibility(View.GONE);

        TextView tvCourseClassifyListName = audioCourseView.findViewById(R.id.tv_course_classify_list_name);
        TextView tvCourseClassifyListMoreBtn = audioCourseView.findViewById(R.id.tv_course_classify_list_more_btn);
        tvCourseClassifyListName.setText("音频课");

        tvCourseClassifyListMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourseQueryList(2);
            }
        });

        RecyclerView rlvCourseClassifyList = audioCourseView.findViewById(R.id.rlv_course_classify_list);
        rlvCourseClassifyList.setNestedScrollingEnabled(false);
        rlvCourseClassifyList.setLayoutManager(new FullyLinearLayoutManager(activity));
        //分类数据
        final CourseAllClassifyListAdpater adpater = new CourseAllClassifyListAdpater(activity, 2, audioCourseList);
        // A new adapter over the current list is built on every refresh and replaces the one from
        // the previous response.
        rlvCourseClassifyList.setAdapter(adpater);

        adpater.setOnItemClickListener(new CourseAllClassifyListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int i) {
                // Opening a course requires login; when requireLogin returns false, neither the
                // details screen nor the read count changes.
                if(!UserUtils.getInstance().requireLogin(activity)) {
                    return;
                }

                final CoursePackageModel model = adpater.getItem(i);
                if(model == null) {
                    return;
                }

                Intent intent = new Intent(activity, AudioCourseDetailsActivity.class);
                intent.putExtra("CourseInfo", model);
                activity.startActivity(intent);

                // One second after the details screen opens, the clicked item's read count is
                // raised locally and the list redrawn, so a count of 5 shows 6 without a reload.
                // Posting on llCourseClassifyList runs this on the UI thread.
                llCourseClassifyList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        model.setReadCount(model.getReadCount() + 1);
                        adpater.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });


        // Adding only when the view is not already a child keeps one copy per section across
        // refreshes. Sections keep the position where they were first added, and a section missing
        // from a later response stays shown.
        if(audioCourseView.getParent() != llCourseClassifyList) {
            llCourseClassifyList.addView(audioCourseView);
        }

    }

    /**
     * Differs from the other sections: it shows the divider, hides the more button, lays items out
     * in one row and picks the details screen per item.
     */
    private void addFineCourseSection() {
        if(fineCourseList == null) {
            return;
        }
        if(fineCourseView == null) {
            fineCourseView = getLayoutInflater().inflate(R.layout.course_classify_list_item, null);
        }

        View vHDivisionView = fineCourseView.findViewById(R.id.v_h_division_view);
        vHDivisionView.setVisibility(View.VISIBLE);

        TextView tvCourseClassifyListName = fineCourseView.findViewById(R.id.tv_course_classify_list_name);
        TextView tvCourseClassifyListMoreBtn = fineCourseView.findViewById(R.id.tv_course_classify_list_more_btn);
        tvCourseClassifyListName.setText("精品课");

        tvCourseClassifyListMoreBtn.setVisibility(View.GONE);


        RecyclerView rlvCourseClassifyList = fineCourseView.findViewById(R.id.rlv_course_classify_list);
        rlvCourseClassifyList.setNestedScrollingEnabled(false);
        // 0: 横向排列
        FullyLinearLayoutManager horizontalLayoutManager = new FullyLinearLayoutManager(activity, 0, false);
        rlvCourseClassifyList.setLayoutManager(horizontalLayoutManager);
        //分类数据
        final CourseAllClassifyListAdpater adpater = new CourseAllClassifyListAdpater(activity, -1, fineCourseList);
        // Adapter type -1 marks the premium list; the other sections pass 0, 1 or 2.
        rlvCourseClassifyList.setAdapter(adpater);

        adpater.setOnItemClickListener(new CourseAllClassifyListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int i) {
                if(!UserUtils.getInstance().requireLogin(activity)) {
                    return;
                }

                final CoursePackageModel model = adpater.getItem(i);
                if(model == null) {
                    return;
                }

                // Premium items mix course kinds, so mainType picks the screen: 0 system, 1 live,
                // 2 audio.
                int mainType = model.getMainType();
                Intent intent = new Intent();
                switch (mainType) {
                    case 0: intent.setClass(activity, SystemCourseDetailsActivity.class); break;
                    case 1: intent.setClass(activity, LiveCourseDetailsActivity.class); break;
                    case 2: intent.setClass(activity, AudioCourseDetailsActivity.class); break;
                }
                intent.putExtra("CourseInfo", model);
                activity.startActivity(intent);

                llCourseClassifyList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        model.setReadCount(model.getReadCount() + 1);
                        adpater.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });

        if(fineCourseView.getParent() != llCourseClassifyList) {
            llCourseClassifyList.addView(fineCourseView);
        }
    }

    /**
     * Same flow as the audio section, with type 1, the 直播课 title and LiveCourseDetailsActivity.
     */
    private void addLiveCourseSection() {
        if(liveCourseList == null) {
            return;
        }
        if(liveCourseView == null) {
            liveCourseView = getLayoutInflater().inflate(R.layout.course_classify_list_item, null);
        }

        View vHDivisionView = liveCourseView.findViewById(R.id.v_h_division_view);
        vHDivisionView.setVisibility(View.GONE);

        TextView tvCourseClassifyListName = liveCourseView.findViewById(R.id.tv_course_classify_list_name);
        TextView tvCourseClassifyListMoreBtn = liveCourseView.findViewById(R.id.tv_course_classify_list_more_btn);
        tvCourseClassifyListName.setText("直播课");

        tvCourseClassifyListMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourseQueryList(1);
            }
        });


        RecyclerView rlvCourseClassifyList = liveCourseView.findViewById(R.id.rlv_course_classify_list);
        rlvCourseClassifyList.setNestedScrollingEnabled(false);
        rlvCourseClassifyList.setLayoutManager(new FullyLinearLayoutManager(activity));
        //分类数据
        final CourseAllClassifyListAdpater adpater = new CourseAllClassifyListAdpater(activity, 1, liveCourseList);
        rlvCourseClassifyList.setAdapter(adpater);

        adpater.setOnItemClickListener(new CourseAllClassifyListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int i) {
                if(!UserUtils.getInstance().requireLogin(activity)) {
                    return;
                }

                final CoursePackageModel model = adpater.getItem(i);
                if(model == null) {
                    return;
                }

                Intent intent = new Intent(activity, LiveCourseDetailsActivity.class);
                intent.putExtra("CourseInfo", model);
                activity.startActivity(intent);

                llCourseClassifyList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        model.setReadCount(model.getReadCount() + 1);
                        adpater.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });


        if(liveCourseView.getParent() != llCourseClassifyList) {
            llCourseClassifyList.addView(liveCourseView);
        }

    }

    /**
     * Same flow as the audio section, with type 0, the 系统课 title and SystemCourseDetailsActivity.
     */
    private void addSystemCourseSection() {
        if(systemCourseList == null) {
            return;
        }
        if(systemCourseView == null) {
            systemCourseView = getLayoutInflater().inflate(R.layout.course_classify_list_item, null);
        }

        View vHDivisionView = systemCourseView.findViewById(R.id.v_h_division_view);
        vHDivisionView.setVisibility(View.GONE);

        TextView tvCourseClassifyListName = systemCourseView.findViewById(R.id.tv_course_classify_list_name);
        TextView tvCourseClassifyListMoreBtn = systemCourseView.findViewById(R.id.tv_course_classify_list_more_btn);
        tvCourseClassifyListName.setText("系统课");

        tvCourseClassifyListMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourseQueryList(0);
            }
        });

        RecyclerView rlvCourseClassifyList = systemCourseView.findViewById(R.id.rlv_course_classify_list);
        rlvCourseClassifyList.setNestedScrollingEnabled(false);
        rlvCourseClassifyList.setLayoutManager(new FullyLinearLayoutManager(activity));
        //分类数据
        final CourseAllClassifyListAdpater adpater = new CourseAllClassifyListAdpater(activity, 0, systemCourseList);
        rlvCourseClassifyList.setAdapter(adpater);

        adpater.setOnItemClickListener(new CourseAllClassifyListAdpater.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int i) {
                if(!UserUtils.getInstance().requireLogin(activity)) {
                    return;
                }

                final CoursePackageModel model = adpater.getItem(i);
                if(model == null) {
                    return;
                }

                Intent intent = new Intent(activity, SystemCourseDetailsActivity.class);
                intent.putExtra("CourseInfo", model);
                activity.startActivity(intent);

                llCourseClassifyList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        model.setReadCount(model.getReadCount() + 1);
                        adpater.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });


        if(systemCourseView.getParent() != llCourseClassifyList) {
            llCourseClassifyList.addView(systemCourseView);
        }

    }

    /**
     * Key 1003 must be present, and sections are added in the order of its list. For example,
     * types [-1, 1] take fineCourseList from key -1 and add the premium section, then take
     * liveCourseList from key 1 and add the live section; any other type value is skipped.
     */
    private void showCourseSections(HashMap<Integer, Object> map) {
        //显示所有课程分类
        ArrayList<Integer> courseTypes = (ArrayList<Integer>) map.get(1003);
        for(int i = 0; i < courseTypes.size(); i++) {
            int type = courseTypes.get(i);

            switch (type) {
                case -1: //精品课
                    fineCourseList = (ArrayList<CoursePackageModel>) map.get(-1);
                    addFineCourseSection();
                    break;
                case 0: //系统课
                    systemCourseList = (ArrayList<CoursePackageModel>) map.get(0);
                    addSystemCourseSection();
                    break;
                case 1: //直播课
                    liveCourseList = (ArrayList<CoursePackageModel>) map.get(1);
                    addLiveCourseSection();
                    break;
                case 2: //音频
                    audioCourseList = (ArrayList<CoursePackageModel>) map.get(2);
                    addAudioCourseSection();
                    break;
            }
        }

    }


    public CourseAllClassifyListFragment() {
        // Required empty public constructor
    }

    @Override
    protected void onInitView() {

        // The views are bound by now; the listener sends every pull to loadData(true).
        refreshLayout.a(new MaterialHeader(activity).b(false));
        refreshLayout.d(false);
        refreshLayout.f();
        refreshLayout.a(new OnRefreshListener() {
            @Override
            public void a(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        tvGetListInfoHint.setVisibility(View.GONE);
        llListLoading.setVisibility(View.GONE);

        // Needs the arguments from newInstance, and LabelItem must be non-null because
        // loadData(true) reads its id.
        Bundle args = getArguments();
        subjectId = args.getInt("SubjectID");
        labelItem = (CourseLabelModel)args.getSerializable("LabelItem");


        // The first load takes the same false path as a tap on the hint.
        loadData(false);
    }

    /**
     * 加载数据
     */
    public void loadData(boolean useRefreshLayout) {
        // With false, only refreshLayout.a() is called here; the request itself is sent only by
        // the true branch, which the refresh listener calls.
        if(!useRefreshLayout) {
            refreshLayout.a();
        } else {

            // A pull while a request is running gets refreshLayout.f() and is dropped instead of
            // sending a second request.
            if(loading) {
                refreshLayout.f();
                return;
            }

            loading = true;
            // Sends request code 18001 with the subject id and the label's id; the result arrives
            // in httpCallback.
            courseManages.getLabelAllCourseList2(18001, subjectId, labelItem.getId());
        }
    }

    /**
     * The view binding calls this on taps of the hint text, so tapping an empty or error hint
     * reloads the list.
     */
    public void onViewClicked() {
        loadData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewRes(R.layout.fragment_course_all_classify_list);
        pageTag = "课程-单专业下的所有课程列表";

        // Runs before onInitView, which is what makes courseManages non-null for the first
        // refresh.
        loadClassifyList();
    }


    /**
     * Stores the subject id and label under the keys SubjectID and LabelItem that onInitView reads
     * back; putSerializable needs CourseLabelModel to be Serializable.
     */
    public static CourseAllClassifyListFragment newInstance(int subjectID, CourseLabelModel labelItem) {
        CourseAllClassifyListFragment fragment = new CourseAllClassifyListFragment();
        Bundle args = new Bundle();
        args.putInt("SubjectID", subjectID);//专业id
        args.putSerializable("LabelItem", labelItem);//专业下分类的label对象

        fragment.setArguments(args);
        return fragment;
    }
}
