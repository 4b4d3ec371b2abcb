/*
 * Null-tolerant string helpers: whitespace-only text counts as empty, and null becomes an empty
 * string.
 */
package com.app.granth.utils;

public class StringUtils {

    public static boolean isTrimmedEmpty(String aText) {
        return aText == null || aText.trim().isEmpty();
    }

    public static String notNullString(String aText) {
        return aText == null ? "" : aText;
    }
}
