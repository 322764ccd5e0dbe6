package com.braletec.cubohue.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that shows one of the app's numbered icons: icon n is the drawable {@code icon_n}. */
public class IconImageView extends AppCompatImageView {

    public IconImageView(Context context) {
        super(context);
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyImageDrawable(int iconIndex) {
        int id = getResources().getIdentifier("icon_" + iconIndex, "drawable", getContext().getPackageName());
        if (id != 0) {
            setImageResource(id);
        }
    }
}
