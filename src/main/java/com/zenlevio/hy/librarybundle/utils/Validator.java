/*
 * Checks that a string is an 11-digit mainland mobile number; null gives false instead of
 * throwing.
 */
package com.zenlevio.hy.librarybundle.utils;

import java.util.regex.Pattern;

public class Validator {
    //大陆手机号: 1 then 3-9 then nine digits
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
