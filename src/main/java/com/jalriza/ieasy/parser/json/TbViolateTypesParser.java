/*
 * Fills a new TbViolateTypes from one JSON object by copying ten optional keys, from documentId
 * and carNo through vmoney, vcity and error, all as strings. Unlike TbViolateinfoParser, vmoney
 * stays a string here, so no numeric conversion is attempted.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.TbViolateTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class TbViolateTypesParser extends AbstractParser<TbViolateTypes> {
	@Override
	public TbViolateTypes parse(JSONObject json) throws JSONException {
		TbViolateTypes tv=new TbViolateTypes();
		if(json.has("documentId")){ 
			tv.setDocumentId(json.getString("documentId"));
		}
		if(json.has("carNo")){
			tv.setCarNo(json.getString("carNo"));
		}
		if(json.has("carType")){
			tv.setCarType(json.getString("carType"));
		}
		if(json.has("vtime")){
			tv.setVtime(json.getString("vtime"));
		}
		if(json.has("vaddress")){
			tv.setVaddress(json.getString("vaddress"));
		}
		if(json.has("vact")){
			tv.setVact(json.getString("vact"));
		}
		if(json.has("source")){
			tv.setSource(json.getString("source"));
		}
		if(json.has("vmoney")){ 
			tv.setVmoney(json.getString("vmoney"));
		}
		if(json.has("vcity")){
			tv.setVcity(json.getString("vcity"));
		}
		// An error key, when present, is copied like any other field; the parser neither stops nor
		// throws because of it.
		if(json.has("error")){
			tv.setError(json.getString("error"));
		}
		return tv;
	}
}
