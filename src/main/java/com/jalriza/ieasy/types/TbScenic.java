/*
 * Scenic spot bean with an int id, five text fields and two double coordinates, written to an
 * Android Parcel and rebuilt from one through CREATOR. Unlike the all-string beans, this parcel
 * mixes types, so each read must use the same type as the write at that position.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One scenic spot; mainpicsrc is the picture path under the server's /iEasy root.
 */
public class TbScenic implements IEasyType, Parcelable {
	private int id;
	private String name;
	private String address;
	private String tel;
	private String introduction;
	private String mainpicsrc;
	/**
	 * coorx and coory default to 0.0 when no setter runs, so a spot with unset coordinates still
	 * parcels, as the point 0.0, 0.0.
	 */
	private double coorx;
	private double coory;

	public static final Parcelable.Creator<TbScenic> CREATOR = new Parcelable.Creator<TbScenic>() {
		public TbScenic createFromParcel(Parcel in) {
			return new TbScenic(in);
		}

		public TbScenic[] newArray(int size) {
			return new TbScenic[size];
		}
	};

	public TbScenic() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	private TbScenic(Parcel in) {
		// readInt comes first because writeToParcel writes id first; reading a string here instead
		// would misalign every field after it.
		this.id = in.readInt();
		this.name = in.readString();
		this.address = in.readString();
		this.tel = in.readString();
		this.introduction = in.readString();
		this.mainpicsrc = in.readString();
		this.coorx = in.readDouble();
		this.coory = in.readDouble();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Eight writes in all: one int, five strings, then two doubles. The constructor reads them
		// back in exactly this sequence.
		out.writeInt(this.id);
		out.writeString(this.name);
		out.writeString(this.address);
		out.writeString(this.tel);
		out.writeString(this.introduction);
		out.writeString(this.mainpicsrc);
		out.writeDouble(this.coorx);
		out.writeDouble(this.coory);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getMainpicsrc() {
		return mainpicsrc;
	}

	public void setMainpicsrc(String mainpicsrc) {
		this.mainpicsrc = mainpicsrc;
	}

	public double getCoorx() {
		return coorx;
	}

	public void setCoorx(double coorx) {
		this.coorx = coorx;
	}

	public double getCoory() {
		return coory;
	}

	public void setCoory(double coory) {
		this.coory = coory;
	}
}
