/*
 * Builds a BusType from one JSON object by copying seven string fields: car type, start and end
 * city, start time, travel time, distance and price. Each field is set only when its key is
 * present, so missing keys leave defaults and never throw.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.BusType;

import org.json.JSONException;
import org.json.JSONObject;

public class BusInforParser extends AbstractParser<BusType> {

	@Override
	public BusType parse(JSONObject json) throws JSONException {
		BusType bus = new BusType();
		if (json.has("carType")) {
			bus.setCarType(json.getString("carType"));
		}
		if (json.has("fromCity")) {
			bus.setFromCity(json.getString("fromCity"));
		}
		if (json.has("startTime")) {
			bus.setStartTime(json.getString("startTime"));
		}
        
        if (json.has("toCity")) {
        	bus.setToCity(json.getString("toCity"));
		}

        if (json.has("needTime")) {
        	bus.setNeedTime(json.getString("needTime"));
		}

        if (json.has("distance")) {
        	bus.setDistance(json.getString("distance"));
		}

        if (json.has("price")) {
        	bus.setPrice(json.getString("price"));
		}

		return bus;
	}

}
