/*
 * Collects a course rating from the user, with optional tags and text, and submits it. onCreate
 * sets up the request callback, then the hint and tag tables, then the listeners. Rating-bar
 * changes call refreshRatingViews, which picks the tag list for that star level and resets the tag
 * selection. The tag and text listeners both decide whether the submit button is enabled.
 * onViewClicked joins the selected tags and the text into an EvaluateModel and hands it to
 * courseManages, whose callback closes the screen on success.
 */
package com.xy.xyb.activity.course;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;
import com.xy.ui.ExtButton;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.course.MyEvaluateTagAdapter;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.CourseManages;
import com.xy.xyb.http.OnHttpRequestCallback;
import com.xy.xyb.model.course.EvaluateModel;
import com.xy.xyb.util.UserUtils;
import com.xy.xyb.util.XYBUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The view fields are package-visible so that EvaluateSendActivity_ViewBinding in the same package
 * can assign and clear them.
 */
public class EvaluateSendActivity extends BaseActivity {
    ImageButton ibtnTitleBarLeft;
    TextView tvCourseEvaluateHint;
    ScaleRatingBar rbCourseEvaluate;
    TagFlowLayout tagflLabelList;
    EditText etCourseEvaluateText;

    ExtButton btnCourseEvaluateSubmit;

    private CourseManages courseManages;
    private OnHttpRequestCallback submitCallback;

    /**
     * Keys run from 1 to 5, one per star level.
     */
    private Map<Integer, List<String>> tagsByRating;
    private MyEvaluateTagAdapter evaluateTagAdapter;
    /**
     * The tag list now shown; onViewClicked turns selected positions back into labels through it.
     */
    List<String> currentTags;
    Set<Integer> selectedTagPositions;
    /**
     * Whole star count from 0 to 5, also used as an index into ratingHints.
     */
    int ratingLevel;

    private String packageId;
    private List<String> ratingHints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_send);
        // initData must run before any rating change, because refreshRatingViews reads ratingHints
        // and tagsByRating.
        initHttpCallback();
        initData();
        initListeners();
    }

    /**
     * Shows or hides the tags and text field for the current ratingLevel and picks the hint. A
     * non-zero level also swaps in that level's tag list.
     */
    private void refreshRatingViews() {
        tagflLabelList.setVisibility(ratingLevel > 0 ? View.VISIBLE : View.GONE);
        etCourseEvaluateText.setVisibility(ratingLevel > 0 ? View.VISIBLE : View.GONE);
        // ratingHints has six entries, so ratingLevel must stay within 0..5.
        tvCourseEvaluateHint.setText(ratingHints.get(ratingLevel));

        // Zero stars clears the text and blocks submission.
        if (ratingLevel == 0) {
            etCourseEvaluateText.setText("");

            // This must follow setText(""), because clearing the text fires afterTextChanged,
            // which can re-enable the button when tags are selected.
            btnCourseEvaluateSubmit.setEnabled(false);
        } else {
            String evaluStr = etCourseEvaluateText.getText().toString().trim();
            // A fresh tag adapter has no selection, so only non-blank text can enable submit here.
            btnCourseEvaluateSubmit.setEnabled(!TextUtils.isEmpty(evaluStr));

            // Levels 1 and 2 map to the same list object, so they show identical tags.
            currentTags = tagsByRating.get(ratingLevel);

            evaluateTagAdapter = new MyEvaluateTagAdapter(this, currentTags);
            tagflLabelList.setAdapter(evaluateTagAdapter);
            // The new adapter starts with nothing selected.
            selectedTagPositions = new HashSet<>();
        }
    }

    private void initData() {
        // May be null if the launching intent carried no such extra; it is passed on unchanged at
        // submit time.
        packageId = getIntent().getStringExtra("PackageID");

        // Index 0 is the hint for no rating, and indexes 1 to 5 match the star levels.
        ratingHints = new ArrayList<>();
        ratingHints.add("评价一下课程吧");
        ratingHints.add("糟糕");
        ratingHints.add("不满意");
        ratingHints.add("还可以");
        ratingHints.add("喜欢");
        ratingHints.add("超赞");

        tagsByRating = new HashMap<>();

        // Ratings 1 and 2 share the same tag list
        List<String> tags12 = new ArrayList<>();
        tags12.add("内容模糊");
        tags12.add("结构混乱");
        tags12.add("语速太快");
        tags12.add("画面模糊");
        tags12.add("形象邋遢");
        tags12.add("态度敷衍");
        tags12.add("主次不明");
        tags12.add("没有重点");
        tags12.add("节奏拖沓");
        tagsByRating.put(1, tags12);
        tagsByRating.put(2, tags12);

        List<String> tags3 = new ArrayList<>();
        tags3.add("马马虎虎");
        tags3.add("语速较快");
        tags3.add("时间较短");
        tags3.add("气氛严肃");
        tags3.add("内容复杂");
        tags3.add("有条理");
        tags3.add("有重点");
        tags3.add("画面模糊");
        tags3.add("内容拖沓");
        tagsByRating.put(3, tags3);

        List<String> tags4 = new ArrayList<>();
        tags4.add("内容丰富");
        tags4.add("突出重点");
        tags4.add("清晰易懂");
        tags4.add("感染力强");
        tags4.add("框架完整");
        tags4.add("逻辑清晰");
        tags4.add("表达清晰");
        tags4.add("讲解认真");
        tags4.add("节奏流畅");
        tagsByRating.put(4, tags4);

        List<String> tags5 = new ArrayList<>();
        tags5.add("层次分明");
        tags5.add("幽默风趣");
        tags5.add("内容充实");
        tags5.add("条理清晰");
        tags5.add("简单明了");
        tags5.add("效率高效");
        tags5.add("重点突出");
        tags5.add("寓教于乐");
        tags5.add("通俗易懂");
        tagsByRating.put(5, tags5);
    }

    private void initListeners() {
        rbCourseEvaluate.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating) {
                // The cast truncates, so a fractional rating such as 3.5 becomes level 3.
                ratingLevel = (int)rating;

                refreshRatingViews();
            }
        });

        tagflLabelList.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Keeps the layout's own selection set, so onViewClicked sees the latest choice.
                selectedTagPositions = selectPosSet;

                String evaluStr = etCourseEvaluateText.getText().toString().trim();
                if (TextUtils.isEmpty(evaluStr)) {
                    btnCourseEvaluateSubmit.setEnabled(!selectPosSet.isEmpty());
                } else {
                    btnCourseEvaluateSubmit.setEnabled(true);
                }
            }
        });

        etCourseEvaluateText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text then needs a selected tag to submit. A null set, before any rating,
                // takes the else branch.
                if (null != selectedTagPositions && selectedTagPositions.isEmpty()) {
                    btnCourseEvaluateSubmit.setEnabled(s.length() > 0);
                } else {
                    btnCourseEvaluateSubmit.setEnabled(true);
                }

                // Cursor positions are read before trimming, so the deletion can end at the
                // cursor.
                int selectionStart = etCourseEvaluateText.getSelectionStart();
                int selectionEnd = etCourseEvaluateText.getSelectionEnd();

                // Over the limit: drop the character just typed
                long textLen = Utils.getDisplayLength(etCourseEvaluateText.getText().toString());
                // The limit of 140 counts Utils.getDisplayLength, not raw characters.
                if (textLen > 140) {
                    showAlert("字数超出限制");

                    // Removes the text just before the cursor in one delete, as much as the rest
                    // needs to fit within 140.
                    s.delete(Utils.getFitDeleteStart(s, selectionStart, selectionEnd, 140), selectionEnd);
                    // setTextKeepState puts the trimmed text back and keeps the cursor position.
                    etCourseEvaluateText.setTextKeepState(s);
                }
            }
        });

        // Both start hidden until a rating above zero shows them.
        tagflLabelList.setVisibility(View.GONE);
        etCourseEvaluateText.setVisibility(View.GONE);
    }

    /**
     * Creates the callback and the request manager only once, but init is called on every run.
     */
    public void initHttpCallback() {
        if (null == submitCallback) {
            submitCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccessCode(int tag, int progress) {

                }

                @Override
                public void onSuccess(int tag, Object result) {
                    // Both outcomes dismiss the progress dialog before showing the message.
                    SysAlertDialog.dismissProgressDialog();

                    showAlert(result.toString());

                    UserUtils.getInstance().setLoginFlag(true);

                    finish();
                }

                @Override
                public void onFailure(int tag, Object error) {
                    SysAlertDialog.dismissProgressDialog();

                    showAlert(error.toString());
                }
            };
        }

        if (null == courseManages) {
            courseManages = new CourseManages();
        }
        courseManages.init(this, submitCallback);
    }

    /**
     * Invoked by the submit button through the view binding.
     */
    public void onViewClicked() {
        String labelStr = "";
        if (null != selectedTagPositions && !selectedTagPositions.isEmpty()) {
            // Labels follow the set's iteration order, not tag position order.
            for(Integer position : selectedTagPositions) {
                labelStr += currentTags.get(position) + ",";
            }
        }
        // Strips the trailing comma: "a,b," becomes "a,b". If nothing is selected, labelStr stays
        // empty.
        if (labelStr.length() > 0) {
            labelStr = labelStr.substring(0, labelStr.lastIndexOf(","));
        }

        String evaluStr = etCourseEvaluateText.getText().toString().trim();
        evaluStr = XYBUtils.escapeInvalidChars(evaluStr);

        EvaluateModel evaluateModel = new EvaluateModel();
        evaluateModel.setStarsNum(ratingLevel);
        evaluateModel.setContent(evaluStr);
        evaluateModel.setLabelItem(labelStr);

        courseManages.sendCourseEvaluate2(18950, packageId, evaluateModel);
    }
}
