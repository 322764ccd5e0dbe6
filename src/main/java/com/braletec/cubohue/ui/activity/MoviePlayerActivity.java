/*
 * Declares the view fields of a video screen, which ButterKnife fills by id from the
 * screen_movie_player layout. Of these, the class itself uses only iv_back2, whose click finishes
 * the activity.
 */
package com.braletec.cubohue.ui.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.view.PlayerProgressView;

/**
 * One video page (video over its cover, pause overlay, like / favorite / share counters). Nothing in the code opens
 * it; it holds the views its binding fills and closes on back.
 */
public class MoviePlayerActivity extends BaseActivity {
    @BindView(R.id.dfdq)
    ImageView iv_back2;
    @BindView(R.id.dKjO)
    RelativeLayout rl_player_view;
    @BindView(R.id.dmBR)
    ImageView iv_caver;
    @BindView(R.id.dgQo)
    TextView tv_title;
    @BindView(R.id.dlxP)
    IconImageView iv_save_fav;
    @BindView(R.id.dNxi)
    IconImageView iv_share;
    @BindView(R.id.dDxr)
    PlayerProgressView progress_bar;
    @BindView(R.id.dDMp)
    ProgressBar seek_bar;
    @BindView(R.id.dnUz)
    IconImageView iv_zan;
    @BindView(R.id.djeh)
    TextView tv_zan_num;
    @BindView(R.id.dGeW)
    TextView tv_save_fav_num;
    @BindView(R.id.djNx)
    TextView tv_share_num;
    @BindView(R.id.dgPE)
    RelativeLayout rl_control;
    @BindView(R.id.dIjK)
    RelativeLayout rl_bg_all_view;
    @BindView(R.id.dAwM)
    IconImageView iv_stop;
    @BindView(R.id.dDJP)
    IconImageView startOrStop;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_movie_player;
    }

    @Override
    protected void setViewText() {
        // finish() closes this screen and returns to the activity beneath it in the task.
        iv_back2.setOnClickListener(v -> finish());
    }
}
