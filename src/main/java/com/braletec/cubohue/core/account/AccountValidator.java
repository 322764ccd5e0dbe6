/*
 * Checks account form input. An email must be non-empty and match Patterns.EMAIL_ADDRESS. A
 * password must be non-null with at least 6 characters: "12345" fails, "123456" passes.
 */
package com.braletec.cubohue.core.account;

import android.text.TextUtils;
import android.util.Patterns;

/** Checks of the account form fields (also imported as common.account.AccountValidator). */
public class AccountValidator {
    private static final int MIN_PASSWORD_LENGTH = 6;

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }
}
