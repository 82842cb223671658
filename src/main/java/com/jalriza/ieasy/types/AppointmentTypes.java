/*
 * Carries one appointment as plain fields with getters and setters, and flattens to and from an
 * Android Parcel so it can be passed between components. writeToParcel and the private Parcel
 * constructor form a pair that must stay in step. CREATOR is the entry Android uses to rebuild
 * instances.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One 4S shop appointment of a user; carNo is kept without the province prefix.
 */
public class AppointmentTypes implements IEasyType, Parcelable {
	private int id;
	private int merchantid;
	private String phone;
	private String carNo;
	private String apointmenttime;
	private String content;
	private String recordtime;

	/**
	 * Android finds this static field by name when unparcelling; newArray lets typed arrays be
	 * rebuilt.
	 */
	public static final Parcelable.Creator<AppointmentTypes> CREATOR = new Parcelable.Creator<AppointmentTypes>() {
		public AppointmentTypes createFromParcel(Parcel in) {
			return new AppointmentTypes(in);
		}

		public AppointmentTypes[] newArray(int size) {
			return new AppointmentTypes[size];
		}
	};

	public AppointmentTypes() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	private AppointmentTypes(Parcel in) {
		// Two ints, then five strings. Adding a field means adding it at the same position in both
		// methods; otherwise later fields are read from the wrong slot, for example phone landing
		// in carNo.
		this.id = in.readInt();
		this.merchantid = in.readInt();
		this.phone = in.readString();
		this.carNo = in.readString();
		this.apointmenttime = in.readString();
		this.content = in.readString();
		this.recordtime = in.readString();
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.id);
		out.writeInt(this.merchantid);
		out.writeString(this.phone);
		out.writeString(this.carNo);
		out.writeString(this.apointmenttime);
		out.writeString(this.content);
		out.writeString(this.recordtime);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMerchantid() {
		return merchantid;
	}

	public void setMerchantid(int merchantid) {
		this.merchantid = merchantid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getApointmenttime() {
		return apointmenttime;
	}

	public void setApointmenttime(String apointmenttime) {
		this.apointmenttime = apointmenttime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRecordtime() {
		return recordtime;
	}

	public void setRecordtime(String recordtime) {
		this.recordtime = recordtime;
	}
}
