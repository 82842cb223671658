package com.jalriza.ieasy.util;

import com.jalriza.ieasy.types.IEasyType;

import java.util.ArrayList;

/**
 * A list of parsed beans; type keeps the "type" value of a keyed JSON object, if it had one.
 */
public class Group<T> extends ArrayList<T> implements IEasyType {

	private static final long serialVersionUID = 1L;

	private String mType;

	public Group() {
		super();
	}

	public void setType(String type) {
		mType = type;
	}

	public String getType() {
		return mType;
	}
}
