package com.jalriza.ieasy.util;

/**
 * Cleans what the user typed into the plate and frame number fields.
 */
public class InputCheck {

	/**
	 * Keeps letters, digits and Chinese characters; spaces and punctuation go.
	 */
	public static String StringFilter(String str) {
		if (str == null) {
			return "";
		}
		return str.replaceAll("[^0-9A-Za-z\\u4e00-\\u9fa5]", "");
	}
}
