/*
 * Checks a mainland mobile number: exactly 11 digits, starting with 1, with a second digit from 3
 * to 9. Null or empty input is false, and "12345678901" fails on its second digit.
 */
package com.zx.yixing.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneCheckUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isConnectNo(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }
}
