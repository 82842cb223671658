package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the state of one car as strings, including the coordinates, which are stored as text
 * rather than numbers.
 */
public class CarControlInfoType implements IEasyType, Parcelable {

	private String GateInfo;
	private String EngineInfo;
	private String DefendInfo;
	private String ACCinfo;
	private String Longitude;
	private String Latitude;
	private String GPSinfo;
	private String CarDetailInfo;
	private String CarNo;

	/**
	 * All nine parameters are Strings, so a swapped argument still compiles; detailInfo goes to
	 * CarDetailInfo and CarNo comes last, after the GPS value.
	 */
	public CarControlInfoType(String gateInfo, String engineInfo,
			String defendInfo, String aCCinfo, String longitude,
			String latitude, String gPSinfo, String detailInfo, String CarNo) {
		GateInfo = gateInfo;
		EngineInfo = engineInfo;
		DefendInfo = defendInfo;
		ACCinfo = aCCinfo;
		Longitude = longitude;
		Latitude = latitude;
		GPSinfo = gPSinfo;
		CarDetailInfo = detailInfo;
		this.CarNo = CarNo;
	}

	public String getCarNo() {
		return CarNo;
	}

	public void setCarNo(String CarNo) {
		this.CarNo = CarNo;
	}

	public CarControlInfoType() {
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel arg0, int arg1) {

	}

	/**
	 * @return the gateInfo
	 */
	public String getGateInfo() {
		return GateInfo;
	}

	/**
	 * @param GateInfo
	 *            the gateInfo to set
	 */
	public void setGateInfo(String GateInfo) {
		this.GateInfo = GateInfo;
	}

	/**
	 * @return the engineInfo
	 */
	public String getEngineInfo() {
		return EngineInfo;
	}

	/**
	 * @param EngineInfo
	 *            the engineInfo to set
	 */
	public void setEngineInfo(String EngineInfo) {
		this.EngineInfo = EngineInfo;
	}

	/**
	 * @return the defendInfo
	 */
	public String getDefendInfo() {
		return DefendInfo;
	}

	public void setACCinfo(String ACCinfo) {
		this.ACCinfo = ACCinfo;
	}

	public String getACCinfo() {
		return ACCinfo;
	}

	/**
	 * @param DefendInfo
	 *            the defendInfo to set
	 */
	public void setDefendInfo(String DefendInfo) {
		this.DefendInfo = DefendInfo;
	}

	/**
	 * @return the longitude
	 */
	public String getLongitude() {
		return Longitude;
	}

	/**
	 * @param Longitude
	 *            the longitude to set
	 */
	public void setLongitude(String Longitude) {
		this.Longitude = Longitude;
	}

	/**
	 * @return the latitude
	 */
	public String getLatitude() {
		return Latitude;
	}

	/**
	 * @param Latitude
	 *            the latitude to set
	 */
	public void setLatitude(String Latitude) {
		this.Latitude = Latitude;
	}

	/**
	 * @return the gPSinfo
	 */
	public String getGPSinfo() {
		return GPSinfo;
	}

	/**
	 * @param GPSinfo
	 *            the gPSinfo to set
	 */
	public void setGPSinfo(String GPSinfo) {
		this.GPSinfo = GPSinfo;
	}

	/**
	 * @return the carDetailInfo
	 */
	public String getCarDetailInfo() {
		return CarDetailInfo;
	}

	/**
	 * @param CarDetailInfo
	 *            the carDetailInfo to set
	 */
	public void setCarDetailInfo(String CarDetailInfo) {
		this.CarDetailInfo = CarDetailInfo;
	}

}
