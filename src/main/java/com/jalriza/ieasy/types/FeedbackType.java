/*
 * Carries one feedback entry, an int id and six strings, between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an instance through the
 * Parcel constructor, which reads them back in that same order.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedbackType implements IEasyType, Parcelable {
	private int id;
	private String phone;
	private String information;
	private String mark;
	private String officeanswer;
	private String flag;
	private String marktime;

	public FeedbackType() {

	}

	public FeedbackType(int id, String phone, String information, String mark,
			String officeanswer,String flag, String marktime) {
		this.id = id;
		this.phone = phone;
		this.information = information;
		this.mark = mark;
		this.officeanswer = officeanswer;
		this.flag = flag;
		this.marktime = marktime;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the id first, then the six strings from phone to marktime. The Parcel constructor
	 * must read them in exactly this order, since a Parcel carries no field names, so adding or
	 * moving a field means changing both places.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.phone);
		dest.writeString(this.information);
		dest.writeString(this.mark);
		dest.writeString(this.officeanswer);
		dest.writeString(this.flag);
		dest.writeString(this.marktime);
		
	}
	/**
	 * Android finds this static CREATOR field by name when it unparcels a FeedbackType, for
	 * example from an Intent extra. newArray only allocates the array and leaves each slot null.
	 */
	public static final Parcelable.Creator<FeedbackType> CREATOR = new Parcelable.Creator<FeedbackType>() {
		public FeedbackType createFromParcel(Parcel in) {
			return new FeedbackType(in);
		}

		public FeedbackType[] newArray(int size) {
			return new FeedbackType[size];
		}
	};

	public FeedbackType(Parcel in) {
		this.id = in.readInt();
		this.phone = in.readString();
		this.information = in.readString();
		this.mark = in.readString();
		this.officeanswer = in.readString();
		this.flag = in.readString();
		this.marktime = in.readString();
		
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

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getOfficeanswer() {
		return officeanswer;
	}

	public void setOfficeanswer(String officeanswer) {
		this.officeanswer = officeanswer;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}
}
