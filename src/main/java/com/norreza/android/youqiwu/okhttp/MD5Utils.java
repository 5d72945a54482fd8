/*
 * Hashes a string with MD5 over its UTF-8 bytes and writes the 16-byte digest as 32 lowercase hex
 * characters.
 */
package com.norreza.android.youqiwu.okhttp;

import java.security.MessageDigest;

/**
 * MD5 摘要，结果为 32 位小写十六进制（按 UTF-8 取字节）。
 */
public class MD5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte gives two characters, high nibble first; the mask after the shift
                // drops sign bits, so byte 0xAB (-85) yields 'a' then 'b'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
