/*
 * Train bean of seven text fields that can be written to an Android Parcel and rebuilt through
 * CREATOR. writeToParcel and the private constructor walk the fields in the same order.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One train between two cities; fromTo also carries the query's cities between screens.
 */
public class TbTrainType implements IEasyType, Parcelable {
	private String carType;
	/**
	 * Both ends of the trip share one string; nothing here splits it, so any separator between the
	 * cities is up to the code that sets it.
	 */
	private String fromTo;
	private String startTime;
	private String endTime;
	/**
	 * needTime, distance and price stay text as set, so no unit or number format is checked here.
	 */
	private String needTime;
	private String distance;
	private String price;

	/**
	 * Must stay public, static and named CREATOR for Android to rebuild the bean from a Parcel.
	 */
	public static final Parcelable.Creator<TbTrainType> CREATOR = new Parcelable.Creator<TbTrainType>() {
		public TbTrainType createFromParcel(Parcel in) {
			return new TbTrainType(in);
		}

		public TbTrainType[] newArray(int size) {
			return new TbTrainType[size];
		}
	};

	public TbTrainType() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	private TbTrainType(Parcel in) {
		// Same seven fields in the same order as writeToParcel; a null written for any field comes
		// back as null.
		this.carType = in.readString();
		this.fromTo = in.readString();
		this.startTime = in.readString();
		this.endTime = in.readString();
		this.needTime = in.readString();
		this.distance = in.readString();
		this.price = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.carType);
		out.writeString(this.fromTo);
		out.writeString(this.startTime);
		out.writeString(this.endTime);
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

	public String getFromTo() {
		return fromTo;
	}

	public void setFromTo(String fromTo) {
		this.fromTo = fromTo;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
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
