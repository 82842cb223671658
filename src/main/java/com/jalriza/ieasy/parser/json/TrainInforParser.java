/*
 * Copies seven optional string keys of one JSON object into a new TbTrainType: carType, fromTo,
 * startTime, endTime, needTime, distance and price.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.TbTrainType;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainInforParser extends AbstractParser<TbTrainType> {

	@Override
	public TbTrainType parse(JSONObject json) throws JSONException {
		TbTrainType tbTrain=new TbTrainType();
		if(json.has("carType")){ 
			tbTrain.setCarType(json.getString("carType"));
		}
		if(json.has("fromTo")){
			tbTrain.setFromTo(json.getString("fromTo"));
		}
		if(json.has("startTime")){
			tbTrain.setStartTime(json.getString("startTime"));
		}
		if(json.has("endTime")){
			tbTrain.setEndTime(json.getString("endTime"));
		}
		// needTime, distance and price are kept as text, so any units or formatting in them pass
		// through unchanged.
		if(json.has("needTime")){
			tbTrain.setNeedTime(json.getString("needTime"));
		}
		if(json.has("distance")){
			tbTrain.setDistance(json.getString("distance"));
		}
		if(json.has("price")){ 
			tbTrain.setPrice(json.getString("price"));
		}
		return tbTrain;
	}
	
}
