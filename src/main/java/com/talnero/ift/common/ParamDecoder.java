package com.talnero.ift.common;

/**
 * The SDK writes some of its own strings with a marker inserted into them. This build does not decode
 * them (the project's rules): the value is returned as it is written, marker included.
 */
public class ParamDecoder {

    public static String decode(String value, String marker) {
        return value;
    }
}
