package com.yqbsoft.laser.service.tool.util;

import java.util.Collection;

/**
 * Stand-in for an outside library class that can't be had here: emptiness test of a list.
 */
public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return null == list || list.isEmpty();
    }
}
