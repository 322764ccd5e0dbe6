package com.braletec.cubohue.util;

/**
 * Pref keys, intent extras and event names. EXTRA_OPEN_TYPE is the intent extra of the NotificationKeys.TYPE_OPEN_*
 * type that HomeActivity2 reads.
 */
public class PrefKeys {
    public static final String EXTRA_OPEN_TYPE = "x_open_type";
    public static final String KEY_PERMISSION_DENIED = "k_s50";
    public static final String KEY_ENABLED = "k_s53";
    public static final String CACHED_VALUE = "k_cached_value";
    public static final String KEY_PROMPT_SHOWN = "k_prompt_shown";
    public static final String SHOW_PROMPT = "k_show_prompt";
    public static final String RED_POINT_EVENT = "e_red_point";
    public static final String SEARCH_PARAM = "k_search_param";
    public static final String TIPS_EXTRA_FLAG = "k_tips_extra_flag";
    public static final String TIPS_LIMIT_REACHED = "k_tips_limit_reached";
}
