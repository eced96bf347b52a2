/*
 * Builds random strings of the requested length from letters and digits.
 */
package com.dallafen.buyer.pay.wx;

import java.util.Random;

/**
 * Random strings (nonce, file names).
 */
public class PayCommonUtil {

    private static final String BASE = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    /**
     * Each character is drawn separately from the 62 in BASE. Length 0 or less gives an empty
     * string, and length 32 gives 32 characters.
     */
    public static String getRandomString(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(BASE.charAt(random.nextInt(BASE.length())));
        }
        return sb.toString();
    }
}
