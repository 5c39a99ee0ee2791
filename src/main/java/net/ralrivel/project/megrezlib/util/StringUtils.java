/*
 * Provides string checks shared by the library widgets.
 */
package net.ralrivel.project.megrezlib.util;

public class StringUtils {

	/**
	 * 字符串是否为空(null 或长度为 0)
	 */
	public static boolean isEmpty(String text) {
		// A string of spaces counts as not empty.
		return text == null || text.length() == 0;
	}
}
