/*
 * Builds a ForecastWeather from one JSON object by copying ten string fields. They are the city,
 * date, condition, high and low temperature, icon range, wind, and car-wash index with its detail.
 * Each field is copied only when its key is present, so a partial object yields a partly filled
 * forecast and never throws for a missing key.
 */
package com.jalriza.ieasy.parser.json;

import android.util.Log;

import com.jalriza.ieasy.types.ForecastWeather;

import org.json.JSONException;
import org.json.JSONObject;

public class ForecastParser extends AbstractParser<ForecastWeather>  {
	private static final String TAG = "ForecastParser";

	@Override
	public ForecastWeather parse(JSONObject json) throws JSONException {
		ForecastWeather forecastWeather = new ForecastWeather();
		if (json.has("carwashIndex")) {
			forecastWeather.setCarwashIndex(json.getString("carwashIndex"));
		}
		if (json.has("carwashIndexDetail")) {
			forecastWeather.setCarwashIndexDetail(json.getString("carwashIndexDetail"));
		}
		if (json.has("cityName")) {
			forecastWeather.setCityName(json.getString("cityName"));
		}
		if (json.has("condition")) {
			// condition and date are also written to the info log under TAG before being stored,
			// so each is fetched from the JSON twice.
			Log.i(TAG, json.getString("condition"));
			forecastWeather.setCondition(json.getString("condition"));
		}
		if (json.has("date")) {
			Log.i(TAG, json.getString("date"));
			forecastWeather.setDate(json.getString("date"));
		}
		if (json.has("highTemp")) {
			forecastWeather.setHighTemp(json.getString("highTemp"));
		}
		if (json.has("iconFrom")) {
			forecastWeather.setIconFrom(json.getString("iconFrom"));
		}
		if (json.has("iconTo")) {
			forecastWeather.setIconTo(json.getString("iconTo"));
		}
		if (json.has("lowTemp")) {
			forecastWeather.setLowTemp(json.getString("lowTemp"));
		}
		if (json.has("wind")) {
			forecastWeather.setWind(json.getString("wind"));
		}

		return forecastWeather;
	}
}
