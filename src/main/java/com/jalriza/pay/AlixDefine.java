/*
 * Declares string constants naming request parameters, signature fields, device-info keys and
 * client action values, plus the & separator. The class is final and package-private, so only code
 * in com.jalriza.pay can read these names.
 */
package com.jalriza.pay;

final class AlixDefine {
	// action
	public static final String action = "action";
	
	//param
	public static final String sign = "sign";
	public static final String sign_type = "sign_type";
	// information
	public final static String VERSION = "version";
	
	//wappay
	public static final String split = "&";
	public static final String KEY = "key";
	public static final String partner = "partner";
	
	//device info
	public static final String URL = "URL";
	public static final String USER_AGENT = "user_agent";
	public static final String DEVICE = "device";
	/**
	 * IMEI and IMSI are the standard device and subscriber identifiers.
	 */
	public static final String IMEI = "imei";
	public static final String IMSI = "imsi";
	public static final String SID = "sid";
	public static final String platform = "platform";
	
	//print
	public static final String data = "data";
	public static final String charset = "charset";

	//client
	public static final String AlixPay = "AlixPay";
	public static final String actionUpdate = "update";
	
	
	
}
