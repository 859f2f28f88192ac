/*
 * Describes one operation entry: its own id and a parent id, an icon int, a badge text and colour,
 * a label, a status and status value, and a target string. Gson maps the annotated keys, and
 * setters cover parentId, id, icon, status, label and target, so entries can also be built in
 * code. The badge text, badge colour and status value have no accessor and appear only in
 * toString.
 */
package com.xy.xyb.model.myInfos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RoleSelectedInfoModel implements Serializable{

	@SerializedName("parentId")
	private int parentId;
	
	@SerializedName("id")
	private int id;
	@SerializedName("operateImg")
    private int operateImg;//图标
	@SerializedName("textIcon")
    private String textIcon;//角标
	
	@SerializedName("textIconColor")
    private String textIconColor;//角标颜色
	@SerializedName("operateText")
    private String operateText;//文字
	/**
	 * Has a setter but no getter, so its value can be read back only through toString.
	 */
	@SerializedName("status")
    private int status;//状态
	
	@SerializedName("statusNum")
    private String statusNum;//状态值
	@SerializedName("targetIntent")
    private String targetIntent;//跳转意图
	
	
	public int getId() {
		return id;
	}

	public int getOperateImg() {
		return operateImg;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	
	public int getParentId() {
		return parentId;
	}

	public String getTargetIntent() {
		return targetIntent;
	}

	
	@Override
	public String toString() {
		return "RoleSelectedInfoModel{" +
				"parentId=" + parentId +
				", id=" + id +
				", operateImg=" + operateImg +
				", textIcon='" + textIcon + '\'' +
				", textIconColor='" + textIconColor + '\'' +
				", operateText='" + operateText + '\'' +
				", status=" + status +
				", statusNum='" + statusNum + '\'' +
				", targetIntent='" + targetIntent + '\'' +
				'}';
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOperateImg(int operateImg) {
		this.operateImg = operateImg;
	}


	public String getOperateText() {
		return operateText;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setOperateText(String operateText) {
		this.operateText = operateText;
	}

	public void setTargetIntent(String targetIntent) {
		this.targetIntent = targetIntent;
	}

	
	
}
