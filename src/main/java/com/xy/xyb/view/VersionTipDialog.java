/*
 * Centered dialog with a title, a text body, and positive and negative buttons. The title, content
 * and negative-button flag are kept in fields, so setContent can be called before the dialog is
 * first shown, when the views do not exist yet. onCreate then finds the views and applies the
 * stored values again. Only the positive button reaches the click listener, and both buttons
 * cancel the dialog afterwards.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.xy.xyb.R;

public class VersionTipDialog extends Dialog {

    private String title;
    private String content;
    /**
     * Defaults to true, so the negative button stays visible unless setContent hides it.
     */
    private boolean showNegativeButton = true;
    private TextView contentView;
    private TextView titleView;

    private Button positiveButton;
    private Button negativeButton;

    private View contentLayout;
    private OnClickListener clickListener;


    public VersionTipDialog(Context context){
        super(context, R.style.dialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        contentLayout = LayoutInflater.from(getContext()).inflate(R.layout.alert_version_tip_dialog,null);
        setContentView(contentLayout);

        titleView = contentLayout.findViewById(R.id.tv_version);
        contentView =  contentLayout.findViewById(R.id.tv_versionContent);
        positiveButton = contentLayout.findViewById(R.id.btnPositive);
        negativeButton = contentLayout.findViewById(R.id.btnNegative);


        positiveButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onButtonClicked(DialogInterface.BUTTON_POSITIVE);
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onButtonClicked(DialogInterface.BUTTON_NEGATIVE);
            }
        });

        // Applies again any values given to setContent before onCreate, now that the views exist.
        setContent(title,content,showNegativeButton);

        // 获取对话框所在的窗体
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置对话框置中显示
        lp.gravity = Gravity.CENTER;

        // 将属性设置给窗体
        onWindowAttributesChanged(lp);


    }

    public void setContent(String title,String content,boolean showNegativeButton){
        this.title = title;
        this.content = content;
        this.showNegativeButton = showNegativeButton;

        // An empty or null title leaves the layout's own title text in place, while empty content
        // clears the body.
        if(titleView !=null&&!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        if(contentView !=null){
            if(!TextUtils.isEmpty(content)){
                contentView.setText(content);
            }else contentView.setText("");
        }
        if(negativeButton !=null){
            negativeButton.setVisibility(showNegativeButton?View.VISIBLE:View.GONE);
        }
    }

    /**
     * A null argument is ignored, so an existing listener cannot be removed through this method.
     */
    public void setOnButtonClickListener(OnClickListener clickListener){
        if(clickListener!=null){
            this.clickListener = clickListener;
        }
    }

    /**
     * The positive button notifies the listener with BUTTON_POSITIVE and then cancels. The
     * negative button only cancels, without calling the click listener.
     */
    private void onButtonClicked(int btnType){
        if(btnType==DialogInterface.BUTTON_POSITIVE){
            if(clickListener!=null){
                clickListener.onClick(this,btnType);
            }
            cancel();
        }else {
            cancel();
        }
    }
}
