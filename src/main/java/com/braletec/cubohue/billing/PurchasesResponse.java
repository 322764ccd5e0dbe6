/*
 * Last billing step of loadProductPrices: moves the active subscription list onto TaskExecutor for
 * PurchasesRunnable.
 */
package com.braletec.cubohue.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.braletec.cubohue.core.utils.TaskExecutor;

import java.util.List;

class PurchasesResponse implements PurchasesResponseListener {
    final ProductDetailsRunnable runnable;

    PurchasesResponse(ProductDetailsRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
        TaskExecutor.execute(new PurchasesRunnable(this, list));
    }
}
