/*
 * Holds a picture record, made of an int id, a second int scenicid and the string scenicpicsrc,
 * and passes it as a Parcelable. It writes the two ints and then the string, and reads them back
 * in that order through the public Parcel constructor.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

public class TbScenicpic implements IEasyType, Parcelable {
	private int id;
	private int scenicid;
	private String scenicpicsrc;

	public TbScenicpic() {

	}

	public TbScenicpic(int id, int scenicid, String scenicpicsrc) {
		this.id = id;
		this.scenicid = scenicid;
		this.scenicpicsrc = scenicpicsrc;
	}

	public TbScenicpic(Parcel in) {
		this.id = in.readInt();
		this.scenicid = in.readInt();
		this.scenicpicsrc = in.readString();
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

	public String getScenicpicsrc() {
		return scenicpicsrc;
	}

	public void setScenicpicsrc(String scenicpicsrc) {
		this.scenicpicsrc = scenicpicsrc;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(scenicid);
		dest.writeString(scenicpicsrc);
	}

	public int describeContents() {

		return 0;
	}

	/**
	 * CREATOR hands the parcel to the constructor. Because that constructor is public, other code
	 * can also build an instance from a Parcel positioned at these three values.
	 */
	public static final Parcelable.Creator<TbScenicpic> CREATOR = new Parcelable.Creator<TbScenicpic>() {

		public TbScenicpic createFromParcel(Parcel in) {

			return new TbScenicpic(in);
		}

		public TbScenicpic[] newArray(int size) {

			return new TbScenicpic[size];
		}

	};
}
