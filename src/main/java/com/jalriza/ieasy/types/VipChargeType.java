/*
 * Holds three strings, a type label, a price kept as text and a content field. It parcels them in
 * the order vipType, price, content, and the Parcel constructor reads them back in the same order.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

public class VipChargeType implements IEasyType,Parcelable {
	private String vipType;
	private String price;
	private String content;

	public VipChargeType() {

	}

	public VipChargeType(String vipType, String price, String content) {
		this.vipType = vipType;
		this.price = price;
		this.content = content;
	}

	/**
	 * Public, so code other than CREATOR may also read one from a parcel. The parcel must be
	 * positioned at these three strings, or later fields shift.
	 */
	public VipChargeType(Parcel in) {
		this.vipType = in.readString();
		this.price = in.readString();
		this.content = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.vipType);
		dest.writeString(this.price);
		dest.writeString(this.content);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getVipType() {
		return vipType;
	}

	public void setVipType(String vipType) {
		this.vipType = vipType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Android entry point for unparcelling.
	 */
	public static final Parcelable.Creator<VipChargeType> CREATOR = new Parcelable.Creator<VipChargeType>() {
		public VipChargeType createFromParcel(Parcel in) {
			return new VipChargeType(in);
		}

		public VipChargeType[] newArray(int size) {
			return new VipChargeType[size];
		}
	};

}
