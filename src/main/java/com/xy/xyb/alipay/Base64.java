/*
 * Builds the two lookup tables of the standard Base64 alphabet once, when the class loads: one
 * maps an index from 0 to 63 to its character, the other maps an ASCII code back to its index.
 */
package com.xy.xyb.alipay;

public final class Base64 {
    /**
     * 解码表
     */
    private static byte[] DECODE_TABLE = new byte[128];
    /**
     * 编码表
     */
    private static char[] ENCODE_TABLE = new char[64];

    static {
        // Every ASCII code stays -1 unless a later loop maps it, which marks it as outside the
        // alphabet.
        for (int i = 0; i < 128; i++) {
            DECODE_TABLE[i] = (byte) (-1);
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            // For example, 'C' (67) minus 'A' (65) gives index 2.
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            // Lower-case letters follow the 26 upper-case ones, so 'c' gives 2 + 26 = 28.
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            // Digits start at 52, so '5' gives 5 + 52 = 57.
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
}
