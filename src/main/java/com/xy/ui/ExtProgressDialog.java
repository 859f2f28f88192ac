/*
 * A title-less Dialog made in code: a vertical layout with a message, a horizontal progress bar
 * and a hidden progress line. The bar starts indeterminate; setMaxProgress switches it to
 * determinate so values from setCurrentProgress show. setProgressMessage reveals the line under
 * it.
 */
package com.xy.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialog with a message and a progress bar. The bar spins until a maximum is set, then shows the
 * current progress, with an optional line of progress text under it.
 */
public class ExtProgressDialog extends Dialog
{
	private final LinearLayout layout;
	private final TextView messageView;
	private final ProgressBar progressBar;
	private final TextView progressMessageView;

	public ExtProgressDialog(Context context)
	{
		super(context);
		// Must come before setContentView, since a window feature cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 display-independent pixels, e.g. 32 px at a density of 2.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		messageView = new TextView(context);
		layout.addView(messageView);
		// Horizontal style, so one bar can show both the indeterminate and the determinate mode.
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setIndeterminate(true);
		layout.addView(progressBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		progressMessageView = new TextView(context);
		// Takes no space until setProgressMessage first shows it.
		progressMessageView.setVisibility(View.GONE);
		layout.addView(progressMessageView);
		setContentView(layout);
	}

	public void setMessage(String message)
	{
		messageView.setText(message);
	}

	/**
	 * Centres the message and the progress text, or starts them at the left edge.
	 */
	public void setCenter(boolean center)
	{
		layout.setGravity(center ? Gravity.CENTER_HORIZONTAL : Gravity.START);
	}

	public void setMaxProgress(int max)
	{
		// Once switched to determinate, the bar stays so; nothing here switches it back.
		progressBar.setIndeterminate(false);
		progressBar.setMax(max);
	}

	public void setCurrentProgress(int progress)
	{
		// Has no visible effect while the bar is still indeterminate.
		progressBar.setProgress(progress);
	}

	public void setProgressMessage(String message)
	{
		progressMessageView.setText(message);
		progressMessageView.setVisibility(View.VISIBLE);
	}
}
