/*
 * Central configuration for the app's servers and local names. The HTTP base address comes from
 * system properties with defaults, and every endpoint URL below is built from it by concatenation
 * when the class initializes, so later property changes have no effect. Endpoints sit under an
 * /iEasy root and mostly its /mvc sub-path, grouped by area such as account, traffic, order,
 * scenic, myfours, carbind and office. The TCP car-control server has its own host and port
 * properties.
 */
package com.jalriza.ieasy.util;

public class IEasyConfirgured {

	// The server's address is a setting: system properties ieasy.host / ieasy.port.
	public final static String PORT = System.getProperty("ieasy.port", "8083");
	/**
	 * PORT stays a string and is not checked for being numeric, so whatever the property holds is
	 * pasted into the URLs.
	 */
	public final static String DOMAIN = System.getProperty("ieasy.host", "203.0.113.1");
	public final static String DOMAIN_PORT = "http://" + DOMAIN + ":" + PORT;
	/**
	 * Built straight from DOMAIN_PORT, yet it resolves to the same path as IEASY_SERVER_MVC plus
	 * /office/oil.
	 */
	public final static String GAS_PRICE = DOMAIN_PORT + "/iEasy/mvc/office/oil";

	// The car-control (TCP) server: system properties carcontrol.host / carcontrol.port.
	public final static String CAR_CONTROL_HOST = System.getProperty("carcontrol.host", "203.0.113.5");
	/**
	 * Integer.getInteger falls back to 5550 when the property is absent or not a valid decimal
	 * integer, unlike PORT above.
	 */
	public final static int CAR_CONTROL_PORT = Integer.getInteger("carcontrol.port", 5550);

	public final static String DATABASENAME = "BuyDataBase.db";
	public final static String TABLENAME = "BuyTable7";

	public final static String IEASY_APK_NAME = "EasyGo_listen.apk";
	/**
	 * 服务器登录，注册，网络URI
	 */
	public final static String IEASY_SERVER_IP = DOMAIN_PORT + "/iEasy";
	/**
	 * Every constant after this one except IEASY_GET_AUTHPIC appends to this /iEasy/mvc root. For
	 * example, login resolves to DOMAIN_PORT plus /iEasy/mvc/account/login.
	 */
	public final static String IEASY_SERVER_MVC = IEASY_SERVER_IP + "/mvc";
	public final static String IEASY_SERVICE_URL = IEASY_SERVER_MVC
			+ "/hessian/hessianService";
	public final static String IEASY_SERVICE_REGISTER_URL = IEASY_SERVER_MVC
			+ "/account/register";
	/**
	 * Sits under /iEasy directly, without the /mvc segment, and names a JPEG image file rather
	 * than a handler path.
	 */
	public final static String IEASY_GET_AUTHPIC = IEASY_SERVER_IP
			+ "/scenic/authCode/authCode.jpg";
	public final static String IEASY_GET_AUTHCODE = IEASY_SERVER_MVC
			+ "/traffic/getCode";
	public final static String IEASY_SERVICE_LOGIN_URL = IEASY_SERVER_MVC
			+ "/account/login";
	public final static String IEASY_SERVICE_UPDATE_QUERY_APK = IEASY_SERVER_MVC
			+ "/account/update_apk";
	public final static String IEASY_SERVER_DOWNLOAD = IEASY_SERVER_MVC
			+ "/account/down_apk";
	/**
	 * The traffic group (train, bus, air ticket, query, road news) shares the /traffic prefix, and
	 * crawl, getCode and deleteCarInfo also live there.
	 */
	public final static String IEASY_SERVICE_QUERY_TRAIN_INFO_URL = IEASY_SERVER_MVC
			+ "/traffic/train_news";
	public final static String IEASY_SERVICE_QUERY_BUS_INFO_URL = IEASY_SERVER_MVC
			+ "/traffic/bus_news";
	public final static String IEASY_SERVICE_QUERY_AIR_INFO_URL = IEASY_SERVER_MVC
			+ "/traffic/ticket";
	public final static String IEASY_SERVICE_QUERY_TRAFFIC_INFO_URL = IEASY_SERVER_MVC
			+ "/traffic/query";
	public final static String IEASY_SERVICE_QUERY_ROAD_NEWS_URL = IEASY_SERVER_MVC
			+ "/traffic/road_news";
	/**
	 * Order endpoints below share /order, while the comment endpoints sit under /account instead.
	 */
	public final static String IEASY_SERVICE_PAY_FEE = IEASY_SERVER_MVC
			+ "/order/pay_fee";
	public final static String IEASY_SERVICE_CREATE_ORDER_URL = IEASY_SERVER_MVC
			+ "/order/corder";
	public final static String IEASY_SERVICE_CREATE_COMMENT = IEASY_SERVER_MVC
			+ "/account/user_comment";
	public final static String IEASY_SERVICE_ORDER_QUERY = IEASY_SERVER_MVC
			+ "/order/query_order";
	public final static String IEASY_SERVICE_ORDERPARENTS_QUERY = IEASY_SERVER_MVC
			+ "/order/query_orderparents";
	public final static String IEASY_SERVICE_QUERY_ORDER_LIST_URL = IEASY_SERVER_MVC
			+ "/order/qaorder";
	public final static String IEASY_SERVICE_QUERY_ORDER_URL = IEASY_SERVER_MVC
			+ "/order/queryOrderById";
	public final static String IEASY_SERVICE_QUERY_COMMENT = IEASY_SERVER_MVC
			+ "/account/query_user_comment";
	public final static String IEASY_SERVICE_SIGN_INFO = IEASY_SERVER_MVC
			+ "/order/sign";
	public final static String IEASY_SERVICE_TBVIOLATEINFO_URL = IEASY_SERVER_MVC
			+ "/traffic/crawl";
	/**
	 * Car and shop endpoints are split between /myfours and /carbind, and the two accountbound
	 * paths differ only in that prefix.
	 */
	public final static String IEASY_SERVICE_INSERT_CARINFO = IEASY_SERVER_MVC
			+ "/myfours/savetrafficinfo";
	public final static String IEASY_SERVICE_BIND_CAR_LIST = IEASY_SERVER_MVC
			+ "/carbind/querycar";
	public final static String IEASY_SERVICE_CHECK_MYSHOP = IEASY_SERVER_MVC
			+ "/myfours/accountbound";
	public final static String IEASY_SERVICE_CHECK_BIND_CAR = IEASY_SERVER_MVC
			+ "/carbind/accountbound";// 已绑定车辆数（纯数字）
	public final static String IEASY_SERVICE_MODIFY_PASSWD = IEASY_SERVER_MVC
			+ "/account/modify_passwd";
	public final static String IEASY_SERVICE_CREATE_TORDER_URL = IEASY_SERVER_MVC
			+ "/order/cartorder";
	public final static String IEASY_SERVICE_TBSCENIC_URL = IEASY_SERVER_MVC
			+ "/scenic/scenicinfo";
	public final static String IEASY_SERVICE_TBSCENICTICKET_URL = IEASY_SERVER_MVC
			+ "/scenic/product";
	public final static String IEASY_SERVICE_TBSCENICPIC_URL = IEASY_SERVER_MVC
			+ "/scenic/queryscenicpic";
	public final static String IEASY_SERVICE_GET_APPOINTMENT = IEASY_SERVER_MVC
			+ "/myfours/getapointment";
	public final static String IEASY_SERVICE_CREATE_APPOINTMENT = IEASY_SERVER_MVC
			+ "/myfours/saveapoinment";
	public final static String IEASY_SERVICE_DELETE_APPOINTMENT = IEASY_SERVER_MVC
			+ "/myfours/deleteapointment";
	public final static String IEASY_SERVICE_DEL_CAR = IEASY_SERVER_MVC
			+ "/traffic/deleteCarInfo";
	public final static String IEASY_SERVICE_GET_MERCHANT = IEASY_SERVER_MVC
			+ "/myfours/merchantinfo";
	public final static String IEASY_SERVICE_UPDATE_LOCATION = IEASY_SERVER_MVC
			+ "/account/update_location";
	public final static String IEASY_SERVICE_BIND_CAR = IEASY_SERVER_MVC
			+ "/carbind/newbinder";
	/**
	 * The office group below maps each info feed to an office_ path, except forecast, which has no
	 * such prefix.
	 */
	public final static String IEASY_SERVICE_GET_ROADRESCURE = IEASY_SERVER_MVC
			+ "/office/office_roadrescure";
	public final static String IEASY_SERVICE_GET_REPLACEDRIVE = IEASY_SERVER_MVC
			+ "/office/office_replacedrive";
	public final static String IEASY_SERVICE_GET_FORECAST = IEASY_SERVER_MVC
			+ "/office/forecast";
	public final static String IEASY_SERVICE_GET_VIPCHARGE = IEASY_SERVER_MVC
			+ "/office/office_vip";
	public final static String IEASY_SERVICE_GET_OFFICENEWS = IEASY_SERVER_MVC
			+ "/office/office_news";
	public final static String IEASY_SERVICE_GET_BANK = IEASY_SERVER_MVC
			+ "/office/office_bank";
	public final static String IEASY_SERVICE_GET_OFFICETRAFFICNEWS = IEASY_SERVER_MVC
			+ "/office/office_ordernews";

	/**
	 * Differs from IEASY_SERVICE_QUERY_COMMENT only in the my_ part of the path.
	 */
	public final static String IEASY_SERVICE_OWN_COMMENT = IEASY_SERVER_MVC
			+ "/account/query_my_comment";// 用户自己的评论
}
