/*
 * Builds a TbOil from one JSON object with an area and four fuel prices (diesel0, gasoline90,
 * gasoline93, gasoline97). All are kept as strings and copied only when present; missing keys
 * leave the TbOil defaults.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.TbOil;

import org.json.JSONException;
import org.json.JSONObject;

public class GasPriceParser extends AbstractParser<TbOil> {
	private static final String TAG = "GasPriceParser";

	@Override
	public TbOil parse(JSONObject json) throws JSONException {
		TbOil tbOil = new TbOil();
		if (json.has("area")) {
			tbOil.setArea(json.getString("area"));
		}
		if (json.has("diesel0")) {
			tbOil.setDiesel0(json.getString("diesel0"));
		}
		if (json.has("gasoline90")) {
			tbOil.setGasoline90(json.getString("gasoline90"));
		}
		if (json.has("gasoline93")) {
			tbOil.setGasoline93(json.getString("gasoline93"));
		}
		if (json.has("gasoline97")) {
			tbOil.setGasoline97(json.getString("gasoline97"));
		}
		return tbOil;
	}
}
