/*
 * Implements the verify callback for BillingManager3 on behalf of a SubscriptionFragment, which it
 * holds as owner.
 */
package com.braletec.cubohue.ui.fragment;

import com.braletec.cubohue.billing.BillingManager3;

/**
 * 价格回调
 * 收到回调后重新获取订阅页的价格数据
 */
class PriceCallback implements BillingManager3.VerifyCallback {
    final SubscriptionFragment owner;

    PriceCallback(SubscriptionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onVerified(boolean isEnd) {
        // Any success, whatever isEnd is, triggers owner.getPriceData().
        this.owner.getPriceData();
    }

      @Override
    public void onFailed(String message) {
        
    }
}
