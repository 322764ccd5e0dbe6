/*
 * Builds text where one substring is drawn in a given color. Only the first match is colored, and
 * text that has no match comes back unstyled.
 */
package com.braletec.cubohue.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class SpanUtil {

    /** The text with the first occurrence of {@code part} in the given color. */
    public static SpannableString highlight(int color, String text, String part) {
        SpannableString span = new SpannableString(text);
        // A null or empty part gives -1, so no span is set; otherwise indexOf finds the first
        // match, for example "lo" in "hello" starts at 3.
        int start = TextUtils.isEmpty(part) ? -1 : text.indexOf(part);
        if (start >= 0) {
            // With exclusive edges, text inserted later right at either end of the match stays
            // uncolored.
            span.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static SpannableString buildColorSpan(int color, String text, String part) {
        // Same result as highlight.
        return highlight(color, text, part);
    }
}
