package com.braletec.cubohue.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates {@link #getLayoutId()} and binds its views, fills the texts once the
 * view is ready, and calls {@link #lazyLoad()} once, when the view is ready and the page is visible. A page shown
 * before its view existed (the first page of a pager) gets it at onStart, after the subclass's onActivityCreated
 * has set up what its lazyLoad checks.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private boolean viewReady;
    private boolean loaded;
    private boolean shownBeforeView;

    protected int getLayoutId() {
        return 0;
    }

    protected abstract void lazyLoad();

    protected abstract void setViewText();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setViewText();
        viewReady = true;
        if (!shownBeforeView) {
            loadIfVisible();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shownBeforeView) {
            shownBeforeView = false;
            loadIfVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !viewReady) {
            shownBeforeView = true;
        }
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        viewReady = false;
        loaded = false;
        super.onDestroyView();
    }

    private void loadIfVisible() {
        if (viewReady && !loaded && getUserVisibleHint()) {
            loaded = true;
            lazyLoad();
        }
    }
}
