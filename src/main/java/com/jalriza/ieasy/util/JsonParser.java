package com.jalriza.ieasy.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Takes the payload out of a server reply: an order id, a fee, a signed pay string or a comment
 * id.
 */
public class JsonParser {

	/**
	 * Gives the "content" value of a JSON object (else its first value), the text of a JSON
	 * string, or else the reply itself, trimmed. Only null gives null.
	 */
	public static String getContent(String reply) {
		if (reply == null) {
			return null;
		}
		String text = reply.trim();
		if (!text.startsWith("{") && !text.startsWith("\"")) {
			return text;
		}
		try {
			Object value = new JSONTokener(text).nextValue();
			if (value instanceof JSONObject) {
				JSONObject json = (JSONObject) value;
				if (json.has("content")) {
					return json.getString("content");
				}
				Iterator<String> it = json.keys();
				return it.hasNext() ? json.getString(it.next()) : "";
			}
			if (value instanceof String) {
				return (String) value;
			}
		} catch (JSONException e) {
			// not JSON after all: the text itself is the payload
		}
		return text;
	}
}
