/*
 * Wraps the billing library client for subscriptions: it loads prices into a product config,
 * starts purchase flows, handles new purchases, restores and checks existing ones, and syncs the
 * result with the app's server and user profile. One lazily built singleton owns a static
 * BillingClient whose purchase listener routes each new purchase through handlePurchase, which
 * reports it to the server, caches it and acknowledges it. The static purchase cache (both the
 * in-memory list and a JSON copy in preferences) is shared by the launch methods, which use its
 * first token as the subscription being replaced, and by the server calls, which send the JSON
 * copy. Most public methods call startConnection afresh and deliver their results through
 * callbacks, usually on the main thread. Server replies go through the same pattern each time:
 * take the first data entry, log out on the logout flag, otherwise copy the fields into the
 * current user, save it and report a billing analytics event.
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
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.braletec.cubohue.R;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.core.json.JsonUtil;
import com.braletec.cubohue.core.utils.TaskExecutor;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.api.ForumApi;
import com.braletec.cubohue.api.RequestCallback;
import com.braletec.cubohue.data.bean.ProductConfig;
import com.braletec.cubohue.data.bean.PurchaseProduct;
import com.braletec.cubohue.data.bean.UserResponse;
import com.braletec.cubohue.data.event.PurchaseStateEvent;
import com.braletec.cubohue.data.event.RefreshEvent;
import com.braletec.cubohue.mvc.model.UserInfo;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.RxBus;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.ScreenUtil;
import com.braletec.cubohue.util.StringDecoder;
import com.kochava.tracker.events.Events;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BillingManager implements BillingApi {
    /**
     * Created on the first getInstance call, which also builds billingClient; until then
     * billingClient stays null.
     */
    private static BillingManager instance;
    /**
     * Holds the context weakly, so the long-lived singleton does not keep it from being collected.
     */
    WeakReference<Context> contextRef;
    /**
     * Set in checkSubscriptionState to the introductory price period of the chosen SKU; the
     * history lookup runs only when this is non-empty.
     */
    String skuFirst;
    /**
     * Set in checkSubscriptionState to the SKU id whose introductory period was last read; it is
     * then looked for in the purchase history.
     */
    String skuSecond;
    /**
     * Reset at the start of each checkSubscriptionState call and set to true when the purchase
     * history contains skuSecond.
     */
    boolean hasActiveSub = false;
    /**
     * Reset at the start of checkSubscriptionState and set to true just before the purchase
     * history lookup starts.
     */
    boolean queryInProgress = false;
    /**
     * In-memory copy of the latest cached purchases; cachePurchases keeps it in step with the JSON
     * copy in preferences, and currentPurchase and currentSku read its first entry.
     */
    private static List<Purchase> purchases = new ArrayList<>();
    /**
     * Account id sent with the server report in handlePurchase; launchPurchaseFlow sets it to ""
     * and launchPurchaseFlowWithAccountId sets it to the given id before the flow starts.
     */
    private static String pendingAccountId;

    /**
     * Package-private, so other code gets the object through getInstance, which is also where
     * billingClient is built.
     */
    BillingManager(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Shared by all methods; most of them check it for null, but handlePurchase, isBillingReady
     * and the launch methods use it directly and depend on getInstance having run.
     */
    static BillingClient billingClient;

    // Builds the count and unit text of a billing period string.
    final String formatPeriodCount(String string) {
        // Null or empty input returns "" before any charAt call, so a SKU with no introductory
        // period yields an empty count text.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        // Expects a period string shaped like "P3M": index 1 is read as the count and index 2 as
        // the unit, so only a one-digit count is read, and a string shorter than three characters
        // throws here.
        char c1 = string.charAt(1);
        char c2 = string.charAt(2);
        String string1 = "" + c1;
        String string2 = "";
        // Throws NumberFormatException when the character at index 1 is not a digit.
        int cInt = Integer.valueOf(string1);
        if (TextUtils.equals("" + c2, "")) {
            // A count above 1 gets a plural unit, and a count of 1 gets the "st" suffix, so count
            // 1 gives "1st day" and count 2 gives "2 days"; when no unit branch matches, string2
            // stays "" and that is returned.
            string2 = string1 + (cInt > 1 ? " days" : "st day");
        } else if (TextUtils.equals("" + c2, "")) {
            string2 = string1 + (cInt > 1 ? " months" : "st month");
        } else if (TextUtils.equals("" + c2, "")) {
            string2 = string1 + (cInt > 1 ? " years" : "st year");
        } else if (TextUtils.equals("" + c2, "")) {
            string2 = string1 + (cInt > 1 ? " weeks" : "");
        }
        return string2;
    }

    // Picks the unit name for the unit character of a billing period string.
    final String periodUnitName(String string) {
        // Unlike formatPeriodCount there is no empty check, so a null or short subscription period
        // throws on charAt; when no branch matches, "" is returned.
        String string2 = "";
        char c1 = string.charAt(2);
        if (TextUtils.equals("" + c1, "")) {
            string2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals("" + c1, "")) {
            string2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (TextUtils.equals("" + c1, "")) {
            string2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return string2;
    }

    // Reports a new purchase to the server, caches it and acknowledges it if still needed.
    private static void handlePurchase(Purchase purchase) {
        // Stops before reporting, caching or acknowledging whenever isBillingReady reports
        // response code 0; calling getInstance here also makes sure billingClient has been built.
        if (getInstance().isBillingReady()) return;
        List<PurchaseProduct> datas = new ArrayList<>();
        // The server receives a one-element list holding only this purchase, parsed from the
        // purchase's original JSON.
        datas.add(JsonUtil.fromJson(purchase.getOriginalJson(), PurchaseProduct.class));
        // Read before cachePurchases runs below, so the server gets the previously cached
        // purchases together with the new one.
        String netJson = PrefUtils.getString2(App.getContext(), DecodedStringConstants.decodedString68, "");
        // Sends the current user's uid and the account id stored by the last launch call; a reply
        // that parses is applied through saveUserData with event type 0, and a failure is ignored.
        ForumApi.getForumRanks(UserManager.getCurrentUser().uid, pendingAccountId, netJson, JsonUtil.toJson(datas), new RequestCallback() {
            @Override
            public void onSuccess(int status_code, String result) {
                UserResponse response = JsonUtil.fromJson(result, UserResponse.class);
                if (response != null) {
                    saveUserData(response, 0);
                }
            }

            @Override
            public void onFailed(int status_code, String reason) {

            }
        });
        // The cache is replaced by this one purchase, so currentPurchase and currentSku point at
        // it afterwards and a later launch treats it as the subscription to replace.
        List<Purchase> currentPurchases = new ArrayList<>();
        currentPurchases.add(purchase);
        cachePurchases(currentPurchases);
        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                // Response code 0 is the library's OK code; only after a successful
                // acknowledgement are the active subscriptions queried again and each one reported
                // with its first SKU, purchase time, and 1 for auto-renewing or 2 otherwise.
                if (billingResult.getResponseCode() == 0 && billingClient != null) {
                    billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            if (list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    Purchase purchase = list.get(i);
                                    AnalyticsReporter.reportMixedAlt(purchase.getSkus().get(0), 1, 3, purchase.getPurchaseTime(), purchase.isAutoRenewing() ? 1 : 2);
                                }
                            }
                        }
                    });
                }
                System.out.println();
            }
        };
        // Acknowledges only purchases in state 1 (purchased) that are not yet acknowledged;
        // pending or already acknowledged purchases skip this call, so the listener above runs
        // only when an acknowledgement is sent.
        if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams, listener);
        }
    }

    /**
     * Returns true as soon as one purchase is in state 1 (purchased); null and empty lists give
     * false, and so does a list holding only pending purchases.
     */
    private static boolean hasCompletedPurchase(List<Purchase> list) {
        if (list == null) {
            return false;
        }
        for (Purchase purchase : list) {
            if (purchase.getPurchaseState() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the preferences JSON and the static list in step: a non-empty list replaces both,
     * while null or empty clears both, with the JSON key set to "".
     */
    public static void cachePurchases(List<Purchase> purchases) {
        if (purchases != null && purchases.size() > 0) {
            List<PurchaseProduct> products = new ArrayList<>();
            for (int i = 0; i < purchases.size(); i++) {
                // Each purchase is turned into a PurchaseProduct from its original JSON; this
                // stored JSON is what the server calls later send as the purchase payload.
                products.add(JsonUtil.fromJson(purchases.get(i).getOriginalJson(), PurchaseProduct.class));
            }
            PrefUtils.putString2(App.getContext(), DecodedStringConstants.decodedString68, JsonUtil.toJson(products));
            // Clears and refills the same list object rather than assigning a new one, so
            // references returned by getPurchases see the new contents.
            BillingManager.purchases.clear();
            BillingManager.purchases.addAll(purchases);
        } else {
            PrefUtils.putString2(App.getContext(), DecodedStringConstants.decodedString68, "");
            BillingManager.purchases.clear();
        }
    }

    /**
     * Lazy singleton; the first call builds both the instance and the static billing client with
     * its purchase listener, and later calls return the same instance.
     */
    public static BillingManager getInstance() {
        if (null == instance) {
            instance = new BillingManager(App.getContext());
            billingClient = BillingClient
                    .newBuilder(App.getContext())
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                            // Only an OK result with a non-null list is handled; cancelled or
                            // failed updates do nothing here.
                            if (billingResult.getResponseCode() == 0 && purchases != null) {
                                for (Purchase purchase : purchases) {
                                    try {
                                        // A tracking event is sent for every purchase in the
                                        // update, and any exception it throws is swallowed.
                                        Events.getInstance().send(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    } catch (Exception ex) {
                                        // Tracking failures do not stop the purchase handling.
                                    }
                                    // The purchased flag is set before handlePurchase runs and
                                    // only for state 1, so a pending purchase still goes to
                                    // handlePurchase but does not set the flag.
                                    if (purchase.getPurchaseState() == 1) {
                                        SettingsManager.getInstance().setPurchased(true);
                                    }
                                    handlePurchase(purchase);
                                }
                            }
                        }
                    })
                    .enablePendingPurchases()
                    .build();
        }
        return instance;
    }

    /**
     * Expects a non-null data list with at least one entry; an empty list throws on get(0), and
     * only the first entry is used.
     */
    private static void saveUserData(UserResponse subscriptionResponse, int type) {
        List<UserResponse.Data> datas = subscriptionResponse.getData();
        UserResponse.Data data = datas.get(0);
        if (data != null) {
            // A logout flag of 1 logs the user out and returns at once, so no user fields are
            // saved and no PurchaseStateEvent is posted.
            if (data.getLogout() == 1) {
                UserManager.logout(true);
                return;
            }
            // The subscription is treated as active when either value or val equals 1.
            SettingsManager.getInstance().setActiveSub(data.getValue() == 1 || data.getVal() == 1);
            UserInfo userInfo = UserManager.getCurrentUser();
            userInfo.fid = data.getFid();
            userInfo.master = data.getMaster();
            userInfo.val = data.getVal();
            userInfo.pid = data.getPid();
            userInfo.sub = data.getSub();
            userInfo.bb = data.isBb();
            userInfo.app_id = data.getApp_id();
            userInfo.shelf = data.getShelf();
            userInfo.app_os = data.getApp_os();
            userInfo.brand_uid = data.getUid();
            userInfo.brand_mail = data.getMail();
            userInfo.app_name = data.getApp_name();
            userInfo.tbu = data.isTbu();
            userInfo.ubt = data.isUbt();
            userInfo.expires_date_ms = data.getExpires_date_ms();
            String c1 = data.getC1();
            String c2 = data.getC2();
            String c3 = data.getC3();
            // Campaign data is stored only when c1 and c2 are non-empty, c1 is not "0" and nothing
            // is stored yet, so the first stored value is never overwritten; for example c1 "12",
            // c2 "ab" and a null c3 are stored as "12##ab##null".
            if (!TextUtils.isEmpty(c1) && !TextUtils.isEmpty(c2) && !TextUtils.equals(c1, "0")) {
                String camp = PrefUtils.getString2(App.getAppContext(), DecodedStringConstants.C1, "");
                if (TextUtils.isEmpty(camp)) {
                    PrefUtils.putString2(App.getAppContext(), DecodedStringConstants.C1, c1 + "##" + c2 + "##" + c3);
                }
            }
            UserManager.saveUserInfo(null, userInfo);
            Purchase purchase = getInstance().currentPurchase();
            // Auto-renew is reported as 1 only when the first cached purchase is auto-renewing; a
            // non-renewing purchase or an empty cache both give 2.
            int autoRenew = purchase != null ? (purchase.isAutoRenewing() ? 1 : 2) : 2;
            AnalyticsReporter.reportBillingEvent(data.getPid(), SettingsManager.getInstance().isAutoRenew() ? 1 : 2, 4, SettingsManager.getInstance().isTrial() ? "1" : "2", data.getValue() == 1 ? "1" : "2", data.getVal() == 1 ? "1" : "2",
                    data.getMaster(), data.getFid(), UserManager.getCurrentUser().email, data.getStartTimeMillis(), autoRenew, (!data.isTbu() && !data.isUbt() ? "1" : "2"));
            // Posted last, so listeners see the saved user; the type is 0 when called from
            // handlePurchase and 1 when called from checkFollowingStatus.
            RxBus.getDefault().post(new PurchaseStateEvent(type));
        }
    }


    /**
     * Fills a ProductConfig with default ids first and then asks the billing service for prices,
     * introductory offers and owned subscriptions. The callback gets the config only after the SKU
     * query, the active-purchase query and the history query have all finished; a disconnect, a
     * failed setup or an empty SKU result report failure with null instead.
     */
    @Override
    public void loadProductPrices(BillingCallback callback) {
        ProductConfig.Data priceConfig = new ProductConfig.Data();
        // The stored period choice decides which month and year SKU ids are used both in the
        // default config and in the SKU query below.
        String selectedPeriodKey = getSelectedPeriodKey();
        ProductConfig.PriceData week = new ProductConfig.PriceData();
        week.setId(AppContext.getString(R.string.week_id));
        week.setpType("0");
        priceConfig.setWeek(week);

        ProductConfig.PriceData month = new ProductConfig.PriceData();
        // The selected key becomes the month id only when it contains the decoded marker string;
        // otherwise the default month id is used.
        if (selectedPeriodKey.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            month.setId(selectedPeriodKey);
        } else {
            month.setId(AppContext.getString(R.string.month_0));
        }
        month.setpType("0");
        priceConfig.setMonth(month);

        ProductConfig.PriceData year = new ProductConfig.PriceData();
        if (selectedPeriodKey.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            year.setId(selectedPeriodKey);
        } else {
            year.setId(AppContext.getString(R.string.year_id));
        }
        year.setpType("0");
        priceConfig.setYear(year);
        // Trial slots start hidden with show "0" and are shown only when a SKU with an
        // introductory period is found.
        ProductConfig.PriceData trail = new ProductConfig.PriceData();
        trail.setShow("0");
        trail.setpType("0");
        priceConfig.setTrail(trail);
        ProductConfig.PriceData familyWeek = new ProductConfig.PriceData();
        familyWeek.setId(AppContext.getString(R.string.family_adfree_week_id));
        familyWeek.setpType("0");
        priceConfig.setFamilyWeek(familyWeek);
        ProductConfig.PriceData familyMonth = new ProductConfig.PriceData();
        familyMonth.setId(AppContext.getString(R.string.family_adfree_month_id));
        familyMonth.setpType("0");
        priceConfig.setFamilyMonth(familyMonth);
        ProductConfig.PriceData familyYear = new ProductConfig.PriceData();
        familyYear.setId(AppContext.getString(R.string.family_adfree_year_id));
        familyYear.setpType("0");
        priceConfig.setFamilyYear(familyYear);
        ProductConfig.PriceData familyTrail = new ProductConfig.PriceData();
        familyTrail.setShow("0");
        familyTrail.setpType("0");
        priceConfig.setFamilyTrial(familyTrail);
        // With no billing client the method returns without ever calling the callback.
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                // Per-call state: the SKU ids that supplied the main and family trial offers,
                // later matched against owned purchases to hide a trial.
                String mainSkuId = "";
                String familySkuId = "";

                @Override
                public void onBillingServiceDisconnected() {
                    // This can also fire after a successful setup if the service drops later,
                    // which reports a failure for this load.
                    if (callback != null) callback.onFailure(null);
                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        // Queries six subscription SKUs: week, the chosen month id, the chosen
                        // year id and the three family ids.
                        List<String> skuList = new ArrayList<>();
                        skuList.add(AppContext.getString(R.string.week_id));
                        if (selectedPeriodKey.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            skuList.add(selectedPeriodKey);
                        } else {
                            skuList.add(AppContext.getString(R.string.month_0));
                        }
                        if (selectedPeriodKey.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            skuList.add(selectedPeriodKey);
                        } else {
                            skuList.add(AppContext.getString(R.string.year_id));
                        }
                        skuList.add(AppContext.getString(R.string.family_adfree_year_id));
                        skuList.add(AppContext.getString(R.string.family_adfree_week_id));
                        skuList.add(AppContext.getString(R.string.family_adfree_month_id));
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType("subs");
                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult result, @Nullable List<SkuDetails> list) {
                                // Results are moved onto the main thread before the config objects
                                // are changed and the callback runs.
                                TaskExecutor.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (list != null && list.size() > 0) {
                                            for (SkuDetails sku : list) {
                                                // Month matches any of four month ids and year any
                                                // of three, so whichever month or year variant the
                                                // service returns fills that slot.
                                                if (TextUtils.equals(sku.getSku(), AppContext.getString(R.string.week_id))) {
                                                    week.setPrice(sku.getPrice());
                                                    week.setSkuDetails(sku);
                                                } else if (TextUtils.equals(sku.getSku(), AppContext.getString(R.string.month_0))
                                                        || TextUtils.equals(sku.getSku(), AppContext.getString(R.string.month_1))
                                                        || TextUtils.equals(sku.getSku(), AppContext.getString(R.string.month_2))
                                                        || TextUtils.equals(sku.getSku(), AppContext.getString(R.string.month_id))) {
                                                    month.setPrice(sku.getPrice());
                                                    month.setSkuDetails(sku);
                                                } else if (TextUtils.equals(sku.getSku(), AppContext.getString(R.string.year_id))
                                                        || TextUtils.equals(sku.getSku(), AppContext.getString(R.string.year_1))
                                                        || TextUtils.equals(sku.getSku(), AppContext.getString(R.string.year_2))) {
                                                    year.setPrice(sku.getPrice());
                                                    year.setSkuDetails(sku);
                                                } else if (TextUtils.equals(sku.getSku(), AppContext.getString(R.string.family_adfree_year_id))) {
                                                    familyYear.setPrice(sku.getPrice());
                                                    familyYear.setSkuDetails(sku);
                                                } else if (TextUtils.equals(sku.getSku(), AppContext.getString(R.string.family_adfree_week_id))) {
                                                    familyWeek.setPrice(sku.getPrice());
                                                    familyWeek.setSkuDetails(sku);
                                                } else if (TextUtils.equals(sku.getSku(), AppContext.getString(R.string.family_adfree_month_id))) {
                                                    familyMonth.setPrice(sku.getPrice());
                                                    familyMonth.setSkuDetails(sku);
                                                }
                                                // The introductory check runs for every SKU, so when
                                                // several SKUs have introductory offers the last one
                                                // in the list fills the trial slot.
                                                String priceInfo = sku.getIntroductoryPricePeriod();
                                                String price = sku.getIntroductoryPrice();
                                                String name = sku.getSubscriptionPeriod();
                                                // The trial text is the introductory price and the
                                                // period count joined by "##", for example a price
                                                // and a count text "1st month" give "<price>##1st
                                                // month".
                                                String pc = formatPeriodCount(priceInfo);
                                                // A SKU id containing "family" feeds the family
                                                // trial slot and any other id feeds the main trial
                                                // slot; SKUs without an introductory period leave
                                                // both slots untouched.
                                                if (!TextUtils.isEmpty(priceInfo) && !sku.getSku().contains("family")) {
                                                    mainSkuId = sku.getSku();
                                                    trail.setCntNew(price + "##" + pc);
                                                    trail.setName(periodUnitName(name));
                                                    trail.setId(sku.getSku());
                                                    trail.setSkuDetails(sku);
                                                    trail.setShow("1");
                                                    trail.setPrice(sku.getPrice());
                                                } else {
                                                    if (!TextUtils.isEmpty(priceInfo) && sku.getSku().contains("family")) {
                                                        familySkuId = sku.getSku();
                                                        familyTrail.setCntNew(price + "##" + pc);
                                                        familyTrail.setName(periodUnitName(name));
                                                        familyTrail.setId(sku.getSku());
                                                        familyTrail.setSkuDetails(sku);
                                                        familyTrail.setShow("1");
                                                        familyTrail.setPrice(sku.getPrice());
                                                    }
                                                }
                                            }
                                            billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                                                @Override
                                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult2, @NonNull List<Purchase> list2) {
                                                    TaskExecutor.runOnMainThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // With owned subscriptions the purchased flag
                                                            // follows hasCompletedPurchase; with none it is
                                                            // cleared.
                                                            if (list2.size() > 0) {
                                                                SettingsManager.getInstance().setPurchased(hasCompletedPurchase(list2));
                                                                for (int i = 0; i < list2.size(); i++) {
                                                                    String str = list2.get(i).getSkus().get(0);
                                                                    // The family check runs first, so when no family
                                                                    // trial was found (familySkuId empty) every owned
                                                                    // purchase hides only the family trial and the main
                                                                    // trial stays as it is.
                                                                    if (TextUtils.equals(familySkuId, str) || TextUtils.isEmpty(familySkuId)) {
                                                                        familyTrail.setShow("0");
                                                                    } else if (TextUtils.equals(mainSkuId, str) || TextUtils.isEmpty(mainSkuId)) {
                                                                        trail.setShow("0");
                                                                    }
                                                                }
                                                            } else {
                                                                SettingsManager.getInstance().setPurchased(false);
                                                            }
                                                            // The history check repeats the same hiding rule,
                                                            // because an expired purchase no longer shows in the
                                                            // active list but still appears in the history.
                                                            loadPurchaseHistory(new ProductQueryCallback() {
                                                                @Override
                                                                public void onResult(List<PurchaseProduct> products) {
                                                                    if (null != products) {
                                                                        for (PurchaseProduct product : products) {
                                                                            String productId = product.getProductId();
                                                                            if (TextUtils.equals(familySkuId, productId) || TextUtils.isEmpty(familySkuId)) {
                                                                                familyTrail.setShow("0");
                                                                            } else if (TextUtils.equals(mainSkuId, productId) || TextUtils.isEmpty(mainSkuId)) {
                                                                                trail.setShow("0");
                                                                            }
                                                                        }

                                                                        // loadPurchaseHistory passes a list that is never
                                                                        // null, so success is reported once the history has
                                                                        // been read.
                                                                        if (callback != null) {
                                                                            callback.onSuccess(priceConfig);
                                                                        }
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            });
                                        } else {
                                            if (callback != null) callback.onFailure(null);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        if (callback != null) callback.onFailure(null);
                    }
                }
            });
        }
    }

    /**
     * Maps the stored period preference to a SKU resource id by exact match against decoded
     * strings; a missing preference or a value that matches none of them gives the default month
     * id.
     */
    public String getSelectedPeriodKey() {
        String key = PrefUtils.getString2(App.getAppContext(), DecodedStringConstants.decodedString124, "");
        String price_key = AppContext.getString(R.string.month_0);
        if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            price_key = AppContext.getString(R.string.year_id);
        } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            price_key = AppContext.getString(R.string.year_1);
        } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            price_key = AppContext.getString(R.string.year_2);
        } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            price_key = AppContext.getString(R.string.month_id);
        } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            price_key = AppContext.getString(R.string.month_0);
        } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            price_key = AppContext.getString(R.string.month_1);
        } else if (TextUtils.equals(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            price_key = AppContext.getString(R.string.month_2);
        }
        return price_key;
    }

    /**
     * Queries one subscription SKU and returns a PriceData filled with its price, introductory
     * offer, unit name and free-trial days; the id is preset so even an empty result carries it.
     */
    public void queryProductDetails(String skuId, BillingCallback callback) {
        ProductConfig.PriceData sku = new ProductConfig.PriceData();
        sku.setId(skuId);
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    if (callback != null) callback.onFailure(null);
                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        List<String> skuList = new ArrayList<>();
                        skuList.add(skuId);
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType("subs");
                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult result, @Nullable List<SkuDetails> list) {
                                TaskExecutor.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A non-null but empty list still reports success, with
                                        // only the preset id filled; with several entries the last
                                        // one's values remain.
                                        if (null != list) {
                                            for (SkuDetails details : list) {
                                                String priceInfo = details.getIntroductoryPricePeriod();
                                                String price = details.getIntroductoryPrice();
                                                String name = details.getSubscriptionPeriod();
                                                String trialPeriod = details.getFreeTrialPeriod();
                                                // Free-trial days come from periodInDays and the
                                                // introductory text from formatPeriodCount, so an
                                                // empty trial period gives "" for the days.
                                                String free = periodInDays(trialPeriod);
                                                String pc = formatPeriodCount(priceInfo);
                                                sku.setFreeDays(free);
                                                sku.setCntNew(price + "##" + pc);
                                                sku.setName(periodUnitName(name));
                                                sku.setId(details.getSku());
                                                sku.setSkuDetails(details);
                                                sku.setShow("1");
                                                sku.setPrice(details.getPrice());
                                            }
                                            if (null != callback) {
                                                callback.onSuccess(sku);
                                            }
                                        } else {
                                            if (callback != null) callback.onFailure(null);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        if (callback != null) callback.onFailure(null);
                    }
                }
            });
        }

    }

    // Converts a billing period string into a number of days.
    final String periodInDays(String string) {
        // Null or empty input returns "" before the characters are read.
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        char c1 = string.charAt(1);
        char c2 = string.charAt(2);

        String string2 = "";
        // Like formatPeriodCount, only the single digit at index 1 is read as the count, and a
        // non-digit throws NumberFormatException.
        int cInt = Integer.valueOf("" + c1);
        if (TextUtils.equals("" + c2, "")) {
            string2 = cInt + (cInt <= 1 ? "st day" : " Days");
        } else if (TextUtils.equals("" + c2, "")) {
            // Units other than days are turned into days with fixed factors: for example a count
            // of 3 gives "90 Days" in the 30-day branch, "1095 Days" in the 365-day branch and "21
            // Days" in the 7-day branch.
            string2 = cInt * 30 + " Days";
        } else if (TextUtils.equals("" + c2, "")) {
            string2 = cInt * 365 + " Days";
        } else if (TextUtils.equals("" + c2, "")) {
            string2 = cInt * 7 + " Days";
        }
        return string2;
    }

    /**
     * Returns true when the feature check answers with response code 0; billingClient must already
     * be built by getInstance, or this throws a NullPointerException.
     */
    public boolean isBillingReady() {
        return billingClient.isFeatureSupported("fff").getResponseCode() == 0;
    }


    /**
     * Decides a boolean for the stored period choice: false when no introductory SKU is found,
     * true when the history has no purchase of the chosen SKU, and false when it has one. Every
     * connection or query failure gives true, and the callback is used without a null check, so it
     * must not be null.
     */
    public void checkSubscriptionState(PurchaseCheckCallback callback) {
        hasActiveSub = false;
        queryInProgress = false;
        String selectedPeriodKey = getSelectedPeriodKey();
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    System.out.println();
                    // A dropped connection reports true, the same as a failed setup or an empty
                    // SKU result.
                    callback.onResult(true);
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        List<String> skuList = new ArrayList<>();
                        skuList.add(AppContext.getString(R.string.week_id));
                        if (selectedPeriodKey.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            skuList.add(selectedPeriodKey);
                        } else {
                            skuList.add(AppContext.getString(R.string.month_0));
                        }
                        if (selectedPeriodKey.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            skuList.add(selectedPeriodKey);
                        } else {
                            skuList.add(AppContext.getString(R.string.year_id));
                        }
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType("subs");
                        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                                if (list != null && list.size() != 0) {
                                    // Stops at the first SKU that has an introductory period and
                                    // equals the selected key; with no such SKU the loop ends
                                    // holding the last SKU's id and period.
                                    for (int i = 0; i < list.size(); i++) {
                                        SkuDetails sku = list.get(i);
                                        skuSecond = sku.getSku();
                                        skuFirst = sku.getIntroductoryPricePeriod();
                                        if (!TextUtils.isEmpty(skuFirst) && TextUtils.equals(skuSecond, selectedPeriodKey)) {
                                            break;
                                        }
                                    }

                                    // Because of that fallback, a non-empty period here can belong
                                    // to a SKU other than the selected one.
                                    if (!TextUtils.isEmpty(skuFirst)) {
                                        queryInProgress = true;
                                        loadPurchaseHistory(new ProductQueryCallback() {
                                            @Override
                                            public void onResult(List<PurchaseProduct> products) {
                                                // loadPurchaseHistory never passes null, so only an
                                                // empty history needs the separate true result.
                                                if (products.size() > 0) {
                                                    for (int i = 0; i < products.size(); i++) {
                                                        PurchaseProduct product = products.get(i);
                                                        String productId = product.getProductId();
                                                        if (skuSecond.equals(productId)) {
                                                            hasActiveSub = true;
                                                            break;
                                                        }
                                                    }
                                                    // The result is the inverse of hasActiveSub: a
                                                    // history entry with the SKU id in skuSecond gives
                                                    // false.
                                                    callback.onResult(hasActiveSub ? false : true);
                                                } else {
                                                    callback.onResult(true);
                                                }
                                            }
                                        });
                                    } else {
                                        callback.onResult(false);
                                    }
                                } else {
                                    callback.onResult(true);
                                }
                            }
                        });
                    } else {
                        callback.onResult(true);
                    }
                }
            });
        }
    }


    /**
     * Reads the subscription purchase history into PurchaseProduct objects and always passes the
     * callback a non-null list. A disconnect or a failed setup gives an empty list; with no
     * billing client the callback is never called.
     */
    public void loadPurchaseHistory(ProductQueryCallback callback) {
        if (billingClient != null) {
            // One list is created per call and shared by every exit path, so each result path
            // passes this same object.
            ArrayList<PurchaseProduct> list = new ArrayList<>();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    callback.onResult(list);
                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        billingClient.queryPurchaseHistoryAsync("subs", new PurchaseHistoryResponseListener() {
                            @Override
                            public void onPurchaseHistoryResponse(@NonNull BillingResult result, @Nullable List<PurchaseHistoryRecord> records) {
                                TaskExecutor.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (records != null && records.size() > 0) {
                                            for (int i = 0; i < records.size(); i++) {
                                                PurchaseHistoryRecord history = records.get(i);
                                                // Each history record is parsed from its original
                                                // JSON into a PurchaseProduct in the order the
                                                // service returns it.
                                                PurchaseProduct product = JsonUtil.fromJson(history.getOriginalJson(), PurchaseProduct.class);
                                                list.add(product);
                                            }
                                        }
                                        callback.onResult(list);
                                    }
                                });
                            }
                        });
                    } else {
                        callback.onResult(list);
                    }
                }
            });
        }
    }


    /**
     * Shows a message and reports success at once, without starting any billing call or opening
     * any screen.
     */
    @Override
    public void openSubscriptionManagement(Activity activity, String skuId, BillingCallback callback) {
        ScreenUtil.showMessage(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (callback != null) callback.onSuccess(true);
    }

    /**
     * Returns the first cached purchase, or null when the cache is empty; it is used for the
     * auto-renew value in the analytics reports.
     */
    public Purchase currentPurchase() {
        if (purchases.size() < 1) {
            return null;
        } else {
            return purchases.get(0);
        }
    }

    @Override
    public void notifyPurchaseStarted(Activity activity, String skuId, BillingCallback callback) {

    }

    /**
     * Returns the purchase token of the first cached purchase, not a SKU id, or "" when the cache
     * is empty; the launch methods use a non-empty token as the subscription to replace.
     */
    public String currentSku() {
        if (purchases.size() < 1) {
            return "";
        } else {
            return purchases.get(0).getPurchaseToken();
        }
    }

    /**
     * Sends the cached purchase JSON to the server and applies the reply to the current user, like
     * saveUserData but without storing campaign data or posting an event.
     */
    public void syncSubscriptionStatus(AccountBindCallback callback) {
        String netJson = PrefUtils.getString2(App.getContext(), DecodedStringConstants.decodedString68, "");
        ForumApi.searchThreads(UserManager.getCurrentUser().uid, netJson, "", "1", "0", new RequestCallback() {
            @Override
            public void onFailed(int status_code, String reason) {
                if (callback != null) callback.onFailed();
            }

            @Override
            public void onSuccess(int status_code, String result) {
                UserResponse response = JsonUtil.fromJson(result, UserResponse.class);
                if (response != null) {
                    List<UserResponse.Data> datas = response.getData();
                    UserResponse.Data data = datas.get(0);
                    if (data != null) {
                        // A logout flag returns before onSuccess, so in that case the callback
                        // gets neither result.
                        if (data.getLogout() == 1) {
                            UserManager.logout(true);
                            return;
                        }
                        SettingsManager.getInstance().setActiveSub(data.getValue() == 1 || data.getVal() == 1);
                        UserInfo userInfo = UserManager.getCurrentUser();
                        userInfo.fid = data.getFid();
                        userInfo.master = data.getMaster();
                        userInfo.val = data.getVal();
                        userInfo.pid = data.getPid();
                        userInfo.sub = data.getSub();
                        userInfo.bb = data.isBb();
                        userInfo.app_id = data.getApp_id();
                        userInfo.shelf = data.getShelf();
                        userInfo.app_os = data.getApp_os();
                        userInfo.brand_uid = data.getUid();
                        userInfo.brand_mail = data.getMail();
                        userInfo.app_name = data.getApp_name();
                        userInfo.tbu = data.isTbu();
                        userInfo.ubt = data.isUbt();
                        userInfo.expires_date_ms = data.getExpires_date_ms();
                        UserManager.saveUserInfo(null, userInfo);
                        Purchase purchase = getInstance().currentPurchase();
                        int autoRenew = purchase != null ? (purchase.isAutoRenewing() ? 1 : 2) : 2;
                        AnalyticsReporter.reportBillingEvent(data.getPid(), SettingsManager.getInstance().isAutoRenew() ? 1 : 2, 4, SettingsManager.getInstance().isTrial() ? "1" : "2", data.getValue() == 1 ? "1" : "2", data.getVal() == 1 ? "1" : "2",
                                data.getMaster(), data.getFid(), UserManager.getCurrentUser().email, data.getStartTimeMillis(), autoRenew, ((!data.isTbu() && !data.isUbt()) ? "1" : "2"));
                    }
                }
                // Runs even when the reply does not parse, so onSuccess means the request
                // answered, not that user data changed.
                if (callback != null) callback.onSuccess();
            }
        });
    }

    /**
     * Runs only for a logged-in user; otherwise the callback is never called.
     */
    public void checkFollowingStatus(AccountBindCallback callback) {
        if (UserManager.isLoggedIn()) {
            String netJson = PrefUtils.getString2(App.getContext(), DecodedStringConstants.decodedString68, "");
            ForumApi.getFollowingList(UserManager.getCurrentUser().uid, netJson, new RequestCallback() {
                @Override
                public void onSuccess(int status_code, String result) {
                    UserResponse response = JsonUtil.fromJson(result, UserResponse.class);
                    if (response != null) {
                        // User data is saved and an event of type 1 is posted before the callback
                        // decides its result.
                        saveUserData(response, 1);
                        if (callback != null && response.getData() != null) {
                            // Success needs both tbu and ubt to be true on the first entry; any
                            // other pair reports failure, and a reply that does not parse calls
                            // neither result.
                            if (response.getData().get(0).isTbu() && response.getData().get(0).isUbt()) {
                                callback.onSuccess();
                            } else {
                                callback.onFailed();
                            }
                        }
                    }
                }

                @Override
                public void onFailed(int status_code, String reason) {
                    if (callback != null) callback.onFailed();
                }
            });
        }
    }

    /**
     * Reloads the owned subscriptions, replaces the purchase cache with them and syncs the new
     * cache with the server, then reports whether the server marks a subscription active.
     */
    @Override
    public void restorePurchases(BillingCallback callback) {
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    if (callback != null)
                        callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    // The setup result code is not checked here; the purchase query runs after any
                    // setup result.
                    billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            TaskExecutor.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    SettingsManager.getInstance().setPurchased(hasCompletedPurchase(list));
                                    // Caching before the server call means the request below sends
                                    // the freshly queried purchases, and an empty result clears
                                    // the cache and sends "".
                                    cachePurchases(list);
                                    String netJson = PrefUtils.getString2(App.getContext(), DecodedStringConstants.decodedString68, "");
                                    ForumApi.searchThreads(UserManager.getCurrentUser().uid, netJson, "", "1", "0", new RequestCallback() {
                                        @Override
                                        public void onFailed(int status_code, String reason) {
                                            if (callback != null) callback.onFailure(reason);
                                        }

                                        @Override
                                        public void onSuccess(int status_code, String result) {
                                            UserResponse response = JsonUtil.fromJson(result, UserResponse.class);
                                            if (response != null) {
                                                List<UserResponse.Data> datas = response.getData();
                                                UserResponse.Data data = datas.get(0);
                                                if (data != null) {
                                                    // A logout flag returns before any callback result,
                                                    // as does a reply that does not parse.
                                                    if (data.getLogout() == 1) {
                                                        UserManager.logout(true);
                                                        return;
                                                    }
                                                    SettingsManager.getInstance().setActiveSub(data.getValue() == 1 || data.getVal() == 1);
                                                    UserInfo userInfo = UserManager.getCurrentUser();
                                                    userInfo.fid = data.getFid();
                                                    userInfo.master = data.getMaster();
                                                    userInfo.val = data.getVal();
                                                    userInfo.pid = data.getPid();
                                                    userInfo.sub = data.getSub();
                                                    userInfo.bb = data.isBb();
                                                    userInfo.app_id = data.getApp_id();
                                                    userInfo.shelf = data.getShelf();
                                                    userInfo.app_os = data.getApp_os();
                                                    userInfo.brand_uid = data.getUid();
                                                    userInfo.brand_mail = data.getMail();
                                                    userInfo.app_name = data.getApp_name();
                                                    userInfo.tbu = data.isTbu();
                                                    userInfo.ubt = data.isUbt();
                                                    userInfo.expires_date_ms = data.getExpires_date_ms();
                                                    UserManager.saveUserInfo(null, userInfo);
                                                    // Posts a RefreshEvent after the user is saved, so
                                                    // listeners read the updated profile.
                                                    RxBus.getDefault().post(new RefreshEvent());
                                                    Purchase purchase = BillingManager.this.currentPurchase();
                                                    int autoRenew = purchase != null ? (purchase.isAutoRenewing() ? 1 : 2) : 2;
                                                    AnalyticsReporter.reportBillingEvent(data.getPid(), SettingsManager.getInstance().isAutoRenew() ? 1 : 2, 4, SettingsManager.getInstance().isTrial() ? "1" : "2", data.getValue() == 1 ? "1" : "2", data.getVal() == 1 ? "1" : "2",
                                                            data.getMaster(), data.getFid(), UserManager.getCurrentUser().email, data.getStartTimeMillis(), autoRenew, ((!data.isTbu() && !data.isUbt()) ? "1" : "2"));
                                                    // Success carries true when value or val equals 1,
                                                    // the same rule used for the active-subscription
                                                    // flag.
                                                    if (callback != null)
                                                        callback.onSuccess(data.getValue() == 1 || data.getVal() == 1);
                                                }
                                            }
                                        }
                                    });
                                }
                            });

                        }
                    });
                }
            });
        }
    }

    /**
     * Starts the billing flow for the SKU details held in a ProductConfig.PriceData, whose result
     * later arrives through the purchase listener built in getInstance. The callback's true only
     * means the request was made, not that anything was bought.
     */
    @Override
    public void launchPurchaseFlow(Activity activity, String skuId, Object skuDetails, BillingCallback callback) {
        // Does nothing, not even call the callback, when the activity is missing or finishing or
        // no details object is given.
        if (activity != null && !activity.isFinishing() && skuDetails != null) {
            // Clears the account id so the purchase report sent by handlePurchase carries ""
            // rather than one from an earlier call.
            pendingAccountId = "";
            // skuDetails must be a ProductConfig.PriceData; any other type throws
            // ClassCastException here.
            ProductConfig.PriceData pd = (ProductConfig.PriceData) skuDetails;
            if (pd.getSkuDetails() != null) {
                String oldSku = BillingManager.getInstance().currentSku();
                BillingFlowParams params;
                // A cached purchase token turns this into a replacement of that subscription; with
                // an empty cache a plain purchase flow is built.
                if (!TextUtils.isEmpty(oldSku)) {
                    BillingFlowParams.SubscriptionUpdateParams updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldSkuPurchaseToken(oldSku)
                            .setReplaceSkusProrationMode(5)
                            .build();

                    params = BillingFlowParams.newBuilder()
                            .setSubscriptionUpdateParams(updateParams)
                            .setSkuDetails(pd.getSkuDetails())
                            .build();
                } else {
                    params = BillingFlowParams.newBuilder()
                            .setSkuDetails(pd.getSkuDetails())
                            .build();
                }
                billingClient.launchBillingFlow(activity, params);
            }
            // Success is reported even when the PriceData has no SkuDetails and no flow was
            // launched.
            if (callback != null) callback.onSuccess(true);
        }
    }

    /**
     * Same flow as launchPurchaseFlow, except the given account id is stored so handlePurchase
     * sends it with the purchase report.
     */
    public void launchPurchaseFlowWithAccountId(Activity activity, String skuId, Object skuDetails, String accontId, BillingCallback callback) {
        if (activity != null && !activity.isFinishing() && skuDetails != null) {
            pendingAccountId = accontId;
            ProductConfig.PriceData pd = (ProductConfig.PriceData) skuDetails;
            if (pd.getSkuDetails() != null) {
                String oldSku = BillingManager.getInstance().currentSku();
                BillingFlowParams params;
                if (!TextUtils.isEmpty(oldSku)) {
                    BillingFlowParams.SubscriptionUpdateParams updateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldSkuPurchaseToken(oldSku)
                            .setReplaceSkusProrationMode(5)
                            .build();

                    params = BillingFlowParams.newBuilder()
                            .setSubscriptionUpdateParams(updateParams)
                            .setSkuDetails(pd.getSkuDetails())
                            .build();
                } else {
                    params = BillingFlowParams.newBuilder()
                            .setSkuDetails(pd.getSkuDetails())
                            .build();
                }
                billingClient.launchBillingFlow(activity, params);
            }
            if (callback != null) callback.onSuccess(true);
        }
    }

    /**
     * Queries owned subscriptions, updates the purchased flag and returns the list on the main
     * thread without changing the purchase cache; the setup result code is not checked before
     * querying.
     */
    public void queryActivePurchases(BillingCallback callback) {
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    billingClient.queryPurchasesAsync("subs", new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            TaskExecutor.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    SettingsManager.getInstance().setPurchased(hasCompletedPurchase(list));
                                    if (callback != null) callback.onSuccess(list);
                                }
                            });
                        }
                    });
                }

                @Override
                public void onBillingServiceDisconnected() {
                    if (callback != null)
                        callback.onFailure(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
        }
    }

    @Override
    public void dismissPurchaseUi(Activity activity, String purchaseToken, BillingCallback callback) {

    }

    /**
     * Returns the static list itself, so callers see later cache changes and any change they make
     * alters the cache.
     */
    public List<Purchase> getPurchases() {
        return purchases;
    }

    /**
     * Result of checkSubscriptionState, computed as described on that method.
     */
    public interface PurchaseCheckCallback {
        void onResult(boolean isOldPurchase);
    }

    /**
     * Receives the parsed purchase history; loadPurchaseHistory always passes a non-null list,
     * possibly empty.
     */
    public interface ProductQueryCallback {
        void onResult(List<PurchaseProduct> products);
    }

    /**
     * Result of the server sync calls; onSuccess and onFailed each mean what the calling method
     * decides, and some paths call neither.
     */
    public interface AccountBindCallback {
        void onSuccess();

        void onFailed();
    }
}
