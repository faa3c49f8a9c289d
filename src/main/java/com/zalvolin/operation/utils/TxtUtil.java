package com.zalvolin.operation.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks for the login, register and password screens.
 */
public class TxtUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * An SMS verification code: 4 to 6 digits.
     */
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");
    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;

    public static boolean isMobileValid(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isPhoneValid(String text) {
        return isMobileValid(text);
    }

    public static boolean isValidPhone(String text) {
        return isMobileValid(text);
    }

    /**
     * A password of 6 to 16 characters.
     */
    public static boolean isPasswordValid(String text) {
        return text != null && text.length() >= PASSWORD_MIN && text.length() <= PASSWORD_MAX;
    }

    public static boolean isValidPassword(String text) {
        return isPasswordValid(text);
    }

    public static boolean isVerifyCodeValid(String text) {
        return text != null && VERIFY_CODE.matcher(text).matches();
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Text that is not empty once trimmed.
     */
    public static boolean isValidText(String text) {
        return text != null && !TextUtils.isEmpty(text.trim());
    }
}
