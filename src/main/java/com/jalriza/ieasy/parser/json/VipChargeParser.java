/*
 * Reads the vipType, price and content strings of one JSON object into a new VipChargeType,
 * skipping absent keys.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.VipChargeType;

import org.json.JSONException;
import org.json.JSONObject;

public class VipChargeParser extends AbstractParser<VipChargeType> {
	@Override
	public VipChargeType parse(JSONObject json) throws JSONException {
		VipChargeType vipCharge = new VipChargeType();
		if(json.has("vipType")){
			vipCharge.setVipType(json.getString("vipType"));
		}
		// price stays a string; it is not parsed as a number here.
		if(json.has("price")){
			vipCharge.setPrice(json.getString("price"));
		}
		if(json.has("content")){
			vipCharge.setContent(json.getString("content"));
		}
		return vipCharge;
	}
	
}
