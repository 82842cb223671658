/*
 * Builds an EmergencyTypes from one JSON object with a provider string and a phone number. The
 * phone number is read from the key telphone and stored through setTel.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.EmergencyTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class EmergencyParser extends AbstractParser<EmergencyTypes>  {

	@Override
	public EmergencyTypes parse(JSONObject json) throws JSONException {
		EmergencyTypes emergencyTypes = new EmergencyTypes();
		if (json.has("provider")) {
			emergencyTypes.setProvider(json.getString("provider"));
		}
        if (json.has("telphone")) {
        	emergencyTypes.setTel(json.getString("telphone"));
		}
		return emergencyTypes;
	}

}
