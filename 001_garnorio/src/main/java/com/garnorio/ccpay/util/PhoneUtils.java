/*
 * Checks that a string is a 1 followed by exactly 10 more digits. Null, empty or blank input
 * returns false before any regex is compiled, and the pattern is compiled anew on every call.
 */
package com.garnorio.ccpay.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

    private static boolean matches2(String regex, String s) {
        if (s == null || s.trim().equals("")) {
            return false;
        }
        Pattern mPatten = Pattern.compile(regex);
        Matcher matcher = mPatten.matcher(s);
        return matcher.matches();
    }

    public static boolean isPhoneNumber(String number) {
        String regex = "^(1)\\d{10}$";
        return matches2(regex, number);
    }
}
