/*
 * Screen for sending feedback text together with a contact method. onCreate builds one
 * OnHttpRequestCallback and a MyInfoManages tied to it. It then installs text watchers that keep
 * the submit button enabled only while both fields are non-empty, and that cap the feedback at a
 * display length of 198. onViewClicked re-checks both fields and calls submitFeedback. The shared
 * callback then closes the progress dialog and either confirms and finishes the activity or shows
 * the failure message.
 */
package com.xy.xyb.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.xy.ui.ExtButton;
import com.xy.ui.ExtEditText;
import com.xy.utils.SysAlertDialog;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.http.MyInfoManages;
import com.xy.xyb.http.OnHttpRequestCallback;

//意见反馈
public class FeedBackActivity extends BaseActivity {

    /**
     * FeedBackActivity_ViewBinding assigns these fields; they are package-private so that class,
     * in the same package, can write them.
     */
    ExtEditText etFeedbackContent;
    TextView tvFeedbackTextMaxNum;
    ExtEditText etContactType;
    ExtButton btnMyAccountPay;

    /**
     * Both are created once and reused; the null checks in setupRequest stop a repeat call from
     * replacing them.
     */
    private MyInfoManages infoManager;
    private OnHttpRequestCallback httpCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTag = "意见反馈";
        setContentView(R.layout.activity_feedback);
        setupRequest();
        // initListeners dereferences the view fields, so they must already be bound when it runs.
        initListeners();
    }

    private void setupRequest() {
        if (httpCallback == null) {
            httpCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccessCode(int pageIndex, int isHM) {

                }

                @Override
                public void onSuccess(int pageIndex, Object result) {
                    // The result object is ignored: any success dismisses the progress dialog,
                    // shows the confirmation and closes the screen.
                    SysAlertDialog.dismissProgressDialog();
                    showAlert("反馈信息提交成功");
                    finish();
                }

                @Override
                public void onFailure(int errorNo, Object strMsg) {
                    // strMsg must be non-null, because its toString value is what the user sees.
                    SysAlertDialog.dismissProgressDialog();
                    showAlert(strMsg.toString());
                }
            };
        }
        if (infoManager == null) {
            infoManager = new MyInfoManages();
        }
        // init runs on every setupRequest call, tying the manager to this activity and the single
        // callback.
        infoManager.init(this, httpCallback);
    }

    private void initListeners() {
        setTitleText(getStringRes(R.string.feedback));
        // The button starts disabled because both fields are empty on creation; only the two
        // afterTextChanged watchers below enable it.
        btnMyAccountPay.setEnabled(false);
        etFeedbackContent.setOnEditorActionListener(editorActionListener);
        etContactType.setOnEditorActionListener(editorActionListener);
        etFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label shows 198 minus the current display length; a length of 20 shows 178.
                // It can go briefly negative on an over-limit edit until afterTextChanged trims
                // the text and this runs again.
                long size = Utils.getDisplayLength(s);

                long max = 99;
                max *= 2;

                tvFeedbackTextMaxNum.setText(String.valueOf(max - size));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when the contact field is non-empty and this text has
                // at least one character.
                if (TextUtils.isEmpty(getTextValue(etContactType)))
                    btnMyAccountPay.setEnabled(false);
                else btnMyAccountPay.setEnabled(s.length() > 0);
                // The selection is read before any trimming, so the deletion below removes text
                // ending at the cursor, where the new input was placed.
                int selectionStart = etFeedbackContent.getSelectionStart();
                int selectionEnd = etFeedbackContent.getSelectionEnd();
                long d = Utils.getDisplayLength(s);
                long m = 99;
                m *= 2;
                // Above 198, getFitDeleteStart picks the start of the range deleted up to
                // selectionEnd, given the limit m. setTextKeepState then writes the trimmed text
                // back while keeping the cursor state.
                if (d > m) {
                    showAlert("字数超出限制");
                    s.delete(Utils.getFitDeleteStart(s, selectionStart, selectionEnd, m), selectionEnd);
                    etFeedbackContent.setTextKeepState(s);
                }
            }
        });
        etContactType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the rule above from the contact field's side, so the button state
                // follows whichever field changed last.
                if (TextUtils.isEmpty(getTextValue(etFeedbackContent)))
                    btnMyAccountPay.setEnabled(false);
                else btnMyAccountPay.setEnabled(s.length() > 0);
            }
        });
    }

    /**
     * Both fields share this listener: Next moves focus to the contact field and Done hides the
     * keyboard. Returning true marks every action, including unlisted ones, as handled.
     */
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_NEXT:
                    etContactType.requestFocus();
                    break;
                case EditorInfo.IME_ACTION_DONE:
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(etContactType.getWindowToken(), 0);
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Both fields are checked again here, and focus goes to the first empty one, before anything
     * is sent.
     */
    public void onViewClicked() {
        String FeedbackText = getTextValue(etFeedbackContent);
        if (TextUtils.isEmpty(FeedbackText)) {
            showAlert("请输入反馈信息");
            etFeedbackContent.requestFocus();
            return;
        }
        String ContactType = getTextValue(etContactType);
        if (TextUtils.isEmpty(ContactType)) {
            showAlert("请输入联系方式");
            etContactType.requestFocus();
            return;
        }

        // The contact method comes before the feedback text in the arguments; the outcome arrives
        // only through httpCallback.
        infoManager.submitFeedback(8002,ContactType,FeedbackText);
    }

}
