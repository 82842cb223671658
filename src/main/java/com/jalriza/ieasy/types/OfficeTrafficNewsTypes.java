/*
 * Plain bean of four text fields, built with the no-argument constructor and then filled through
 * its setters. Each field starts null, and the setters store what they get unchanged, with no
 * checks or conversion.
 */
package com.jalriza.ieasy.types;

/**
 * One traffic notice; carNo and telphone arrive already masked by the parser.
 */
public class OfficeTrafficNewsTypes implements IEasyType {
	private String id;
	private String carNo;
	private String telphone;
	private String content;

	public OfficeTrafficNewsTypes() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
