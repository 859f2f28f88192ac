/*
 * Builds the whole dialog in its constructor: the title view, a list backed by an ArrayAdapter
 * over the given items, and a cancel button. The shorter constructor passes false, so the cancel
 * button stays hidden. The item listener receives the tapped row's position as its which argument,
 * not a DialogInterface button constant.
 */
package com.xy.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xy.lib.R;

/**
 * A list of choices under an optional title. A tap on an item closes the dialog and reports the
 * item's index to the listener; the cancel button shows only when asked for.
 */
public class AlertListViewDialog extends Dialog {

    public AlertListViewDialog(Context context, String title, CharSequence[] items,
            DialogInterface.OnClickListener listener) {
        this(context, title, items, listener, false);
    }

    public AlertListViewDialog(Context context, String title, CharSequence[] items,
            final DialogInterface.OnClickListener listener, boolean showCancelButton) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog_select_list);
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(title);
        // An empty or null title hides the title line, so the list starts at the top.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        ListView listView = (ListView) findViewById(R.id.lv_dialog_select_list);
        // Each row inflates the item layout and fills its text view. Items appear in array order,
        // so position 0 is items[0].
        listView.setAdapter(new ArrayAdapter<CharSequence>(context, R.layout.alert_dialog_select_list_item,
                R.id.tv_dialog_select_list_item, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the listener runs, so the listener can open another dialog.
                dismiss();
                if (listener != null) {
                    listener.onClick(AlertListViewDialog.this, position);
                }
            }
        });

        View cancelButton = findViewById(R.id.btn_dialog_select_cance);
        cancelButton.setVisibility(showCancelButton ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so a cancel listener set by the caller runs, as with
                // the back key; the item listener is not called.
                cancel();
            }
        });
    }
}
