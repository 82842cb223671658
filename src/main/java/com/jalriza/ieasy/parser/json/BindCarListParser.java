/*
 * Turns one JSON object from the bind-car reply into a BindCarInfo, copying bindTime, carNo and
 * telphone.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.BindCarInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCarListParser extends AbstractParser<BindCarInfo>  {
	private static final String TAG = "BindCarListParser";
	
	@Override
	public BindCarInfo parse(JSONObject json) throws JSONException {
		BindCarInfo bindCarInfo = new BindCarInfo();
		// Every key is optional: a missing one leaves that field unset, so a reply carrying only
		// carNo still parses.
		if (json.has("bindTime")) {
			bindCarInfo.setbindTime(json.getString("bindTime"));
		}
        if (json.has("carNo")) {
        	bindCarInfo.setCarNo(json.getString("carNo"));
		}
        if (json.has("telphone")) {
        	bindCarInfo.setTelphone(json.getString("telphone"));
		}

		return bindCarInfo;
	}

}
