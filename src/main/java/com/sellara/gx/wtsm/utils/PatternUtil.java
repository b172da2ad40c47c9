package com.sellara.gx.wtsm.utils;

import java.util.regex.Pattern;

/**
 * Text patterns the app recognises.
 */
public class PatternUtil {
    private static final Pattern HTTP_URL = Pattern.compile("^https?://[^\\s/$.?#][^\\s]*$", Pattern.CASE_INSENSITIVE);

    /** True when the whole text is one http(s) address. */
    public static boolean isHttpUrl(String text) {
        return text != null && HTTP_URL.matcher(text.trim()).matches();
    }
}
