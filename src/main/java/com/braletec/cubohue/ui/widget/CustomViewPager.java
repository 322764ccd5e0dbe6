/*
 * A ViewPager subclass with no added behavior; both constructors pass straight to ViewPager, and
 * layout inflation uses the two-argument one.
 */
package com.braletec.cubohue.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The view pager of the colors screen. */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
