// Stand-in for XUtil's StringUtils (XUtil is not served): empty check and join.
package com.xuexiang.xutil.common;

import java.util.List;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /** The items joined with the separator; "" for null. */
    public static String join(List<String> items, String separator) {
        if (items == null) {
            return "";
        }
        return String.join(separator, items);
    }
}
