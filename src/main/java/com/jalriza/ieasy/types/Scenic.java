package com.jalriza.ieasy.types;

/**
 * Element type of the test-only getScenic list; it holds no fields of its own.
 */
public class Scenic implements IEasyType {

	public Scenic() {
	}
}
