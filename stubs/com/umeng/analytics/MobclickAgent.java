// Stands in for Umeng's MobclickAgent (com.umeng.analytics, not served): nothing is sent; the page collection mode
// set is kept in pageMode so that it can be checked.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        LEGACY_MANUAL
    }

    public static PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
