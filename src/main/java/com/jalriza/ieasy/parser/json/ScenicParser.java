/*
 * Maps one JSON object onto a new TbScenic: id as an int, name, address, tel, introduction and
 * mainpicsrc as strings, and coorx and coory as doubles. Keys are optional, and an absent one
 * leaves its field untouched.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.TbScenic;

import org.json.JSONException;
import org.json.JSONObject;

public class ScenicParser extends AbstractParser<TbScenic> {
	@Override
	public TbScenic parse(JSONObject json) throws JSONException {
		TbScenic scenic=new TbScenic();
		if(json.has("id")){
			scenic.setId(json.getInt("id"));
		}
		if(json.has("name")){
			scenic.setName(json.getString("name"));
		}
		if(json.has("address")){
			scenic.setAddress(json.getString("address"));
		}
		if(json.has("tel")){ 
			scenic.setTel(json.getString("tel"));
		}
		if(json.has("introduction")){
			scenic.setIntroduction(json.getString("introduction"));
		}
		if(json.has("mainpicsrc")){
			scenic.setMainpicsrc(json.getString("mainpicsrc"));
		}
		// Coordinates are read with getDouble, so a numeric string such as "30.5" is accepted as
		// well as a number.
		if(json.has("coorx")){
			scenic.setCoorx(json.getDouble("coorx"));
		}
		if(json.has("coory")){
			scenic.setCoory(json.getDouble("coory"));
		}
		return scenic;
	}
}
