/*
 * Turns counts into short display strings by picking a scale from the value's range and appending
 * suffix text that StringDecoder looks up by numeric id. formatCount and formatCountLocalized
 * produce the same output, and formatTenThousandCount is a separate one-threshold variant.
 */
package com.braletec.cubohue.util;

import android.content.Context;

import java.util.Locale;

public class NumberFormatUtils {

    /**
     * Values of 10000 or more are divided by 1000 with integer division and text 507 is appended,
     * so 12345 gives "12" plus that text. Anything smaller, including negatives, yields an empty
     * string.
     */
    public static String formatTenThousandCount(long number) {
        return number >= 10000 ? (number / 1000) + StringDecoder.getInstance().getText(507) : "";
    }

    public static String formatCount(long count) {
        String result = "";

        // The four ranges don't overlap, so exactly one branch sets result. Integer division
        // truncates, so 1999 gives "1" plus text 507.
        if (count >= 1000 && count < 1000000) {
            result = (count / 1000) + StringDecoder.getInstance().getText(507);
        }
        // Covers zero and negative counts too, which come back as the plain number, for example -5
        // gives "-5".
        if (count < 1000) {
            result = count + "";
        }
        if (count >= 1000000 && count < 1000000000) {
            // For example, 2500000 gives val 2.5, which is formatted in the English locale and
            // followed by a space and text 506.
            double val = count / 1e6;
            result = StringFormatter.formatWithLocale(Locale.ENGLISH, "", val) + " " + StringDecoder.getInstance().getText(506);
        }
        if (count >= 1000000000) {
            double val = count / 1e9;
            result = StringFormatter.formatWithLocale(Locale.ENGLISH, "", val) + " " + StringDecoder.getInstance().getText(625);
        }

        return result;
    }

    /**
     * Follows the same ranges and produces the same strings as formatCount, and ctx is never read.
     */
    public static String formatCountLocalized(Context ctx, long count) {
        String result = "";

        if (count >= 1000 && count < 1000000) {
            result = (count / 1000) + StringDecoder.getInstance().getText(507);
        }
        if (count < 1000) {
            result = count + "";
        }
        if (count >= 1000000 && count < 1000000000) {
            double val = count / 1e6;
            result = StringFormatter.formatWithLocale(Locale.ENGLISH, "", val) + " " + StringDecoder.getInstance().getText(506);
        }
        if (count >= 1000000000) {
            double val = count / 1e9;
            result = StringFormatter.formatWithLocale(Locale.ENGLISH, "", val) + " " + StringDecoder.getInstance().getText(625);
        }

        return result;
    }
}
