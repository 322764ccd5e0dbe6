package com.braletec.cubohue.view;

/** Page events of {@link PagerLayoutManager}. */
public interface OnViewPagerListener {
    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
