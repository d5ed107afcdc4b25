/*
 * Provides null-safe emptiness checks; a string of only whitespace counts as not empty.
 */
package com.ralbezo.core.booklib.utility;

public class StringUtils {
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.equals("");
    }

    public static boolean isNotNull(String str) {
        return !isNullOrEmpty(str);
    }
}
