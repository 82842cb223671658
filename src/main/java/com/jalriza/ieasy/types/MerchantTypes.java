/*
 * Holds one merchant record (ids, names, phones, an address, two double coordinates coorx and
 * coory, and four text fields beiyong1 to beiyong4) and flattens it to and from an Android Parcel.
 * writeToParcel and the private constructor share a layout that mixes ints, strings and doubles,
 * so both must change together. CREATOR lets Android rebuild instances after the parcel is passed
 * on.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One 4S shop (merchant) as the merchantinfo list gives it; passed between screens as "merchantInfo".
 */
public class MerchantTypes implements IEasyType, Parcelable {
	private int id;
	private String address;
	private String beiyong1;
	private String beiyong2;
	private String beiyong3;
	private String beiyong4;
	private String boundary;
	private String conname;
	private String conphone;
	/**
	 * coorx and coory are the only doubles; they go through writeDouble and readDouble at
	 * positions ten and eleven of the parcel layout.
	 */
	private double coorx;
	private double coory;
	private String mername;
	private String merphone;
	private int parentid;
	private String type;

	/**
	 * Android finds this static field by name to rebuild MerchantTypes objects and typed arrays.
	 */
	public static final Parcelable.Creator<MerchantTypes> CREATOR = new Parcelable.Creator<MerchantTypes>() {
		public MerchantTypes createFromParcel(Parcel in) {
			return new MerchantTypes(in);
		}

		public MerchantTypes[] newArray(int size) {
			return new MerchantTypes[size];
		}
	};

	public MerchantTypes() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	private MerchantTypes(Parcel in) {
		// Layout: int id, eight strings, two doubles, two strings, int parentid, string type.
		// Because the types are mixed, a slip in order does not just swap values. Reading a string
		// where a double was written misreads the data and can corrupt every later field.
		this.id = in.readInt();
		this.address = in.readString();
		this.beiyong1 = in.readString();
		this.beiyong2 = in.readString();
		this.beiyong3 = in.readString();
		this.beiyong4 = in.readString();
		this.boundary = in.readString();
		this.conname = in.readString();
		this.conphone = in.readString();
		this.coorx = in.readDouble();
		this.coory = in.readDouble();
		this.mername = in.readString();
		this.merphone = in.readString();
		this.parentid = in.readInt();
		this.type = in.readString();
	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.id);
		out.writeString(this.address);
		out.writeString(this.beiyong1);
		out.writeString(this.beiyong2);
		out.writeString(this.beiyong3);
		out.writeString(this.beiyong4);
		out.writeString(this.boundary);
		out.writeString(this.conname);
		out.writeString(this.conphone);
		// The doubles sit between conphone and mername. Moving these writes without moving the
		// reads in the constructor would shift every field after them.
		out.writeDouble(this.coorx);
		out.writeDouble(this.coory);
		out.writeString(this.mername);
		out.writeString(this.merphone);
		out.writeInt(this.parentid);
		out.writeString(this.type);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBeiyong1() {
		return beiyong1;
	}

	public void setBeiyong1(String beiyong1) {
		this.beiyong1 = beiyong1;
	}

	public String getBeiyong2() {
		return beiyong2;
	}

	public void setBeiyong2(String beiyong2) {
		this.beiyong2 = beiyong2;
	}

	public String getBeiyong3() {
		return beiyong3;
	}

	public void setBeiyong3(String beiyong3) {
		this.beiyong3 = beiyong3;
	}

	public String getBeiyong4() {
		return beiyong4;
	}

	public void setBeiyong4(String beiyong4) {
		this.beiyong4 = beiyong4;
	}

	public String getBoundary() {
		return boundary;
	}

	public void setBoundary(String boundary) {
		this.boundary = boundary;
	}

	public String getConname() {
		return conname;
	}

	public void setConname(String conname) {
		this.conname = conname;
	}

	public String getConphone() {
		return conphone;
	}

	public void setConphone(String conphone) {
		this.conphone = conphone;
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

	public String getMername() {
		return mername;
	}

	public void setMername(String mername) {
		this.mername = mername;
	}

	public String getMerphone() {
		return merphone;
	}

	public void setMerphone(String merphone) {
		this.merphone = merphone;
	}

	public int getParentid() {
		return parentid;
	}

	public void setParentid(int parentid) {
		this.parentid = parentid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
