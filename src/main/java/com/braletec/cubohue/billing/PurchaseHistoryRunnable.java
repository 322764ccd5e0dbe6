/*
 * Converts each history record's JSON into a PurchaseProduct and appends it to the listener's
 * shared list. It always hands the list to callback, empty when no records came.
 */
package com.braletec.cubohue.billing;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.data.bean.PurchaseProduct;

import java.util.List;

class PurchaseHistoryRunnable implements Runnable{
    final PurchaseHistoryResponse response;
    final List purchases;

    PurchaseHistoryRunnable(PurchaseHistoryResponse response, List subPurchases) {
        this.response = response;
        this.purchases = subPurchases;
    }

    @Override
    public void run() {
        if (purchases != null && purchases.size() > 0) {
            for (int i = 0; i < purchases.size(); i++) {
                PurchaseHistoryRecord sub = (PurchaseHistoryRecord) purchases.get(i);
                // 处理用户的订阅历史记录实例。
                response.listener.history.add(JsonUtil.fromJson(sub.getOriginalJson(), PurchaseProduct.class));
            }
        }
        // callback must be non-null; it is called on the TaskExecutor thread.
        response.listener.callback.onHistory(response.listener.history);
    }
}
