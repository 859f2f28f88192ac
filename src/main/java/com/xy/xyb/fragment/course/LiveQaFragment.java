/*
 * Runs the question-and-answer panel of a live session: a list of questions and answers pushed in
 * from outside, and an input bar for asking questions through DWLive. The bar stays hidden, and
 * sending is refused, until setBottomLayoutVisible(true) marks the live session as started. The
 * emoji grid and the soft keyboard take turns: showing one hides the other and swaps which of the
 * smile and keyboard buttons is visible. Text is held to a display length of 140 by the text
 * watcher, the emoji check and a final check in sendQuestion.
 */
package com.xy.xyb.fragment.course;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.livemodule.live.chat.adapter.CommonArrayAdapter;
import com.bokecc.livemodule.live.chat.adapter.EmojiAdapter;
import com.bokecc.livemodule.live.chat.util.EmojiUtil;
import com.bokecc.livemodule.pojo.QAMsg;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.course.LiveQAListAdapter;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.util.UserUtils;

import org.json.JSONException;

//直播问答主页面<br>
//extends BaseFragment
public class LiveQaFragment extends BaseFragment {

    //直播问答
    ListView lvLiveQaList;

    // 底部栏
    LinearLayout llLiveQaButtomLayout;
    ImageButton ibtnLiveQaSmile;
    ImageButton ibtnLiveQaKeyboard;
    EditText etLiveQaContent;
    TextView btnLiveQaSend;

    GridView gvLiveQaFace;
    private boolean liveStarted;
    private LiveQAListAdapter adapter;
    /**
     * Set in initViews; the keyboard helpers rely on it, so they must not run before onInitView.
     */
    private InputMethodManager inputMethodManager;

    /**
     * 显示软键盘
     */
    private void showSoftInput(View view) {
        inputMethodManager.showSoftInput(view, 0);
    }

    /**
     * 切换软键盘的显示与隐藏
     */
    private void toggleSoftInput() {
        inputMethodManager.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Dispatches clicks by view id; any id not listed is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_live_qa_smile:
                //显示表情包面板
                showEmojiPanel();
                break;
            case R.id.ibtn_live_qa_keyboard:
                //隐藏表情包面板
                hideEmojiPanel();
                break;
            case R.id.tv_live_qa_send:
                // 发送问题
                sendQuestion(false);
                break;
        }
    }

    /**
     * 隐藏表情包面板
     */
    private void hideEmojiPanel() {
        gvLiveQaFace.setVisibility(View.GONE);
        ibtnLiveQaSmile.setVisibility(View.VISIBLE);
        ibtnLiveQaKeyboard.setVisibility(View.GONE);
        showSoftInput(etLiveQaContent);
    }

    /**
     * 显示表情包面板
     */
    private void showEmojiPanel() {
        // The keyboard is hidden before the grid appears, and focus stays in the edit box while
        // the keyboard is down.
        hideSoftInput(etLiveQaContent);
        etLiveQaContent.requestFocus();
        ibtnLiveQaSmile.setVisibility(View.GONE);
        ibtnLiveQaKeyboard.setVisibility(View.VISIBLE);
        gvLiveQaFace.setVisibility(View.VISIBLE);
    }

    /**
     * 发送问题
     *
     * @param flag 为 true 时切换软键盘，否则隐藏软键盘
     */
    private void sendQuestion(boolean flag) {
        // 判断是否开始
        if (!liveStarted) {
            showAlert("直播未开始！");
            return;
        }

        // requireLogin returning false ends the send with the text kept; the live check before it
        // and the empty and length checks after it likewise return before anything is cleared.
        if (!UserUtils.getInstance().requireLogin(activity)) {
            return;
        }

        String content = etLiveQaContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showAlert("问答内容不能为空");
            return;
        }

        // Length is measured with Utils.getDisplayLength rather than String.length, matching the
        // measure the text watcher enforces.
        if (Utils.getDisplayLength(content) > 140) {
            showAlert("字数不能超过140个字");
            return;
        }

        // 发送问题
        try {
            // On JSONException an alert shows the exception, and execution still continues to
            // clear the input and reset the panel.
            DWLive.getInstance().sendQuestionMsg(content);
        } catch (JSONException e) {
            e.printStackTrace();
            showAlert(e.toString());
        }
        etLiveQaContent.setText("");
        gvLiveQaFace.setVisibility(View.GONE);
        ibtnLiveQaKeyboard.setVisibility(View.VISIBLE);
        ibtnLiveQaSmile.setVisibility(View.GONE);
        // flag is true only from the editor's send action; the send button path passes false, so
        // the keyboard is hidden there.
        if (flag) {
            toggleSoftInput();
        } else {
            hideSoftInput(etLiveQaContent);
        }
    }

    private void initViews() {
        inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // 设置编辑框的“回车”键是否发送文本信息
        etLiveQaContent
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Only IME_ACTION_SEND sends; returning false leaves the event unconsumed,
                        // so the editor's default handling still runs.
                        if(actionId == EditorInfo.IME_ACTION_SEND){
                            sendQuestion(true);
                        }
                        return false;
                    }
                });
        // Tapping the box while the emoji grid is open brings the keyboard back.
        etLiveQaContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideEmojiPanel();
            }
        });

        // 设置编辑框的输入变化监听器
        etLiveQaContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Measures the text before the edit is applied, so the toast appears when an edit
                // is made to text that is already over 140.
                if (Utils.getDisplayLength(s) > 140) {
                    SysAlertDialog.showToast(getActivity(), "",
                            "字数不能超过140个字", 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 设置发送按钮是否可用
                btnLiveQaSend.setEnabled(s.length() > 0);

                //截断当前增加的字符
                // 获取EditText当前的选区位置
                int selectionStart = etLiveQaContent.getSelectionStart();
                int selectionEnd = etLiveQaContent.getSelectionEnd();

                // When an edit pushes the display length past 140, the range from
                // Utils.getFitDeleteStart up to the selection end is deleted. That change to the
                // Editable re-enters this watcher with the shortened text.
                if (Utils.getDisplayLength(s) > 140) {
                    // 输入长度不能超过140个字符
                    // 所以直接把新增的内容进行删除重置
                    s.delete(Utils.getFitDeleteStart(s, selectionStart, selectionEnd, 140), selectionEnd);
                    // 把EditText的内容显示为删除后的内容
                    etLiveQaContent.setTextKeepState(s);
                }
            }
        });

        CommonArrayAdapter<Integer> emojiAdapter = new EmojiAdapter(
                activity);
        emojiAdapter.a(EmojiUtil.a);
        gvLiveQaFace.setAdapter(emojiAdapter);
        gvLiveQaFace
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        if (etLiveQaContent == null) {
                            return;
                        }

                        // 判断是否超过了字符范围
                        if (etLiveQaContent.getText().length() + 8 > 140) {
                            showAlert("字符数超过140字");
                            return;
                        }

                        if (position == (EmojiUtil.a.length - 1)) {
                            // 最后一个为“删除”按钮时，执行退格
                            EmojiUtil.a(etLiveQaContent);
                        } else {
                            EmojiUtil.a(activity, etLiveQaContent, position);
                        }
                    }
                });

        adapter = new LiveQAListAdapter(activity);
        lvLiveQaList.setAdapter(adapter);
        llLiveQaButtomLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏软键盘
     *
     * @param local the view
     */
    private void hideSoftInput(EditText local) {
        inputMethodManager.hideSoftInputFromWindow(
                local.getWindowToken(), 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.fragment_live_qa_layout);
        pageTag = "直播-问答界面";
    }

    @Override
    protected void onInitView() {
        initViews();
    }

    /**
     * 设置底部栏是否可以操作
     *
     * @param visible 是否可以提问
     */
    public void setBottomLayoutVisible(boolean visible) {
        // liveStarted and the bar's visibility change together here, so the send gate matches what
        // the user sees.
        liveStarted = visible;
        llLiveQaButtomLayout
                .setVisibility(liveStarted ? View.VISIBLE : View.GONE);
    }

    /**
     * 添加问题
     *
     * @param question 问题
     */
    public void addQuestion(Question question) {
        // Questions arriving before onInitView are dropped; each accepted one is wrapped in a
        // QAMsg and appended, and the list is scrolled to it.
        if (adapter == null || lvLiveQaList == null) {
            return;
        }

        QAMsg quesMsg = new QAMsg(question);
        adapter.addMessage(quesMsg);
        lvLiveQaList.setSelection(adapter.getCount() - 1);
    }

    /**
     * 移除问题
     *
     * @param quesId 问题id
     */
    public boolean removeQuestion(String quesId) {
        // Returns what the adapter's hasQuestion reports for the id, or false before the adapter
        // exists.
        if (adapter != null) {
            return adapter.hasQuestion(quesId);
        }

        return false;
    }

    /**
     * 添加回答
     *
     * @param answer 回答
     */
    public void addAnswer(Answer answer) {
        // Same flow as addQuestion: dropped before onInitView, otherwise wrapped in a QAMsg,
        // appended and scrolled into view.
        if (adapter == null || lvLiveQaList == null) {
            return;
        }

        QAMsg ansMsg = new QAMsg(answer);
        adapter.addMessage(ansMsg);
        lvLiveQaList.setSelection(adapter.getCount() - 1);
    }
}
