/*
 * Formats strings through String.format and pulls web URLs out of free text. The URLs are found
 * with Android's web URL pattern.
 */
package com.braletec.cubohue.util;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;

public class StringFormatter {

    public static String format(String format, Object... args) {
        // Uses the device's default locale, so digits and separators can differ from
        // formatWithLocale.
        return String.format(format, args);
    }

    public static String formatWithLocale(Locale locale, String format, Object... args) {
        return String.format(locale, format, args);
    }

    /** The web URLs found in a text, in order. */
    public static ArrayList<String> split(String text) {
        // A null text gives an empty list, never null.
        ArrayList<String> urls = new ArrayList<>();
        if (text == null) {
            return urls;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        // Each find resumes after the previous match, so URLs come out left to right without
        // overlap.
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }
}
