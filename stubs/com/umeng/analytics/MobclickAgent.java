// Stands in for Umeng's MobclickAgent (com.umeng.analytics, not served): analytics are not rebuilt; nothing is sent.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
