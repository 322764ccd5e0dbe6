/*
 * Each call answers through the BillingCallback passed in. priceData is typed Object:
 * BillingManager3 passes the caller's object for a plain purchase and a ProductConfig.PriceData
 * for an account purchase.
 */
package com.braletec.cubohue.billing;

import android.app.Activity;

/**
 * What both billing wrappers offer: BillingManager (SkuDetails API) and BillingManager2 (ProductDetails API).
 */
public interface BillingApi {
    void loadProductPrices(BillingCallback callback);

    void restorePurchases(BillingCallback callback);

    void launchPurchaseFlow(Activity activity, String skuId, Object priceData, BillingCallback callback);

    void launchPurchaseFlowWithAccountId(Activity activity, String skuId, Object priceData, String accountId, BillingCallback callback);

    void openSubscriptionManagement(Activity activity, String skuId, BillingCallback callback);

    void notifyPurchaseStarted(Activity activity, String skuId, BillingCallback callback);

    void dismissPurchaseUi(Activity activity, String skuId, BillingCallback callback);
}
