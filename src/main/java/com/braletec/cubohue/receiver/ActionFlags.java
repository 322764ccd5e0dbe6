/*
 * String codes that notices and push messages carry to tell the app what to do when they are
 * opened. 1 to 10 are in-app notice actions, 21 to 34 are push actions, and 0 opens the main page.
 * Compare them with equals, since they are strings.
 */
package com.braletec.cubohue.receiver;

/** The action flags of in-app notices (NOTICE_*) and push messages (PUSH_*). */
public class ActionFlags {
    public static final String OPEN_MAIN_PAGE = "0";

    /**
     * The notice and push codes for the same action differ, for example NOTICE_OPEN_WEB is 3 and
     * PUSH_OPEN_WEB is 25, so a handler must check the set it reads.
     */
    public static final String NOTICE_OPEN_MAIN = "1";
    public static final String NOTICE_SHOW_PROMPT = "2";
    public static final String NOTICE_OPEN_WEB = "3";
    public static final String NOTICE_OPEN_BROWSER = "4";
    public static final String NOTICE_OPEN_MOVIE = "5";
    public static final String NOTICE_OPEN_TV = "6";
    public static final String NOTICE_OPEN_TV_EPISODE = "7";
    public static final String NOTICE_OPEN_TV_TYPE2 = "8";
    public static final String NOTICE_OPEN_MOVIE_TAB = "9";
    public static final String NOTICE_OPEN_TV_TAB = "10";

    public static final String PUSH_OPEN_MAIN = "21";
    public static final String PUSH_PASSIVE = "22";
    public static final String PUSH_SILENT = "23";
    public static final String PUSH_SHOW_PROMPT = "24";
    public static final String PUSH_OPEN_WEB = "25";
    public static final String PUSH_OPEN_BROWSER = "26";
    public static final String PUSH_OPEN_MOVIE = "27";
    public static final String PUSH_OPEN_TV = "28";
    public static final String PUSH_OPEN_TV_TYPE2 = "29";
    public static final String PUSH_OPEN_MOVIE_TAB = "30";
    public static final String PUSH_OPEN_TV_TAB = "31";
    public static final String PUSH_FEEDBACK_REPLY = "32";
    public static final String PUSH_FEEDBACK_UPDATE = "33";
    public static final String PUSH_OPEN_PROFILE = "34";
}
