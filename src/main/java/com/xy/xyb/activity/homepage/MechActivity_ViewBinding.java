/*
 * Binds the views of MechActivity's layout to its protected fields by id, and clears those fields
 * again on unbind. initView dereferences these fields, so the binding must have run before
 * initView.
 */
package com.xy.xyb.activity.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xy.xyb.R;

public class MechActivity_ViewBinding implements Unbinder
{
	/**
	 * Kept until unbind; null marks the binding as already cleared.
	 */
	private MechActivity target;

	/**
	 * Looks up each id under source and casts the view to the field's type. Butter Knife's
	 * findRequiredViewAsType throws when the id is absent or the view has the wrong type. Field
	 * names don't always match their ids: m_MechInfoList comes from lv_master_list, and
	 * refreshLayout comes from refreshLayout_master_list.
	 */
	@UiThread
	public MechActivity_ViewBinding(MechActivity target, View source)
	{
		this.target = target;

		target.m_tvSpecialtyLabelName = Utils.findRequiredViewAsType(source, R.id.tv_specialty_label_name, "field 'm_tvSpecialtyLabelName'", TextView.class);
		target.m_tvDistrictLabelName = Utils.findRequiredViewAsType(source, R.id.tv_district_label_name, "field 'm_tvDistrictLabelName'", TextView.class);
		target.m_tivSpecialtyLabelTrilateral = Utils.findRequiredViewAsType(source, R.id.tiv_specialty_label_trilateral, "field 'm_tivSpecialtyLabelTrilateral'", ImageButton.class);
		target.m_tivDistrictLabelTrilateral = Utils.findRequiredViewAsType(source, R.id.tiv_district_label_trilateral, "field 'm_tivDistrictLabelTrilateral'", ImageButton.class);
		target.m_tivOrderLabelTrilateral = Utils.findRequiredViewAsType(source, R.id.tiv_order_label_trilateral, "field 'm_tivOrderLabelTrilateral'", ImageButton.class);
		target.ll_specialty_label = Utils.findRequiredViewAsType(source, R.id.ll_specialty_label, "field 'll_specialty_label'", LinearLayout.class);
		target.ll_district_label = Utils.findRequiredViewAsType(source, R.id.ll_district_label, "field 'll_district_label'", LinearLayout.class);
		target.ll_order_label_name = Utils.findRequiredViewAsType(source, R.id.ll_order_label_name, "field 'll_order_label_name'", LinearLayout.class);
		target.m_MechInfoList = Utils.findRequiredViewAsType(source, R.id.lv_master_list, "field 'm_MechInfoList'", ListView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_master_list, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.m_llListLoading = Utils.findRequiredViewAsType(source, R.id.ll_list_Loading, "field 'm_llListLoading'", LinearLayout.class);
		target.m_tvListInfoHint = Utils.findRequiredViewAsType(source, R.id.tv_get_list_info_hint, "field 'm_tvListInfoHint'", TextView.class);
	}

	/**
	 * A second call throws. After unbind, every view field in MechActivity is null, so any later
	 * listener or callback that touches one will fail.
	 */
	@CallSuper
	@Override
	public void unbind()
	{
		MechActivity target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared before the fields are nulled, so the guard above rejects any repeated call.
		this.target = null;

		target.m_tvSpecialtyLabelName = null;
		target.m_tvDistrictLabelName = null;
		target.m_tivSpecialtyLabelTrilateral = null;
		target.m_tivDistrictLabelTrilateral = null;
		target.m_tivOrderLabelTrilateral = null;
		target.ll_specialty_label = null;
		target.ll_district_label = null;
		target.ll_order_label_name = null;
		target.m_MechInfoList = null;
		target.refreshLayout = null;
		target.m_llListLoading = null;
		target.m_tvListInfoHint = null;
	}
}
