/*
 * Holds one binding of a phone number to a car number, with its bind time, as three plain strings.
 * Values come from the three-argument constructor or the setters, and the class is marked as both
 * an IEasyType and a Parcelable.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

public class BindCarInfo implements IEasyType,Parcelable{
	
	private String bindTime;
	private String telphone;
	private String carNo;
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}

	public BindCarInfo(){
		
	}
	/**
	 * Stores the three values exactly as given, with no checks, so any of them may be null.
	 */
	public BindCarInfo(String bindTime,String telphone,String carNo){
		this.bindTime=bindTime;
		this.telphone=telphone;
		this.carNo=carNo;
		
	}
	public String getbindTime() {
		return bindTime;
	}
	public void setbindTime(String bindTime) {
		this.bindTime = bindTime;
	}
	public String getCarNo() {
		return carNo;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
}
