package com.yqbsoft.laser.service.tool.util;

/**
 * Stand-in for an outside library class that can't be had here: emptiness tests of text.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return null == str || str.isEmpty();
    }

    /** True for null and for a value whose text is only white space. */
    public static boolean isBlank(Object obj) {
        return null == obj || obj.toString().trim().isEmpty();
    }
}
