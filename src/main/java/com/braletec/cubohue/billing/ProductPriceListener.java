/*
 * Holds every price slot and the state shared by the loadProductPrices chain.
 * ProductDetailsRunnable fills the slots and records the trial product ids; PurchasesRunnable
 * reads those ids to hide trials and finally passes config to callback. On successful setup it
 * queries details for the six subscription products, while a failed setup or a lost connection
 * reports onFailure(null).
 */
package com.braletec.cubohue.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.ProductConfig;
import com.braletec.cubohue.data.bean.ProductConfig.PriceData;
import com.braletec.cubohue.util.AppContext;
import com.google.common.collect.ImmutableList;

class ProductPriceListener implements BillingClientStateListener {
    final BillingManager2 manager;
    final PriceData familyTrial;
    /**
     * Plan key from getSelectedPeriodKey, which ProductDetailsRunnable splits on "-".
     */
    final String selectedPeriodKey;
    final PriceData trail;
    final PriceData week;
    final PriceData month;
    final PriceData year;
    final PriceData familyYear;
    final PriceData familyWeek;
    final PriceData familyMonth;
    final PriceData oneTimeWeek;
    final PriceData oneTimeMonth;
    final PriceData oneTimeYear;
    final PriceData oneTimeFamilyYear;
    final PriceData oneTimeFamilyWeek;
    final PriceData oneTimeFamilyMonth;
    final BillingCallback callback;
    /**
     * The ProductConfig.Data that owns the slots; it is passed to callback on success.
     */
    final ProductConfig.Data config;

    /**
     * Product ids of the last offers used for the plain and family trials; "" means no such offer
     * was found, and PurchasesRunnable handles that case separately.
     */
    String lastPlainProductId = "";
    String lastFamilyProductId = "";

    ProductPriceListener(BillingManager2 manager, PriceData familyTrial, String selectedPeriodKey, PriceData trail, PriceData week, PriceData month, PriceData year, PriceData familyYear, PriceData familyWeek, PriceData familyMonth, PriceData oneTimeWeek, PriceData oneTimeMonth, PriceData oneTimeYear, PriceData oneTimeFamilyYear, PriceData oneTimeFamilyWeek, PriceData oneTimeFamilyMonth, BillingCallback callback, ProductConfig.Data config) {
        this.manager = manager;
        this.familyTrial = familyTrial;
        this.selectedPeriodKey = selectedPeriodKey;
        this.trail = trail;
        this.week = week;
        this.month = month;
        this.year = year;
        this.familyYear = familyYear;
        this.familyWeek = familyWeek;
        this.familyMonth = familyMonth;
        this.oneTimeWeek = oneTimeWeek;
        this.oneTimeMonth = oneTimeMonth;
        this.oneTimeYear = oneTimeYear;
        this.oneTimeFamilyYear = oneTimeFamilyYear;
        this.oneTimeFamilyWeek = oneTimeFamilyWeek;
        this.oneTimeFamilyMonth = oneTimeFamilyMonth;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            ImmutableList<QueryProductDetailsParams.Product> prodIds = ImmutableList.of(
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(AppContext.getString(R.string.year_id_new))
                            .setProductType("subs")
                            .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(AppContext.getString(R.string.month_id_new))
                            .setProductType("subs")
                            .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(AppContext.getString(R.string.week_id))
                            .setProductType("subs")
                            .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(AppContext.getString(R.string.family_adfree_week_id))
                            .setProductType("subs")
                            .build(), QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(AppContext.getString(R.string.family_adfree_month_id))
                            .setProductType("subs")
                            .build(), QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(AppContext.getString(R.string.family_adfree_year_id))
                            .setProductType("subs")
                            .build()
            );

            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(prodIds)
                    .build();
            // Depends on getInstance having created the static client.
            BillingManager2.billingClient.queryProductDetailsAsync(params, new ProductDetailsResponse(this));
        } else {
            if (callback != null) {
                callback.onFailure(null);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        if (callback != null) {
            callback.onFailure(null);
        }
    }
}
