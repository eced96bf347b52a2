/*
 * Matches the whole string, so any spaces or prefix make it fail.
 */
package com.dallafen.buyer.util;

/**
 * Phone number check.
 */
public class RegexUtils {

    //11位，以1开头，第二位3-9
    public static boolean isMobile(String mobile) {
        return mobile.matches("^1[3-9]\\d{9}$");
    }
}
