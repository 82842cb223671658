/*
 * Flight bean of seven text fields that can be written to an Android Parcel and rebuilt from one
 * through CREATOR. writeToParcel writes the fields in a fixed order and the private constructor
 * reads them back in that same order.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One flight; a is the departure (from) side, d the arrival (to) side. price keeps the server's text.
 */
public class TbAirline implements IEasyType, Parcelable {
	private String aAirport;
	private String aTime;
	private String company;
	private String dAirport;
	private String dTime;
	private String price;
	private String type;

	/**
	 * Android looks this field up by name to rebuild instances from a Parcel, so it must stay
	 * public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<TbAirline> CREATOR = new Parcelable.Creator<TbAirline>() {
		public TbAirline createFromParcel(Parcel in) {
			return new TbAirline(in);
		}

		// Used when a Parcel carries an array of flights; every slot starts null.
		public TbAirline[] newArray(int size) {
			return new TbAirline[size];
		}
	};

	public TbAirline() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	private TbAirline(Parcel in) {
		this.aAirport = in.readString();
		this.aTime = in.readString();
		this.company = in.readString();
		this.dAirport = in.readString();
		this.dTime = in.readString();
		this.price = in.readString();
		this.type = in.readString();
	}

	/**
	 * 0 says the parcel holds no file descriptors, which fits seven plain strings.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// These seven writes set the parcel layout. Adding, removing or reordering a field here
		// needs the same change in the Parcel constructor, or each later field is read into the
		// wrong member. A null field is written as null and read back as null.
		out.writeString(this.aAirport);
		out.writeString(this.aTime);
		out.writeString(this.company);
		out.writeString(this.dAirport);
		out.writeString(this.dTime);
		out.writeString(this.price);
		out.writeString(this.type);
	}

	public String getaAirport() {
		return aAirport;
	}

	public void setaAirport(String aAirport) {
		this.aAirport = aAirport;
	}

	public String getaTime() {
		return aTime;
	}

	public void setaTime(String aTime) {
		this.aTime = aTime;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getdAirport() {
		return dAirport;
	}

	public void setdAirport(String dAirport) {
		this.dAirport = dAirport;
	}

	public String getdTime() {
		return dTime;
	}

	public void setdTime(String dTime) {
		this.dTime = dTime;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
