/*
 * Road news bean of three text fields that can be written to an Android Parcel and rebuilt through
 * CREATOR. writeToParcel writes title, ntime and content in that order, and the private
 * constructor reads them back in the same order.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One road news item; passed to the detail screen as "mnews".
 */
public class TbRoadNewsTypes implements IEasyType, Parcelable {
	private String title;
	private String ntime;
	private String content;

	public static final Parcelable.Creator<TbRoadNewsTypes> CREATOR = new Parcelable.Creator<TbRoadNewsTypes>() {
		public TbRoadNewsTypes createFromParcel(Parcel in) {
			return new TbRoadNewsTypes(in);
		}

		public TbRoadNewsTypes[] newArray(int size) {
			return new TbRoadNewsTypes[size];
		}
	};

	public TbRoadNewsTypes() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	private TbRoadNewsTypes(Parcel in) {
		this.title = in.readString();
		this.ntime = in.readString();
		this.content = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Keep this order matched to the Parcel constructor; swapping two writes would put, for
		// example, the time into the title on the receiving side.
		out.writeString(this.title);
		out.writeString(this.ntime);
		out.writeString(this.content);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNtime() {
		return ntime;
	}

	public void setNtime(String ntime) {
		this.ntime = ntime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
