/*
 * Splits multi-word badge names onto separate lines by turning each space into a newline.
 */
package com.jalrinor.classicslot.xpsystem;

public class BadgeNameFormatter {
	public String format(String name) {
		return name.replace(" ", "\n");
	}

	public boolean containsSpace(String name) {
		return name.contains(" ");
	}
}
