/*
 * Builds an OrderParentsTypes from one JSON object, reading id, payFlag and status as ints and
 * orderId, userId, orderTime, payTime, sumMoney, merchant and description as strings. Every key is
 * optional. A present key whose value cannot be read as an int makes getInt throw JSONException,
 * which passes to the caller.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.OrderParentsTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class POrderParser extends AbstractParser<OrderParentsTypes>{

	@Override
	public OrderParentsTypes parse(JSONObject json) throws JSONException {
		OrderParentsTypes order=new OrderParentsTypes();
		if(json.has("id")){
			order.setId(json.getInt("id"));
		}
		if(json.has("orderId")){
			order.setOrderId(json.getString("orderId"));
		}
		if(json.has("userId")){
			order.setUserId(json.getString("userId"));
		}
		if(json.has("orderTime")){ 
			order.setOrderTime(json.getString("orderTime"));
		}
		if(json.has("payTime")){
			order.setPayTime(json.getString("payTime"));
		}
		// sumMoney is kept as text, not parsed as a number.
		if(json.has("sumMoney")){
			order.setSumMoney(json.getString("sumMoney"));
		}
		if(json.has("payFlag")){
			order.setPayFlag(json.getInt("payFlag"));
		}
		if(json.has("status")){
			order.setStatus(json.getInt("status"));
		}
		if(json.has("merchant")){
			order.setMerchant(json.getString("merchant"));
		}
		if(json.has("description")){
			order.setDescription(json.getString("description"));
		}
		return order;
	}

}
