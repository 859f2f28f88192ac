/*
 * Dialog showing specialties in a grid and returning the chosen items. As with the address dialog,
 * setters store the title, button texts, listeners, the list and the choice mode before show();
 * onCreate builds the views from those fields, wraps the list in a SpecialtySelectAdapter on the
 * GridView and marks itself initialized so later button setters update the live buttons. The
 * positive button hands the adapter's selected items to its listener, and both buttons then cancel
 * the dialog.
 */
package com.xy.xyb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.xy.xyb.R;
import com.xy.xyb.model.other.SpecialtyModel;
import com.xy.xyb.view.adapter.SpecialtySelectAdapter;

import java.util.ArrayList;

class AlertSpecialtySelectDialog extends Dialog {

    private SpecialtySelectDialog.OnSpecialtyClickListener specialtyClickListener;
    private DialogInterface.OnClickListener negativeListener;

    private String title;
    private String positiveText;
    private String negativeText;

    private TextView titleView;
    /**
     * Guards the button setters: until onCreate finishes the buttons cannot be found, so their
     * texts are only stored.
     */
    private boolean initialized = false;
    /**
     * Read only in onCreate, so changing it after show() affects neither the grid nor the hint
     * view.
     */
    private boolean multipleChoice;

    /**
     * Must be set before show(): onCreate hands it to the adapter once, and later setSpecialties
     * calls do not reach that adapter.
     */
    private ArrayList<SpecialtyModel> specialties;
    private SpecialtySelectAdapter adapter;
    private View contentView;
    private Context context;

    AlertSpecialtySelectDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        // Outside taps cancel the dialog without calling either listener.
        setCanceledOnTouchOutside(true);
    }


    /**
     * Works only once the content view is set; empty or null text hides the button.
     */
    private void updatePositiveButton(String positiveText) {
        // 更新按钮的文字和可见性
        Button btn = (Button) findViewById(R.id.btnPositive);
        if (TextUtils.isEmpty(positiveText)) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setText(positiveText);
            btn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.specialty_select_dialog, null);
        setContentView(contentView);

        titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        Button btn = (Button) contentView.findViewById(R.id.btnPositive);
        // Texts and title stored before show() are applied here now that the views exist.
        updatePositiveButton(positiveText);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onButtonClicked(Dialog.BUTTON_POSITIVE);
            }
        });

        btn = (Button) contentView.findViewById(R.id.btnNegative);
        updateNegativeButton(negativeText);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onButtonClicked(Dialog.BUTTON_NEGATIVE);
            }
        });
        setTitleText(title);
        contentView.findViewById(R.id.tv_multiple_choice).setVisibility(isMultipleChoice() ? View.GONE : View.VISIBLE);
        // The adapter is built once per onCreate from the list held at that moment; the same list
        // object is shared, not copied by this class.
        adapter = new SpecialtySelectAdapter(context, getSpecialties());
        adapter.setSingleChoice(isMultipleChoice());
        GridView gvGridding = (GridView) contentView.findViewById(R.id.gv_gridding);
        gvGridding.setAdapter(adapter);

        // 对话框居中显示
        WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.gravity = Gravity.CENTER;
        onWindowAttributesChanged(lps);
        // Set last, so later setter calls update the live buttons.
        initialized = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void updateNegativeButton(String negativeText) {
        Button btn = (Button) findViewById(R.id.btnNegative);
        if (TextUtils.isEmpty(negativeText)) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setText(negativeText);
            btn.setVisibility(View.VISIBLE);
        }
    }

    private ArrayList<SpecialtyModel> getSpecialties() {
        return specialties;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    /**
     * Kept by reference; the adapter built in onCreate receives this same list.
     */
    public void setSpecialties(ArrayList<SpecialtyModel> specialties) {
        this.specialties = specialties;
    }

    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            if (!TextUtils.isEmpty(this.title)) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setPositiveButton(String positiveText, SpecialtySelectDialog.OnSpecialtyClickListener positiveButtonListener) {
        this.specialtyClickListener = positiveButtonListener;
        this.positiveText = positiveText;
        if (initialized) {
            updatePositiveButton(positiveText);
        }
    }

    public void setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeButtonListener) {
        this.negativeListener = negativeButtonListener;
        this.negativeText = negativeText;
        if (initialized) {
            updateNegativeButton(negativeText);
        }
    }

    private void onButtonClicked(int which) {
        // The positive listener gets this dialog, BUTTON_POSITIVE and the adapter's current
        // selection; each button then calls cancel(), which also runs any cancel listener.
        if (which == BUTTON_POSITIVE) {
            if (specialtyClickListener != null) {
                specialtyClickListener.onSpecialtyClick(this, which, adapter.getSelectedItems());
            }
            cancel();
        } else if (which == BUTTON_NEGATIVE) {
            if (negativeListener != null) {
                negativeListener.onClick(AlertSpecialtySelectDialog.this, which);
            }
            cancel();
        }
    }
}
