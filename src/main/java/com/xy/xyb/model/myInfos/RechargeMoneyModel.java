/*
 * Describes one recharge entry from JSON: id, name, target number, price, amount, payment mode and
 * date, plus a local selected flag.
 */
package com.xy.xyb.model.myInfos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RechargeMoneyModel implements Serializable  {
	
	@SerializedName("ID")
	private String ID;
	@SerializedName("Name")
	private String Name;
	@SerializedName("ToNumber")
	private String ToNumber;
	/**
	 * The price arrives as a string while Num is a float, so any arithmetic on the price needs
	 * parsing first.
	 */
	@SerializedName("RMB_Price")
	private String RMB_Price;
	@SerializedName("Num")
	private float Num;
	@SerializedName("ModeOfPayment")
	private int ModeOfPayment;
	@SerializedName("Date")
	private String Date;
	
	/**
	 * Has no JSON key annotation; it starts false and changes only through setSelected.
	 */
	private boolean selected;
	
	public String getDate() {
		return Date;
	}
	public String getId() {
		return ID;
	}
	public int getModeOfPayment() {
		return ModeOfPayment;
	}
	public float getNum() {
		return Num;
	}
	public String getRmbPrice() {
		return RMB_Price;
	}
	public String getToNumber() {
		return ToNumber;
	}
	public boolean isSelected() {
		return selected;
	}
	
	@Override
	public String toString() {
		return "RechargeMoneyModel{" +
				"ID='" + ID + '\'' +
				", Name='" + Name + '\'' +
				", ToNumber='" + ToNumber + '\'' +
				", RMB_Price='" + RMB_Price + '\'' +
				", Num='" + Num + '\'' +
				", ModeOfPayment='" + ModeOfPayment + '\'' +
				", Date='" + Date + '\'' +
				", isSelected='" + selected + '\'' +
				'}';
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
