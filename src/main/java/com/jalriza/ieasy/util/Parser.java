/*
 * Contract for converting JSON into app types: an array yields a Group, and a single object yields
 * one T.
 */
package com.jalriza.ieasy.util;

import com.jalriza.ieasy.types.IEasyType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface Parser<T extends IEasyType> {
	public Group parse(JSONArray json) throws JSONException;
	public T parse(JSONObject json) throws JSONException;
}
