/*
 * Builds an AppointmentTypes from one JSON object, setting each field only when its key is
 * present. id and merchantid are read as ints. phone, carNo, apointmenttime, content and
 * recordtime are read as strings, spelled as the keys expect.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.AppointmentTypes;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentParser extends AbstractParser<AppointmentTypes>  {

	@Override
	public AppointmentTypes parse(JSONObject json) throws JSONException {
		AppointmentTypes appointment = new AppointmentTypes();
		if (json.has("id")) {
			// getInt accepts a number or numeric text such as "12"; any other value throws
			// JSONException and aborts the whole parse.
			appointment.setId(json.getInt("id"));
		}
		if (json.has("merchantid")) {
			appointment.setMerchantid(json.getInt("merchantid"));
		}
		if(json.has("phone")){
            appointment.setPhone(json.getString("phone"));

		}
		if(json.has("carNo")){
            appointment.setCarNo(json.getString("carNo"));
		}
		if (json.has("apointmenttime")) {
            appointment.setApointmenttime(json.getString("apointmenttime"));
		}
		if (json.has("content")) {
            appointment.setContent(json.getString("content"));
		}
		if (json.has("recordtime")) {
            appointment.setRecordtime(json.getString("recordtime"));
		}
		return appointment;
	}
}
