package com.talnero.ift.sdk.base.util;

import java.util.Locale;

public class StringHelper {

    public static class SqlUtils {

        /**
         * A SQL fragment from a pattern; the locale is fixed so that numbers format the same everywhere.
         */
        public static String format(String pattern, Object... args) {
            return String.format(Locale.US, pattern, args);
        }
    }
}
