/*
 * Finishes loadProductPrices by setting the local subscribed flag from the active subscriptions,
 * hiding trial offers tied to products already bought, and passing the filled config to callback.
 */
package com.braletec.cubohue.billing;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.braletec.cubohue.core.manager.config.SettingsManager;

import java.util.List;

class PurchasesRunnable implements Runnable {
    final PurchasesResponse purchasesResponse;
    final List purchases;

    PurchasesRunnable(PurchasesResponse purchasesResponse, List list) {
        this.purchasesResponse = purchasesResponse;
        this.purchases = list;
    }

    @Override
    public void run() {
        ProductPriceListener listener = purchasesResponse.runnable.response.listener;
        // With no purchases the user is marked not subscribed, and both trial slots keep their
        // state.
        if (purchases.size() > 0) {
            SettingsManager.getInstance().setSubscribed(hasPurchased());
            for (int i = 0; i < purchases.size(); i++) {
                // Only the first product id of each purchase is checked.
                String productId = ((Purchase) purchases.get(i)).getProducts().get(0);
                // Example with lastFamilyProductId "F" and lastPlainProductId "M": a purchase of
                // "M" hides the plain trial, "F" hides the family trial, and "Y" hides neither.
                // When lastFamilyProductId is "", every purchase hides the family trial. When
                // lastPlainProductId is "", any purchase other than lastFamilyProductId hides the
                // plain trial.
                if (!TextUtils.equals(listener.lastFamilyProductId, productId) && !TextUtils.isEmpty(listener.lastFamilyProductId)) {
                    if (TextUtils.equals(listener.lastPlainProductId, productId) || TextUtils.isEmpty(listener.lastPlainProductId)) {
                        listener.trail.setShow("0");
                    }
                } else {
                    listener.familyTrial.setShow("0");
                }
            }
        } else {
            SettingsManager.getInstance().setSubscribed(false);
        }
        // Called whatever the purchase list held, with the config whose slots were filled earlier.
        if (listener.callback != null) {
            listener.callback.onSuccess(listener.config);
        }
    }

    /**
     * Applies the same rule as BillingManager2.hasPurchased: true on the first PURCHASED entry.
     */
    private boolean hasPurchased() {
        for (Object obj : purchases) {
            if (((Purchase) obj).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }
}
