/*
 * Moves the single-product details answer for queryProductDetails onto TaskExecutor, where
 * PriceBuildRunnable builds the price; the result code is not read.
 */
package com.braletec.cubohue.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.braletec.cubohue.core.utils.TaskExecutor;

import java.util.List;

class SkuDetailsResponse implements ProductDetailsResponseListener {
    final PriceLoadListener listener;

    SkuDetailsResponse(PriceLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        TaskExecutor.execute(new PriceBuildRunnable(this, productDetailsList));
    }
}
