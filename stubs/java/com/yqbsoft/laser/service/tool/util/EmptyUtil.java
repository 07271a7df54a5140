package com.yqbsoft.laser.service.tool.util;

/**
 * Stand-in for an outside library class that can't be had here: emptiness test of any value.
 */
public class EmptyUtil {

    public static boolean isEmpty(Object obj) {
        return StringUtils.isBlank(obj);
    }
}
