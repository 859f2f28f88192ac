/*
 * Bottom-anchored, full-width dialog that lists LabelClassifySubModel items with a cancel button
 * and reports the tapped item to an OnSelectedListener. setItems only stores the list, and the
 * list is copied into the adapter in onCreate, so items must be set before the dialog is first
 * shown. Later setItems calls leave the displayed rows unchanged. A tap marks the row and does not
 * close the dialog.
 */
package com.xy.xyb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.xy.xyb.R;
import com.xy.xyb.model.other.LabelClassifySubModel;
import com.xy.xyb.view.adapter.SelectMenuListAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class SelectMenuListDialog extends Dialog {
    private Button cancelButton;
    private ListView listView;

    private SelectMenuListAdapter adapter;
    private ArrayList<LabelClassifySubModel> items;
    private OnSelectedListener listener;
    private Context context;

    public interface OnSelectedListener{
        void onItemSelected(LabelClassifySubModel item);
    }

    public SelectMenuListDialog(Context context) {
        // Uses a bottom dialog style from the app resources and lets a tap outside the window
        // close the dialog.
        super(context, R.style.PublicInputBoxDialogStyleBottom);
        this.context = context;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_select_list, null);

        cancelButton = view.findViewById(R.id.btn_dialog_select_cance);
        cancelButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        listView = view.findViewById(R.id.lv_dialog_select_list);
        listView.setOnItemClickListener(itemClickListener);
        // The adapter exists only after onCreate has run, which has always happened by the time a
        // row can be tapped.
        adapter = new SelectMenuListAdapter(context);
        listView.setAdapter(adapter);

        if(items!=null){
            adapter.addItems(items);
        }

        // 将布局设置给Dialog
        setContentView(view);

        //获取对话框所在的窗体
        Window dialogWindow = Objects.requireNonNull(getWindow());
        // Objects.requireNonNull makes a missing window fail here with a NullPointerException. The
        // changed attributes are pushed through onWindowAttributesChanged so that bottom gravity
        // and full width take effect.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置对话框置底显示
        lp.gravity = Gravity.BOTTOM;
        //设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        //将属性设置给窗体
        onWindowAttributesChanged(lp);
    }


    // 选项点击监听器
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row is marked first, then the item at that position is read back from the
            // adapter and passed on. The listener is called directly, so one must be set before
            // rows are tapped.
            adapter.selectItem(position);
            listener.onItemSelected(adapter.getItem(position));
        }
    };

    public void setItems(ArrayList<LabelClassifySubModel> items){
        this.items = items;
    }

    public void setOnSelectedListener(OnSelectedListener listener){this.listener = listener;}
}
