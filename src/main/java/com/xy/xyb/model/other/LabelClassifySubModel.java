/*
 * Models one second-level label that carries both a numeric id and a string labelId. Gson fills
 * labelId and labelName from JSON, while id and selected are set only through the constructors or
 * setSelected. Each of the three constructors leaves the fields it does not take at their
 * defaults.
 */
package com.xy.xyb.model.other;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 
 * 标签分类二级项实体类
 */
public class LabelClassifySubModel implements Serializable {
	/**
	 * 科目ID，非JSON字段
	 */
	private int id;

	/**** 分类列表相关字段 ****/

	/*
	 * 字符串标签ID
	 */
	@SerializedName("LabelID")
	private String labelId;

	/*
	 * 标签名字
	 */
	@SerializedName("LabelName")
	private String labelName;

	/*
	 * 是否被勾选，非JSON字段
	 */
	private boolean selected;

	public LabelClassifySubModel() {
	}

	/**
	 * 使用科目ID与标签名字构造，选中状态默认不选中
	 * 
	 * @param id
	 *            科目ID
	 * @param labelName
	 *            标签名
	 */
	public LabelClassifySubModel(int id, String labelName) {
		// Leaves labelId null and selected false, so getId is the only identifier for an entry
		// built this way.
		this.id = id;
		this.labelName = labelName;
	}

	/**
	 * 获取ID
	 */
	public int getId() {
		return id;
	}

	/** 返回字符串标签ID */
	public String getLabelId() {
		return labelId;
	}

	public String getLabelName() {
		return labelName;
	}

	/**
	 * 是否被选中
	 */
	public boolean isSelected() {
		return selected;
	}

	@Override
	public String toString() {
		return "SpecialtySubInfo [id=" + id + ", idStr=" + labelId + ", name=" + labelName + "" + ","
				+ "isSelect=" + selected + "]";
	}

	/**
	 * 使用科目ID与字符串标签ID构造
	 * 
	 * @param id
	 *            ID
	 * @param labelId
	 *            ID字符串
	 * @param labelName
	 *            标签名字
	 * @param isSelect
	 *            是否被选中
	 */
	public LabelClassifySubModel(int id, String labelId, String labelName, boolean isSelect) {
		this.id = id;
		this.labelId = labelId;
		this.labelName = labelName;
		this.selected = isSelect;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public LabelClassifySubModel(String labelId, String labelName, boolean isSelect) {
		// Leaves the int id at 0, so an entry built this way is identified by labelId alone.
		this.labelId = labelId;
		this.labelName = labelName;
		this.selected = isSelect;
	}
}
