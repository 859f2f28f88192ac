/*
 * Represents one art specialty as an id, a name and a selected flag, and keeps a static list of
 * all eight specialties that is built on first use. Every call to getAllSpecialties returns that
 * one shared list, so a selection made with setSelected on an entry is seen by every later caller.
 */
package com.xy.xyb.model.other;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 特长模型
 * 
 */
public class SpecialtyModel implements Serializable {

	/**
	 * ID
	 */
	private int id;

	/**
	 * 名字
	 */
	private String name;

	/**
	 * 是否被选中
	 */
	private boolean selected;

	public SpecialtyModel() {
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public String toString() {
		return "SpecialtyModel{" + "id=" + id + ", name='" + name + '\'' + ", isSelect=" + selected + '}';
	}

	public SpecialtyModel(int id, String name, boolean selected) {
		this.id = id;
		this.name = name;
		this.selected = selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	// 艺术标签列表，只需要初始化一次即可
	private static ArrayList<SpecialtyModel> specialtyList = null;

	/**
	 * 
	 * 获取所有艺术科目
	 */
	public static ArrayList<SpecialtyModel> getAllSpecialties() {

		// The list is built on the first call only. Ids are fixed per name and do not follow list
		// order; for example 美术 comes first and has id 5.
		if (specialtyList == null) {
			specialtyList = new ArrayList<SpecialtyModel>();
			specialtyList.add(new SpecialtyModel(5, "美术", false));
			specialtyList.add(new SpecialtyModel(6, "音乐", false));
			specialtyList.add(new SpecialtyModel(1, "舞蹈", false));
			specialtyList.add(new SpecialtyModel(8, "编导", false));
			specialtyList.add(new SpecialtyModel(7, "播音", false));
			specialtyList.add(new SpecialtyModel(2, "表演", false));
			specialtyList.add(new SpecialtyModel(4, "空乘", false));
			specialtyList.add(new SpecialtyModel(3, "书法", false));
		}
		
		return specialtyList;
	}
}
