/*
 * Builds a new OfficeNewsTypes from one JSON object by copying its id, ncontent, nid and ntime
 * keys as strings. Each key is checked with has() first, so a missing key leaves that field as the
 * new object had it instead of throwing.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.OfficeNewsTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficeNewsParser extends AbstractParser<OfficeNewsTypes> {
	@Override
	public OfficeNewsTypes parse(JSONObject json) throws JSONException {
		OfficeNewsTypes news = new OfficeNewsTypes();
		if(json.has("id")){
			news.setId(json.getString("id"));
		}
		if(json.has("ncontent")){
			news.setNcontent(json.getString("ncontent"));
		}
		if(json.has("nid")){
			news.setNid(json.getString("nid"));
		}
		if(json.has("ntime")){
			news.setNtime(json.getString("ntime"));
		}
		return news;
	}
}
