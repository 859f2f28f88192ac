/*
 * Models one label category, used for both first-level and second-level labels. Gson fills id,
 * name and parentLabelType from JSON. The sub-label list and the selected flag carry no
 * @SerializedName and are set through setters or the three-argument constructor.
 */
package com.xy.xyb.model.other;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 标签分类Model
 * 
 *         一级标签和二级标签解析数据，均使用该Model类接受
 */
public class LabelClassifyModel implements Serializable {

	/**
	 * 科目ID
	 */
	@SerializedName("ID")
	private String id;

	/*
	 * 所属一级标签类型
	 */
	@SerializedName("ParentLabelType")
	private int parentLabelType;

	/**
	 * 科目名字
	 */
	@SerializedName("Name")
	private String name;

	/*
	 * 二级项列表
	 */
	private ArrayList<LabelClassifySubModel> subLabelList;

	/**
	 * 选中状态，不参与JSON解析
	 */
	private boolean selected;

	public LabelClassifyModel() {
	}

	public String getId() {
		return id;
	}

	/**
	 * 返回 科目名字
	 */
	public String getName() {
		return name;
	}

	public int getParentLabelType() {
		return parentLabelType;
	}

	/**
	 * 返回 二级项列表
	 */
	public ArrayList<LabelClassifySubModel> getSubLabelList() {
		return subLabelList;
	}

	/**
	 * 是否被选中
	 */
	public boolean isSelected() {
		return selected;
	}

	@Override
	public String toString() {
		return "LabelClassifyModel [id=" + id + ", name=" + name + ", ParentType=" + parentLabelType + ", isSelect="
				+ selected + ", subInfoList=" + subLabelList + "]";
	}

	/**
	 * Builds an entry without JSON: parentLabelType stays 0 and subLabelList stays null until
	 * their setters run, so callers of getSubLabelList must handle null.
	 */
	public LabelClassifyModel(String id, String name, boolean selected) {
		this.id = id;
		this.name = name;
		this.selected = selected;
	}

	public void setParentLabelType(int parentLabelType) {
		this.parentLabelType = parentLabelType;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setSubLabelList(ArrayList<LabelClassifySubModel> subLabelList) {
		this.subLabelList = subLabelList;
	}
}
