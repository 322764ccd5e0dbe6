/*
 * Drives subscription billing through one shared Play Billing client. It builds the client with a
 * purchase listener, launches new or replacement purchase flows, loads prices and purchase
 * history, and checks offers. Purchases that come in through the listener are sent to the server
 * with ForumApi, cached in BillingManager and acknowledged. Server replies are copied into
 * UserManager's user and SettingsManager's premium flag, then reported to AnalyticsReporter and
 * announced on RxBus. The static billingClient is assigned in getInstance and is used here and
 * directly by the helper listeners and runnables, so getInstance has to run first. Each query
 * method opens its own connection with startConnection and does its work in the setup callback,
 * and the static pendingAccountId carries the account id from the last launch to the later
 * purchase callback.
 */
package com.braletec.cubohue.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.utils.TaskExecutor;
import com.braletec.cubohue.data.bean.ProductConfig;
import com.braletec.cubohue.data.bean.ProductConfig.PriceData;
import com.braletec.cubohue.data.bean.PurchaseProduct;
import com.braletec.cubohue.data.bean.UserResponse;
import com.braletec.cubohue.data.event.PurchaseStateEvent;
import com.braletec.cubohue.data.event.RefreshEvent;
import com.braletec.cubohue.mvc.model.UserInfo;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.google.common.collect.ImmutableList;
import com.kochava.tracker.events.Events;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements BillingApi; openSubscriptionManagement and dismissPurchaseUi have empty bodies, so
 * calls to them do nothing and never reach their callback.
 */
public class BillingManager2 implements BillingApi {
    String skuFirst;
    String skuSecond;
    /**
     * Static so the helper listeners such as ProductPriceListener and SubsQueryListener can call
     * it as BillingManager2.billingClient. It stays null until getInstance runs, and the methods
     * that check it silently skip all their work, callback included, while it is null.
     */
    static BillingClient billingClient;

    /**
     * Held weakly so the manager does not keep the context alive; getInstance passes the
     * application instance.
     */
    WeakReference<Context> contextRef;
    boolean queryInProgress = false;
    boolean hasActiveSub = false;

    /**
     * Created on the first getInstance call, together with billingClient.
     */
    private static BillingManager2 instance;

    /**
     * Account id attached to the next purchase. launchPurchaseFlow clears it to "", and
     * launchPurchaseFlowWithAccountId stores the caller's value. handlePurchase reads it when the
     * purchase listener fires after the flow, which is why it lives in a static field instead of
     * being passed along.
     */
    private static String pendingAccountId;

    BillingManager2(Context ctx) {
        contextRef = new WeakReference<>(ctx);
    }

    /**
     * Builds the singleton and the billing client on the first call only; later calls return the
     * same instance. enablePendingPurchases allows purchases in the PENDING state to be delivered
     * to the listener.
     */
    public static BillingManager2 getInstance() {
        if (instance == null) {
            instance = new BillingManager2(App.getInstance());
            billingClient = BillingClient.newBuilder(App.getInstance())
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                            // Only an OK result with a non-null list is handled; cancelled or
                            // failed flows leave every flag untouched.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                                for (Purchase purchase : purchases) {
                                    // A purchase in PURCHASED state marks the user subscribed
                                    // locally at once, before the server has answered; PENDING
                                    // purchases skip this step.
                                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        SettingsManager.getInstance().setSubscribed(true);
                                        try {
                                            // Any exception from the tracker event is swallowed so
                                            // it cannot stop handlePurchase below from running.
                                            Events.getInstance().send(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        } catch (Exception ex) {

                                        }
                                    }
                                    // Every purchase in the list is forwarded, pending ones
                                    // included; handlePurchase itself acknowledges only purchased
                                    // ones.
                                    handlePurchase(purchase);
                                }
                            }
                        }
                    }).enablePendingPurchases().build();
        }
        return instance;
    }

    /**
     * Returns true as soon as one purchase is PURCHASED; an empty list, or one holding only
     * pending purchases, gives false.
     */
    private static boolean hasPurchased(List<Purchase> purchases) {
        for (Purchase p : purchases) {
            if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends one purchase to the server, caches it in BillingManager and acknowledges it when
     * needed. When BillingManager reports billing as not ready it returns at once, so that
     * purchase is neither posted, cached nor acknowledged in this call.
     */
    private static void handlePurchase(Purchase purchase) {
        if (!BillingManager.getInstance().isBillingReady()) return;
        List<PurchaseProduct> purchaseProducts = new ArrayList<>();
        // The purchase's raw JSON is parsed into a PurchaseProduct and wrapped in a one-element
        // list, because the server call takes a JSON array of purchases.
        PurchaseProduct purchaseProduct = JsonUtil.fromJson(purchase.getOriginalJson(), PurchaseProduct.class);
        purchaseProducts.add(purchaseProduct);
        String token = PrefUtils.getString2(App.getInstance(), DecodedStringConstants.KEY_TOKEN, "");
        // Posts the user id, the pending account id from the last launch, the stored token and the
        // purchases JSON. A successful reply is applied through saveUserData with event value 0; a
        // failure is ignored and nothing is retried here.
        ForumApi.getForumRanks(UserManager.getUser().uid,
                pendingAccountId, token,
                JsonUtil.toJson(purchaseProducts), new RequestCallback() {
                    @Override
                    public void onSuccess(int code, String msg) {
                        UserResponse response = JsonUtil.fromJson(msg, UserResponse.class);
                        if (response != null) {
                            saveUserData(response, 0);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
        // The purchase is cached before any acknowledgement, whatever its state.
        List<Purchase> purchaseList = new ArrayList<>();
        purchaseList.add(purchase);
        BillingManager.cachePurchases(purchaseList);
        // After a successful acknowledgement it re-reads the active subscriptions and reports each
        // one to AnalyticsReporter; a non-OK acknowledgement result skips the report.
        AcknowledgePurchaseResponseListener purchaseAcknowledgedListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (billingClient != null) {
                        QueryPurchasesParams purchaseParams = QueryPurchasesParams.newBuilder()
                                .setProductType("subs")
                                .build();
                        billingClient.queryPurchasesAsync(purchaseParams, new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> list) {
                                if (list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        Purchase purchase = list.get(i);
                                        // Only the first product id of each purchase is reported;
                                        // the last argument is 1 for an auto-renewing purchase and
                                        // 2 otherwise.
                                        AnalyticsReporter.reportMixedAlt(purchase.getProducts().get(0), 1, 3, purchase.getPurchaseTime(), purchase.isAutoRenewing() ? 1 : 2);
                                    }
                                }
                            }
                        });
                    }
                }

                System.out.println();
            }
        };
        // Pending purchases are not acknowledged here; acknowledgement happens only for a purchase
        // that is in PURCHASED state and not yet acknowledged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                // 如果还没auto-acknowledged，则手动确认
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, purchaseAcknowledgedListener);
            }
        }
    }

    /**
     * Applies the server's user record from the first data entry. A logout flag of 1 forces logout
     * and stops there. Otherwise the premium flag and user fields are updated, saved and reported,
     * and a PurchaseStateEvent carrying value is posted (0 from handlePurchase, 1 from
     * verifySubscription).
     */
    private static void saveUserData(UserResponse resp, int value) {
        List<UserResponse.Data> list = resp.getData();
        // Callers only check the response for null, so a null or empty data list throws here.
        UserResponse.Data entity = list.get(0);
        if (entity != null) {
            if (entity.getLogout() == 1) {
                //强制登出
                UserManager.logout(true);
                return;
            }
            // The user is premium when either flag is 1; for example, value 0 and val 1 still
            // gives premium.
            SettingsManager.getInstance().setPremium(entity.getValue() == 1 || entity.getVal() == 1);
            UserInfo userInfo = UserManager.getUser();
            userInfo.fid = entity.getFid();
            userInfo.master = entity.getMaster();
            userInfo.val = entity.getVal();
            userInfo.pid = entity.getPid();
            userInfo.sub = entity.getSub();
            userInfo.bb = entity.isBb();
            userInfo.app_id = entity.getApp_id();
            userInfo.shelf = entity.getShelf();
            userInfo.app_os = entity.getApp_os();
            userInfo.brand_uid = entity.getUid();
            userInfo.brand_mail = entity.getMail();
            userInfo.app_name = entity.getApp_name();
            userInfo.tbu = entity.isTbu();
            userInfo.ubt = entity.isUbt();
            userInfo.expires_date_ms = entity.getExpires_date_ms();
            String c1 = entity.getC1();
            String c2 = entity.getC2();
            String c3 = entity.getC3();
            // Stores the three values as one "c1##c2##c3" string, but only when c1 and c2 are
            // non-empty, c1 is not "0" and nothing is stored yet, so the first qualifying reply
            // wins and later ones do not overwrite it. A null c3 is joined as "null": c1 "a", c2
            // "b" and c3 null give "a##b##null".
            if (!TextUtils.isEmpty(c1) && !TextUtils.isEmpty(c2) && !TextUtils.equals(c1, "0") && TextUtils.isEmpty(PrefUtils.getString2(App.getContext(), DecodedStringConstants.KEY_C_VALUES, ""))) {
                PrefUtils.putString2(App.getContext(), DecodedStringConstants.KEY_C_VALUES, c1 + "##" + c2 + "##" + c3);
            }
            // Persists the updated user object before it is reported and before the event goes
            // out.
            UserManager.saveUser(null, userInfo);
            Purchase purchase = BillingManager.getInstance().currentPurchase();
            // Renewal code for the report: 1 when BillingManager's current purchase auto-renews, 2
            // when it does not or when there is no current purchase.
            int autoRenew = 2;
            if (purchase != null) {
                autoRenew = purchase.isAutoRenewing() ? 1 : 2;
            }
            // In the flag arguments a true condition maps to 1 or "1" and a false one to 2 or "2";
            // the last argument is "2" when either tbu or ubt is set and "1" otherwise.
            AnalyticsReporter.reportBillingEvent(entity.getPid(), SettingsManager.getInstance().isSubscribed() ? 1 : 2,
                    4, SettingsManager.getInstance().isPremium() ? "1" : "2",
                    entity.getValue() == 1
                            ? "1" : "2",
                    entity.getVal() == 1
                            ? "1" : "2",
                    entity.getMaster(),
                    entity.getFid(),
                    UserManager.getUser().email,
                    entity.getStartTimeMillis(),
                    autoRenew,
                    entity.isTbu() || entity.isUbt() ? "2" : "1");
            // Posted only on the path that did not log the user out, after the user has been
            // saved.
            RxBus.getInstance().post(new PurchaseStateEvent(value));
        }
    }

    /**
     * Result of verifySubscription and syncUserInfo.
     */
    public interface VerifyCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Receives the list that loadPurchaseHistory collects.
     */
    public interface HistoryCallback {
        void onHistory(List<PurchaseProduct> productList);
    }

    /**
     * 周期格式化
     */
    final String formatPeriodCount(String period) {
        // Turns a Play Billing period in ISO 8601 form, such as "P3M", into display text; null or
        // empty input returns "".
        if (TextUtils.isEmpty(period)) return "";
        String s = "";

        // Index 1 is read as the count and index 2 as the unit, so only one digit is supported:
        // "P12M" reads count 1 and unit '2'. A string shorter than three characters throws
        // StringIndexOutOfBoundsException, and a non-digit at index 1 makes Integer.valueOf throw
        // NumberFormatException.
        char countChar = period.charAt(1);
        char unitChar = period.charAt(2);
        String countText = String.valueOf(countChar);
        int count = Integer.valueOf(countText);
        // The unit, as a one-character string, is compared with each branch's literal in turn.
        // When no branch matches, s stays "" and "" is returned. Inside the branches a count above
        // 1 gives a plural, e.g. "3 months", while a count of 1 gives "1st month".
        if (TextUtils.equals(s + unitChar, "")) {
            s = countText + (count > 1 ? " days" : "st day");
        } else if (TextUtils.equals(s + unitChar, "")) {
            s = countText + (count > 1 ? " months" : "st month");
        } else if (TextUtils.equals(s + unitChar, "")) {
            s = countText + (count > 1 ? " years" : "st year");
        } else if (TextUtils.equals(s + unitChar, "")) {
            // In the weeks branch a count of 1 adds no word, so "P1W" gives just "1".
            s = countText + (count > 1 ? " weeks" : "");
        }
        return s;
    }

    /**
     * 周期名称
     */
    final String periodUnitName(String period) {
        // Maps the unit at index 2 of a period to "month" or "year". There is no null or length
        // check, so null throws NullPointerException and a string under three characters throws
        // StringIndexOutOfBoundsException. The third branch and an unmatched unit both yield "".
        String s = "";

        char unitChar = period.charAt(2);
        if (TextUtils.equals(s + unitChar, "")) {
            s = "month";
        } else if (TextUtils.equals(s + unitChar, "")) {
            s = "year";
        } else if (TextUtils.equals(s + unitChar, "")) {
            s = "";
        }

        return s;
    }

    /**
     * 试用周期
     */
    final String periodInDays(String period) {
        // Expresses a period as a day count for trial text, with null or empty input giving "".
        // Months count as 30 days, years as 365 and weeks as 7, so "P2M" gives "60 Days" and "P1Y"
        // gives "365 Days"; the day branch gives "3 Days" for "P3D" and "1st day" for "P1D". The
        // same one-digit and length limits as in formatPeriodCount apply.
        if (TextUtils.isEmpty(period)) return "";
        String s = "";

        char countChar = period.charAt(1);
        char unitChar = period.charAt(2);
        String countText = String.valueOf(countChar);
        int count = Integer.valueOf(countText);
        if (TextUtils.equals(s + unitChar, "")) {
            s = countText + (count > 1 ? " Days" : "st day");
        } else if (TextUtils.equals(s + unitChar, "")) {
            s = (count * 30) + " Days";
        } else if (TextUtils.equals(s + unitChar, "")) {
            s = (count * 365) + " Days";
        } else if (TextUtils.equals(s + unitChar, "")) {
            s = (count * 7) + " Days";
        }
        return s;
    }

    public interface ActiveCallback {
        void onResult(boolean hasActive);
    }

    @Override
    public void restorePurchases(BillingCallback callback) {
        // With no billing client nothing happens and callback is never called.
        if (billingClient != null) {
            // The setup result code is not checked, so the purchase query runs even after a failed
            // setup; only a disconnect reports failure.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType("subs")
                            .build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult result, @NonNull List<Purchase> list) {
                            // The rest runs on TaskExecutor rather than on the billing callback
                            // thread.
                            TaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // The local subscribed flag follows the store's purchase state
                                    // before the server has answered.
                                    SettingsManager.getInstance().setSubscribed(hasPurchased(list));
                                    BillingManager.cachePurchases(list);
                                    String token = PrefUtils.getString2(App.getInstance(), DecodedStringConstants.KEY_TOKEN, "");
                                    // Fetches the server's user record. The reply is applied like
                                    // saveUserData but without the stored c-values; it posts a
                                    // RefreshEvent instead of a PurchaseStateEvent and then passes
                                    // the premium flag to callback.
                                    ForumApi.searchThreads(UserManager.getUser().uid, token, "",
                                            1 + "", 0 + "", new RequestCallback() {
                                                @Override
                                                public void onSuccess(int code, String msg) {
                                                    UserResponse response = JsonUtil.fromJson(msg, UserResponse.class);
                                                    if (response != null) {
                                                        List<UserResponse.Data> list = response.getData();
                                                        // A null or empty data list throws here, as it does
                                                        // in saveUserData.
                                                        UserResponse.Data entity = list.get(0);
                                                        if (entity != null) {
                                                            if (entity.getLogout() == 1) {
                                                                //强制登出
                                                                UserManager.logout(true);
                                                                // On forced logout callback is not called; it is
                                                                // also skipped when the reply or its first entry is
                                                                // null.
                                                                return;
                                                            }

                                                            SettingsManager.getInstance().setPremium(entity.getValue() == 1 || entity.getVal() == 1);
                                                            UserInfo userInfo = UserManager.getUser();
                                                            userInfo.fid = entity.getFid();
                                                            userInfo.master = entity.getMaster();
                                                            userInfo.val = entity.getVal();
                                                            userInfo.pid = entity.getPid();
                                                            userInfo.sub = entity.getSub();
                                                            userInfo.bb = entity.isBb();
                                                            userInfo.app_id = entity.getApp_id();
                                                            userInfo.shelf = entity.getShelf();
                                                            userInfo.app_os = entity.getApp_os();
                                                            userInfo.brand_uid = entity.getUid();
                                                            userInfo.brand_mail = entity.getMail();
                                                            userInfo.app_name = entity.getApp_name();
                                                            userInfo.tbu = entity.isTbu();
                                                            userInfo.ubt = entity.isUbt();
                                                            userInfo.expires_date_ms = entity.getExpires_date_ms();
                                                            UserManager.saveUser(null, userInfo);
                                                            // Posted only after the user has been saved.
                                                            RxBus.getInstance().post(new RefreshEvent());
                                                            Purchase purchase = BillingManager.getInstance().currentPurchase();
                                                            int autoRenew = 2;
                                                            if (purchase != null) {
                                                                autoRenew = purchase.isAutoRenewing() ? 1 : 2;
                                                            }
                                                            AnalyticsReporter.reportBillingEvent(entity.getPid(), SettingsManager.getInstance().isSubscribed() ? 1 : 2,
                                                                    4, SettingsManager.getInstance().isPremium() ? "1" : "2",
                                                                    entity.getValue() == 1
                                                                            ? "1" : "2",
                                                                    entity.getVal() == 1
                                                                            ? "1" : "2",
                                                                    entity.getMaster(),
                                                                    entity.getFid(),
                                                                    UserManager.getUser().email,
                                                                    entity.getStartTimeMillis(),
                                                                    autoRenew,
                                                                    entity.isTbu() || entity.isUbt() ? "2" : "1");
                                                            if (callback != null) {
                                                                // Success carries the same premium rule as above:
                                                                // value or val equal to 1.
                                                                callback.onSuccess(entity.getValue() == 1 || entity.getVal() == 1);
                                                            }
                                                        }
                                                    }

                                                }

                                                @Override
                                                public void onFailed(int code, String msg) {
                                                    if (callback != null) {
                                                        // Passes the server's failure message through
                                                        // unchanged.
                                                        callback.onFailure(msg);
                                                    }
                                                }
                                            });
                                }
                            });
                        }
                    });
                }

                @Override
                public void onBillingServiceDisconnected() {
                    if (callback != null) {
                        // Losing the billing service ends the restore with a failure message taken
                        // from StringDecoder.
                        callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            });
        }
    }

    @Override
    public void launchPurchaseFlow(Activity activity, String productId, Object productDetailsObj, BillingCallback callback) {
        // Leaves without calling callback when the activity is missing or finishing, when the
        // details object is null, or when it carries no ProductDetails.
        if (activity == null || activity.isFinishing()) return;
        if (productDetailsObj == null) return;
        // Cleared so that an account id left by launchPurchaseFlowWithAccountId is not sent with
        // this purchase.
        pendingAccountId = "";
        // BillingManager's current SKU value is used as the purchase token of the subscription
        // being replaced. When it is non-empty the flow is built as a replacement of that
        // subscription; otherwise it is built as a new purchase.
        String oldPurchaseToken = BillingManager.getInstance().currentSku();
        // productDetailsObj must be a PriceData; any other type makes this cast throw
        // ClassCastException.
        PriceData productDetails = (PriceData) productDetailsObj;
        if (productDetails.getProductDetails() == null) return;
        BillingFlowParams billingFlowParams;
        if (!TextUtils.isEmpty(oldPurchaseToken)) {
            billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails.getProductDetails())
                            .setOfferToken(productDetails.getOfferToken())
                            .build()))
                    .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(oldPurchaseToken)
                            .setReplaceProrationMode(5)
                            .build())
                    .build();
            billingClient.launchBillingFlow(activity, billingFlowParams);
        } else {
            billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails.getProductDetails())
                            .setOfferToken(productDetails.getOfferToken())
                            .build()))
                    .build();
            billingClient.launchBillingFlow(activity, billingFlowParams);
        }
        // Success is reported as soon as the flow is launched, before the user finishes. The
        // outcome arrives later through the client's purchase listener, and launchBillingFlow's
        // result is not read.
        if (callback != null) callback.onSuccess(true);
    }

    @Override
    public void notifyPurchaseStarted(Activity activity, String productId, BillingCallback callback) {
        // Opens a destination from StringDecoder through AppContext and reports success at once;
        // productId is not used.
        AppContext.open(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (callback != null) callback.onSuccess(true);
    }

    @Override
    public void loadProductPrices(BillingCallback callback) {
        // Builds one PriceData slot per plan, and these slots are filled later in place. Each id
        // comes from a string resource. pType "1" marks the one-time group and "0" the recurring
        // group, and each product id appears in both groups, so ProductDetailsRunnable picks the
        // slot to fill from the first pricing phase's recurrence mode.
        ProductConfig.Data data = new ProductConfig.Data();

        // Read once here and handed to the listener, so a change to the stored plan group during
        // the load does not affect it.
        final String selectedPeriod = getSelectedPeriodKey();
        // 一次付款
        PriceData oneTimeWeek = new PriceData();
        oneTimeWeek.setId(AppContext.getString(R.string.week_id));
        oneTimeWeek.setpType("1");
        data.setOneTimeWeek(oneTimeWeek);

        PriceData oneTimeMonth = new PriceData();
        oneTimeMonth.setId(AppContext.getString(R.string.month_id_new));
        oneTimeMonth.setpType("1");
        data.setOneTimeMonth(oneTimeMonth);

        PriceData oneTimeYear = new PriceData();
        oneTimeYear.setId(AppContext.getString(R.string.year_id_new));
        oneTimeYear.setpType("1");
        data.setOneTimeYear(oneTimeYear);

        // 原生
        PriceData week = new PriceData();
        week.setId(AppContext.getString(R.string.week_id));
        week.setpType("0");
        data.setWeek(week);

        PriceData month = new PriceData();
        month.setId(AppContext.getString(R.string.month_id_new));
        month.setpType("0");
        data.setMonth(month);

        PriceData year = new PriceData();
        year.setId(AppContext.getString(R.string.year_id_new));
        year.setpType("0");
        data.setYear(year);

        // The trial slots start hidden, with show "0" and no id. ProductDetailsRunnable fills them
        // and sets show "1", and PurchasesRunnable may hide them again.
        PriceData trail = new PriceData();
        trail.setShow("0");
        trail.setpType("0");
        data.setTrail(trail);

        PriceData oneTimeFamilyWeek = new PriceData();
        oneTimeFamilyWeek.setId(AppContext.getString(R.string.family_adfree_week_id));
        oneTimeFamilyWeek.setpType("1");
        data.setOneTimeFamilyWeek(oneTimeFamilyWeek);

        PriceData oneTimeFamilyMonth = new PriceData();
        oneTimeFamilyMonth.setId(AppContext.getString(R.string.family_adfree_month_id));
        oneTimeFamilyMonth.setpType("1");
        data.setOneTimeFamilyMonth(oneTimeFamilyMonth);

        PriceData oneTimeFamilyYear = new PriceData();
        oneTimeFamilyYear.setId(AppContext.getString(R.string.family_adfree_year_id));
        oneTimeFamilyYear.setpType("1");
        data.setOneTimeFamilyYear(oneTimeFamilyYear);

        //原生
        PriceData familyWeek = new PriceData();
        familyWeek.setId(AppContext.getString(R.string.family_adfree_week_id));
        familyWeek.setpType("0");
        data.setFamilyWeek(familyWeek);

        PriceData familyMonth = new PriceData();
        familyMonth.setId(AppContext.getString(R.string.family_adfree_month_id));
        familyMonth.setpType("0");
        data.setFamilyMonth(familyMonth);

        PriceData familyYear = new PriceData();
        familyYear.setId(AppContext.getString(R.string.family_adfree_year_id));
        familyYear.setpType("0");
        data.setFamilyYear(familyYear);

        PriceData familyTrial = new PriceData();
        familyTrial.setShow("0");
        familyTrial.setpType("0");
        data.setFamilyTrial(familyTrial);

        // Without a client the callback is never called.
        if (billingClient != null) {
                    // The listener carries every slot through the chain. On success callback
                    // receives data, whose slots are the same objects that were filled along the
                    // way.
                    billingClient.startConnection(new ProductPriceListener(this,
                            familyTrial,
                            selectedPeriod,
                            trail,
                            week,
                            month,
                            year,
                            familyYear,
                            familyWeek,
                            familyMonth,
                            oneTimeWeek,
                            oneTimeMonth,
                            oneTimeYear,
                            oneTimeFamilyYear,
                            oneTimeFamilyWeek,
                            oneTimeFamilyMonth,
                            callback, data));
        }
    }

    public void verifySubscription(VerifyCallback callback) {
        // When nobody is logged in nothing is requested and callback is never called.
        if (UserManager.isLoggedIn()) {
            String token = PrefUtils.getString2(App.getInstance(), DecodedStringConstants.KEY_TOKEN, "");
            ForumApi.getFollowingList(UserManager.getUser().uid, token, new RequestCallback() {
                @Override
                public void onSuccess(int code, String msg) {
                    UserResponse response = JsonUtil.fromJson(msg, UserResponse.class);
                    if (response != null) {
                        // The reply is applied with event value 1 before the callback outcome is
                        // decided.
                        saveUserData(response, 1);
                        if (callback != null) {
                            if (response.getData() != null) {
                                // Success needs both tbu and ubt of the first entry to be true;
                                // any other combination is reported as a failure. A null parsed
                                // response gives no callback at all.
                                if (response.getData().get(0).isTbu() && response.getData().get(0).isUbt()) {
                                    callback.onSuccess();
                                } else {
                                    callback.onFailure();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }

    public void loadPurchaseHistory(HistoryCallback cb) {
        // The fresh list is filled by SubsQueryListener's chain and then handed to cb; with no
        // client nothing happens.
        if (billingClient != null) {
            final List<PurchaseProduct> list = new ArrayList<>();
            billingClient.startConnection(new SubsQueryListener(this, list, cb));
        }
    }

    public void launchPurchaseFlowWithAccountId(Activity activity, String productId, Object productDetailsObj, String accountId, BillingCallback callback) {
        // Works like launchPurchaseFlow but keeps accountId for handlePurchase. Unlike it, there
        // is no null check on productDetailsObj, so a null value throws NullPointerException at
        // getProductDetails. A missing or finishing activity returns without calling callback.
        if (activity == null || activity.isFinishing()) return;
        // Stored before the flow starts, so the purchase listener that fires afterwards sends this
        // id.
        pendingAccountId = accountId;
        String oldPurchaseToken = BillingManager.getInstance().currentSku();
        PriceData productDetails = (PriceData) productDetailsObj;
        if (productDetails.getProductDetails() == null) return;
        BillingFlowParams billingFlowParams;
        if (!TextUtils.isEmpty(oldPurchaseToken)) {
            billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails.getProductDetails())
                            .setOfferToken(productDetails.getOfferToken())
                            .build()))
                    .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(oldPurchaseToken)
                            .setReplaceProrationMode(5)
                            .build())
                    .build();
            billingClient.launchBillingFlow(activity, billingFlowParams);
        } else {
            billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails.getProductDetails())
                            .setOfferToken(productDetails.getOfferToken())
                            .build()))
                    .build();
            billingClient.launchBillingFlow(activity, billingFlowParams);
        }
        if (callback != null) callback.onSuccess(true);
    }

    public String getSelectedPeriodKey() {
        // Maps the stored plan group to a period key by comparing it with decoded values in turn,
        // and the first match wins. An unmatched or missing preference keeps the decoded default.
        // Callers split the key on "-" and compare its second part with a pricing phase's billing
        // period.
        String selectedPeriod = PrefUtils.getString2(App.getContext(), DecodedStringConstants.KEY_PLAN_GROUP, "");
        String selectedPeriodKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (TextUtils.equals(selectedPeriod, StringDecoder.decode(new byte[]{}, new byte[]{}))
                || TextUtils.equals(selectedPeriod, StringDecoder.decode(new byte[]{}, new byte[]{}))
        ) {
            selectedPeriodKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(selectedPeriod, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            selectedPeriodKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(selectedPeriod, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            selectedPeriodKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(selectedPeriod, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            selectedPeriodKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(selectedPeriod, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            selectedPeriodKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals(selectedPeriod, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            selectedPeriodKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return selectedPeriodKey;
    }

    public void queryProductDetails(String skuId, BillingCallback callback) {
        // Fills one PriceData for skuId through PriceLoadListener, SkuDetailsResponse and
        // PriceBuildRunnable; without a client callback is never called.
        PriceData priceData = new PriceData();
        priceData.setId(skuId);

        if (billingClient != null) {
            billingClient.startConnection(new PriceLoadListener(this, callback, skuId, priceData));
        }
    }

    public void checkActiveSubscription(ActiveCallback callback) {
        // Both flags are reset on every call; the result itself goes only to callback.
        queryInProgress = false;
        hasActiveSub = false;

        // Read before connecting, so the whole check uses one key.
        final String selectedPeriod = getSelectedPeriodKey();

        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Only the year, month and week products are checked here; the family
                        // products are left out.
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
                                        .build()
                        );

                        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                                .setProductList(prodIds)
                                .build();
                        billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                                // Holds the first matching pricing phase found; whether it is set
                                // alone decides the answer.
                                ProductDetails.PricingPhase hasActive = null;
                                for (ProductDetails productDetails : productDetailsList) {
                                    List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
                                    if (offers != null) {
                                        for (ProductDetails.SubscriptionOfferDetails offerDetail : offers) {
                                            List<ProductDetails.PricingPhase> pricingPhases = offerDetail.getPricingPhases().getPricingPhaseList();

                                            String str1 = selectedPeriod;

                                            // The key is split for each offer. Only month or year
                                            // products whose key prefix matches are searched, and
                                            // the part after "-" is compared with each phase's
                                            // billing period.
                                            String[] arr = str1.split("-");
                                            if (TextUtils.equals(""
                                                    ,
                                                    arr[0]
                                            ) && TextUtils.equals(
                                                    productDetails.getProductId(),
                                                    AppContext.getString(R.string.month_id_new)
                                            )
                                                    ||
                                                    TextUtils.equals("", arr[0]) && TextUtils.equals(productDetails.getProductId(), AppContext.getString(R.string.year_id_new))) {
                                                String offer = arr[1];
                                                for (ProductDetails.PricingPhase phase : pricingPhases) {
                                                    if (TextUtils.equals(offer, phase.getBillingPeriod())) {
                                                        hasActive = phase;
                                                        break;
                                                    }
                                                }
                                                if (hasActive != null) {
                                                    // This break leaves only the offer loop. Later
                                                    // products can still match, but that only replaces
                                                    // one found phase with another, so the answer stays
                                                    // true.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reports true when a matching phase was found and false
                                // otherwise, an empty details list included.
                                callback.onResult(hasActive != null);
                            }
                        });
                    } else {
                        // A failed setup is reported as true, as is a lost connection below.
                        callback.onResult(true);
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    System.out.println();
                    callback.onResult(true);
                }
            });

        }
    }

    public void syncUserInfo(VerifyCallback callback) {
        // Refreshes the user record from the server without querying the store. The reply is
        // handled as in restorePurchases, but no RefreshEvent is posted and no premium value is
        // passed on.
        String token = PrefUtils.getString2(App.getInstance(), DecodedStringConstants.KEY_TOKEN, "");
        ForumApi.searchThreads(UserManager.getUser().uid, token, "",
                "1", "0", new RequestCallback() {
                    @Override
                    public void onSuccess(int code, String msg) {
                        UserResponse response = JsonUtil.fromJson(msg, UserResponse.class);
                        if (response != null) {
                            List<UserResponse.Data> list = response.getData();
                            UserResponse.Data entity = list.get(0);
                            if (entity != null) {
                                if (entity.getLogout() == 1) {
                                    //强制登出
                                    UserManager.logout(true);
                                    // A forced logout returns before the callback, so callback is
                                    // not called in that case.
                                    return;
                                }

                                SettingsManager.getInstance().setPremium(entity.getValue() == 1 || entity.getVal() == 1);
                                UserInfo userInfo = UserManager.getUser();
                                userInfo.fid = entity.getFid();
                                userInfo.master = entity.getMaster();
                                userInfo.val = entity.getVal();
                                userInfo.pid = entity.getPid();
                                userInfo.sub = entity.getSub();
                                userInfo.bb = entity.isBb();
                                userInfo.app_id = entity.getApp_id();
                                userInfo.shelf = entity.getShelf();
                                userInfo.app_os = entity.getApp_os();
                                userInfo.brand_uid = entity.getUid();
                                userInfo.brand_mail = entity.getMail();
                                userInfo.app_name = entity.getApp_name();
                                userInfo.tbu = entity.isTbu();
                                userInfo.ubt = entity.isUbt();
                                userInfo.expires_date_ms = entity.getExpires_date_ms();
                                UserManager.saveUser(null, userInfo);
                                Purchase purchase = BillingManager.getInstance().currentPurchase();
                                int autoRenew = 2;
                                if (purchase != null) {
                                    autoRenew = purchase.isAutoRenewing() ? 1 : 2;
                                }
                                AnalyticsReporter.reportBillingEvent(entity.getPid(), SettingsManager.getInstance().isSubscribed() ? 1 : 2,
                                        4, SettingsManager.getInstance().isPremium() ? "1" : "2",
                                        entity.getValue() == 1
                                                ? "1" : "2",
                                        entity.getVal() == 1
                                                ? "1" : "2",
                                        entity.getMaster(),
                                        entity.getFid(),
                                        UserManager.getUser().email,
                                        entity.getStartTimeMillis(),
                                        autoRenew,
                                        entity.isTbu() || entity.isUbt() ? "2" : "1");
                            }
                        }
                        // Also reached when the reply cannot be parsed, so success here only means
                        // the request returned.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    @Override
    public void openSubscriptionManagement(Activity activity, String productId, BillingCallback callback) {
    }

    @Override
    public void dismissPurchaseUi(Activity activity, String productId, BillingCallback callback) {
    }
}
