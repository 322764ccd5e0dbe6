package com.braletec.cubohue.ui.fragment;

/**
 * The collections tab of the home screen (tab type 5). Where its list comes from is not in the code, so the list stays empty.
 */
public class ChannelFragment extends RecyclerFragment {

    public static ChannelFragment newInstance(boolean forceLoad, String tabName) {
        return new ChannelFragment();
    }

    @Override
    protected void lazyLoad() {
    }
}
