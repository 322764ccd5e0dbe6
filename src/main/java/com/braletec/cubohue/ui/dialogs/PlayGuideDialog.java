package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.HomePageResponse;

import java.util.List;

/** The play guide shown on the home screen when the server sends guide entries (their fields are not known). */
public class PlayGuideDialog extends BaseDialog {
    public PlayGuideDialog(Context context, List<HomePageResponse.PUshBean> guides) {
        super(context, R.style.NoBackGroundDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_play_guide;
    }

    @Override
    public void setupText() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_confirm).setOnClickListener(v -> dismiss());
    }
}
