/*
 * Reads id and scenicid as ints and scenicpicsrc as a string from one JSON object into a new
 * TbScenicpic, skipping absent keys.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.TbScenicpic;

import org.json.JSONException;
import org.json.JSONObject;

public class TbScenicpicParser extends AbstractParser<TbScenicpic>{
	@Override
	public TbScenicpic parse(JSONObject json) throws JSONException {
		TbScenicpic ts=new TbScenicpic();
		if(json.has("id")){
			ts.setId(json.getInt("id"));
		}
		// A scenicid that is neither an int nor a numeric string makes getInt throw JSONException,
		// ending the parse.
		if(json.has("scenicid")){
			ts.setScenicid(json.getInt("scenicid"));
		}
		if(json.has("scenicpicsrc")){
			ts.setScenicpicsrc(json.getString("scenicpicsrc"));
		}
		return ts;
	}
}
