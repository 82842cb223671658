/*
 * Plain bean of four text fields, built with the no-argument constructor and then filled through
 * its setters; each field stays null until its setter runs, and no setter checks or converts what
 * it stores.
 */
package com.jalriza.ieasy.types;

/**
 * One office news item; the id stays text.
 */
public class OfficeNewsTypes implements IEasyType {
	private String id;
	private String nid;
	private String ncontent;
	private String ntime;

	public OfficeNewsTypes() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getNcontent() {
		return ncontent;
	}

	public void setNcontent(String ncontent) {
		this.ncontent = ncontent;
	}

	public String getNtime() {
		return ntime;
	}

	public void setNtime(String ntime) {
		this.ntime = ntime;
	}
}
