/*
 * Wraps each web address that Patterns.WEB_URL finds in a text in a URLSpan that points at that
 * same address.
 */
package com.sellara.gx.wtsm.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Patterns;

import java.util.regex.Matcher;

/**
 * Turns the web addresses in a text into links.
 */
public class UrlUtils {

    public static SpannableStringBuilder formatUrlString(String text) {
        // Null or empty input becomes "", so the matcher finds nothing and an empty builder is
        // returned.
        SpannableStringBuilder builder = new SpannableStringBuilder(TextUtils.isEmpty(text) ? "" : text);
        Matcher m = Patterns.WEB_URL.matcher(builder);
        while (m.find()) {
            builder.setSpan(new URLSpan(m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
