package com.braletec.cubohue.util;

/**
 * Pref keys, intent actions/extras, event names and request values. Names that the code uses for one thing hold
 * the same value (see the groups below); every other name has a value of its own.
 */
public class DecodedStringConstants {
    // One "scroll to top and refresh" String event, listened for by five tabs under five names.
    public static final String EVENT_SCROLL_TOP_REFRESH = "e_scroll_top_refresh";
    public static final String REFRESH_TOP = EVENT_SCROLL_TOP_REFRESH;
    public static final String SCROLL_TOP_REFRESH = EVENT_SCROLL_TOP_REFRESH;
    public static final String EVENT_REFRESH_CURRENT_TAB = EVENT_SCROLL_TOP_REFRESH;

    // One pref: the downloaded script's name (MovieHomeFragment checks it, FeedFragment/MovieDownloadManager run it).
    public static final String KEY_FUNCTION_NAME = "k_script_name";
    public static final String KEY_SCRIPT_NAME = KEY_FUNCTION_NAME;

    // One pref: hide the items of data type 4 (three home feeds).
    public static final String KEY_SKIP_TYPE_FOUR = "k_hide_data_type_4";
    public static final String PREF_HIDE_DATA_TYPE_4 = KEY_SKIP_TYPE_FOUR;
    public static final String KEY_HIDE_DATA_TYPE_FOUR = KEY_SKIP_TYPE_FOUR;

    // One pref: cached purchases JSON, written by BillingManager, read by BillingManager and BillingManager2.
    public static final String decodedString68 = "k_purchases";
    public static final String KEY_TOKEN = decodedString68;

    // One pref: campaign values c1##c2##c3, written once (BillingManager / BillingManager2).
    public static final String C1 = "k_c_values";
    public static final String KEY_C_VALUES = C1;

    // One pref: selected plan group (getSelectedPeriodKey of BillingManager / BillingManager2).
    public static final String decodedString124 = "k_plan_group";
    public static final String KEY_PLAN_GROUP = decodedString124;

    // One pref: user id (VerifyCodeActivity / VerifyCodeActivity2).
    public static final String KEY_USER_ID = "k_user_id";

    // One pref: id+sid+eid of the last play guide shown (TabsFragment / HomeTabFragment).
    public static final String KEY_GUIDE_SHOWN = "k_guide_shown";

    public static final String ACTION_NOTIFICATION_CLICK = "a_notification_click";
    public static final String ACTION_OPEN_MAIN = "a_open_main";
    public static final String EXTRA_RESTART_FLAG = "x_restart_flag";
    public static final String EVENT_SUBSCRIBE_CHANGED = "e_subscribe_changed";
    public static final String DOWNLOAD_SWITCH_KEY = "k_download_switch";
    public static final String KEY_API_HOST = "k_api_host";
    public static final String KEY_POINT_HOST = "k_point_host";
    public static final String KEY_BACK_CHOICE = "k_back_choice";
    public static final String KEY_CID = "k_cid";
    public static final String KEY_DEVICE_ID = "k_device_id";
    public static final String KEY_SDK_CHANNEL = "k_sdk_channel";
    public static final String KEY_DOUBLE_BILL_TIP = "k_double_bill_tip";
    public static final String KEY_DOWNLOAD = "k_download";
    public static final String KEY_DOWNLOAD_ENABLED = "k_download_enabled";
    public static final String KEY_DOWNLOAD_ENABLED_ALT = "k_download_enabled_alt";
    public static final String KEY_DOWNLOAD_HINT_SHOWN = "k_download_hint_shown";
    public static final String KEY_FIRST_GIFT_CODE = "k_first_gift_code";
    public static final String KEY_LAST_DAILY_CHECK = "k_last_daily_check";
    public static final String KEY_LAST_THREE_DAY_CHECK = "k_last_three_day_check";
    public static final String KEY_NO_SUB_LINK = "k_no_sub_link";
    public static final String KEY_SERIES_PLAY_FLAG = "k_series_play_flag";
    public static final String KEY_SERIES_PLAY_OPTION = "k_series_play_option";
    public static final String KEY_SUBSCRIBED = "k_subscribed";
    public static final String KEY_UID = "k_uid";
    public static final String KEY_UUID = "k_uuid";
    public static final String PREF_INSTANT_MESSAGE = "k_instant_message";
    public static final String PREF_SOURCE = "k_source";
    public static final String PREF_TOKEN = "k_pref_token";
    public static final String PREF_USE_HTTPS = "k_use_https";
    public static final String PRIVACY_AGREED_KEY = "k_privacy_agreed";
    public static final String LOCAL_API_VERSION = "v_local_api";
    public static final String LIST_PARAM_VALUE = "v_list";
    public static final String TOPIC_PARAM_VALUE = "v_topic";
    public static final String KEY_INSTALL_ID = "k_install_id";
    public static final String KEY_DOWNLOADED = "k_downloaded";
    public static final String KEY_TIMEZONE = "k_timezone";
    public static final String EVENT_DOWNLOAD_REFRESH = "e_download_refresh";
    public static final String KEY_CUSTOM_USER_ID = "k_custom_user_id";
    public static final String KEY_RETRY_COUNT = "k_retry_count";
    public static final String KEY_FIRST_LAUNCH = "k_first_launch";
    public static final String decodedString102 = "k_s102";
    public static final String KEY_INSTALL_URL = "k_install_url";
    public static final String decodedString145 = "k_reminder_time";
    public static final String KEY_LAST_SID = "k_last_sid";
    public static final String KEY_PUSH_GUIDE_TIME = "k_push_guide_time";
    public static final String KEY_NOTIFIED_IDS = "k_notified_ids";
    public static final String decodedString168 = "k_s168";
}
