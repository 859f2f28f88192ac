/*
 * Shows a paged, pull-to-refresh list of institutions that the user can filter by specialty and by
 * region and reorder. onCreate inflates the layout, and initView wires the listeners, creates the
 * adapter and the HomePageManage loader, and sends the first request. Each filter popup writes its
 * choice into labelModel, districtId or orderType and then calls loadMechList. HomePageManage
 * reports back through the shared itemLoadListener, which buffers items from onStart until
 * onListLoaded and then moves them into the adapter. The loading flag is set for each request and
 * cleared by either result callback.
 */
package com.xy.xyb.activity.homepage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xy.utils.DisplayUtil;
import com.xy.utils.Utils;
import com.xy.xyb.R;
import com.xy.xyb.adapter.homepage.MechAdapter;
import com.xy.xyb.app.BaseActivity;
import com.xy.xyb.app.GlideApp;
import com.xy.xyb.db.xueyi_address.DbAddressOperate;
import com.xy.xyb.http.HomePageManage;
import com.xy.xyb.http.OnListInfoItemLoadListener;
import com.xy.xyb.model.homepage.MechModel;
import com.xy.xyb.model.myInfos.AddressModel;
import com.xy.xyb.model.other.LabelClassifyModel;
import com.xy.xyb.model.other.LabelClassifySubModel;
import com.xy.xyb.model.other.SpecialtyModel;
import com.xy.xyb.view.PopupWFilteredList;

import java.util.ArrayList;
import java.util.List;

// 机构列表
public class MechActivity extends BaseActivity
{
	/**
	 * Created once in initLoadListener with a page size of 10. Both the filter reloads and
	 * load-more go through it, and the listener compares batch sizes against its page size.
	 */
	private HomePageManage   homePageManage;
	private MechAdapter      mechAdapter;
	/**
	 * True from loadMechList until onListLoaded or onLoadError runs. While it is set, the
	 * load-more callback does not call loadNextPage.
	 */
	private boolean          loading;
	@SuppressWarnings("SpellCheckingInspection")
	private OnListInfoItemLoadListener itemLoadListener;

	/**
	 * Each popup and its label list are built the first time they are opened and reused
	 * afterwards, so a reopened popup shows the same entries and selection.
	 */
	private PopupWFilteredList         specialtyPopup;
	private ArrayList<LabelClassifySubModel> specialtyLabels;
	private PopupWFilteredList         districtPopup;
	private ArrayList<LabelClassifySubModel> districtLabels;
	private PopupWFilteredList         orderPopup;
	private ArrayList<LabelClassifySubModel> orderLabels;

	/**
	 * Passed as the last argument of homePageManage.loadMechList. It is replaced by the id of the
	 * chosen order label.
	 */
	private int                     orderType = 0;        // 默认0：热度,1:综合
	/**
	 * Pauses Glide requests during a fling and resumes them on any other scroll state, so rows
	 * that fly past don't start image loads.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{
			if (scrollState == SCROLL_STATE_FLING)
				GlideApp.with(MechActivity.this).pauseRequests();
			else
				GlideApp.with(MechActivity.this).resumeRequests();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
		{

		}
	};
	/**
	 * Each filter bar flips the selected state of its arrow button. Selected opens the popup and
	 * unselected dismisses it. The popups' dismiss listeners also clear the selection, so the next
	 * tap opens the popup again.
	 */
	private View.OnClickListener clickListener  = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
				case R.id.ll_specialty_label:
					m_tivSpecialtyLabelTrilateral.setSelected(!m_tivSpecialtyLabelTrilateral.isSelected());
					if (m_tivSpecialtyLabelTrilateral.isSelected())
						prepareSpecialtyLabels();
					else if (specialtyPopup != null)
						specialtyPopup.dismiss();
					break;
				case R.id.ll_district_label:
					m_tivDistrictLabelTrilateral.setSelected(!m_tivDistrictLabelTrilateral.isSelected());
					if (m_tivDistrictLabelTrilateral.isSelected())
						showDistrictPopup();
					else if (districtPopup != null)
						districtPopup.dismiss();
					break;
				case R.id.ll_order_label_name:
					m_tivOrderLabelTrilateral.setSelected(!m_tivOrderLabelTrilateral.isSelected());
					if (m_tivOrderLabelTrilateral.isSelected())
						showOrderPopup();
					else if (orderPopup != null)
						orderPopup.dismiss();
					break;
			}
		}
	};

	/**
	 * Current specialty filter. loadMechList parses its id with Integer.parseInt, so the id must
	 * be numeric text such as the "0" of 全部.
	 */
	private LabelClassifyModel labelModel;
	/**
	 * 0 means no region filter; in that case the label shows 所在地.
	 */
	private int districtId = 0;
	protected TextView        m_tvSpecialtyLabelName;
	protected TextView        m_tvDistrictLabelName;
	protected ImageButton m_tivSpecialtyLabelTrilateral;
	protected ImageButton m_tivDistrictLabelTrilateral;
	protected ImageButton m_tivOrderLabelTrilateral;
	protected LinearLayout    ll_specialty_label;
	protected LinearLayout    ll_district_label;
	protected LinearLayout    ll_order_label_name;
	protected ListView       m_MechInfoList;
	protected SmartRefreshLayout refreshLayout;
	protected LinearLayout       m_llListLoading;
	protected TextView           m_tvListInfoHint;

	/**
	 * Looks up the loading include directly instead of through a bound field.
	 */
	private void showListLoading()
	{
		findViewById(R.id.i_master_list_loading).setVisibility(View.VISIBLE);
	}

	private void initView()
	{
		getTitleBarLeftButton();
		setTitleText("学艺机构");
		// Pull-to-refresh resends the request with the current filters.
		refreshLayout.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout)
			{
				loadMechList(true);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
		{
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout)
			{
				if (!loading)
					homePageManage.loadNextPage();
			}
		});
		m_MechInfoList.setOnScrollListener(scrollListener);
		// Keeps an existing adapter, so calling initView again does not drop the items already
		// loaded.
		if (mechAdapter == null)
			mechAdapter = new MechAdapter(this);
		m_MechInfoList.setAdapter(mechAdapter);

		showListLoading();
		ll_specialty_label.setOnClickListener(clickListener);
		ll_district_label.setOnClickListener(clickListener);
		ll_order_label_name.setOnClickListener(clickListener);

		// Starts with specialty id "0" (全部), which loadMechList parses to 0.
		labelModel = new LabelClassifyModel("0", "全部", true);
		m_tvSpecialtyLabelName.setText("专业" + "/" + labelModel.getName());
		// Must run before loadMechList, because loadMechList does nothing while homePageManage is
		// still null.
		initLoadListener();
		m_llListLoading.setVisibility(View.VISIBLE);
		m_tvListInfoHint.setVisibility(View.GONE);
		loadMechList(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		pageTag = "机构列表";
		setContentView(R.layout.activity_home_mech_list);
		initView();
	}

	/**
	 * Clears the adapter and drops the reference. The load callbacks check mechAdapter for null,
	 * so results that arrive afterwards are not added to the list.
	 */
	@Override
	public void onDestroy()
	{
		if (mechAdapter != null)
		{
			mechAdapter.clear();
			mechAdapter = null;
		}
		super.onDestroy();
	}

	/**
	 * Builds the specialty list once: 全部 with id "0" comes first and is selected, then one entry
	 * for each SpecialtyModel, with its id turned into text. If no specialties exist, the list
	 * still holds 全部 (size 1), so it is not rebuilt.
	 */
	private void prepareSpecialtyLabels()
	{
		if (specialtyLabels != null && specialtyLabels.size() > 0)
			showSpecialtyPopup();
		else
		{
			specialtyLabels = new ArrayList<>();
			specialtyLabels.add(new LabelClassifySubModel("0", "全部", true));
			ArrayList<SpecialtyModel> labels = SpecialtyModel.getAllSpecialties();
			for (SpecialtyModel label : labels)
			{
				specialtyLabels.add(
						new LabelClassifySubModel(label.getId() + "", label.getName(), false));
			}
			showSpecialtyPopup();
		}
	}

	private void initLoadListener()
	{
		// Created once. Its items buffer lives inside it and is shared by every request.
		if (itemLoadListener == null)
			itemLoadListener = new OnListInfoItemLoadListener()
			{
				ArrayList<MechModel> items;

				@Override
				public void onStart()
				{
					// Resets the buffer at the start of each request, so a batch holds only the
					// page being loaded.
					if (items == null)
						items = new ArrayList<>();
					if (items.size() > 0)
						items.clear();
				}

				@SuppressWarnings("unchecked")
				@Override
				public void onItemLoaded(Object entity)
				{
					items.add((MechModel) entity);
				}

				@Override
				public void onListLoaded(boolean reload)
				{
					// Clears loading first so load-more works again, then hides the loading and
					// hint views before showing the new data.
					loading = false;
					refreshLayout.c();
					m_llListLoading.setVisibility(View.GONE);
					m_tvListInfoHint.setVisibility(View.GONE);
					if (mechAdapter != null)
					{
						// A reload replaces the adapter contents; otherwise the new page is
						// appended.
						if (reload)
							mechAdapter.clear();
						if (items != null)
						{
							mechAdapter.addItems(items, true);
							// Example: with a page size of 10, a batch of 7 takes the e() branch
							// and a batch of 10 does not.
							if (items.size() < homePageManage.getPageSize())
								refreshLayout.e();
						}
						// Uses the adapter's total count, not the batch size: 7 items in total
						// leads to d(false), while 23 leads to d(true).
						if (mechAdapter.getCount() < homePageManage.getPageSize())
							refreshLayout.d(false);
						else
							refreshLayout.d(true);
						// An empty adapter after the update shows the 还没有相关机构 hint in place of the
						// list.
						if (mechAdapter.getCount() <= 0)
						{
							// 没有机构数据
							m_tvListInfoHint.setVisibility(View.VISIBLE);
							m_tvListInfoHint.setText("还没有相关机构");
						}
					}
				}

				@Override
				public void onLoadError(boolean reload, int errorCode, String errorMsg)
				{
					// Clears loading and discards any partly buffered items from the failed
					// request.
					loading = false;
					refreshLayout.c();
					if (items.size() > 0)
						items.clear();
					m_llListLoading.setVisibility(View.GONE);
					// If rows are already shown they are kept and only an alert appears; an empty
					// list instead shows a hint in place of the rows.
					if (mechAdapter != null && mechAdapter.getCount() >0)
					{		// 列表已有数据时只提示错误信息
						showAlert(errorMsg);
					}
					else
					{
						m_tvListInfoHint.setVisibility(View.VISIBLE);
						// A network type of 0 selects the no-network text; any other value selects
						// the server-error hint.
						if (Utils.getNetworkType(MechActivity.this) == 0)
							m_tvListInfoHint.setText(getString(R.string.not_network));
						else
							m_tvListInfoHint.setText(getString(R.string.server_error_onclick_hint));
					}
				}
			};
		if (homePageManage == null)
		{
			homePageManage = new HomePageManage();
			homePageManage.setPageSize(10);
		}
		// Registers the listener with this activity every time initLoadListener runs.
		homePageManage.initListListener(this, itemLoadListener);
	}

	public void showSpecialtyPopup()
	{
		// Built once around specialtyLabels; later calls only show it again under the specialty
		// label.
		if (specialtyPopup == null)
		{
			specialtyPopup = new PopupWFilteredList(this);
			specialtyPopup.setData(specialtyLabels);
			specialtyPopup.setOnSelectedListener(new PopupWFilteredList.OnSelectedListener()
			{

				@Override
				public void onSelected(LabelClassifySubModel item)
				{
					m_tvSpecialtyLabelName.setText("专业" + "/" + item.getLabelName());
					// Stores the selection as a new LabelClassifyModel, whose id loadMechList
					// parses on the next line's call.
					labelModel = new LabelClassifyModel(item.getLabelId(), item.getLabelName(), true);
					loadMechList(false);
				}
			});
			specialtyPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					if (m_tivSpecialtyLabelTrilateral.isSelected())
					{
						m_tivSpecialtyLabelTrilateral.setSelected(false);
					}
				}
			});
		}
		specialtyPopup.showAsDropDown(m_tvSpecialtyLabelName);
	}

	public void showDistrictPopup()
	{
		// 全部 with id 0 comes first and is selected, followed by one entry per province read from
		// the address table.
		if (districtLabels == null || districtLabels.size() <= 0)     // 标签列表只初始化一次
		{
			districtLabels = new ArrayList<>();
			LabelClassifySubModel labelZero = new LabelClassifySubModel(0, "全部");
			labelZero.setSelected(true);
			districtLabels.add(labelZero);
			List<AddressModel> addressModels = DbAddressOperate.getInstance().getAddressesFromTable("promary");
			for (AddressModel addressModel : addressModels)
			{
				districtLabels.add(new LabelClassifySubModel(addressModel.getProvinceId(), addressModel.getProvinceName()));
			}
		}
		if (districtPopup == null)
		{
			districtPopup = new PopupWFilteredList(this);
			// Fixes the popup height at 283 dp, converted to pixels for this screen.
			districtPopup.setHeight(DisplayUtil.dip2px(this, 283.0F));
			districtPopup.setData(districtLabels);
			districtPopup.setOnSelectedListener(new PopupWFilteredList.OnSelectedListener()
			{

				@Override
				public void onSelected(LabelClassifySubModel item)
				{
					districtId = item.getId();
					// Choosing id 0 restores the 所在地 label; any other id shows the province name.
					m_tvDistrictLabelName.setText(districtId == 0 ? "所在地" : item.getLabelName());
					loadMechList(false);
				}
			});
			districtPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					if (m_tivDistrictLabelTrilateral.isSelected())
						m_tivDistrictLabelTrilateral.setSelected(false);
				}
			});
		}
		districtPopup.showAsDropDown(m_tvDistrictLabelName);
	}

	public void showOrderPopup()
	{
		// Two fixed entries: id 0 热度 and id 1 综合. Neither starts selected, although orderType
		// starts at 0.
		if (orderLabels == null || orderLabels.size() <= 0)     // 标签列表只初始化一次
		{
			orderLabels = new ArrayList<>();
			LabelClassifySubModel labelZero = new LabelClassifySubModel(0, "热度");
			labelZero.setSelected(false);
			orderLabels.add(labelZero);
			orderLabels.add(new LabelClassifySubModel(1, "综合"));
		}
		if (orderPopup == null)
		{
			orderPopup = new PopupWFilteredList(this);
			orderPopup.setData(orderLabels);
			orderPopup.setOnSelectedListener(new PopupWFilteredList.OnSelectedListener()
			{

				@Override
				public void onSelected(LabelClassifySubModel item)
				{
					// The label id is used directly as the order value, so 热度 sends 0 and 综合 sends
					// 1.
					orderType = item.getId();
					loadMechList(false);
				}
			});
			orderPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					if (m_tivOrderLabelTrilateral.isSelected())
						m_tivOrderLabelTrilateral.setSelected(false);
				}
			});
		}
		orderPopup.showAsDropDown(ll_order_label_name);
	}

	public void loadMechList(boolean showLoadingProgress)
	{
		// Set before the request so that a load-more triggered during it is skipped.
		loading = true;
		if (homePageManage != null)
			homePageManage.loadMechList(Integer.parseInt(labelModel.getId())
					, districtId, 0, orderType);
	}
}
