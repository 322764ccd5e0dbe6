package com.braletec.cubohue.ui.activity;

/** The pages {@link CommonPageActivity} and {@link FeedbackActivity} can show, passed as an int extra. */
public enum PageType {
    POLICY(1),
    SETTING(2),
    FAMILFAQ(3),
    FEEDBACK_FAQ(4),
    FEEDBACK_DETAILS(5),
    FEEDBACK_REPLY(6);

    private final int value;

    PageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
