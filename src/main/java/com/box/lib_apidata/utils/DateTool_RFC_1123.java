package com.box.lib_apidata.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The HTTP Date header format, e.g. "Sun, 06 Nov 1994 08:49:37 GMT".
 */
public class DateTool_RFC_1123 {

    public static final DateFormat rfc1123Format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

    static {
        rfc1123Format.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
}
