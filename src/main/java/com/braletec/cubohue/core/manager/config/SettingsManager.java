/*
 * Keeps three kinds of state. The subscription, premium, enabled and usage values live in
 * preferences through PrefUtils and App's context, so App.onCreate must have run. The pay-type
 * strings and ad fields are public and in memory only. The remote switches are private with no
 * setter here, so they keep their initial values. Several getters return the same value under
 * different names.
 */
package com.braletec.cubohue.core.manager.config;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.util.PrefKeys;
import com.braletec.cubohue.util.PrefUtils;

import java.util.List;
import java.util.UUID;

/**
 * App settings: the subscription flags the billing code writes (kept in preferences), the download-trial counter,
 * and the switches of the remote configuration (nothing in the app loads that configuration yet, so they keep
 * their defaults).
 */
public class SettingsManager {
    private static final String KEY_SUBSCRIBED = "sm_subscribed";
    private static final String KEY_PREMIUM = "sm_premium";
    /** Where NotificationActionReceiver reads the "enabled" switch. */
    private static final String KEY_ENABLED = PrefKeys.KEY_ENABLED;
    private static final String KEY_USAGE = "sm_usage";

    private static final SettingsManager INSTANCE = new SettingsManager();

    /**
     * A random id created once per process, when the singleton is built.
     */
    public String sessionId = UUID.randomUUID().toString();
    /**
     * Compared by BillingManager3.pay: only a payType equal to this reaches the store purchase.
     */
    public String googlePayType = "1";
    public String paypalPayType = "2";
    /**
     * Copies paypalPayType's value when the singleton is built; assigning either field later does
     * not change the other.
     */
    public String payPalPayType = paypalPayType;
    public int adMode;
    public List<String> urls;

    /**
     * Starts as "", so getMtId and getPayChannel return "", not null.
     */
    private String payChannel = "";
    private boolean pay;
    private boolean multiPay;
    /**
     * The only switch that starts true; the other switches start false.
     */
    private boolean googlePay = true;
    private boolean subClosed;
    private boolean singleNotice;
    private boolean cancelHidden;
    private boolean videoHidden;
    private boolean altSource;
    private boolean appmLinks;
    private boolean eligible;
    private boolean downloadEnabled;

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    // purchased == subscribed == autoRenew
    public void setSubscribed(boolean subscribed) {
        PrefUtils.putBoolean2(App.getContext(), KEY_SUBSCRIBED, subscribed);
    }

    public void setPurchased(boolean purchased) {
        setSubscribed(purchased);
    }

    public boolean isSubscribed() {
        // False until setSubscribed or setPurchased has stored true.
        return PrefUtils.getBoolean2(App.getContext(), KEY_SUBSCRIBED, false);
    }

    public boolean isAutoRenew() {
        return isSubscribed();
    }

    // activeSub == premium == trial
    public void setPremium(boolean premium) {
        PrefUtils.putBoolean2(App.getContext(), KEY_PREMIUM, premium);
    }

    public void setActiveSub(boolean active) {
        setPremium(active);
    }

    public boolean isPremium() {
        // isPremium, isTrial and isAdFree all read this one stored flag, false by default.
        return PrefUtils.getBoolean2(App.getContext(), KEY_PREMIUM, false);
    }

    public boolean isTrial() {
        return isPremium();
    }

    public boolean isAdFree() {
        return isPremium();
    }

    public void setEnabled(boolean enabled) {
        PrefUtils.putBoolean2(App.getContext(), KEY_ENABLED, enabled);
    }

    public boolean isEnabled() {
        // Reads the key shared with PrefKeys, false when never written.
        return PrefUtils.getBoolean2(App.getContext(), KEY_ENABLED, false);
    }

    public int getUsageCount() {
        return PrefUtils.getInt2(App.getContext(), KEY_USAGE, 0);
    }

    public void incrementUsage() {
        // Stores the count plus one: a stored 2 becomes 3, and an unset counter becomes 1.
        PrefUtils.putInt2(App.getContext(), KEY_USAGE, getUsageCount() + 1);
    }

    public boolean isEligible() {
        return eligible;
    }

    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public boolean isPay() {
        return pay;
    }

    // payChoice == multiPay
    public boolean showPayChoice() {
        return multiPay;
    }

    public boolean isMultiPayEnabled() {
        return multiPay;
    }

    public boolean isGooglePayAvailable() {
        return googlePay;
    }

    public boolean isGooglePayEnabled() {
        return googlePay;
    }

    public boolean isSubscriptionUnavailable() {
        return subClosed;
    }

    public boolean isSubClosed() {
        return subClosed;
    }

    public String getMtId() {
        return payChannel;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public boolean isSingleNotice() {
        return singleNotice;
    }

    public boolean isCancelHidden() {
        return cancelHidden;
    }

    public boolean isVideoHidden() {
        return videoHidden;
    }

    public boolean isAltSource() {
        return altSource;
    }

    public boolean useAppmLinks() {
        return appmLinks;
    }
}
