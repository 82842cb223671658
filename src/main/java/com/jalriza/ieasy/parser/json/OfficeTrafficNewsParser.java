package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.OfficeTrafficNewsTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficeTrafficNewsParser extends
		AbstractParser<OfficeTrafficNewsTypes> {
	private String value;
	@Override
	public OfficeTrafficNewsTypes parse(JSONObject json) throws JSONException {
		OfficeTrafficNewsTypes news = new OfficeTrafficNewsTypes();
		if(json.has("id")){
			news.setId(json.getString("id"));
		}
		// Masks characters 2 to 4 of the plate and keeps its length, so "ABCDEFG" becomes
		// "AB***FG". A plate of fewer than 5 characters, an empty one say, is kept as it is.
		if(json.has("carNo")){
			value = json.getString("carNo");
			if (value.length() >= 5)
				value = value.substring(0, 2)+"***"+value.substring(5);
			news.setCarNo(value);
		}
		// Masks characters 3 to 7, so "12345678901" becomes "123*****901". The phone needs at
		// least 8 characters.
		if (json.has("phone")){
			value = json.getString("phone");
			value = value.substring(0, 3)+"*****"+value.substring(8);
			news.setTelphone(value);
		}
		if(json.has("content")){
			news.setContent(json.getString("content"));
		}
		return news;
	}

}
