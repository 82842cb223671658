/*
 * Base for JSON parsers that produce IEasyType values. Subclasses must implement parsing of a
 * JSONObject. Parsing a JSONArray throws JSONException unless a subclass overrides it, as
 * GroupParser does.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.IEasyType;
import com.jalriza.ieasy.util.Group;
import com.jalriza.ieasy.util.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractParser<T extends IEasyType> implements Parser<T> {

	@Override
	public abstract T parse(JSONObject json) throws JSONException;

	@Override
	public Group parse(JSONArray array) throws JSONException {
		throw new JSONException("Unexpected JSONArray parse type encountered.");
	}
}
