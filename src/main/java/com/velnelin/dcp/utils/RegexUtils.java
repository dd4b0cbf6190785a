/*
 * Checks whether strings look like mainland mobile numbers, either loosely or by known prefixes.
 */
package com.velnelin.dcp.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    // 1 followed by ten digits
    private static final String MOBILE_SIMPLE = "^1\\d{10}$";
    // Mainland mobile prefixes: 13x, 145-149, 150-153/155-159, 166, 170-178, 18x, 190-193/195-199
    private static final String MOBILE_NO = "^1(3\\d|4[5-9]|5[0-35-9]|66|7[0-8]|8\\d|9[0-35-9])\\d{8}$";

    public static boolean isMobileSimple(String input) {
        return Pattern.matches(MOBILE_SIMPLE, input);
    }

    /**
     * Both checks need the whole input to match, so 12012345678 passes isMobileSimple but fails
     * here because 12 is not a listed prefix.
     */
    public static boolean isMobileNO(String input) {
        return Pattern.matches(MOBILE_NO, input);
    }
}
