package com.braletec.cubohue.billing;

/**
 * Answer of a billing call: {@code onSuccess} with the call's result, {@code onFailure} with the reason.
 */
public interface BillingCallback {
    void onSuccess(Object result);

    void onFailure(Object error);
}
