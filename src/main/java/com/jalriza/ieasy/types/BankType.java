/*
 * Holds one bank record as an int id and four text fields, filled through setters and read back
 * through getters; unlike the Parcelable beans, it has no parcel support.
 */
package com.jalriza.ieasy.types;

/**
 * One bank account the user can pay into.
 */
public class BankType implements IEasyType {
	private int id;
	private String bank;
	private String kh;
	private String name;
	private String no;

	public BankType() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getKh() {
		return kh;
	}

	public void setKh(String kh) {
		this.kh = kh;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}
}
