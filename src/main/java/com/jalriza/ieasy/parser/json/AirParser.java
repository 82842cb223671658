/*
 * Builds a TbAirline from one JSON object by copying seven string fields: both airports, both
 * times, company, price and type. Each field is copied only when its key is present, so absent
 * keys leave the object's defaults.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.TbAirline;

import org.json.JSONException;
import org.json.JSONObject;

public class AirParser extends AbstractParser<TbAirline> {

	@Override
	public TbAirline parse(JSONObject json) throws JSONException {
		TbAirline airline = new TbAirline();
		if (json.has("aAirport")) {
			// getString also accepts non-string values and stores their text form, so a numeric
			// price such as 320 arrives as "320".
			airline.setaAirport(json.getString("aAirport"));
		}
		if (json.has("aTime")) {
			airline.setaTime(json.getString("aTime"));
		}
		if (json.has("company")) {
			airline.setCompany(json.getString("company"));
		}

		if (json.has("dAirport")) {
			airline.setdAirport(json.getString("dAirport"));
		}

		if (json.has("dTime")) {
			airline.setdTime(json.getString("dTime"));
		}

		if (json.has("price")) {
			airline.setPrice(json.getString("price"));
		}

		if (json.has("type")) {
			airline.setType(json.getString("type"));
		}

		return airline;
	}

}
