package com.braletec.cubohue.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The plain line of the subscription screen's progress row. */
public class ProgressLineView extends View {

    public ProgressLineView(Context context) {
        super(context);
    }

    public ProgressLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
