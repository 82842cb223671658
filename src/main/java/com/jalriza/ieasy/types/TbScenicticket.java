/*
 * Carries a record of two int ids, three strings and two double prices between Android components
 * by flattening it into a Parcel and rebuilding it through CREATOR. writeToParcel and the Parcel
 * constructor must visit the fields in the same order, because a Parcel stores values by position
 * and keeps no field names. The no-arg constructor and the setters serve code that fills the
 * record field by field.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

public class TbScenicticket implements IEasyType, Parcelable{

	/**
	 * Android uses this to unpack instances; each createFromParcel call reads the next seven
	 * values from the parcel's current position.
	 */
	public static final Creator<TbScenicticket> CREATOR = new Creator<TbScenicticket>() {
		@Override
		public TbScenicticket createFromParcel(Parcel source) {
			TbScenicticket obj = new TbScenicticket(source);
			return obj;
		}

		@Override
		public TbScenicticket[] newArray(int size) {
			return new TbScenicticket[size];
		}
	};
	
	/**
	 * Returns 0 because no field is a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * Adding or reordering a write here without the same change in the Parcel constructor shifts
	 * every later read onto the wrong field.
	 */
	public void writeToParcel(Parcel dest, int flags){
		dest.writeInt(id);
		dest.writeInt(scenicid);
		dest.writeString(name);
		dest.writeString(introduce);
		dest.writeDouble(originalprice);
		dest.writeDouble(nowprice);
		dest.writeString(picsrc);
	}
	
	public TbScenicticket(){}
	
    public TbScenicticket(int id, int scenicid, String name, String introduce,
			double originalprice, double nowprice, String picsrc) {
		super();
		this.id = id;
		this.scenicid = scenicid;
		this.name = name;
		this.introduce = introduce;
		this.originalprice = originalprice;
		this.nowprice = nowprice;
		this.picsrc = picsrc;
	}


	public TbScenicticket(Parcel source){
		id=source.readInt();
		scenicid=source.readInt();
		name=source.readString();
		introduce=source.readString();
		originalprice=source.readDouble();
		nowprice=source.readDouble();
		picsrc=source.readString();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getScenicid() {
		return scenicid;
	}

	public void setScenicid(int scenicid) {
		this.scenicid = scenicid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public double getOriginalprice() {
		return originalprice;
	}

	public void setOriginalprice(double originalprice) {
		this.originalprice = originalprice;
	}

	public double getNowprice() {
		return nowprice;
	}

	public void setNowprice(double nowprice) {
		this.nowprice = nowprice;
	}

	public String getPicsrc() {
		return picsrc;
	}

	public void setPicsrc(String picsrc) {
		this.picsrc = picsrc;
	}

	private int id;
    private int scenicid;
    private String name;
    private String introduce;
    private double originalprice;
	private double nowprice;
    private String picsrc;
}
