/*
 * Holds a bind flag and a nickname for each of three external accounts. The JSON sends each flag
 * as an int; the is* getters turn it into a boolean, and the setters write the raw int back.
 */
package com.xy.xyb.model.myInfos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OtherBandInfoModel implements Serializable{
	
	@SerializedName("IsBandQQ")
	private int IsBandQQ;
	@SerializedName("QQNickName")
	private String QQNickName;

	@SerializedName("IsBandWeiBo")
	private int IsBandWeiBo;
	@SerializedName("WeiBoNickName")
	private String WeiBoNickName;

	@SerializedName("IsBandWeiXin")
	private int IsBandWeiXin;
	@SerializedName("WeiXinNickName")
	private String WeiXinNickName;
	
	

	/**
	 * Only the value 1 counts as bound; 0, 2 or any other int gives false. For example, after
	 * setBandQq(2), isBandQq() returns false.
	 */
	public boolean isBandQq() {
		return IsBandQQ == 1;
	}

	

	public boolean isBandWeiBo() {
		return IsBandWeiBo == 1;
	}

	

	public boolean isBandWeiXin() {
		return IsBandWeiXin == 1;
	}



	public String getQqNickName() {
		return QQNickName;
	}

	
	
	public String getWeiBoNickName() {
		return WeiBoNickName;
	}

	
	public String getWeiXinNickName() {
		return WeiXinNickName;
	}

	

	@Override
	public String toString() {
		return "OtherBandInfoModel{" +
				"IsBandQQ=" + IsBandQQ +
				", QQNickName='" + QQNickName + '\'' +
				", IsBandWeiBo=" + IsBandWeiBo +
				", WeiBoNickName='" + WeiBoNickName + '\'' +
				", IsBandWeiXin=" + IsBandWeiXin +
				", WeiXinNickName='" + WeiXinNickName + '\'' +
				'}';
	}

	/**
	 * Takes the raw int, not a boolean, so callers must pass 1 for the matching is* getter to
	 * report true.
	 */
	public void setBandQq(int isBandQq) {
		IsBandQQ = isBandQq;
	}

	public void setBandWeiBo(int isBandWeiBo) {
		IsBandWeiBo = isBandWeiBo;
	}

	public void setBandWeiXin(int isBandWeiXin) {
		IsBandWeiXin = isBandWeiXin;
	}

	public void setQqNickName(String qqNickName) {
		QQNickName = qqNickName;
	}

	public void setWeiBoNickName(String weiBoNickName) {
		WeiBoNickName = weiBoNickName;
	}

	public void setWeiXinNickName(String weiXinNickName) {
		WeiXinNickName = weiXinNickName;
	}
	
}
