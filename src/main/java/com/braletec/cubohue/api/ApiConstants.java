/*
 * Holds shared string constants: API path values decoded through StringDecoder.decode, and the
 * event codes for login, user update, registration, account change and subscription. Several names
 * alias one event code. A post made with one alias therefore matches a listener that compares
 * against another.
 */
package com.braletec.cubohue.api;

import com.braletec.cubohue.util.StringDecoder;

public interface ApiConstants {
    /**
     * Interface fields are implicitly public static final, so each decode call runs once, when
     * ApiConstants is first initialized, and the result is fixed after that.
     */
    String API_PATH_A = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_B = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_C = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_D = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_E = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_F = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_G = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_H = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_I = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_J = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_K = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_L = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_M = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_N = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_O = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_P = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_Q = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_R = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_S = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_T = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_U = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_V = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_W = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_X = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_Y = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_Z = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_AA = StringDecoder.decode(new byte[]{}, new byte[]{});

    // One login event, posted under four names (AccountLoginActivity, VerifyCodeActivity, VerifyCodeActivity2,
    // AccountSignUpActivity) and listened for as EVENT_LOGIN_SUCCESS.
    String EVENT_LOGIN_SUCCESS = "e_login_success";

    /**
     * This and the next two fields are aliases of EVENT_LOGIN_SUCCESS and hold the same string
     * object. Editing the literal above changes all of them together.
     */
    String LOGIN_SUCCESS = EVENT_LOGIN_SUCCESS;

    String LOGIN_EVENT = EVENT_LOGIN_SUCCESS;

    String constantV = EVENT_LOGIN_SUCCESS;

    // One user-info-updated code (VerifyCodeActivity / VerifyCodeActivity2), listened for as EVENT_USER_UPDATE.
    String EVENT_USER_UPDATE = "e_user_update";

    /**
     * This and constantX are aliases of EVENT_USER_UPDATE, so both match it under equals.
     */
    String USER_INFO_UPDATED = EVENT_USER_UPDATE;

    String constantX = EVENT_USER_UPDATE;

    /**
     * These three codes have no aliases in this interface, so posters and listeners must use these
     * exact names.
     */
    String EVENT_REGISTER_SUCCESS = "e_register_success";

    String EVENT_ACCOUNT_CHANGED = "e_account_changed";

    String EVENT_SUBSCRIBE_SUCCESS = "e_subscribe_success";
}
