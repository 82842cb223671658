/*
 * Turns one vehicle record JSON object into a new TrafficInfoTypes. It copies id as an int and
 * phone, carCity, carNo, carType, carLastNo, carDriverNo, carOwnerName and checkInTime as strings.
 * Each key is optional and is checked with has() before it is read.
 */
package com.jalriza.ieasy.parser.json;

import android.util.Log;

import com.jalriza.ieasy.types.TrafficInfoTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficInfoParser extends AbstractParser<TrafficInfoTypes> {
	/**
	 * Log tag for the Log.i call in parse.
	 */
	private static final String TAG = "TrafficInfoParser";
	@Override
	public TrafficInfoTypes parse(JSONObject json) throws JSONException {
		TrafficInfoTypes traffic = new TrafficInfoTypes();
		// A missing id leaves the field unset; an id that cannot be read as an int throws
		// JSONException.
		if(json.has("id")){
			traffic.setId(json.getInt("id"));
		}
		if(json.has("phone")){
			traffic.setPhone(json.getString("phone"));
		}
		if(json.has("carCity")){
			traffic.setCarCity(json.getString("carCity"));
		}
		if(json.has("carNo")){
			traffic.setCarNo(json.getString("carNo"));
		}
		if(json.has("carType")){
			traffic.setCarType(json.getString("carType"));
		}
		if(json.has("carLastNo")){
			traffic.setCarLastNo(json.getString("carLastNo"));
		}
		if(json.has("carDriverNo")){
			Log.i(TAG, json.getString("carDriverNo"));
			traffic.setCarDriverNo(json.getString("carDriverNo"));
		}
		if(json.has("carOwnerName")){
			traffic.setCarOwnerName(json.getString("carOwnerName"));
		}
		if(json.has("checkInTime")){
			traffic.setCheckInTime(json.getString("checkInTime"));
		}
		return traffic;
	}
}
