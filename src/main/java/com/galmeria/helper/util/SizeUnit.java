/*
 * Byte multipliers for size units in int arithmetic; 2048 megabytes or more overflow int in
 * toBytes.
 */
package com.galmeria.helper.util;

public enum SizeUnit {

	BYTE(1), KILOBYTE(1024), MEGABYTE(1024 * 1024);

	private int multiplier;

	private SizeUnit(int multiplier) {
		this.multiplier = multiplier;
	}

	public int getFactor() {
		return toBytes(1);
	}

	public int toBytes(int value) {
		return value * multiplier;
	}
}
