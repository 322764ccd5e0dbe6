/*
 * A single shared instance chooses the wrapper on every call. It wraps the caller's callback with
 * onMain for loading, restoring and purchasing. upgrade, resume and cancelSubscription pass their
 * callback unwrapped, so those answers arrive on whatever thread the wrapper uses.
 */
package com.braletec.cubohue.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.core.utils.TaskExecutor;
import com.braletec.cubohue.data.bean.ProductConfig;

/**
 * What the subscription screens call. Google purchases go to BillingManager2 (ProductDetails API) where Play
 * supports PRODUCT_DETAILS, else to BillingManager (SkuDetails API): the same test both wrappers' purchase
 * handlers use. No other pay channel is available in this build: such a payment answers failure.
 * BillingManager2 answers on a worker thread; the screens get every answer on the main thread.
 */
public class BillingManager3 {
    private static final BillingManager3 instance = new BillingManager3();

    public static BillingManager3 getInstance() {
        return instance;
    }

    private BillingApi billing() {
        // Decided anew on each call, so calls made before BillingManager reports ready go to
        // BillingManager and later calls go to BillingManager2.
        if (BillingManager.getInstance().isBillingReady()) {
            return BillingManager2.getInstance();
        }
        return BillingManager.getInstance();
    }

    private static BillingCallback onMain(BillingCallback callback) {
        // A null callback stays null, so the wrapper gets null rather than a wrapper around
        // nothing.
        if (callback == null) return null;
        return new BillingCallback() {
            @Override
            public void onSuccess(Object result) {
                TaskExecutor.runOnMainThread(() -> callback.onSuccess(result));
            }

            @Override
            public void onFailure(Object error) {
                TaskExecutor.runOnMainThread(() -> callback.onFailure(error));
            }
        };
    }

    public void loadProducts(BillingCallback callback) {
        billing().loadProductPrices(onMain(callback));
    }

    public void refreshProducts(Object params, String payChannel, boolean force, DataCallback callback) {
        // Answers arrive on the main thread through loadProducts. A ProductConfig.Data result goes
        // to onLoaded; any other result, including null, gives onFailed(null). An error e gives
        // onFailed(String.valueOf(e)), and a null error gives onFailed(null).
        loadProducts(new BillingCallback() {
            @Override
            public void onSuccess(Object result) {
                if (callback == null) return;
                if (result instanceof ProductConfig.Data) {
                    callback.onLoaded((ProductConfig.Data) result);
                } else {
                    callback.onFailed(null);
                }
            }

            @Override
            public void onFailure(Object error) {
                if (callback != null) callback.onFailed(error == null ? null : String.valueOf(error));
            }
        });
    }

    public void verify(BillingCallback callback) {
        billing().restorePurchases(onMain(callback));
    }

    public void pay(Activity activity, String payType, Object priceData, BillingCallback callback) {
        // With the default googlePayType "1", payType "1" starts the store purchase. Any other
        // type, such as "2", answers onFailure(null) at once on the caller's thread, without
        // onMain.
        if (TextUtils.equals(payType, SettingsManager.getInstance().googlePayType)) {
            billing().launchPurchaseFlow(activity, payType, priceData, onMain(callback));
        } else if (callback != null) {
            callback.onFailure(null);
        }
    }

    public void payForAccount(Activity activity, String payType, ProductConfig.PriceData priceData, String accountId, BillingCallback callback) {
        billing().launchPurchaseFlowWithAccountId(activity, payType, priceData, accountId, onMain(callback));
    }

    public void upgrade(Activity activity, String sku, BillingCallback callback) {
        billing().notifyPurchaseStarted(activity, sku, callback);
    }

    public void resume(Activity activity, String sku, BillingCallback callback) {
        billing().dismissPurchaseUi(activity, sku, callback);
    }

    public void cancelSubscription(Activity activity, String sku, BillingCallback callback) {
        billing().openSubscriptionManagement(activity, sku, callback);
    }

    public interface DataCallback {
        void onLoaded(ProductConfig.Data data);

        void onFailed(String msg);
    }

    public interface VerifyCallback {
        void onVerified(boolean isSub);

        void onFailed(String msg);
    }
}
