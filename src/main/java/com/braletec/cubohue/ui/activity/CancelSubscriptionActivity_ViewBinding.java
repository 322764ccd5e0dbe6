/*
 * Binds each annotated view field of CancelSubscriptionActivity to its layout view by resource id,
 * following the Butter Knife binder pattern. The constructor fills every field once the layout
 * exists, and unbind sets them all back to null.
 */
package com.braletec.cubohue.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.IconImageView;

public class CancelSubscriptionActivity_ViewBinding implements Unbinder {
    private CancelSubscriptionActivity target;

    @UiThread
    public CancelSubscriptionActivity_ViewBinding(CancelSubscriptionActivity target) {
        // With no source given, the lookup is done in the activity's window decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelSubscriptionActivity_ViewBinding(CancelSubscriptionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has another type; the quoted field
        // name appears in that error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.dKVb, "field 'ivBack'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.dnPF, "field 'iv_close'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dgQo, "field 'tvTitle'", TextView.class);
        target.rb_01 = Utils.findRequiredViewAsType(source, R.id.dgbI, "field 'rb_01'", IconImageView.class);
        target.rb_02 = Utils.findRequiredViewAsType(source, R.id.dFAk, "field 'rb_02'", IconImageView.class);
        target.rb_03 = Utils.findRequiredViewAsType(source, R.id.dFBc, "field 'rb_03'", IconImageView.class);
        target.rb_04 = Utils.findRequiredViewAsType(source, R.id.dfzp, "field 'rb_04'", IconImageView.class);
        target.rb_05 = Utils.findRequiredViewAsType(source, R.id.dFal, "field 'rb_05'", IconImageView.class);
        target.rb_06 = Utils.findRequiredViewAsType(source, R.id.dfXQ, "field 'rb_06'", IconImageView.class);
        target.rb_07 = Utils.findRequiredViewAsType(source, R.id.dfYc, "field 'rb_07'", IconImageView.class);
        target.rb_08 = Utils.findRequiredViewAsType(source, R.id.dEAo, "field 'rb_08'", IconImageView.class);
        target.ly_other = Utils.findRequiredViewAsType(source, R.id.dNrf, "field 'ly_other'", LinearLayout.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dMJH, "field 'tv_desc'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.dKHT, "field 'et_content'", EditText.class);
        target.tv_continue = Utils.findRequiredViewAsType(source, R.id.dEcx, "field 'tv_continue'", TextView.class);
        target.tv_text_num = Utils.findRequiredViewAsType(source, R.id.dMrv, "field 'tv_text_num'", TextView.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dcoh, "field 'scroll_view'", ScrollView.class);
        target.tv_01 = Utils.findRequiredViewAsType(source, R.id.dFrN, "field 'tv_01'", TextView.class);
        target.tv_02 = Utils.findRequiredViewAsType(source, R.id.dFsb, "field 'tv_02'", TextView.class);
        target.tv_03 = Utils.findRequiredViewAsType(source, R.id.dFTh, "field 'tv_03'", TextView.class);
        target.tv_04 = Utils.findRequiredViewAsType(source, R.id.dFOZ, "field 'tv_04'", TextView.class);
        target.tv_05 = Utils.findRequiredViewAsType(source, R.id.dFpy, "field 'tv_05'", TextView.class);
        target.tv_06 = Utils.findRequiredViewAsType(source, R.id.dFNZ, "field 'tv_06'", TextView.class);
        target.tv_07 = Utils.findRequiredViewAsType(source, R.id.dFql, "field 'tv_07'", TextView.class);
        target.tv_08 = Utils.findRequiredViewAsType(source, R.id.dFoj, "field 'tv_08'", TextView.class);
    }

    /**
     * Can run only once per binding: the target reference is cleared here, so a second call hits
     * the check and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        CancelSubscriptionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so this binder keeps no reference to the activity
        // afterwards.
        this.target = null;

        // Dropping each view reference lets the view tree be collected once the activity is gone;
        // any activity code touching these fields after unbind will find null.
        target.ivBack = null;

        target.iv_close = null;
        target.tvTitle = null;

        target.rb_01 = null;
        target.rb_02 = null;
        target.rb_03 = null;
        target.rb_04 = null;
        target.rb_05 = null;
        target.rb_06 = null;
        target.rb_07 = null;
        target.rb_08 = null;

        target.ly_other = null;
        target.tv_desc = null;
        target.et_content = null;
        target.tv_continue = null;
        target.tv_text_num = null;
        target.scroll_view = null;

        target.tv_01 = null;
        target.tv_02 = null;
        target.tv_03 = null;
        target.tv_04 = null;
        target.tv_05 = null;
        target.tv_06 = null;
        target.tv_07 = null;
        target.tv_08 = null;
    }
}
