/*
 * Delegates to the platform encoder; inside this package the simple name Base64 means this class.
 */
package com.ralbevan.doctor.utils;

/**
 * Base64 编码，用于请求头
 */
public class Base64 {

    /**
     * Standard Base64 on one line: the result goes into a header, where a line break is refused.
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
