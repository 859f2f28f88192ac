/*
 * Shows a share sheet pinned to the bottom edge at full width through one shared instance. It has
 * a five-column grid of share targets and can also show a horizontal row of custom image-text
 * items. showDialog must run first, because it creates the dialog and stores the context and
 * window that addCustomImgTextItem later reads. Both the cancel button and dismiss() call the
 * stored dismiss listener before closing the dialog. The target list is kept on the instance
 * between calls.
 */
package cn.sharesdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.CustomHorizontal.CustomBean;
import cn.sharesdk.CustomHorizontal.CustomModuleListener;
import cn.sharesdk.CustomHorizontal.HorizontaImgTextAdapter;
import cn.sharesdk.CustomHorizontal.HorizontalListView;
import cn.sharesdk.CustomHorizontal.HorizontalListView2Adapter;
import cn.sharesdk.CustomHorizontal.ShareBean;
import cn.sharesdk.CustomHorizontal.ThirdPartShareListener;

import com.mob.MobSDK;
import com.xy.lib.R;

import java.util.ArrayList;
import java.util.List;

public class Custom2ShareDialog {

	/**
	 * One instance serves every caller, so the fields below carry state from one showDialog call
	 * to the next.
	 */
	private static Custom2ShareDialog instance;
	private HorizontalListView2Adapter shareTerraceAdapter;
	private RecyclerView shareTerraceListView;
	private HorizontaImgTextAdapter imgTextAdapter;
	private HorizontalListView customListView;
	/**
	 * Called by hand, not registered with the dialog, so it runs only through dismiss() or the
	 * cancel button.
	 */
	private DialogInterface.OnDismissListener dismissListener;
	private AlertDialog dialog;
	/**
	 * Gets five default targets on the first showDialog call that finds it null or empty, and is
	 * reused afterwards.
	 */
	private List<ShareBean> shareThree;
	private Context m_context;
	/**
	 * Window of the most recently shown dialog, read by addCustomImgTextItem to find its views.
	 */
	private Window window;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static Custom2ShareDialog getInstance() {
		if (instance == null) {
			instance = new Custom2ShareDialog();
		}
		return instance;
	}

    /**
     * @param m_typeface 字体
     */
    public void addCustomImgTextItem(List<CustomBean> list, CustomModuleListener listener, Typeface m_typeface){
   	 // Looks up the row in the current dialog window, so this needs a prior showDialog call.
   	 customListView = (HorizontalListView) window.findViewById(R.id.horizontallistview1);
   	 // A non-empty list shows the row and its divider line, and a null or empty list hides both.
   	 if(list != null && list.size() != 0){
   	 window.findViewById(R.id.h_view_line).setVisibility(View.VISIBLE);
   	 customListView.setVisibility(View.VISIBLE);
   	 imgTextAdapter = new HorizontaImgTextAdapter(m_context, list, m_typeface);
   	 customListView.setAdapter(imgTextAdapter);
   	 customListView.setCustomModuleListener(listener);
   	 }else {
   		customListView.setVisibility(View.GONE);
   		window.findViewById(R.id.h_view_line).setVisibility(View.GONE);
   	 }
    }

	/**
	 * Does nothing if no dialog has been shown yet; otherwise the listener runs before the dialog
	 * closes.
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
		// A new dialog is built on every call, and the previous one stays in memory.
		dialog = new AlertDialog.Builder(context , R.style.DialogTheme2 ).create();

		// The custom layout is put on the window after show(), so it replaces the content the
		// AlertDialog sets up while showing.
		dialog.show();
		window = dialog.getWindow();
		window.setContentView(R.layout.sharesdk_horizontallistview_2);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_animation); // 添加动画
		window.getDecorView().setPadding(0, 0, 0, 0);
		// Full width and wrapped height, together with bottom gravity, make the dialog a sheet
		// along the bottom edge.
		WindowManager.LayoutParams vwLp = window.getAttributes();
		vwLp.width = WindowManager.LayoutParams.MATCH_PARENT;// 设置宽度
		vwLp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 设置高度
		window.setAttributes(vwLp);
		window.findViewById(R.id.cancel_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dismissListener != null) {
					dismissListener.onDismiss(dialog);
				}
				dialog.dismiss();
			}
		});
		if (shareThree == null || shareThree.size() <= 0) {
			shareThree = new ArrayList<>();
			shareThree.add(new ShareBean(R.drawable.oks_classic_wechat, "微信好友"));
			shareThree.add(new ShareBean(R.drawable.oks_classic_wechatmoments, "微信朋友圈"));
			shareThree.add(new ShareBean(R.drawable.oks_classic_qq, "QQ"));
			shareThree.add(new ShareBean(R.drawable.oks_classic_qzone, "QQ空间"));
			shareThree.add(new ShareBean(R.drawable.oks_classic_sinaweibo, "新浪微博"));
		}
		// Like the dialog, the adapter is built for each call with this call's context.
		shareTerraceAdapter = new HorizontalListView2Adapter(context, shareThree);
		shareTerraceListView = (RecyclerView) window.findViewById(R.id.horizontallistview);
		// Five columns, so the five default targets fill exactly one row.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context,5);
		shareTerraceListView.setLayoutManager(gridLayoutManager);
		shareTerraceListView.setAdapter(shareTerraceAdapter);
		// The listener passed to this call replaces any earlier one.
		shareTerraceAdapter.setShareListener(listener);
	}
}
