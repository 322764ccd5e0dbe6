/*
 * Moves the purchase history answer onto TaskExecutor; the result code is not read and the list
 * may be null.
 */
package com.braletec.cubohue.billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.braletec.cubohue.core.utils.TaskExecutor;

import java.util.List;

class PurchaseHistoryResponse implements PurchaseHistoryResponseListener {
    final SubsQueryListener listener;

    PurchaseHistoryResponse(SubsQueryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> subPurchases) {
        TaskExecutor.execute(new PurchaseHistoryRunnable(this, subPurchases));
    }
}
