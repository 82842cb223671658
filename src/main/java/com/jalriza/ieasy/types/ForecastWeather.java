/*
 * Holds one forecast entry for a city as ten strings: two temperatures, a date, a condition, wind,
 * a car-wash index with its detail, and two icon values. It moves between components as a
 * Parcelable whose write and read sides mirror each other field for field.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

public class ForecastWeather implements IEasyType, Parcelable {
	private String cityName;
	private String lowTemp;
	private String highTemp;
	private String date;
	private String condition;
	private String wind;
	private String carwashIndex;
	private String carwashIndexDetail;
	private String iconFrom;
	private String iconTo;

	/**
	 * Writes all ten fields as strings in declaration order. The private Parcel constructor reads
	 * them back in the same sequence, so the two lists must change together or values land in the
	 * wrong fields. The flag argument is not consulted.
	 */
	public void writeToParcel(Parcel out, int flag) {
		out.writeString(this.cityName);
		out.writeString(this.lowTemp);
		out.writeString(this.highTemp);
		out.writeString(this.date);
		out.writeString(this.condition);
		out.writeString(this.wind);
		out.writeString(this.carwashIndex);
		out.writeString(this.carwashIndexDetail);
		out.writeString(this.iconFrom);
		out.writeString(this.iconTo);
	}

	/**
	 * The public static CREATOR is the hook Android uses to rebuild instances. It delegates to the
	 * private Parcel constructor, so parcel-based construction stays inside this class.
	 */
	public static final Parcelable.Creator<ForecastWeather> CREATOR = new Parcelable.Creator<ForecastWeather>() {
		public ForecastWeather createFromParcel(Parcel in) {
			return new ForecastWeather(in);
		}

		public ForecastWeather[] newArray(int size) {
			return new ForecastWeather[size];
		}
	};

	/**
	 * Reads the strings in write order. A field written as null comes back as null, so any getter
	 * may return null.
	 */
	private ForecastWeather(Parcel in) {
		this.cityName = in.readString();
		this.lowTemp = in.readString();
		this.highTemp = in.readString();
		this.date = in.readString();
		this.condition = in.readString();
		this.wind = in.readString();
		this.carwashIndex = in.readString();
		this.carwashIndexDetail = in.readString();
		this.iconFrom = in.readString();
		this.iconTo = in.readString();
	}

	public ForecastWeather() {
		super();
	}

	/**
	 * Assigns each argument to the field of the same name without conversion. Temperatures stay
	 * strings, so callers must parse them if they need numbers.
	 */
	public ForecastWeather(String cityName, String lowTemp, String highTemp,
			String date, String condition, String wind, String carwashIndex,
			String carwashIndexDetail, String iconFrom, String iconTo) {
		super();
		this.cityName = cityName;
		this.lowTemp = lowTemp;
		this.highTemp = highTemp;
		this.date = date;
		this.condition = condition;
		this.wind = wind;
		this.carwashIndex = carwashIndex;
		this.carwashIndexDetail = carwashIndexDetail;
		this.iconFrom = iconFrom;
		this.iconTo = iconTo;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getLowTemp() {
		return lowTemp;
	}

	public void setLowTemp(String lowTemp) {
		this.lowTemp = lowTemp;
	}

	public String getHighTemp() {
		return highTemp;
	}

	public void setHighTemp(String highTemp) {
		this.highTemp = highTemp;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getCarwashIndex() {
		return carwashIndex;
	}

	public void setCarwashIndex(String carwashIndex) {
		this.carwashIndex = carwashIndex;
	}

	public String getCarwashIndexDetail() {
		return carwashIndexDetail;
	}

	public void setCarwashIndexDetail(String carwashIndexDetail) {
		this.carwashIndexDetail = carwashIndexDetail;
	}

	public String getIconFrom() {
		return iconFrom;
	}

	public void setIconFrom(String iconFrom) {
		this.iconFrom = iconFrom;
	}

	public String getIconTo() {
		return iconTo;
	}

	public void setIconTo(String iconTo) {
		this.iconTo = iconTo;
	}

	public int describeContents() {
		return 0;
	}
}
