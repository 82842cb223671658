/*
 * Holds ten string fields, one of them an error field, and moves them between components as a
 * Parcelable. Every field stays text, including the amount in vmoney, so nothing is parsed or
 * checked here. writeToParcel writes the ten strings in a fixed order, and the private Parcel
 * constructor, reached only through CREATOR, reads them back in that same order.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

public class TbViolateTypes implements IEasyType, Parcelable {
	public TbViolateTypes(){
		
	}
	
	/**
	 * Assigns each argument to the field of the same name. Any of them may be null, since Parcel
	 * writes and reads null strings without failing.
	 */
	public TbViolateTypes(String documentId, String carNo, String carType,
			String vtime, String vaddress, String vact, String source,
			String vmoney, String vcity, String error) {
		super();
		this.documentId = documentId;
		this.carNo = carNo;
		this.carType = carType;
		this.vtime = vtime;
		this.vaddress = vaddress;
		this.vact = vact;
		this.source = source;
		this.vmoney = vmoney;
		this.vcity = vcity;
		this.error = error;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(documentId);
		out.writeString(carNo);
		out.writeString(carType);
		out.writeString(vtime);
		out.writeString(vaddress);
		out.writeString(vact);
		out.writeString(source);
		out.writeString(vmoney);
		out.writeString(vcity);
		out.writeString(error);
	}

	public static final Parcelable.Creator<TbViolateTypes> CREATOR
	= new Parcelable.Creator<TbViolateTypes>() {
		public TbViolateTypes createFromParcel(Parcel in) {
			return new TbViolateTypes(in);
		}

		public TbViolateTypes[] newArray(int size) {
			return new TbViolateTypes[size];
		}
	};

	/**
	 * Private, so instances are rebuilt from a parcel only through CREATOR. Adding a field means
	 * adding a read here at the same position as its write.
	 */
	private TbViolateTypes(Parcel in) {
		this.documentId = in.readString();
		this.carNo = in.readString();
		this.carType = in.readString();
		this.vtime = in.readString();
		this.vaddress = in.readString();
		this.vact = in.readString();
		this.source = in.readString();
		this.vmoney = in.readString();
		this.vcity = in.readString();
		this.error = in.readString();
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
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

	public String getVact() {
		return vact;
	}

	public void setVact(String vact) {
		this.vact = vact;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getVmoney() {
		return vmoney;
	}

	public void setVmoney(String vmoney) {
		this.vmoney = vmoney;
	}

	public String getVcity() {
		return vcity;
	}

	public void setVcity(String vcity) {
		this.vcity = vcity;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	private String documentId;
	private String carNo;
	private String carType;
	private String vtime;
	private String vaddress;
	private String vact;
	private String source;
	private String vmoney;
	private String vcity;
	private String error;
}
