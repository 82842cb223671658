/*
 * Maps one order JSON object onto a new OrderTypes, checking each key with has() before reading it
 * so that a missing key only skips its setter. Each getter is chosen per key: id, payFlag and
 * status are read as ints, payMoney as a double, and the rest as strings. A value that cannot be
 * converted to an int or double makes the getter throw JSONException, which ends the whole parse.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.OrderTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderParser extends AbstractParser<OrderTypes>{

	@Override
	public OrderTypes parse(JSONObject json) throws JSONException {
		OrderTypes order=new OrderTypes();
		if(json.has("id")){
			order.setId(json.getInt("id"));
		}
		if(json.has("orderId")){ 
			order.setOrderId(json.getString("orderId"));
		}
		if(json.has("product")){
			order.setProduct(json.getString("product"));
		}
		if(json.has("pcharge")){
			order.setPcharge(json.getString("pcharge"));
		}
		if(json.has("pmoney")){
			order.setPmoney(json.getString("pmoney"));
		}
		if(json.has("totalMoney")){
			order.setTotalMoney(json.getString("totalMoney"));
		}
		if(json.has("payFlag")){
			order.setPayFlag(json.getInt("payFlag"));
		}
		if(json.has("orderTime")){
			order.setOrderTime(json.getString("orderTime"));
		}
		if(json.has("payTime")){
			order.setPayTime(json.getString("payTime"));
		}
		if(json.has("payMoney")){
			order.setPayMoney(json.getDouble("payMoney"));
		}
		if(json.has("status")){
			order.setStatus(json.getInt("status"));
		}
		if(json.has("orderType")){
			order.setOrderType(json.getString("orderType"));
		}
		if(json.has("phone")){
			order.setPhone(json.getString("phone"));
		}
		// The key here is lower-case userid, unlike userId in POrderParser; has() matches keys
		// case-sensitively.
		if(json.has("userid")){
			order.setUserid(json.getString("userid"));
		}
		if(json.has("merchantId")){ 
			order.setMerchantId(json.getString("merchantId"));
		}
		if(json.has("orderDescribe")){ 
			order.setOrderDescribe(json.getString("orderDescribe"));
		}
		return order;
	}
	
}
