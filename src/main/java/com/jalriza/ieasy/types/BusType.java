/*
 * Carries one coach trip as seven strings and flattens to and from an Android Parcel for passing
 * between screens. writeToParcel and the private constructor just copy those seven strings in the
 * same order.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One coach between two cities, all values as the server's text.
 */
public class BusType implements IEasyType, Parcelable {
	private String carType;
	private String fromCity;
	private String startTime;
	private String toCity;
	private String needTime;
	private String distance;
	private String price;

	/**
	 * Android locates this field by name to rebuild BusType objects and arrays of them.
	 */
	public static final Parcelable.Creator<BusType> CREATOR = new Parcelable.Creator<BusType>() {
		public BusType createFromParcel(Parcel in) {
			return new BusType(in);
		}

		public BusType[] newArray(int size) {
			return new BusType[size];
		}
	};

	public BusType() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	private BusType(Parcel in) {
		// All seven slots are strings, so a wrong order here raises no error; values would just
		// land in the wrong fields, for example fromCity swapped with startTime.
		this.carType = in.readString();
		this.fromCity = in.readString();
		this.startTime = in.readString();
		this.toCity = in.readString();
		this.needTime = in.readString();
		this.distance = in.readString();
		this.price = in.readString();
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Null fields are fine: writeString records the null and readString gives it back.
		out.writeString(this.carType);
		out.writeString(this.fromCity);
		out.writeString(this.startTime);
		out.writeString(this.toCity);
		out.writeString(this.needTime);
		out.writeString(this.distance);
		out.writeString(this.price);
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getFromCity() {
		return fromCity;
	}

	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getToCity() {
		return toCity;
	}

	public void setToCity(String toCity) {
		this.toCity = toCity;
	}

	public String getNeedTime() {
		return needTime;
	}

	public void setNeedTime(String needTime) {
		this.needTime = needTime;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
