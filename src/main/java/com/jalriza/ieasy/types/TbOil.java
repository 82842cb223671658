/*
 * Plain bean for one area's fuel prices, read and written only through getters and setters. All
 * five values stay strings, so nothing here parses, rounds or checks a price, and any field no
 * setter touched is null.
 */
package com.jalriza.ieasy.types;

/**
 * Fuel prices of one area, as the server's text.
 */
public class TbOil implements IEasyType {
	private String area;
	private String gasoline90;
	private String gasoline93;
	private String gasoline97;
	private String diesel0;

	public TbOil() {
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getGasoline90() {
		return gasoline90;
	}

	public void setGasoline90(String gasoline90) {
		this.gasoline90 = gasoline90;
	}

	public String getGasoline93() {
		return gasoline93;
	}

	public void setGasoline93(String gasoline93) {
		this.gasoline93 = gasoline93;
	}

	public String getGasoline97() {
		return gasoline97;
	}

	public void setGasoline97(String gasoline97) {
		this.gasoline97 = gasoline97;
	}

	public String getDiesel0() {
		return diesel0;
	}

	public void setDiesel0(String diesel0) {
		this.diesel0 = diesel0;
	}
}
