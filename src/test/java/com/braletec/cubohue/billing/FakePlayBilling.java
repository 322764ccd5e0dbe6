package com.braletec.cubohue.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-only stand-in for Google Play's billing service: a shadow of the billing library's client that answers paid
 * from what a test puts in (products on sale, purchases owned) instead of binding to the Play Store. Tests opt in
 * with {@code @Config(shadows = FakePlayBilling.class, instrumentedPackages = "com.android.billingclient")};
 * without it the app sees billing unavailable. Play supports no PRODUCT_DETAILS here, so the app takes the
 * SkuDetails path (BillingManager).
 */
@Implements(className = "com.android.billingclient.api.BillingClientImpl", isInAndroidSdk = false)
public class FakePlayBilling {
    public static final List<SkuDetails> products = new ArrayList<>();
    public static final List<Purchase> owned = new ArrayList<>();
    public static final List<String> acknowledged = new ArrayList<>();
    /** The products of each purchase sheet the app opened. */
    public static final List<SkuDetails> sheets = new ArrayList<>();
    private static PurchasesUpdatedListener listener;

    public static void reset() {
        products.clear();
        owned.clear();
        acknowledged.clear();
        sheets.clear();
    }

    /** A subscription on sale, as Play describes it. */
    public static SkuDetails product(String sku, String price, String introPrice, String introPeriod) throws Exception {
        return new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"" + price
                + "\",\"subscriptionPeriod\":\"P1M\",\"introductoryPrice\":\"" + introPrice
                + "\",\"introductoryPricePeriod\":\"" + introPeriod + "\"}");
    }

    /** A purchase of {@code sku}, as Play hands it over. */
    public static Purchase purchase(String sku, String token, boolean acknowledged) throws Exception {
        return new Purchase("{\"productId\":\"" + sku + "\",\"productIds\":[\"" + sku + "\"],\"purchaseToken\":\"" + token
                + "\",\"purchaseState\":0,\"purchaseTime\":1700000000000,\"autoRenewing\":true,\"acknowledged\":"
                + acknowledged + "}", "");
    }

    /** The buyer pays in the purchase sheet: Play tells the app's listener. */
    public static void pay(Purchase purchase) {
        owned.add(purchase);
        List<Purchase> list = new ArrayList<>();
        list.add(purchase);
        listener.onPurchasesUpdated(ok(), list);
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(0).build();
    }

    @Implementation
    protected void __constructor__(String version, boolean pending, Context context, PurchasesUpdatedListener l,
                                   @ClassName("com.android.billingclient.api.zzc") Object alternative) {
        listener = l;
    }

    @Implementation
    protected void startConnection(BillingClientStateListener l) {
        l.onBillingSetupFinished(ok());
    }

    @Implementation
    protected boolean isReady() {
        return true;
    }

    @Implementation
    protected void endConnection() {
    }

    @Implementation
    protected BillingResult isFeatureSupported(String feature) {
        return BillingResult.newBuilder().setResponseCode(-2).build();
    }

    @Implementation
    protected void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : products) {
            if (params.getSkusList().contains(details.getSku())) found.add(details);
        }
        l.onSkuDetailsResponse(ok(), found);
    }

    @Implementation
    protected void queryPurchasesAsync(String type, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(ok(), new ArrayList<>(owned));
    }

    @Implementation
    protected void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) throws Exception {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : owned) {
            records.add(new PurchaseHistoryRecord(purchase.getOriginalJson(), ""));
        }
        l.onPurchaseHistoryResponse(ok(), records);
    }

    @Implementation
    protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        sheets.addAll(params.zze()); // the flow's SkuDetails (the library's own accessor)
        return ok();
    }

    @Implementation
    protected void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        acknowledged.add(params.getPurchaseToken());
        l.onAcknowledgePurchaseResponse(ok());
    }
}
