/*
 * Runs a fixed order on each screen. onCreate stores the context, sets and binds the layout, then
 * takes the subscription. onPostCreate, which comes after the subclass's own onCreate, fills the
 * texts. onDestroy closes the loading dialog and releases the subscription before the activity
 * goes away.
 */
package com.braletec.cubohue.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.braletec.cubohue.ui.dialogs.LoadingDialog;

import butterknife.ButterKnife;
import rx.Subscription;

/**
 * Base of the app's screens: sets the layout that {@link #getLayoutId()} names (0: the screen sets its own), binds
 * the views, fills the texts once the screen is created and keeps the event subscription for the screen's life.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    private Subscription subscription;
    private LoadingDialog progressDialog;

    protected int getLayoutId() {
        return 0;
    }

    protected String pageName() {
        return null;
    }

    protected abstract void setViewText();

    protected Subscription subscribeEvents() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            // Binding needs the content view, so it only happens when this class set the layout; a
            // screen returning 0 must bind its own views.
            ButterKnife.bind(this);
        }
        // Taken after binding so subscribers can touch bound views; null means there is nothing to
        // release in onDestroy.
        subscription = subscribeEvents();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate has finished, so setViewText sees the views and
        // fields set up there.
        setViewText();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public void setFragment(Fragment fragment, int containerId) {
        // The replace is committed even after state was saved; such a change can be lost if the
        // activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            // One dialog per activity, created on first use and reused afterwards.
            progressDialog = new LoadingDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgressDialog(int messageId) {
        showProgressDialog();
        // A messageId of 0 keeps the dialog's current message.
        if (messageId != 0) {
            progressDialog.setMessage(getString(messageId));
        }
    }

    public void dismissProgressDialog() {
        dismissProgressDialog(progressDialog);
    }

    public void dismissProgressDialog(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing() && !isDestroyed()) {
            dialog.dismiss();
        }
    }

    public void setStatusBarTransparent() {
        // Together these let the layout draw under a transparent status bar instead of a
        // translucent one.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
