/*
 * Static helpers that take resources, strings and package data from the object App.getInstance()
 * returns, so callers need no Context of their own. They also convert dp to pixels, pull the
 * currency and the number out of store price texts, and show or hide the soft keyboard for a given
 * Activity or View. Every resource helper calls getContext again on each use.
 */
package com.braletec.cubohue.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.braletec.cubohue.base.App;

/** Static access to the application context and its resources. */
public class AppContext {

    public static Context getContext() {
        return App.getInstance();
    }

    public static Context get() {
        return getContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel. For example, 3 dp at density
        // 1.5 is 4.5, plus 0.5 is 5.0, which gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Bytes per second as a short text, e.g. "1.2 MB/s". */
    public static String formatSpeed(long bytesPerSecond) {
        return Formatter.formatFileSize(getContext(), bytesPerSecond) + "/s";
    }

    /** The currency part of a price text such as "$4.99" or "4,99 €". */
    public static String getCurrencySymbol(String price) {
        // Strips digits, dots, commas and whitespace and keeps everything else, so "$4.99" gives
        // "$" and "US$1,299.00" gives "US$".
        return price.replaceAll("[\\d.,\\s]", "");
    }

    public static String getPriceUnit(String price) {
        return getCurrencySymbol(price);
    }

    /** The number in a price text such as "$4.99", "US$1,299.00" or "4,99 €". */
    public static double parsePrice(String price) {
        // Keeps only digits, dots and commas, so "US$1,299.00" becomes "1,299.00" and "4,99 €"
        // becomes "4,99".
        String number = price.replaceAll("[^\\d.,]", "");
        // With no dot, a comma is read as the decimal mark ("4,99" becomes "4.99"). With a dot,
        // commas are treated as thousands separators and dropped ("1,299.00" becomes "1299.00"). A
        // text without digits leaves nothing to parse, and Double.parseDouble then throws
        // NumberFormatException.
        if (number.indexOf('.') < 0) {
            number = number.replace(',', '.');
        } else {
            number = number.replace(",", "");
        }
        return Double.parseDouble(number);
    }

    public static void open(Activity activity, String url) {
        StorageUtils.openUrlInBrowser(activity, url);
    }

    public static boolean isActivityValid(Activity activity) {
        // Rejects a null activity, one that is finishing, and one that is already destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard attached to the view's window token; flags 0 adds no extra
        // conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        // Focus comes first, because the input method shows the keyboard only for the view it is
        // serving. SHOW_IMPLICIT marks the request as not made directly by the user.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
