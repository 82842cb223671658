/*
 * Reads a provider name and a phone number from one JSON object into a new ReplaceDriveTypes;
 * either key may be missing.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.ReplaceDriveTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplaceDriveParser extends AbstractParser<ReplaceDriveTypes>{
	@Override
	public ReplaceDriveTypes parse(JSONObject json) throws JSONException {
		ReplaceDriveTypes replaceDrive=new ReplaceDriveTypes();
		if(json.has("provider")){
			replaceDrive.setProvider(json.getString("provider"));
		}
		// The JSON key is telphone but the value goes to setTel, so the two names must be changed
		// together.
		if(json.has("telphone")){
			replaceDrive.setTel(json.getString("telphone"));
		}
		return replaceDrive;
	}
}
