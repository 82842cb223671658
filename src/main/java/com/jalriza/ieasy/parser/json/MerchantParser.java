/*
 * Builds a MerchantTypes from one JSON object, setting each of fifteen fields only when its key is
 * present. id and parentid are read as ints, and the coorx and coory coordinates as doubles. The
 * rest are read as strings: address, contact and merchant names and phones, boundary, type and the
 * four beiyong fields.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.MerchantTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantParser extends AbstractParser<MerchantTypes> {

	@Override
	public MerchantTypes parse(JSONObject json) throws JSONException {
		MerchantTypes merchantTypes = new MerchantTypes();
		if (json.has("id")) {
			merchantTypes.setId(json.getInt("id"));
		}
        if (json.has("address")) {
        	merchantTypes.setAddress(json.getString("address"));
		}
        if (json.has("beiyong1")) {
        	merchantTypes.setBeiyong1(json.getString("beiyong1"));
		}
        if (json.has("beiyong2")) {
        	merchantTypes.setBeiyong2(json.getString("beiyong2"));
		}
        if (json.has("beiyong3")) {
        	merchantTypes.setBeiyong3(json.getString("beiyong3"));
		}
        if (json.has("beiyong4")) {
        	merchantTypes.setBeiyong4(json.getString("beiyong4"));
		}
        if (json.has("boundary")) {
        	merchantTypes.setBoundary(json.getString("boundary"));
		}		
        if (json.has("conname")) {
        	merchantTypes.setConname(json.getString("conname"));
		}
        if (json.has("conphone")) {
        	merchantTypes.setConphone(json.getString("conphone"));
		}
        if (json.has("coorx")) {

        	// The coordinate is read as text and then parsed, so a JSON number such as 113.25
        	// works through its text form. Non-numeric text throws NumberFormatException rather
        	// than JSONException.
        	merchantTypes.setCoorx(Double.valueOf(json.getString("coorx")));
		}
        if (json.has("coory")) {
        	merchantTypes.setCoory(Double.valueOf(json.getString("coory")));
		}
        if (json.has("mername")) {
        	merchantTypes.setMername(json.getString("mername"));
		}
        if (json.has("merphone")) {
        	merchantTypes.setMerphone(json.getString("merphone"));
		}
        if (json.has("parentid")) {
        	// A parentid that is neither a number nor numeric text throws JSONException.
        	merchantTypes.setParentid(json.getInt("parentid"));
		}
        if (json.has("type")) {
        	merchantTypes.setType(json.getString("type"));
		}
		
		return merchantTypes;
	}

}
