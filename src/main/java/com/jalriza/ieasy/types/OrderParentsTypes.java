/*
 * Represents an order summary that screens pass through Intents as a Parcelable. The static from
 * method reads it back: it accepts either this type or an OrderTypes in the extras and converts
 * the latter. Writing and reading mirror each other in this order: an int id, five strings, two
 * ints, then two strings.
 */
package com.jalriza.ieasy.types;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class OrderParentsTypes implements IEasyType, Parcelable {
	private int id;
	private String orderId;
	private String userId;
	private String orderTime;
	private String payTime;
	private String sumMoney;
	private int payFlag;
	private int status;
	private String merchant;
	private String description;

	/**
	 * The order of these writes is the parcel layout. The private Parcel constructor reads id, the
	 * five strings, payFlag, status and the last two strings in the same sequence, so both places
	 * must be edited together.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.id);
		out.writeString(this.orderId);
		out.writeString(this.userId);
		out.writeString(this.orderTime);
		out.writeString(this.payTime);
		out.writeString(this.sumMoney);
		out.writeInt(this.payFlag);
		out.writeInt(this.status);
		out.writeString(this.merchant);
		out.writeString(this.description);
	}

	public static final Parcelable.Creator<OrderParentsTypes> CREATOR = new Parcelable.Creator<OrderParentsTypes>() {
		public OrderParentsTypes createFromParcel(Parcel in) {
			return new OrderParentsTypes(in);
		}

		public OrderParentsTypes[] newArray(int size) {
			return new OrderParentsTypes[size];
		}
	};

	private OrderParentsTypes(Parcel in) {
		this.id = in.readInt();
		this.orderId = in.readString();
		this.userId = in.readString();
		this.orderTime = in.readString();
		this.payTime = in.readString();
		this.sumMoney = in.readString();
		this.payFlag = in.readInt();
		this.status = in.readInt();
		this.merchant = in.readString();
		this.description = in.readString();
	}
	public OrderParentsTypes () {
		
	}
	public OrderParentsTypes(int id, String orderId, String userId,
			String orderTime, String payTime, String sumMoney, int payFlag,
			int status, String merchant, String description) {
		this.id = id;
		this.orderId = orderId;
		this.userId = userId;
		this.orderTime = orderTime;
		this.payTime = payTime;
		this.sumMoney = sumMoney;
		this.payFlag = payFlag;
		this.status = status;
		this.merchant = merchant;
		this.description = description;
	}

	/**
	 * The order a screen is handed: under "porder", or under "morder" as the order forms and order
	 * lists send it; an OrderTypes stands for its order (same id, total, description and pay flag).
	 */
	public static OrderParentsTypes from(Intent intent) {
		// The "porder" extra wins whenever it is present, even if "morder" also exists; otherwise
		// "morder" is read. If neither is set, the result is null, which fails the instanceof test
		// and is returned as null.
		Parcelable order = intent.hasExtra("porder") ? intent.getParcelableExtra("porder")
				: intent.getParcelableExtra("morder");
		// Anything that is not an OrderTypes is cast directly, so a Parcelable of some third class
		// would throw ClassCastException here.
		if (!(order instanceof OrderTypes)) {
			return (OrderParentsTypes) order;
		}
		OrderTypes o = (OrderTypes) order;
		// For example, an OrderTypes with userid "u1", totalMoney "30.00" and merchantId "m9"
		// becomes userId "u1", sumMoney "30.00" and merchant "m9". Its product, pcharge, pmoney,
		// payMoney, orderType and phone are dropped.
		return new OrderParentsTypes(o.getId(), o.getOrderId(), o.getUserid(), o.getOrderTime(), o.getPayTime(),
				o.getTotalMoney(), o.getPayFlag(), o.getStatus(), o.getMerchantId(), o.getOrderDescribe());
	}

	public int describeContents() {
		return 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public String getSumMoney() {
		return sumMoney;
	}

	public void setSumMoney(String sumMoney) {
		this.sumMoney = sumMoney;
	}

	public int getPayFlag() {
		return payFlag;
	}

	public void setPayFlag(int payFlag) {
		this.payFlag = payFlag;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMerchant() {
		return merchant;
	}

	public void setMerchant(String merchant) {
		this.merchant = merchant;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
}
