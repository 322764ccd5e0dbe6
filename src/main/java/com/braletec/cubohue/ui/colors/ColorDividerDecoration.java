/*
 * Adds a fixed gap below every item of a RecyclerView; the gap is given in dp and converted to
 * pixels once, in the constructor.
 */
package com.braletec.cubohue.ui.colors;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.util.AppContext;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;

    public ColorDividerDecoration(Context context , int dividerHeight ) {
        this.dividerHeight =  AppContext.dp2px(context,dividerHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom edge is set, so each item, the last included, gets the gap beneath it,
        // and the other edges keep what the base call set.
        outRect.bottom = dividerHeight;
    }
}
