/*
 * Holds one int id and eight strings, among them a phone number, car details and a check-in time,
 * and lets them travel inside a Parcel. CREATOR hands each incoming parcel to the private Parcel
 * constructor. That constructor reads values in the order writeToParcel wrote them: id first, then
 * phone, carCity, carNo, carType, carLastNo, carDriverNo, carOwnerName and checkInTime. The public
 * constructors and setters build instances in ordinary code.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

public class TrafficInfoTypes implements IEasyType,Parcelable {
	
	/**
	 * Required by the Parcelable contract. Android finds it by the name CREATOR, so it must stay
	 * public static final.
	 */
	public static final Parcelable.Creator<TrafficInfoTypes> CREATOR
    = new Parcelable.Creator<TrafficInfoTypes>() {
        public TrafficInfoTypes createFromParcel(Parcel in) {
            return new TrafficInfoTypes(in);
        }

        public TrafficInfoTypes[] newArray(int size) {
            return new TrafficInfoTypes[size];
        }
    };
    
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * No version or count header is written, so a reader built against a different field list
	 * reads the wrong values instead of failing.
	 */
	public void writeToParcel(Parcel out, int flags){
		 out.writeInt(id);
		 out.writeString(phone);
		 out.writeString(carCity);
		 out.writeString(carNo);
		 out.writeString(carType);
		 out.writeString(carLastNo);
		 out.writeString(carDriverNo);
		 out.writeString(carOwnerName);
		 out.writeString(checkInTime);
	}
	
	public TrafficInfoTypes(){
		
	}
	
	/**
	 * Reachable only through CREATOR.
	 */
	private TrafficInfoTypes(Parcel in){
		id=in.readInt();
		phone=in.readString();
		carCity=in.readString();
		carNo=in.readString();
		carType=in.readString();
		carLastNo=in.readString();
		carDriverNo=in.readString();
		carOwnerName=in.readString();
		checkInTime=in.readString();
	}
	
    /**
     * Stores each argument as given, with no validation; any of the eight strings may be null.
     */
    public TrafficInfoTypes(int id, String phone, String carCity,
			String carNo, String carType, String carLastNo,
			String carDriverNo, String carOwnerName, String checkInTime) {
		super();
		this.id = id;
		this.phone = phone;
		this.carCity = carCity;
		this.carNo = carNo;
		this.carType = carType;
		this.carLastNo = carLastNo;
		this.carDriverNo = carDriverNo;
		this.carOwnerName = carOwnerName;
		this.checkInTime = checkInTime;
	}


	public int getId() {
		return id;
	}



	public void setId(int id) {
		this.id = id;
	}



	public String getPhone() {
		return phone;
	}



	public void setPhone(String phone) {
		this.phone = phone;
	}



	public String getCarCity() {
		return carCity;
	}



	public void setCarCity(String carCity) {
		this.carCity = carCity;
	}



	public String getCarNo() {
		return carNo;
	}



	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}



	public String getCarType() {
		return carType;
	}



	public void setCarType(String carType) {
		this.carType = carType;
	}



	public String getCarLastNo() {
		return carLastNo;
	}



	public void setCarLastNo(String carLastNo) {
		this.carLastNo = carLastNo;
	}



	public String getCarDriverNo() {
		return carDriverNo;
	}



	public void setCarDriverNo(String carDriverNo) {
		this.carDriverNo = carDriverNo;
	}



	public String getCarOwnerName() {
		return carOwnerName;
	}



	public void setCarOwnerName(String carOwnerName) {
		this.carOwnerName = carOwnerName;
	}



	public String getCheckInTime() {
		return checkInTime;
	}



	public void setCheckInTime(String checkInTime) {
		this.checkInTime = checkInTime;
	}



	private int id;
    private String phone;
    private String carCity;
    private String carNo;
    private String carType;
    private String carLastNo;
    private String carDriverNo;
    private String carOwnerName;
    private String checkInTime;
}
