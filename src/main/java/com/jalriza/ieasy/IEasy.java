/*
 * Wraps a single IEasyHttpApiV1 handed in at construction and turns each of its calls into one
 * that cannot fail upward. Most methods pass a fixed endpoint constant from IEasyConfirgured plus
 * their own arguments. getTbViolateinfoList and getAllScenicList take the URL from the caller
 * instead. modify_passwd, del_car, quer_road_news, query_pay_fee, query_order, query_porder and
 * del_appointment pass no URL and leave the endpoint to the API object. Every catch goes through
 * fail for logging, and every list method falls back to a fresh list from empty(), so an empty
 * server list and a failed request look the same to the caller. createTOrder alone lets
 * JSONException through.
 */
package com.jalriza.ieasy;

import android.util.Log;

import com.jalriza.ieasy.types.AppointmentTypes;
import com.jalriza.ieasy.types.BankType;
import com.jalriza.ieasy.types.BindCarInfo;
import com.jalriza.ieasy.types.BusType;
import com.jalriza.ieasy.types.EmergencyTypes;
import com.jalriza.ieasy.types.FeedbackType;
import com.jalriza.ieasy.types.ForecastWeather;
import com.jalriza.ieasy.types.MerchantTypes;
import com.jalriza.ieasy.types.OfficeNewsTypes;
import com.jalriza.ieasy.types.OfficeTrafficNewsTypes;
import com.jalriza.ieasy.types.OrderParentsTypes;
import com.jalriza.ieasy.types.OrderTypes;
import com.jalriza.ieasy.types.ReplaceDriveTypes;
import com.jalriza.ieasy.types.TbAirline;
import com.jalriza.ieasy.types.TbOil;
import com.jalriza.ieasy.types.TbRoadNewsTypes;
import com.jalriza.ieasy.types.TbScenic;
import com.jalriza.ieasy.types.TbScenicticket;
import com.jalriza.ieasy.types.TbTrainType;
import com.jalriza.ieasy.types.TbViolateTypes;
import com.jalriza.ieasy.types.TrafficInfoTypes;
import com.jalriza.ieasy.types.VipChargeType;
import com.jalriza.ieasy.util.Group;
import com.jalriza.ieasy.util.IEasyConfirgured;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * What the screens call: each method runs one IEasyHttpApiV1 request on the server's URL and
 * never throws. A failure (no network, an HTTP error, a reply that does not parse) is logged and
 * gives the method's failure value: false, an empty list, -1, or the text named at the method.
 * Text replies come back trimmed; "200" means done for login, modify_passwd and the deletes.
 */
public class IEasy {
	/**
	 * Log tag shared by every failure message written through fail.
	 */
	private static final String TAG = "IEasy";
	/**
	 * Success code for the boolean methods, compared after trim. A reply of "200" followed by a
	 * newline still counts, while "201" or any other text gives false.
	 */
	private static final String OK = "200";

	/**
	 * The only state of this class: set once in the constructor and never replaced. This class
	 * adds no locking, so calls from several threads share whatever thread behaviour the API
	 * object has.
	 */
	private final IEasyHttpApiV1 mApi;

	public IEasy(IEasyHttpApiV1 api) {
		mApi = api;
	}

	/**
	 * Logs at warning level with the method name and the exception's toString, which is its class
	 * and message; no stack trace is written. The caller returns its own failure value afterwards.
	 */
	private static void fail(String method, Exception e) {
		Log.w(TAG, method + " failed: " + e);
	}

	/**
	 * Builds a new Group on each call, so a caller that adds to one failure result never changes a
	 * list handed to another caller.
	 */
	private static <T> List<T> empty() {
		return new Group<T>();
	}

	/* ---- account ---- */

	public boolean verify(String userName, String passwd) {
		try {
			// A null reply makes trim throw NullPointerException inside the try, so it also ends
			// as false rather than a crash.
			return OK.equals(mApi.getLogin(IEasyConfirgured.IEASY_SERVICE_LOGIN_URL, userName, passwd).trim());
		} catch (Exception e) {
			fail("verify", e);
			return false;
		}
	}

	/**
	 * "200" registered, "201" the phone exists, "202" the passwords differ; "203" on failure.
	 */
	public String register(String phone, String passwd, String vpasswd) {
		try {
			// Any reply other than the documented codes is passed up unchanged; only an exception
			// yields "203".
			return mApi.getRegister(IEasyConfirgured.IEASY_SERVICE_REGISTER_URL, phone, passwd, vpasswd).trim();
		} catch (Exception e) {
			fail("register", e);
			return "203";
		}
	}

	public boolean modify_passwd(String phone, String oldPasswd, String newPasswd, String newVpasswd) {
		try {
			// No URL is passed here, so the endpoint is chosen inside the API object. Any trimmed
			// reply other than "200" gives false, the same value as a failed request.
			return OK.equals(mApi.modify_passwd(phone, oldPasswd, newPasswd, newVpasswd).trim());
		} catch (Exception e) {
			fail("modify_passwd", e);
			return false;
		}
	}

	/**
	 * The server's reply, or "" on failure.
	 */
	public String createComment(String phone, String starNum, String comment) {
		try {
			return mApi.createComment(IEasyConfirgured.IEASY_SERVICE_CREATE_COMMENT, phone, starNum, comment).trim();
		} catch (Exception e) {
			fail("createComment", e);
			return "";
		}
	}

	public List<FeedbackType> query_feedback() {
		try {
			// Fetches the comments with no phone filter; user_feedback below asks a separate
			// endpoint for one phone's comments.
			return mApi.getUserCommentList(IEasyConfirgured.IEASY_SERVICE_QUERY_COMMENT);
		} catch (Exception e) {
			fail("query_feedback", e);
			return empty();
		}
	}

	public List<FeedbackType> user_feedback(String phone) {
		try {
			return mApi.getUserOwnCommentList(IEasyConfirgured.IEASY_SERVICE_OWN_COMMENT, phone);
		} catch (Exception e) {
			fail("user_feedback", e);
			return empty();
		}
	}

	/* ---- cars and traffic ---- */

	public List<TrafficInfoTypes> getTrafficInfoList(String phone) {
		try {
			// The elements are the same type that insertCarInfor sends and getTbViolateinfoList
			// queries with.
			return mApi.getTrafficInfoList(IEasyConfirgured.IEASY_SERVICE_QUERY_TRAFFIC_INFO_URL, phone);
		} catch (Exception e) {
			fail("getTrafficInfoList", e);
			return empty();
		}
	}

	/**
	 * The server's reply, or "" on failure.
	 */
	public String insertCarInfor(TrafficInfoTypes car) {
		try {
			return mApi.insertCarInfor(IEasyConfirgured.IEASY_SERVICE_INSERT_CARINFO, car).trim();
		} catch (Exception e) {
			fail("insertCarInfor", e);
			return "";
		}
	}

	public boolean del_car(String phone, String carNo, String carType, String carLast, String carCity, String carDriverNo) {
		try {
			// All six car values are sent as given; only an exact "200" after trimming counts as
			// deleted.
			return OK.equals(mApi.del_car(phone, carNo, carType, carLast, carCity, carDriverNo).trim());
		} catch (Exception e) {
			fail("del_car", e);
			return false;
		}
	}

	public List<TbViolateTypes> getTbViolateinfoList(String url, TrafficInfoTypes car, String phone, String sessionId, String authCode) {
		try {
			// Unlike most methods, the URL comes from the caller together with the session id and
			// auth code, and all three are passed through untouched.
			return mApi.getTbViolateinfoList(url, car, phone, sessionId, authCode);
		} catch (Exception e) {
			fail("getTbViolateinfoList", e);
			return empty();
		}
	}

	public List<TbRoadNewsTypes> quer_road_news(String pageNum) {
		try {
			// The page number travels as text and is not checked here.
			return mApi.query_road_news(pageNum);
		} catch (Exception e) {
			fail("quer_road_news", e);
			return empty();
		}
	}

	public List<TbTrainType> getTrainInfoList(String fromCity, String toCity) {
		try {
			return mApi.getTrainInfoList(IEasyConfirgured.IEASY_SERVICE_QUERY_TRAIN_INFO_URL, fromCity, toCity);
		} catch (Exception e) {
			fail("getTrainInfoList", e);
			return empty();
		}
	}

	public List<BusType> getBusInfoList(String fromCity, String toCity) {
		try {
			return mApi.getBusInfoList(IEasyConfirgured.IEASY_SERVICE_QUERY_BUS_INFO_URL, fromCity, toCity);
		} catch (Exception e) {
			fail("getBusInfoList", e);
			return empty();
		}
	}

	public List<TbAirline> getAirInfoList(String staStation, String arrStation, String staTime) {
		try {
			// staTime is passed as the caller's text; no date format is checked here.
			return mApi.getAirInfoList(IEasyConfirgured.IEASY_SERVICE_QUERY_AIR_INFO_URL, staStation, arrStation, staTime);
		} catch (Exception e) {
			fail("getAirInfoList", e);
			return empty();
		}
	}

	/* ---- orders and payment ---- */

	/**
	 * The fee reply, or "0" on failure.
	 */
	public String query_pay_fee() {
		try {
			// Callers that parse the fee as a number get 0 instead of an exception when the
			// request fails.
			return mApi.get_payFee().trim();
		} catch (Exception e) {
			fail("query_pay_fee", e);
			return "0";
		}
	}

	/**
	 * The new order's reply, or "4000" (order failed) on failure.
	 */
	public String createOrder(OrderTypes order, String trafficNo, String trafficName) {
		try {
			// trafficNo and trafficName go alongside the order bean; on success the trimmed reply
			// is returned as it came.
			return mApi.createOrder(IEasyConfirgured.IEASY_SERVICE_CREATE_ORDER_URL, order, trafficNo, trafficName).trim();
		} catch (Exception e) {
			fail("createOrder", e);
			return "4000";
		}
	}

	/**
	 * One order for the whole cart: the reply, or "4000" on failure. A cart that cannot be
	 * written as JSON throws JSONException.
	 */
	public String createTOrder(List<Map<String, Object>> data, double sum) throws JSONException {
		try {
			// The cart list and the total are handed over as they are; sum is not recomputed from
			// the items here.
			return mApi.createTOrder(IEasyConfirgured.IEASY_SERVICE_CREATE_TORDER_URL, data, sum).trim();
		} catch (JSONException e) {
			// This clause must stay ahead of the catch of Exception, since Java rejects the
			// reverse order. Dropping it would log the error and turn it into "4000" instead of
			// letting it reach the caller.
			throw e;
		} catch (Exception e) {
			fail("createTOrder", e);
			return "4000";
		}
	}

	/**
	 * The signed pay string reply, or "" on failure.
	 */
	public String getSignOrderInfo(String orderId) {
		try {
			// The order id is sent unchecked; failure is signalled by the empty string, not by
			// null.
			return mApi.getSignOrderInfo(IEasyConfirgured.IEASY_SERVICE_SIGN_INFO, orderId).trim();
		} catch (Exception e) {
			fail("getSignOrderInfo", e);
			return "";
		}
	}

	public List<OrderTypes> query_order(String phone, String orderType, String payFlag, String orderStatus) {
		try {
			// The four filters are passed as text in this order: phone, order type, pay flag,
			// order status. query_porder takes the same four.
			return mApi.query_order(phone, orderType, payFlag, orderStatus);
		} catch (Exception e) {
			fail("query_order", e);
			return empty();
		}
	}

	public List<OrderParentsTypes> query_porder(String phone, String orderType, String payFlag, String orderStatus) {
		try {
			return mApi.query_porder(phone, orderType, payFlag, orderStatus);
		} catch (Exception e) {
			fail("query_porder", e);
			return empty();
		}
	}

	public List<OrderTypes> getAllOrderListByPhone(String phone) {
		try {
			// Fetches every order for the phone, without the type, pay or status filters that
			// query_order uses.
			return mApi.getAllOrderListByPhone(IEasyConfirgured.IEASY_SERVICE_QUERY_ORDER_LIST_URL, phone);
		} catch (Exception e) {
			fail("getAllOrderListByPhone", e);
			return empty();
		}
	}

	/* ---- 4S shop ---- */

	/**
	 * 0 when the phone has no shop, else the shop's merchant id; -1 on failure.
	 */
	public int checkMyShop(String phone) {
		try {
			// Parses the trimmed reply as a decimal int: " 12 " gives 12 and "0" gives 0. Text
			// such as "error", or a number beyond int range, throws NumberFormatException and
			// becomes -1.
			return Integer.parseInt(mApi.checkMyShop(IEasyConfirgured.IEASY_SERVICE_CHECK_MYSHOP, phone).trim());
		} catch (Exception e) {
			fail("checkMyShop", e);
			return -1;
		}
	}

	public List<MerchantTypes> getMerchantinfoList(int merchantId) {
		try {
			// The int id is passed as is; this class does no range check on it.
			return mApi.getMerchantinfoList(IEasyConfirgured.IEASY_SERVICE_GET_MERCHANT, merchantId);
		} catch (Exception e) {
			fail("getMerchantinfoList", e);
			return empty();
		}
	}

	public List<AppointmentTypes> getAppointmentinfoList(String phone) {
		try {
			return mApi.getAppointmentinfoList(IEasyConfirgured.IEASY_SERVICE_GET_APPOINTMENT, phone);
		} catch (Exception e) {
			fail("getAppointmentinfoList", e);
			return empty();
		}
	}

	/**
	 * The server's reply, or "200" on failure (the screens read that as a timeout).
	 */
	public String createAppointment(AppointmentTypes appointment) {
		try {
			return mApi.createAppointment(IEasyConfirgured.IEASY_SERVICE_CREATE_APPOINTMENT, appointment).trim();
		} catch (Exception e) {
			fail("createAppointment", e);
			return "200";
		}
	}

	public boolean del_appointment(String phone, String recordtime, String apointmenttime) {
		try {
			// Phone and both time strings are sent as text; only a trimmed "200" returns true.
			return OK.equals(mApi.del_appointment(phone, recordtime, apointmenttime).trim());
		} catch (Exception e) {
			fail("del_appointment", e);
			return false;
		}
	}

	/* ---- car binding ---- */

	public List<BindCarInfo> getBindCarList(String phone) {
		try {
			return mApi.getBindCarList(IEasyConfirgured.IEASY_SERVICE_BIND_CAR_LIST, phone);
		} catch (Exception e) {
			fail("getBindCarList", e);
			return empty();
		}
	}

	/**
	 * "200" bound, "201" already bound; "" on failure.
	 */
	public String getBindStatus(String phone, String carNo) {
		try {
			// Both codes come back as trimmed text; the failure value "" matches neither.
			return mApi.getBindStatus(IEasyConfirgured.IEASY_SERVICE_BIND_CAR, phone, carNo).trim();
		} catch (Exception e) {
			fail("getBindStatus", e);
			return "";
		}
	}

	/**
	 * The number of cars bound to the phone; -1 on failure.
	 */
	public int checkBindCar(String phone) {
		try {
			// Parsed the same way as in checkMyShop: a reply of "3" gives 3, and anything
			// non-numeric gives -1.
			return Integer.parseInt(mApi.checkBindCar(IEasyConfirgured.IEASY_SERVICE_CHECK_BIND_CAR, phone).trim());
		} catch (Exception e) {
			fail("checkBindCar", e);
			return -1;
		}
	}

	/* ---- office information ---- */

	public List<OfficeNewsTypes> getOfficeNewsList() {
		try {
			return mApi.getOfficeNewsList(IEasyConfirgured.IEASY_SERVICE_GET_OFFICENEWS);
		} catch (Exception e) {
			fail("getOfficeNewsList", e);
			return empty();
		}
	}

	public List<OfficeTrafficNewsTypes> getOfficeTrafficNewsList() {
		try {
			return mApi.getOfficeTrafficNewsList(IEasyConfirgured.IEASY_SERVICE_GET_OFFICETRAFFICNEWS);
		} catch (Exception e) {
			fail("getOfficeTrafficNewsList", e);
			return empty();
		}
	}

	public List<ForecastWeather> getForecast(String city) {
		try {
			return mApi.getForecast(IEasyConfirgured.IEASY_SERVICE_GET_FORECAST, city);
		} catch (Exception e) {
			fail("getForecast", e);
			return empty();
		}
	}

	public List<TbOil> getGasPrice(String province) {
		try {
			return mApi.getGasPrice(IEasyConfirgured.GAS_PRICE, province);
		} catch (Exception e) {
			fail("getGasPrice", e);
			return empty();
		}
	}

	public List<EmergencyTypes> quer_emergency() {
		try {
			return mApi.getEmergencyList(IEasyConfirgured.IEASY_SERVICE_GET_ROADRESCURE);
		} catch (Exception e) {
			fail("quer_emergency", e);
			return empty();
		}
	}

	public List<ReplaceDriveTypes> quer_replacedrive() {
		try {
			return mApi.getReplaceDriveList(IEasyConfirgured.IEASY_SERVICE_GET_REPLACEDRIVE);
		} catch (Exception e) {
			fail("quer_replacedrive", e);
			return empty();
		}
	}

	public List<BankType> query_banks() {
		try {
			return mApi.getBankList(IEasyConfirgured.IEASY_SERVICE_GET_BANK);
		} catch (Exception e) {
			fail("query_banks", e);
			return empty();
		}
	}

	public List<VipChargeType> getVipChargeList() {
		try {
			return mApi.getVipChargeList(IEasyConfirgured.IEASY_SERVICE_GET_VIPCHARGE);
		} catch (Exception e) {
			fail("getVipChargeList", e);
			return empty();
		}
	}

	/* ---- scenic spots ---- */

	public List<TbScenic> getAllScenicList(String url) {
		try {
			// The list URL comes from the caller, as in getTbViolateinfoList; a failure still
			// gives an empty list like the fixed-URL methods.
			return mApi.getScenicList(url);
		} catch (Exception e) {
			fail("getAllScenicList", e);
			return empty();
		}
	}

	public List<TbScenicticket> query_tickets() {
		try {
			// Fetches the ticket list from its fixed endpoint with no filter arguments.
			return mApi.getTicketsList(IEasyConfirgured.IEASY_SERVICE_TBSCENICTICKET_URL);
		} catch (Exception e) {
			fail("query_tickets", e);
			return empty();
		}
	}
}
