/*
 * Stores a chosen province and city by id and by name, together with each one's position in its
 * selection list. Gson maps the JSON keys to the fields, and setters let callers write new choices
 * back. The id field has no accessor and appears only in toString.
 */
package com.xy.xyb.model.myInfos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressModel implements Serializable{
	
	@SerializedName("id")
	private int id;
	@SerializedName("provinceId")
	private int provinceId;
	@SerializedName("provinceName")
	private String provinceName;
	@SerializedName("cityId")
	private int cityId;
	@SerializedName("cityName")
	private String cityName;
	
	/**
	 * List positions are kept separately from cityId and provinceId. Callers set each one through
	 * its own setter, because nothing in this class derives one from the other.
	 */
	@SerializedName("cityIndex")
	private int cityIndex;//城市列表中索引
	@SerializedName("provinceIndex")
	private int provinceIndex;//省份列表中索引
	
	
	public int getCityId() {
		return cityId;
	}
	
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	
	
	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
	
	public int getProvinceId() {
		return provinceId;
	}
	public int getProvinceIndex() {
		return provinceIndex;
	}
	
	public String getProvinceName() {
		return provinceName;
	}
	
	@Override
	public String toString() {
		return "AddressModel [id=" + id + ", provinceId=" + provinceId + ", provinceName=" + provinceName + ", cityId="
				+ cityId + ", cityName=" + cityName + ", cityIndex=" + cityIndex + ", provinceIndex=" + provinceIndex
				+ "]";
	}
	
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public int getCityIndex() {
		return cityIndex;
	}
	public String getCityName() {
		return cityName;
	}
	
	public void setProvinceIndex(int provinceIndex) {
		this.provinceIndex = provinceIndex;
	}
	
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	public void setCityIndex(int cityIndex) {
		this.cityIndex = cityIndex;
	}
	
	

}
