/*
 * Wraps Google Sign-In for one Activity. The constructor builds a client that asks for email and
 * profile on top of the default sign-in, and signIn launches its screen with
 * startActivityForResult. The result Intent returned to the activity for that request code is then
 * passed to getAccount, which turns failure into null. Instances come only from create.
 */
package com.braletec.cubohue.util;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** Google sign-in (email and profile) for the account screens. */
public class GoogleLoginHelper {
    private final Activity activity;
    private final GoogleSignInClient client;

    private GoogleLoginHelper(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build();
        client = GoogleSignIn.getClient(activity, options);
    }

    public static GoogleLoginHelper create(Activity activity) {
        return new GoogleLoginHelper(activity);
    }

    public boolean isSignedIn() {
        // Checks the account cached on the device; null there means no one is signed in.
        return GoogleSignIn.getLastSignedInAccount(activity) != null;
    }

    public void signOut() {
        client.signOut();
    }

    public void signIn(int requestCode) {
        // The answer comes back to this activity with the same requestCode, and its Intent goes to
        // getAccount.
        activity.startActivityForResult(client.getSignInIntent(), requestCode);
    }

    /** The account of the sign-in answer, null when sign-in failed or was cancelled. */
    public GoogleSignInAccount getAccount(Intent data) {
        try {
            // getResult throws the task's failure, such as a cancelled sign-in, and the catch
            // turns it into null.
            return GoogleSignIn.getSignedInAccountFromIntent(data).getResult(Exception.class);
        } catch (Exception e) {
            return null;
        }
    }

    public GoogleSignInAccount getSignedInAccount(Intent data) {
        return getAccount(data);
    }
}
