package com.tf8.banana.util;

import java.util.Collection;

public class CheckUtil {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence cs) {
        if (cs == null) {
            return true;
        }
        for (int i = 0; i < cs.length(); i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return cs != null && cs.length() > 0;
    }

    /**
     * True when the collection is non-null and has at least one element.
     */
    public static boolean isValidate(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
