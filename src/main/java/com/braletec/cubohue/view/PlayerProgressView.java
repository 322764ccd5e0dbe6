package com.braletec.cubohue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The progress strip of the movie player screen. */
public class PlayerProgressView extends View {

    public PlayerProgressView(Context context) {
        super(context);
    }

    public PlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
