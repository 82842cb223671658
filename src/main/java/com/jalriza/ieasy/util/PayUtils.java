/*
 * Keeps one OrderTypes instance given at construction and exposes no methods.
 */
package com.jalriza.ieasy.util;

import com.jalriza.ieasy.types.OrderTypes;

public class PayUtils {
	private OrderTypes order;
	
	public PayUtils(OrderTypes order){
		this.order = order;
	}
}
