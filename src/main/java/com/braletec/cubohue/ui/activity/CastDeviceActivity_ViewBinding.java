/*
 * Binds CastDeviceActivity's view fields to views found under a source view and sends clicks on
 * three of them to the activity's onClick. The constructor looks up each id, checks the view
 * against the field's declared type and stores it. When only the activity is given, the window's
 * decor view is the search root. The three clickable views are also kept in fields here so unbind
 * can detach their listeners. unbind nulls every field it filled and may run only once per
 * binding.
 */
package com.braletec.cubohue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.IconImageView;

public class CastDeviceActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound. unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private CastDeviceActivity target;
    /**
     * Held only so unbind can remove the listener set on this view. The other two view fields
     * below do the same job for their views.
     */
    private View backClickView;
    private View refreshClickView;
    private View castLogoClickView;

    @UiThread
    public CastDeviceActivity_ViewBinding(CastDeviceActivity target) {
        // Searches the whole decor view, so every id below must exist somewhere in the activity's
        // current content. The activity's layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        CastDeviceActivity target = this.target;
        // A binding can be cleared only once. A repeat call fails here before any field is
        // touched.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the binding already counts as unbound even if a later step
        // throws.
        this.target = null;

        // Dropping these references lets the views be released with the activity. The activity
        // must not read these fields after unbind.
        target.ivBack = null;
        target.ivRefresh = null;
        target.ivCastLogo = null;
        target.tvCastTitle = null;
        target.tvWifiAddress = null;
        target.mDeviceList = null;
        target.tv_no_device = null;
        target.tv_title = null;
        target.tv_cast_m_title = null;
        target.tv_total_time = null;
        target.tv_pos_time = null;
        target.seek_bar = null;
        target.iv_sound = null;
        target.iv_backward = null;
        target.iv_play = null;
        target.iv_forward = null;
        target.iv_cast_close = null;
        target.ll_cast_bar = null;

        // Removing each listener breaks the link from the view back to the activity held by the
        // anonymous listener.
        backClickView.setOnClickListener(null);
        backClickView = null;
        refreshClickView.setOnClickListener(null);
        refreshClickView = null;
        castLogoClickView.setOnClickListener(null);
        castLogoClickView = null;
    }

    @UiThread
    public CastDeviceActivity_ViewBinding(final CastDeviceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException that names this field and method when
        // the id is absent. A layout without this view therefore stops binding here.
        view = Utils.findRequiredView(source, R.id.desF, "field 'ivBack' and method 'onClick'");
        // castView checks the found view against the field's declared widget type and fails the
        // same way on a mismatch.
        target.ivBack = Utils.castView(view, R.id.desF, "field 'ivBack'", ImageView.class);
        backClickView = view;
        // After one click goes through, further clicks on any debounced view are dropped until a
        // re-enable task posted to the view runs. This keeps a double tap from reaching onClick
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three clickable views share the activity's single onClick, which has to tell
                // them apart by the view passed in.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dASh, "field 'ivRefresh' and method 'onClick'");
        target.ivRefresh = Utils.castView(view, R.id.dASh, "field 'ivRefresh'", IconImageView.class);
        refreshClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dlWA, "field 'ivCastLogo' and method 'onClick'");
        target.ivCastLogo = Utils.castView(view, R.id.dlWA, "field 'ivCastLogo'", IconImageView.class);
        castLogoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These fields get no listener. findRequiredViewAsType does the lookup and type check in
        // one call, so each id must exist and match its declared type.
        target.tvCastTitle = Utils.findRequiredViewAsType(source, R.id.dBlK, "field 'tvCastTitle'", TextView.class);
        target.tvWifiAddress = Utils.findRequiredViewAsType(source, R.id.dcKL, "field 'tvWifiAddress'", TextView.class);
        target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.dIAd, "field 'mDeviceList'", ListView.class);
        target.tv_no_device = Utils.findRequiredViewAsType(source, R.id.dGzu, "field 'tv_no_device'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgQo, "field 'tv_title'", TextView.class);
        target.tv_cast_m_title = Utils.findRequiredViewAsType(source, R.id.dFdq, "field 'tv_cast_m_title'", TextView.class);
        target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.dfjT, "field 'tv_total_time'", TextView.class);
        target.tv_pos_time = Utils.findRequiredViewAsType(source, R.id.dBip, "field 'tv_pos_time'", TextView.class);
        target.seek_bar = Utils.findRequiredViewAsType(source, R.id.dDMp, "field 'seek_bar'", SeekBar.class);
        target.iv_sound = Utils.findRequiredViewAsType(source, R.id.dNgM, "field 'iv_sound'", IconImageView.class);
        target.iv_backward = Utils.findRequiredViewAsType(source, R.id.dDJJ, "field 'iv_backward'", IconImageView.class);
        target.iv_play = Utils.findRequiredViewAsType(source, R.id.dhTD, "field 'iv_play'", IconImageView.class);
        target.iv_forward = Utils.findRequiredViewAsType(source, R.id.diaa, "field 'iv_forward'", IconImageView.class);
        target.iv_cast_close = Utils.findRequiredViewAsType(source, R.id.daPv, "field 'iv_cast_close'", IconImageView.class);
        target.ll_cast_bar = Utils.findRequiredViewAsType(source, R.id.dlnk, "field 'll_cast_bar'", LinearLayout.class);
    }
}
