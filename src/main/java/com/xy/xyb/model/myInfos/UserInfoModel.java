/*
 * Holds a user's profile as Gson parses it from JSON, each annotated field taking the capitalised
 * server key named in its @SerializedName. Callers read and change it through getters and setters
 * that copy values in and out without checks. subjectIdList has no annotation and is filled by
 * hand through setSubjectIdList. state starts at -1, and because Gson builds the object through
 * the implicit no-argument constructor, that -1 stays when the State key is absent. The only
 * derived value is getUserTypeName, which turns the numeric user type into a display label.
 */
package com.xy.xyb.model.myInfos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 个人信息实体类 ，JSON解析后得到该对象
 */
public class UserInfoModel implements Serializable {

	/**
	 * 用户ID
	 */
	@SerializedName("UserID")
	private String userID;

	/**
	 * 性别
	 */
	@SerializedName("Sex")
	private int sex;

	/**
	 * 名字
	 */
	@SerializedName("Name")
	private String name;

	/**
	 * 注册时间
	 */
	@SerializedName("RegisterTime")
	private String registerTime;

	/**
	 * 头像路径
	 */
	@SerializedName("HeadImagePath")
	private String headImagePath;

	/**
	 * 生日
	 */
	@SerializedName("Birthday")
	private String birthday;

	/**
	 * 状态，默认为 -1
	 */
	@SerializedName("State")
	private int state = -1;

	/**
	 * 所在机构的地址
	 */
	@SerializedName("MechAddr")
	private String mechAddr;

	/**
	 * 所在城市ID
	 */
	@SerializedName("CityID")
	private int cityId;

	/**
	 * 行政区域ID
	 */
	@SerializedName("PromaryID")
	private int promaryId;

	/**
	 * 邮箱
	 */
	@SerializedName("Mail")
	private String mail;

	/**
	 * QQ号 
	 */
	@SerializedName("QQ")
	private String qq;

	/**
	 * 电话号码
	 */
	@SerializedName("Phone")
	private String phone;

	/**
	 * 个人介绍
	 */
	@SerializedName("MyMsg")
	private String myMsg;

	/**
	 * 最后登录的时间
	 */
	@SerializedName("LastLoginDate")
	private String lastLoginDate;

	/**
	 * 用户身份，1：学生 2：老师 3：机构
	 */
	@SerializedName("UserType")
	private int userType;

	/**
	 * 教学科目ID
	 */
	@SerializedName("SubjectID")
	private String subjectId;
	
	/**
	 * 教学科目List ，不由JSON解析得到，需手动设置
	 */
	private ArrayList<Integer> subjectIdList;

	/**
	 * 学校名称
	 */
	@SerializedName("SchoolName")
	private String schoolName;

	/**
	 * 机构链接
	 */
	@SerializedName("Mechlink")
	private String mechlink;

	/**
	 * 年级
	 */
	@SerializedName("Grade")
	private int grade;

	/**
	 * 收货地址
	 */
	@SerializedName("ReceivingAddress")
	private String receivingAddress;

	/**
	 * 用户登录成功后返回的令牌
	 */
	@SerializedName("WebToToken")
	private String webToToken;

	public String getBirthday() {
		return birthday;
	}

	public int getCityId() {
		return cityId;
	}

	public String getHeadImagePath() {
		return headImagePath;
	}

	public int getGrade() {
		return grade;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * 
	 * 行政区域ID
	 */
	public int getPromaryId() {
		return promaryId;
	}
	
	/**
	 * 
	 * 设置ID
	 */
	public void setUserId(String userId) {
		// Writes the same field that Gson fills from the UserID key; getUserId reads it back.
		this.userID = userId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public int getSex() {
		return sex;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getUserId() {
		return userID;
	}

	public int getUserType() {
		return userType;
	}
	
	/**
	 * 
	 * 获取用户类型名字
	 */
	public String getUserTypeName() {

		// Starts empty so that any userType other than 1, 2 or 3 returns an empty string rather
		// than null; for example a response without UserType leaves the int at 0, and the label
		// comes back empty.
		String result = "";

		// There is no default branch, so an unmatched value keeps the initial empty string.
		switch (userType) {

		case 1:
			result = "学生";
			break;

		case 2:
			result = "老师";
			break;

		case 3:
			result = "机构";
			break;
		}

		return result;
	}

	/**
	 * 用户登录成功后返回的令牌
	 */
	public String getWebToToken() {
		// Returns the token as parsed from WebToToken; the class has no setter for it, so it only
		// arrives through JSON parsing.
		return webToToken;
	}

	@Override
	public String toString() {
		// Lists every field except webToToken, so the login token does not appear when the object
		// is printed or logged.
		return "UserInfoModel{" + "userID='" + userID + '\'' + ", sex=" + sex + ", name='" + name + '\''
				+ ", registerTime='" + registerTime + '\'' + ", headImagePath='" + headImagePath + '\''
				+ ", birthday='" + birthday + '\'' + ", state=" + state + ", mechAddr='" + mechAddr + '\''
				+ ", cityID=" + cityId + ", promaryID=" + promaryId + ", mail='" + mail + '\'' + ", mQQ='" + qq
				+ '\'' + ", phone='" + phone + '\'' + ", myMsg='" + myMsg + '\'' + ", lastLoginDate='"
				+ lastLoginDate + '\'' + ", userType=" + userType + ", subjectID='" + subjectId + '\''
				+ ", subjectIDList=" + subjectIdList + ", schoolName='" + schoolName + '\'' + ", mechlink='"
				+ mechlink + '\'' + ", grade=" + grade + ", ReceivingAddress='" + receivingAddress + '\'' + '}';
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setHeadImagePath(String headImagePath) {
		this.headImagePath = headImagePath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPromaryId(int promaryId) {
		this.promaryId = promaryId;
	}

	public String getReceivingAddress() {
		return receivingAddress;
	}

	public void setReceivingAddress(String receivingAddress) {
		this.receivingAddress = receivingAddress;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	/**
	 * subjectId is the single string read from SubjectID and is kept apart from subjectIdList;
	 * setting one does not update the other.
	 */
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show up in this
	 * object and in toString.
	 */
	public void setSubjectIdList(ArrayList<Integer> subjectIdList) {
		this.subjectIdList = subjectIdList;
	}
}
