/*
 * The subscription is made after BaseFragment's onActivityCreated has run setViewText and possibly
 * lazyLoad. It is released in onDestroyView along with the dialog, so each new view of the
 * fragment gets a fresh subscription.
 */
package com.braletec.cubohue.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.braletec.cubohue.ui.dialogs.LoadingDialog;

import rx.Subscription;

/** A {@link BaseFragment} that also keeps an event subscription for its view's life and has a progress dialog. */
public abstract class BaseLazyFragment extends BaseFragment {
    private Subscription subscription;
    private LoadingDialog progressDialog;

    protected Subscription subscribeEvents() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called after super, so a lazyLoad started there runs before this subscription exists.
        subscription = subscribeEvents();
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    public void showProgressDialog() {
        // mActivity is null before onAttach, so no dialog is created then.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(mActivity);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
