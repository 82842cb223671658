/*
 * Parses a list of items into a Group by passing each element to a sub-parser given at
 * construction. An object input may hold a "type" string, which is stored on the group. Every
 * other key of an object input must map to a JSONArray. The items of all those arrays are appended
 * to one group in key iteration order, while an array input is parsed directly.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.IEasyType;
import com.jalriza.ieasy.util.Group;
import com.jalriza.ieasy.util.Parser;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupParser<T extends IEasyType> extends AbstractParser<Group<T>> {

	private Parser<? extends IEasyType> mSubParser;

	public GroupParser(Parser<? extends IEasyType> subParser) {
		mSubParser = subParser;
	}

	@Override
	public Group<T> parse(JSONObject json) throws JSONException {
		Group<T> group = new Group<T>();

		Iterator<String> it = json.keys();
		while (it.hasNext()) {
			String key = it.next();
			if (key.equals("type")) {
				group.setType(json.getString(key));
				continue;
			}

			Object obj = json.get(key);

			if (obj instanceof JSONArray) {
				parse(group, (JSONArray) obj);
			} else {
				// Any value other than an array, outside the type key, aborts the whole parse.
				throw new JSONException("Could not parse data.");
			}
		}

		return group;
	}

	@Override
	public Group<T> parse(JSONArray array) throws JSONException {
		Group<T> group = new Group<T>();
		parse(group, array);

		return group;
	}

	@SuppressWarnings("unchecked")
	private void parse(Group<T> group, JSONArray array) throws JSONException {
		int m = array.length();
		for (int i = 0; i < m; i++) {
			Object element = array.get(i);
			IEasyType item;
			if (element instanceof JSONArray) {
				// Nested arrays go to the sub-parser's array parse, which throws for
				// AbstractParser subclasses other than GroupParser. An element that is neither
				// array nor object fails the cast with ClassCastException.
				item = mSubParser.parse((JSONArray) element);
			} else {
				item = mSubParser.parse((JSONObject) element);
			}
			// The cast is unchecked, so a sub-parser producing some type other than T is not
			// caught here.
			group.add((T) item);
			
		}
	}
}
