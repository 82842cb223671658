/*
 * Maps one JSON object onto a new TbViolateinfo. It reads id and tid as ints, vmoney as a double,
 * and vdocument, vtime, vaddress, vcity, vreason and vstatus as strings.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.TbViolateinfo;

import org.json.JSONException;
import org.json.JSONObject;

public class TbViolateinfoParser extends AbstractParser<TbViolateinfo> {

	@Override
	public TbViolateinfo parse(JSONObject json) throws JSONException {
		TbViolateinfo tv=new TbViolateinfo();
		if(json.has("id")){
			tv.setId(json.getInt("id"));
		}
		if(json.has("tid")){
			tv.setTid(json.getInt("tid"));
		}
		if(json.has("vdocument")){ 
			tv.setVdocument(json.getString("vdocument"));
		}
		if(json.has("vtime")){
			tv.setVtime(json.getString("vtime"));
		}
		if(json.has("vaddress")){
			tv.setVaddress(json.getString("vaddress"));
		}
		if(json.has("vcity")){
			tv.setVcity(json.getString("vcity"));
		}
		if(json.has("vreason")){
			tv.setVreason(json.getString("vreason"));
		}
		// vmoney is numeric here, so a value such as "200" becomes 200.0. A non-numeric value
		// makes getDouble throw JSONException.
		if(json.has("vmoney")){
			tv.setVmoney(json.getDouble("vmoney"));
		}
		if(json.has("vstatus")){
			tv.setVstatus(json.getString("vstatus"));
		}
		return tv;
	}
	
}
