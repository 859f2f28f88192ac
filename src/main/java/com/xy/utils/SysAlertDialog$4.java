package com.xy.utils;

 /**
  * dialog must be set before run is called.
  */
 final class SysAlertDialog$4 implements Runnable {
	android.app.AlertDialog dialog ; 
	@Override
	public void run() {
		dialog.dismiss();
	}

}
