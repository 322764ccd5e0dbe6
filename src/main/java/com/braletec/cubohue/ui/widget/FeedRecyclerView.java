/*
 * A RecyclerView subclass with no added behavior; both constructors pass straight to RecyclerView,
 * and layout inflation uses the two-argument one.
 */
package com.braletec.cubohue.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The list of the feed screens. */
public class FeedRecyclerView extends RecyclerView {

    public FeedRecyclerView(Context context) {
        super(context);
    }

    public FeedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
