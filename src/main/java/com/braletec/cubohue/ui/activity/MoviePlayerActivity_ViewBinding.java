/*
 * ButterKnife-style binder for MoviePlayerActivity that looks up sixteen views by id and assigns
 * them to the activity's package-visible fields, including the player container, the title, the
 * favourite, share and like icons with their counts, two progress views, and the play controls.
 * unbind nulls the same sixteen fields and blocks any second call.
 */
package com.braletec.cubohue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.view.PlayerProgressView;

public class MoviePlayerActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the bindings are already cleared.
     */
    private MoviePlayerActivity target;

    @UiThread
    public MoviePlayerActivity_ViewBinding(MoviePlayerActivity activity) {
        // Defaults the lookup root to the window's decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MoviePlayerActivity_ViewBinding(MoviePlayerActivity activity, View source) {
        // Each lookup throws when the id is absent from the layout or the view has another type,
        // so a layout change must keep these ids and types.
        this.target = activity;
        activity.iv_back2 = Utils.findRequiredViewAsType(source, R.id.dfdq, "field 'iv_back2'", ImageView.class);
        activity.rl_player_view = Utils.findRequiredViewAsType(source, R.id.dKjO, "field 'rl_player_view'", RelativeLayout.class);
        activity.iv_caver = Utils.findRequiredViewAsType(source, R.id.dmBR, "field 'iv_caver'", ImageView.class);
        activity.tv_title = Utils.findRequiredViewAsType(source, R.id.dgQo, "field 'tv_title'", TextView.class);
        activity.iv_save_fav = Utils.findRequiredViewAsType(source, R.id.dlxP, "field 'iv_save_fav'", IconImageView.class);
        activity.iv_share = Utils.findRequiredViewAsType(source, R.id.dNxi, "field 'iv_share'", IconImageView.class);
        // progress_bar is bound as the custom PlayerProgressView, while seek_bar is a plain
        // ProgressBar.
        activity.progress_bar = Utils.findRequiredViewAsType(source, R.id.dDxr, "field 'progress_bar'", PlayerProgressView.class);
        activity.seek_bar = Utils.findRequiredViewAsType(source, R.id.dDMp, "field 'seek_bar'", ProgressBar.class);
        activity.iv_zan = Utils.findRequiredViewAsType(source, R.id.dnUz, "", IconImageView.class);
        activity.tv_zan_num = Utils.findRequiredViewAsType(source, R.id.djeh, "field 'tv_zan_num'", TextView.class);
        activity.tv_save_fav_num = Utils.findRequiredViewAsType(source, R.id.dGeW, "field 'tv_save_fav_num'", TextView.class);
        activity.tv_share_num = Utils.findRequiredViewAsType(source, R.id.djNx, "field 'tv_share_num'", TextView.class);
        activity.rl_control = Utils.findRequiredViewAsType(source, R.id.dgPE, "field 'rl_control'", RelativeLayout.class);
        activity.rl_bg_all_view = Utils.findRequiredViewAsType(source, R.id.dIjK, "field 'rl_bg_all_view'", RelativeLayout.class);
        activity.iv_stop = Utils.findRequiredViewAsType(source, R.id.dAwM, "field 'iv_stop'", IconImageView.class);
        activity.startOrStop = Utils.findRequiredViewAsType(source, R.id.dDJP, "field 'startOrStop'", IconImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MoviePlayerActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that a repeated unbind fails at the null check instead of running
        // again.
        this.target = null;
        activity.iv_back2 = null;
        activity.rl_player_view = null;
        activity.iv_caver = null;
        activity.tv_title = null;
        activity.iv_save_fav = null;
        activity.iv_share = null;
        activity.progress_bar = null;
        activity.seek_bar = null;
        activity.iv_zan = null;
        activity.tv_zan_num = null;
        activity.tv_save_fav_num = null;
        activity.tv_share_num = null;
        activity.rl_control = null;
        activity.rl_bg_all_view = null;
        activity.iv_stop = null;
        activity.startOrStop = null;
    }
}
