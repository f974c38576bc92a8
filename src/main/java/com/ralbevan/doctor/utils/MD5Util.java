/*
 * Hashes a string's UTF-8 bytes with MD5 and spells the 16-byte digest as 32 hex characters, high
 * nibble first.
 */
package com.ralbevan.doctor.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Util {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * MD5 of the UTF-8 bytes, as 32 upper-case hex digits (callers lower-case it).
     */
    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask drops sign extension: byte 0xA5 is -91, and -91 >> 4 is -6, whose low
                // four bits are 10, giving 'A'; the next line gives '5', so the pair is "A5".
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Java platforms must provide both MD5 and UTF-8, so this path is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }
}
