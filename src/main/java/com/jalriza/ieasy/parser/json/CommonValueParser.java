/*
 * Builds a CommonValueTypes from one JSON object by reading the login and register flags with
 * getBoolean when present. A value that is neither a boolean nor the text "true" or "false" throws
 * JSONException.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.CommonValueTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonValueParser extends AbstractParser<CommonValueTypes> {

	@Override
	public CommonValueTypes parse(JSONObject json) throws JSONException {
		CommonValueTypes common = new CommonValueTypes();
		if (json.has("login")) {
			common.setLogin(json.getBoolean("login"));
		}
		if (json.has("register")) {
			common.setRegister(json.getBoolean("register"));
		}
		return common;
	}
}
