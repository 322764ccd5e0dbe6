/*
 * Moves the product details answer for loadProductPrices onto TaskExecutor. The result code is not
 * read; the runnable judges by the list alone.
 */
package com.braletec.cubohue.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.braletec.cubohue.core.utils.TaskExecutor;

import java.util.List;

class ProductDetailsResponse implements ProductDetailsResponseListener {
    final ProductPriceListener listener;

    ProductDetailsResponse(ProductPriceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        TaskExecutor.execute(new ProductDetailsRunnable(this, productDetailsList));
    }
}
