/*
 * Copies the title, ntime and content strings of one JSON object into a new TbRoadNewsTypes,
 * skipping any key the object lacks.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.TbRoadNewsTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class TbRoadNewsParser extends AbstractParser<TbRoadNewsTypes> {

	@Override
	public TbRoadNewsTypes parse(JSONObject json) throws JSONException {
		TbRoadNewsTypes road=new TbRoadNewsTypes();
		if(json.has("title")){
			road.setTitle(json.getString("title"));
		}
		// ntime is stored as received text; no date parsing happens here.
		if(json.has("ntime")){
			road.setNtime(json.getString("ntime"));
		}
		if(json.has("content")){
			road.setContent(json.getString("content"));
		}
		return road;
	}
	
}
