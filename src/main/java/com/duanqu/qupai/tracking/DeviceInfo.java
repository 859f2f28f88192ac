/*
 * A plain holder for one device's descriptive strings (rom, romVersion, sysVersion, machion, mac,
 * imei, flatform, deviceId, idfa), filled through setters and read through getters. No value is
 * checked or defaulted, so any field stays null until it is set.
 */
package com.duanqu.qupai.tracking;

public class DeviceInfo {
	/**
	 * The fields are package-private, so code in this package can read or write them directly
	 * without going through the setters.
	 */
	String rom;
	String romVersion;
	String sysVersion;
	String machion;
	String mac;
	String imei;
	String flatform;
	String deviceId;
	String idfa;
	public String getRom() {
		return rom;
	}
	public String getRomVersion() {
		return romVersion;
	}
	public String getSysVersion() {
		return sysVersion;
	}
	public String getMachion() {
		return machion;
	}
	public String getMac() {
		return mac;
	}
	public String getImei() {
		return imei;
	}
	public String getFlatform() {
		return flatform;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public String getIdfa() {
		return idfa;
	}
	public void setRom(String rom) {
		this.rom = rom;
	}
	public void setRomVersion(String romVersion) {
		this.romVersion = romVersion;
	}
	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}
	public void setMachion(String machion) {
		this.machion = machion;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public void setFlatform(String flatform) {
		this.flatform = flatform;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}
}
