/*
 * Concatenates the string forms of any number of values.
 */
package com.lc.ibps.base.core.util.string;

public class StringUtil {

	/**
	 * 将各部分拼接为一个字符串
	 */
	public static String build(Object... parts) {
		StringBuilder builder = new StringBuilder();
		for (Object part : parts) {
			// A null part appends the text "null".
			builder.append(part);
		}
		return builder.toString();
	}
}
