/*
 * Stand-in for the Alipay secure-payment service app (package com.alipay.android.app), which
 * can't be had here. It takes a signed order and answers with the service's result string
 * resultStatus={..};memo={..};result={..}. It has no pay screen and takes no money, so a
 * well-formed order is answered unpaid (6001, cancelled) and a malformed one 4000. Only a test's own
 * call to setAnswerPaidForTest(true) makes it answer paid (9000). It cannot sign its answers with
 * Alipay's key.
 */
package com.alipay.android.app;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AlixPayService {
	private static final AlixPayService INSTANCE = new AlixPayService();
	private static volatile boolean sAnswerPaid = false;

	private AlixPayService() {
	}

	/**
	 * The stand-in is built into the app, so it is always found.
	 */
	public static AlixPayService find() {
		return INSTANCE;
	}

	/**
	 * For tests only: makes the service answer well-formed orders as paid.
	 */
	public static void setAnswerPaidForTest(boolean paid) {
		sAnswerPaid = paid;
	}

	/**
	 * Blocks like the service's pay call. An order must carry partner, out_trade_no, total_fee
	 * and the merchant's sign as key="value" pairs joined by '&'.
	 */
	public String pay(String orderInfo) {
		Map<String, String> order = parse(orderInfo);
		String[] required = { "partner", "out_trade_no", "total_fee", "sign" };
		for (String key : required) {
			String value = order.get(key);
			if (value == null || value.length() == 0) {
				return answer("4000", "订单信息错误", "");
			}
		}
		if (!sAnswerPaid) {
			return answer("6001", "支付已取消，未付款", "");
		}
		// The result repeats the merchant's order (without its sign) and adds the outcome.
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> e : order.entrySet()) {
			if (!e.getKey().equals("sign") && !e.getKey().equals("sign_type")) {
				result.append(e.getKey()).append("=\"").append(e.getValue()).append("\"&");
			}
		}
		return answer("9000", "支付成功", result.append("success=\"true\"").toString());
	}

	private static String answer(String status, String memo, String result) {
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}

	private static Map<String, String> parse(String orderInfo) {
		Map<String, String> order = new LinkedHashMap<String, String>();
		if (orderInfo != null) {
			for (String pair : orderInfo.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
				}
			}
		}
		return order;
	}
}
