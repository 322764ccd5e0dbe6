package com.braletec.cubohue.share;

import android.app.Activity;

/** One way of sharing a text and its link; {@link ShareHandlerFactory} picks it by type. */
public interface ShareSender {
    void send(Activity activity, ShareData data);
}
