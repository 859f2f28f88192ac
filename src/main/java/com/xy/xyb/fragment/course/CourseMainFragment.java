/*
 * Shows a gallery pager of course labels with a row of dot indicators. onCreate builds the request
 * callback and CourseManages. onInitView first fills the pager from the stored specialties and
 * then sends the request. A successful reply swaps in new labels, rebuilds the dots and refills
 * the adapter. The labels list is shared by the dot builder, the page listener and the adapter,
 * and onCreate must run before onInitView, which uses courseManages without a null check.
 */
package com.xy.xyb.fragment.course;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.xy.ui.AutoScrollViewPager;
import com.xy.utils.DisplayUtil;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.course.CourseMianGalleryAdapter;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.CourseLabelModel;
import com.xy.xyb.model.other.SpecialtyModel;
import com.xy.xyb.util.XYBUtils;

import java.util.ArrayList;
import java.util.List;

//课程主页<br>
public class CourseMainFragment extends BaseFragment {
    /**
     * Package-visible so the binding class in this package can assign it; null before binding and
     * again after unbind.
     */
    AutoScrollViewPager vpCourseMian;

    RadioGroup rgCourseMianPageIndicator;
    /**
     * 课程列表数据模型<br>
     **/
    private ArrayList<CourseLabelModel> labels;
    /**
     * 滚动图片Adapter
     **/
    private CourseMianGalleryAdapter galleryAdapter;

    /**
     * Clears the old dots first so a rebuild after the reply does not double them, then adds one
     * disabled 18dp RadioButton per label with 10dp side margins; being disabled, they are checked
     * only by onPageSelected, and the RadioGroup keeps one checked at a time.
     */
    private void initPageIndicator() {
        rgCourseMianPageIndicator.removeAllViews();
        int height = DisplayUtil.dip2px(activity, 18);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(height,
                height);
        params.setMargins(DisplayUtil.dip2px(activity, 10), 0, DisplayUtil.dip2px(activity, 10),
                0);

        for (int i = 0; i < labels.size(); i++) {
            RadioButton indicator = new RadioButton(activity);
            indicator.setLayoutParams(params);
            indicator.setEnabled(false);
            indicator.setButtonDrawable(R.drawable.course_mian_page_indicator);
            rgCourseMianPageIndicator.addView(indicator);
        }
    }

    private CourseManages courseManages;
    private OnHttpRequestCallback callback;

    private void loadCourses() {
        if (callback == null) {
            callback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(int code, Object object) {
                    // A null result returns early, keeping the specialty labels that setupPager
                    // put in place.
                    labels = (ArrayList<CourseLabelModel>) object;
                    if (labels == null) {
                        return;
                    }
                    vpCourseMian.removeAllViews();
                    initPageIndicator();
                    galleryAdapter.setLabels(labels);
                    // Item size*1000+4 gives position % size equal to 4 % size: 5004 with 5 labels
                    // maps to dot 4, and 3004 with 3 labels maps to dot 1.
                    vpCourseMian.setCurrentItem(labels.size() * 1000 + 4);
                    vpCourseMian.setOffscreenPageLimit(2);
                }

                @Override
                public void onSuccessCode(int code, int resultCode) {
                }

                @Override
                public void onFailure(int code, Object object) {
                    // When Utils.getNetworkType returns 0 the not_network string is shown; any
                    // other failure shows the failure object's text.
                    if (Utils.getNetworkType(activity) == 0) {
                        showAlert(getString(R.string.not_network));
                    } else {
                        showAlert(object.toString());
                    }
                }
            };
        }

        if (courseManages == null) {
            courseManages = new CourseManages();
        }
        courseManages.init(activity, callback);
    }

    // 初始化ViewPager
    private void setupPager() {
        List<SpecialtyModel> list = SpecialtyModel.getAllSpecialties();
        labels = new ArrayList<>();
        for (SpecialtyModel model : list) {
            CourseLabelModel crl = new CourseLabelModel();
            crl.setId(model.getId());
            crl.setName(model.getName());
            labels.add(crl);
        }

        initPageIndicator();

        // Both sizes come from scrSize[0], so the pager's shape follows screen width alone; on a
        // 1080px-wide screen where dip2px gives 30 and 450, the pager is 1050 by 630.
        float[] scrSize = XYBUtils.getScreenSize(activity);
        int width = (int) (scrSize[0] - DisplayUtil.dip2px(activity, 10));
        int height = (int) (scrSize[0] - DisplayUtil.dip2px(activity, 150));
        ViewGroup.LayoutParams vpLp = vpCourseMian.getLayoutParams();
        if (vpLp == null) {
            vpLp = new ViewGroup.LayoutParams(width, height);
        } else {
            vpLp.width = width;
            vpLp.height = height;
        }
        vpCourseMian.setLayoutParams(vpLp);

        // A negative margin pulls adjacent pages 43dp over the current one, so their edges overlap
        // it.
        vpCourseMian.setPageMargin(DisplayUtil.dip2px(
                activity, -43));

        vpCourseMian.setCycle(false);
        vpCourseMian.setPageTransformer(true, new CourseMianGalleryAdapter.GallyPageTransformer());
        vpCourseMian.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The group holds one dot per label, so a non-empty group means labels was
                // non-empty when the dots were built; the modulo then has a non-zero divisor and
                // folds the large pager position back to a dot index.
                if (rgCourseMianPageIndicator.getChildCount() > 0) {
                    ((RadioButton) rgCourseMianPageIndicator
                            .getChildAt(position % labels.size()))
                            .setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

        });

        galleryAdapter = new CourseMianGalleryAdapter(activity);
        vpCourseMian.setAdapter(galleryAdapter);
        galleryAdapter.setLabels(labels);
        vpCourseMian.setCurrentItem(labels.size() * 1000);
    }

    @Override
    protected void onInitView() {
        setupPager();
        // Sent after setupPager so galleryAdapter and the dots exist before onSuccess uses them.
        courseManages.request(18000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "课程主页";
        setContentViewRes(R.layout.fragment_course_main);
        loadCourses();
    }
}
