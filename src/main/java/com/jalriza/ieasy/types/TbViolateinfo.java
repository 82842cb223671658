/*
 * Holds a record of two int ids, a Double amount and six strings, and makes it Parcelable so it
 * can be passed between Android components. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and only CREATOR calls that private constructor. vmoney is a
 * boxed Double in the field and accessors, but it travels as a primitive double in the parcel.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

public class TbViolateinfo implements IEasyType, Parcelable {

	/**
	 * Android hook that rebuilds one record per createFromParcel call and allocates typed arrays
	 * in newArray.
	 */
	public static final Creator<TbViolateinfo> CREATOR = new Creator<TbViolateinfo>() {

		@Override
		public TbViolateinfo createFromParcel(Parcel source) {
			TbViolateinfo obj = new TbViolateinfo(source);
			return obj;
		}

		@Override
		public TbViolateinfo[] newArray(int size) {
			return new TbViolateinfo[size];
		}
	};

	private TbViolateinfo(Parcel source) {
		id = source.readInt();
		tid = source.readInt();
		vdocument = source.readString();
		vtime = source.readString();
		vaddress = source.readString();
		vcity = source.readString();
		vreason = source.readString();
		// Always yields a non-null Double, because the parcel stores a primitive double that is
		// autoboxed here.
		vmoney = source.readDouble();
		vstatus = source.readString();
	}

	/**
	 * Leaves vmoney null, so setVmoney must be called before writeToParcel.
	 */
	public TbViolateinfo() {
	}

	public TbViolateinfo(int id, int tid, String vdocument, String vtime,
			String vaddress, String vcity, String vreason, Double vmoney, String vstatus) {
		super();
		this.id = id;
		this.tid = tid;
		this.vdocument = vdocument;
		this.vtime = vtime;
		this.vaddress = vaddress;
		this.vcity = vcity;
		this.vreason = vreason;
		this.vmoney = vmoney;
		this.vstatus = vstatus;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getVdocument() {
		return vdocument;
	}

	public void setVdocument(String vdocument) {
		this.vdocument = vdocument;
	}

	public String getVtime() {
		return vtime;
	}

	public void setVtime(String vtime) {
		this.vtime = vtime;
	}

	public String getVaddress() {
		return vaddress;
	}

	public void setVaddress(String vaddress) {
		this.vaddress = vaddress;
	}

	public String getVcity() {
		return vcity;
	}

	public void setVcity(String vcity) {
		this.vcity = vcity;
	}

	public String getVreason() {
		return vreason;
	}

	public void setVreason(String vreason) {
		this.vreason = vreason;
	}


	public Double getVmoney() {
		return vmoney;
	}

	public void setVmoney(Double vmoney) {
		this.vmoney = vmoney;
	}

	public String getVstatus() {
		return vstatus;
	}

	public void setVstatus(String vstatus) {
		this.vstatus = vstatus;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeInt(tid);
		out.writeString(vdocument);
		out.writeString(vtime);
		out.writeString(vaddress);
		out.writeString(vcity);
		out.writeString(vreason);
		// Unboxing a null vmoney here throws NullPointerException, so the amount must be set
		// before the object is parcelled.
		out.writeDouble(vmoney);
		out.writeString(vstatus);
	}

	private int id;
	private int tid;
	private String vdocument;
	private String vtime;
	private String vaddress;
	private String vcity;
	private String vreason;
	private Double vmoney;
	private String vstatus;
}
