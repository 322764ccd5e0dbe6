package com.braletec.cubohue.data.event;

import com.braletec.cubohue.mvc.model.UserInfo;

/** The user's profile was updated (also posted as DataEvent). */
public class UserUpdateEvent {
    public String tag;
    public UserInfo userInfo;

    public UserUpdateEvent(String tag, UserInfo userInfo) {
        this.tag = tag;
        this.userInfo = userInfo;
    }

    /** Listeners compare what the bus brings with the event's code: event.equals(EVENT_USER_UPDATE). */
    @Override
    public boolean equals(Object other) {
        return other instanceof String ? other.equals(tag) : super.equals(other);
    }
}
