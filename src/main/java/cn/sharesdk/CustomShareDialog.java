/*
 * Shows a bottom-anchored, full-width share sheet through one shared instance, with a four-column
 * grid of share targets. showDialog builds a new dialog each time, but the target list and its
 * adapter are created once and then reused. The cancel button and dismiss() both call the stored
 * dismiss listener before closing the dialog.
 */
package cn.sharesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.CustomHorizontal.HorizontalListViewAdapter;
import cn.sharesdk.CustomHorizontal.ShareBean;
import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;

import com.mob.MobSDK;
import com.xy.lib.R;

import java.util.ArrayList;
import java.util.List;

public class CustomShareDialog {

	private static CustomShareDialog instance;
	/**
	 * Created on the first showDialog call using that call's context, then reused by every later
	 * call.
	 */
	private HorizontalListViewAdapter shareTerraceAdapter;
	private RecyclerView shareTerraceListView;
	private DialogInterface.OnDismissListener dismissListener;
	private AlertDialog dialog;
	private List<ShareBean> shareThree;
	private Context m_context;
	private Window window;


	public static CustomShareDialog getInstance() {
		if (instance == null) {
			instance = new CustomShareDialog();
		}
		return instance;
	}

	/**
	 * Does nothing when no dialog exists; otherwise the listener is told first, and then the
	 * dialog closes.
	 */
	public void dismiss() {
		if (dialog != null) {
			if (dismissListener != null) {
				dismissListener.onDismiss(dialog);
			}
			dialog.dismiss();
		}

	}

	public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void showDialog(Context context, ThirdPartShareListener listener) {
		this.m_context = context;
		MobSDK.init(m_context);
		dialog = new AlertDialog.Builder(context , com.xy.lib.R.style.DialogTheme).create();
		// Showing before setting the content view lets the custom layout replace the AlertDialog's
		// own content.
		dialog.show();
		window = dialog.getWindow();
		window.setContentView(R.layout.sharesdk_horizontallistview);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_animation); // 添加动画
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams vwLp = window.getAttributes();
		vwLp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度
		vwLp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 设置高度
		window.setAttributes(vwLp);
		window.findViewById(R.id.tv_cancel_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dismissListener != null) {
					dismissListener.onDismiss(dialog);
				}
				dialog.dismiss();
			}
		});
		// Defaults are filled in only when the list is null or empty, so later calls keep the same
		// five entries.
		if (shareThree == null || shareThree.size() <= 0) {
			shareThree = new ArrayList<>();
			shareThree.add(new ShareBean(R.drawable.oks_classic_wechat, "微信"));
			shareThree.add(new ShareBean(R.drawable.oks_classic_qq, "QQ"));
			shareThree.add(new ShareBean(R.drawable.oks_classic_qzone, "QQ空间"));
			shareThree.add(new ShareBean(R.drawable.oks_classic_sinaweibo, "微博"));
			shareThree.add(new ShareBean(R.drawable.oks_classic_wechatmoments, "朋友圈"));
		}
		// Because the adapter is built only once, later calls keep the first context and list, and
		// only the listener changes.
		if (shareTerraceAdapter == null) {
			shareTerraceAdapter = new HorizontalListViewAdapter(context, shareThree);
		}
		shareTerraceListView = (RecyclerView) window.findViewById(R.id.horizontallistview);
		// Four columns, so the five defaults wrap into a second row: four on the first row, one on
		// the second.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
		shareTerraceListView.setLayoutManager(gridLayoutManager);
		shareTerraceListView.setAdapter(shareTerraceAdapter);
		shareTerraceAdapter.setShareListener(listener);
	}
}
