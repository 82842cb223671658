/*
 * Describes one order in full and moves it between components as a Parcelable. It covers the
 * product, charge and money strings, a double paid amount, the pay flag, status, type, phone, user
 * and merchant ids, and a description. CREATOR rebuilds instances through the private Parcel
 * constructor, which reads the same sixteen fields that writeToParcel emits, in the same order.
 * OrderParentsTypes.from can turn an instance into the smaller OrderParentsTypes, keeping its id,
 * times, total, flags, merchant and description.
 */
package com.jalriza.ieasy.types;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderTypes implements IEasyType, Parcelable {
	private int id;
	private String orderId;
	private String product;
	private String pcharge;
	private String pmoney;
	private String totalMoney;
	private int payFlag;
	private String orderTime;
	private String payTime;
	/**
	 * This is the only double field. Unlike totalMoney and the other money strings, it is written
	 * and read with writeDouble and readDouble, so its slot in the parcel has a different type
	 * from its neighbours.
	 */
	private double payMoney;
	private int status;
	private String orderType;
	private String phone;
	private String userid;
	private String merchantId;
	private String orderDescribe;
	/**
	 * Android locates this static field by name when unparcelling. createFromParcel is the only
	 * outside route to the private constructor.
	 */
	public static final Parcelable.Creator<OrderTypes> CREATOR = new Parcelable.Creator<OrderTypes>() {
		public OrderTypes createFromParcel(Parcel in) {
			return new OrderTypes(in);
		}

		public OrderTypes[] newArray(int size) {
			return new OrderTypes[size];
		}
	};
	/**
	 * Reads the fields strictly in the order writeToParcel writes them: an int, five strings, an
	 * int, two strings, a double, an int, then five strings. A mismatch in type or position shifts
	 * every later value.
	 */
	private OrderTypes(Parcel in) {
		this.id = in.readInt();
		this.orderId = in.readString();
		this.product = in.readString();
		this.pcharge = in.readString();
		this.pmoney = in.readString();
		this.totalMoney = in.readString();
		this.payFlag = in.readInt();
		this.orderTime = in.readString();
		this.payTime = in.readString();
		this.payMoney = in.readDouble();
		this.status = in.readInt();
		this.orderType = in.readString();
		this.phone = in.readString();
		this.userid = in.readString();
		this.merchantId = in.readString();
		this.orderDescribe = in.readString();
	}
	public OrderTypes() {
		
	}
	/**
	 * Takes all sixteen values in declaration order. Money arrives both as strings (pcharge,
	 * pmoney, totalMoney) and as the double payMoney, and nothing here ties them together.
	 */
	public OrderTypes(int id, String orderId, String product, String pcharge,
			String pmoney, String totalMoney, int payFlag, String orderTime,
			String payTime, double payMoney, int status, String orderType,
			String phone, String userid, String merchantId, String orderDescribe) {
		super();
		this.id = id;
		this.orderId = orderId;
		this.product = product;
		this.pcharge = pcharge;
		this.pmoney = pmoney;
		this.totalMoney = totalMoney;
		this.payFlag = payFlag;
		this.orderTime = orderTime;
		this.payTime = payTime;
		this.payMoney = payMoney;
		this.status = status;
		this.orderType = orderType;
		this.phone = phone;
		this.userid = userid;
		this.merchantId = merchantId;
		this.orderDescribe = orderDescribe;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Defines the parcel layout that the private constructor depends on. To add a field, append it
	 * here and read it at the same position there.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.id);
		out.writeString(this.orderId);
		out.writeString(this.product);
		out.writeString(this.pcharge);
		out.writeString(this.pmoney);
		out.writeString(this.totalMoney);
		out.writeInt(this.payFlag);
		out.writeString(this.orderTime);
		out.writeString(this.payTime);
		out.writeDouble(this.payMoney);
		out.writeInt(this.status);
		out.writeString(this.orderType);
		out.writeString(this.phone);
		out.writeString(this.userid);
		out.writeString(this.merchantId);
		out.writeString(this.orderDescribe);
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
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public String getPcharge() {
		return pcharge;
	}
	public void setPcharge(String pcharge) {
		this.pcharge = pcharge;
	}
	public String getPmoney() {
		return pmoney;
	}
	public void setPmoney(String pmoney) {
		this.pmoney = pmoney;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public int getPayFlag() {
		return payFlag;
	}
	public void setPayFlag(int payFlag) {
		this.payFlag = payFlag;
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
	public double getPayMoney() {
		return payMoney;
	}
	public void setPayMoney(double payMoney) {
		this.payMoney = payMoney;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * The accessor is named getUserid, with a lowercase "id". OrderParentsTypes.from calls it to
	 * fill its userId.
	 */
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public String getOrderDescribe() {
		return orderDescribe;
	}
	public void setOrderDescribe(String orderDescribe) {
		this.orderDescribe = orderDescribe;
	}
}
