/*
 * Connection listener for loadPurchaseHistory. On successful setup it queries the subscription
 * purchase history and passes the answer to PurchaseHistoryResponse, which fills history and calls
 * callback. A failed setup does nothing, so callback is not called then, while a lost connection
 * delivers history as it stands. callback must be non-null.
 */
package com.braletec.cubohue.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchaseHistoryParams;

import java.util.List;

class SubsQueryListener implements BillingClientStateListener {
    final BillingManager2 manager;
    final List history;
    final BillingManager2.HistoryCallback callback;

    SubsQueryListener(BillingManager2 manager, List history, BillingManager2.HistoryCallback callback) {
        this.manager = manager;
        this.history = history;
        this.callback = callback;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            QueryPurchaseHistoryParams params = QueryPurchaseHistoryParams.newBuilder()
                    .setProductType("subs")
                    .build();
            // Uses the static client that getInstance created.
            BillingManager2.billingClient.queryPurchaseHistoryAsync(params, new PurchaseHistoryResponse(this));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        callback.onHistory(history);
    }
}
