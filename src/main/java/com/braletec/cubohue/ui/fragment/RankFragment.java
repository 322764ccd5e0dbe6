package com.braletec.cubohue.ui.fragment;

/**
 * The trailers / ranking tab of the home screen (tab type 7). Where its list comes from is not in the code, so the list stays empty.
 */
public class RankFragment extends RecyclerFragment {

    public static RankFragment newInstance(boolean forceLoad, String tabName) {
        return new RankFragment();
    }

    @Override
    protected void lazyLoad() {
    }
}
