/*
 * Keeps a snap helper, the sign of the last scroll step and a child attach listener on the same
 * RecyclerView. Once attached, the listener reports init and the first selection from the first
 * child attached. It also reports a page release for each detached child, using the last scroll
 * direction. Scroll steps only record that direction. When scrolling goes idle, the snap helper's
 * centered view becomes the selected page.
 */
package com.braletec.cubohue.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that snaps to one item at a time, like a pager, and reports page events: the first page
 * shown, then each page the pager settles on, is selected.
 */
public class PagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    /**
     * Signed pixels of the latest scroll step, vertical or horizontal; positive means moving
     * toward later items.
     */
    private int lastDelta;
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // A second attach would otherwise register a second listener, and every event would be
        // reported twice.
        if (childAttachListener != null) {
            view.removeOnChildAttachStateChangeListener(childAttachListener);
        }
        childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                // A single attached child means the list has just laid out its first page.
                if (listener != null && getChildCount() == 1) {
                    listener.onInitComplete();
                    // the first page shown is the selected one
                    int position = getPosition(child);
                    // Posted, so the selection reaches the listener after the current layout pass
                    // has finished.
                    view.post(() -> listener.onPageSelected(position, position == getItemCount() - 1));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (listener != null) {
                    // A zero or positive last step counts as moving forward, so the released page
                    // is reported with isNext true.
                    listener.onPageRelease(lastDelta >= 0, getPosition(child));
                }
            }
        };
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Selection is reported only once scrolling stops, after the snap helper has settled on a
        // page.
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View view = snapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);
                // isBottom is true only for the last adapter position; with 10 items, position 9.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The step is recorded before scrolling, so a detach caused by this scroll already sees
        // its direction.
        lastDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
