package com.braletec.cubohue.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;

/** A page that is one list; subclasses fill {@link #rcyv}. */
public abstract class RecyclerFragment extends BaseFragment {
    @BindView(R.id.dazI)
    RecyclerView rcyv;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_recycler;
    }

    @Override
    protected void setViewText() {
    }
}
