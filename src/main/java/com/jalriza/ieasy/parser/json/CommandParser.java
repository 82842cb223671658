/*
 * Decodes a comma-separated car status line into a CarControlInfoType. The line is split, a GPS
 * message is chosen from field 3, and the coordinate fields are copied. Hex digits of field 6 are
 * expanded through getBin into four-bit strings, and each bit picks a status text for the gate,
 * engine, ACC and defence settings.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.CarControlInfoType;

public class CommandParser {
	/**
	 * Expects at least eight comma-separated fields, or indexing throws. Null input returns an
	 * unfilled object. Fields 4 and 5 are stored unconverted. Field 3 is the GPS fix status: A
	 * valid, V void.
	 */
	public CarControlInfoType parse(String json){
		CarControlInfoType myCar = new CarControlInfoType();
		if(json!=null){
			String[] s=json.split(",");
			// An empty field 3 throws StringIndexOutOfBoundsException at charAt(0).
			if(s[3].charAt(0)=='A')myCar.setGPSinfo("GPS正常定位");
			else if(s[3].charAt(0)=='V')myCar.setGPSinfo("GPS未正常定位");
			else myCar.setGPSinfo("无此车的信息");
			myCar.setLongitude(s[4]);
			myCar.setLatitude(s[5]);
			// Field 6 needs at least four characters; its second one is decoded here. For example,
			// 'A' gives "1010": gate "关闭", engine "断开", ACC "关闭", defence "开启".
			String temp=getBin(s[6].charAt(1));
			if(temp.charAt(0)=='1')myCar.setGateInfo("关闭");
			else if(temp.charAt(0)=='0')myCar.setGateInfo("打开");
			if(temp.charAt(1)=='1')myCar.setEngineInfo("打开");
			else if(temp.charAt(1)=='0')myCar.setEngineInfo("断开");
			if(temp.charAt(2)=='1')myCar.setACCinfo("关闭");
			else if(temp.charAt(2)=='0')myCar.setACCinfo("打开");
			if(temp.charAt(3)=='1')myCar.setDefendInfo("关闭");
			else if(temp.charAt(3)=='0')myCar.setDefendInfo("开启");
			temp=getBin(s[6].charAt(3));
			if(temp.charAt(0)=='1');
			if(temp.charAt(1)=='1');
			if(temp.charAt(2)=='1');
			if(temp.charAt(3)=='1');
			// Field 7 becomes the detail text; any later fields are dropped.
			myCar.setCarDetailInfo(s[7]);
		}
		return myCar;
	}
	/**
	 * Maps one uppercase hex digit to its four-bit string, most significant bit first; lowercase
	 * letters and any other character give "0000".
	 */
	private static String getBin(char h){
		String r="";
		if(h=='F') r="1111";
		else if(h=='E') r="1110";
		else if(h=='D') r="1101";
		else if(h=='C') r="1100";
		else if(h=='B') r="1011";
		else if(h=='A') r="1010";
		else if(h=='9') r="1001";
		else if(h=='8') r="1000";
		else if(h=='7') r="0111";
		else if(h=='6') r="0110";
		else if(h=='5') r="0101";
		else if(h=='4') r="0100";
		else if(h=='3') r="0011";
		else if(h=='2') r="0010";
		else if(h=='1') r="0001";
		else  r="0000";
		return r;
	}

}
