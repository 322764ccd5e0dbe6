/*
 * Connection listener for queryProductDetails. Once setup succeeds it asks for the details of one
 * subscription product and passes the answer to SkuDetailsResponse; otherwise it reports
 * onFailure(null). Its fields are the shared state that PriceBuildRunnable reads and fills.
 */
package com.braletec.cubohue.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.braletec.cubohue.data.bean.ProductConfig.PriceData;
import com.google.common.collect.ImmutableList;

class PriceLoadListener implements BillingClientStateListener {
    final BillingManager2 manager;
    final BillingCallback callback;
    final String productId;
    /**
     * The slot that PriceBuildRunnable fills in place and then hands to callback.
     */
    final PriceData product;

    PriceLoadListener(BillingManager2 manager, BillingCallback callback, String productId, PriceData product) {
        this.manager = manager;
        this.callback = callback;
        this.productId = productId;
        this.product = product;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            ImmutableList<QueryProductDetailsParams.Product> prodIds = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType("subs")
                            .build()
            );

            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(prodIds)
                    .build();
            // Uses the manager's static client, so getInstance must already have created it.
            BillingManager2.billingClient.queryProductDetailsAsync(params, new SkuDetailsResponse(this));
        } else {
            if (callback != null) {
                callback.onFailure(null);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A lost connection fails the request; callback may be null, so it is checked first.
        if (callback != null) {
            callback.onFailure(null);
        }
    }
}
