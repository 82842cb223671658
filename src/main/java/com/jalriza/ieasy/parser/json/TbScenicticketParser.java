/*
 * Builds a TbScenicticket from one JSON object: id and scenicid as ints, name, introduce and
 * picsrc as strings, and originalprice and nowprice as doubles. Each key is checked with has()
 * first, so only keys that are present are copied.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.TbScenicticket;

import org.json.JSONException;
import org.json.JSONObject;

public class TbScenicticketParser extends AbstractParser<TbScenicticket> {
	private String TAG = "TbScenicticketParser";
	@Override
	public TbScenicticket parse(JSONObject json) throws JSONException {
		TbScenicticket ts = new TbScenicticket();
		if (json.has("id")) {
			ts.setId(json.getInt("id"));
		}
		if (json.has("scenicid")) {
			ts.setScenicid(json.getInt("scenicid"));
		}
		if (json.has("name")) {
			ts.setName(json.getString("name"));
		}
		if (json.has("introduce")) {
			ts.setIntroduce(json.getString("introduce"));
		}
		// Both prices go through getDouble, so either "12.50" or 12.5 yields 12.5.
		if (json.has("originalprice")) {
			ts.setOriginalprice(json.getDouble("originalprice"));
		}
		if (json.has("nowprice")) {
			ts.setNowprice(json.getDouble("nowprice"));
		}
		if (json.has("picsrc")) {
			ts.setPicsrc(json.getString("picsrc"));
		}

		return ts;
	}
}
