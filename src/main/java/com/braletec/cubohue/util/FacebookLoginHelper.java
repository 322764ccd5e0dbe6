/*
 * Wraps the Facebook Login SDK. login() starts a read-permission login from the activity and
 * registers a callback on the shared LoginManager through the given CallbackManager. On success,
 * the callback runs an asynchronous Graph "me" request with the new access token and passes the
 * profile JSON, or the response error, to the listener. Login errors also reach the listener, and
 * a cancel is ignored. The listener is optional and every callback checks it for null, so it can
 * be set any time before results arrive.
 */
package com.braletec.cubohue.util;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginHelper {
    private Activity activity;
    private CallbackManager callbackManager;
    private FacebookLoginListener loginListener;

    public FacebookLoginHelper(Activity activity, CallbackManager callbackManager) {
        this.activity = activity;
        this.callbackManager = callbackManager;

    }


    /**
     * Static because it acts on the SDK-wide LoginManager and needs no helper instance.
     */
    public static void logout() {
        LoginManager.getInstance().logOut();
    }

    public void login() {
        LoginManager.getInstance().logInWithReadPermissions(
                activity, Arrays.asList(new String[]{}));
        // Results come back later through the CallbackManager, so registering right after starting
        // the login still puts the callback in place before delivery.
        registerLoginCallback(callbackManager);
    }

    public void registerLoginCallback(CallbackManager cm) {
        LoginManager.getInstance().registerCallback(cm,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The profile request runs only after a successful login. Its lambda
                        // chooses the error or loaded path by whether the response carries an
                        // error.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                (object, response) -> {

                                    if (response.getError() != null) {
                                        if (loginListener != null) {
                                            loginListener.onProfileError(object, response);
                                        }
                                    } else {
                                        if (loginListener != null) {
                                            loginListener.onProfileLoaded(object, response);
                                        }
                                    }
                                });
                        // Returns at once; the lambda above runs when the Graph response arrives.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        if (loginListener != null) {
                            loginListener.onLoginError(error);
                        }
                    }
                });
    }

    public void setLoginListener(FacebookLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public interface FacebookLoginListener {
        void onLoginError(FacebookException error);

        void onProfileError(JSONObject object, GraphResponse response);

        void onProfileLoaded(JSONObject object, GraphResponse response);
    }


}
