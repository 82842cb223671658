/*
 * The little JSON the iEasy stand-in server needs (stub.ieasy.IEasyServer): it writes maps, lists, texts
 * and numbers, and reads the order list the app posts. Plain JDK, so the server runs without Android.
 */
package stub.ieasy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes maps, lists, numbers, booleans and other values as JSON text, and parses JSON back by
 * recursive descent that shares one index array as its read position.
 */
public class Json {

	/** Writes a value; map keys starting with "_" stay on the server and are left out. */
	public static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	@SuppressWarnings("unchecked")
	private static void write(Object value, StringBuilder out) {
		if (value instanceof Map) {
			out.append('{');
			boolean first = true;
			for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
				// Null values are also dropped, so the key is missing instead of being written as
				// JSON null.
				if (e.getKey().startsWith("_") || e.getValue() == null) {
					continue;
				}
				if (!first) {
					out.append(',');
				}
				first = false;
				text(e.getKey(), out);
				out.append(':');
				write(e.getValue(), out);
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			List<Object> list = (List<Object>) value;
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					out.append(',');
				}
				write(list.get(i), out);
			}
			out.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else {
			text(String.valueOf(value), out);
		}
	}

	private static void text(String s, StringBuilder out) {
		out.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		out.append('"');
	}

	/**
	 * Reads a JSON text into maps, lists and texts (numbers and true/false keep their text, null is
	 * null). Throws IllegalArgumentException on bad input.
	 */
	public static Object parse(String s) {
		int[] at = new int[] { 0 };
		Object value = value(s, at);
		skip(s, at);
		if (at[0] != s.length()) {
			throw new IllegalArgumentException("text after the JSON value");
		}
		return value;
	}

	private static Object value(String s, int[] at) {
		skip(s, at);
		if (at[0] >= s.length()) {
			throw new IllegalArgumentException("JSON ends early");
		}
		char c = s.charAt(at[0]);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			at[0]++;
			skip(s, at);
			if (peek(s, at) == '}') {
				at[0]++;
				return map;
			}
			while (true) {
				skip(s, at);
				Object key = value(s, at);
				skip(s, at);
				expect(s, at, ':');
				map.put(String.valueOf(key), value(s, at));
				skip(s, at);
				if (peek(s, at) == ',') {
					at[0]++;
					continue;
				}
				expect(s, at, '}');
				return map;
			}
		}
		if (c == '[') {
			List<Object> list = new ArrayList<Object>();
			at[0]++;
			skip(s, at);
			if (peek(s, at) == ']') {
				at[0]++;
				return list;
			}
			while (true) {
				list.add(value(s, at));
				skip(s, at);
				if (peek(s, at) == ',') {
					at[0]++;
					continue;
				}
				expect(s, at, ']');
				return list;
			}
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			at[0]++;
			while (true) {
				if (at[0] >= s.length()) {
					throw new IllegalArgumentException("unterminated string");
				}
				char d = s.charAt(at[0]++);
				if (d == '"') {
					return b.toString();
				}
				if (d != '\\') {
					b.append(d);
					continue;
				}
				char e = s.charAt(at[0]++);
				if (e == 'u') {
					b.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16));
					at[0] += 4;
				} else if (e == 'n') {
					b.append('\n');
				} else if (e == 't') {
					b.append('\t');
				} else if (e == 'r') {
					b.append('\r');
				} else if (e == 'b') {
					b.append('\b');
				} else if (e == 'f') {
					b.append('\f');
				} else {
					b.append(e);
				}
			}
		}
		int start = at[0];
		// Any run of characters up to a delimiter or whitespace becomes a word, so bare text such
		// as abc, which JSON forbids, is accepted.
		while (at[0] < s.length() && ",:]} \t\r\n".indexOf(s.charAt(at[0])) < 0) {
			at[0]++;
		}
		String word = s.substring(start, at[0]);
		if (word.length() == 0) {
			throw new IllegalArgumentException("unexpected '" + c + "'");
		}
		return word.equals("null") ? null : word;
	}

	private static void skip(String s, int[] at) {
		while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) {
			at[0]++;
		}
	}

	private static char peek(String s, int[] at) {
		return at[0] < s.length() ? s.charAt(at[0]) : 0;
	}

	private static void expect(String s, int[] at, char c) {
		if (peek(s, at) != c) {
			throw new IllegalArgumentException("expected '" + c + "' at " + at[0]);
		}
		at[0]++;
	}
}
