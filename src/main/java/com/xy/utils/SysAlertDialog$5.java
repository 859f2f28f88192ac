package com.xy.utils;

import android.view.View;

final class SysAlertDialog$5 implements View.OnClickListener {
	android.app.AlertDialog dialog;
	View.OnClickListener listener;
	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the optional listener runs.
		dialog.dismiss();
		if(listener!=null){
			listener.onClick(v);
		}
	}

}
