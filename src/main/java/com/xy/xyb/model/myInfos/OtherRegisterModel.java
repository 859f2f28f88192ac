/*
 * Collects a phone number and code, external account ids and token, a nickname, a password and int
 * type values. Unlike the JSON models here it has no Gson annotations, so any serialiser sees the
 * plain field names. Every field has a setter, so callers can fill the object one field at a time
 * before reading the values back.
 */
package com.xy.xyb.model.myInfos;

import java.io.Serializable;

public class OtherRegisterModel implements Serializable{


	private String phoneNumber;
	private String msmCode;
	private boolean plan2;

	private String openId;
	private String accessToken;
	private String nickName;
	private String unionid;
	
	/**
	 * Raw ints; this class maps neither of them to named values.
	 */
	private int numberType;
	private String password;
	private int userType;
	
	
	public String getMsmCode() {
		return msmCode;
	}
	public String getNickName() {
		return nickName;
	}
	public void setOpenId(String openId) {
		this.openId = openId;
	}
	public String getOpenId() {
		return openId;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public String getUnionid() {
		return unionid;
	}
	public String getPassword() {
		return password;
	}
	public int getUserType() {
		return userType;
	}
	public boolean isPlan2() {
		return plan2;
	}
	
	@Override
	public String toString() {
		// Shows accessToken and password as *** when they are set and as null when they are not,
		// so logging the object does not expose them. For example, a set password prints as
		// Password=***.
		return "OtherRegisterModel{" +
				"phoneNumber='" + phoneNumber + '\'' +
				", MSMCode='" + msmCode + '\'' +
				", IsPlan2=" + plan2 +
				", openId='" + openId + '\'' +
				", accessToken='" + (accessToken == null ? null : "***") + '\'' +
				", nickName='" + nickName + '\'' +
				", unionid='" + unionid + '\'' +
				", NumberType=" + numberType +
				"', Password=" + (password == null ? null : "***") +
				"', UserType=" + userType +
				"'}";
	}
	public String getAccessToken() {
		return accessToken;
	}
	
	
	
	public void setMsmCode(String msmCode) {
		this.msmCode = msmCode;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public int getNumberType() {
		return numberType;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setUnionid(String unionid) {
		this.unionid = unionid;
	}
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public void setNumberType(int numberType) {
		this.numberType = numberType;
	}
	public void setPlan2(boolean plan2) {
		this.plan2 = plan2;
	}
	
	
	
}
