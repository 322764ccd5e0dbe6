/*
 * Shows the app's version name and turns taps on three rows into actions: one opens
 * WebViewActivity on a URL taken from a string resource, one reports an analytics event and opens
 * the privacy policy, and one only reports an event. BaseFragment inflates the layout named by
 * getLayoutId, and AboutFragment_ViewBinding fills the @BindView fields and routes clicks to
 * onClickAction. A private dialog stores a single-choice option under KEY_BACK_CHOICE.
 */
package com.braletec.cubohue.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.mvc.activity.WebViewActivity;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.AppInfoUtils;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.IntentLauncher;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.StringDecoder;
import com.braletec.cubohue.util.ToastUtils;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.ddsZ)
    TextView tv_version;
    @BindView(R.id.dmgF)
    View policy;
    @BindView(R.id.djQe)
    View mUpdate;
    private int count = 0;
    @BindView(R.id.ddCq)
    ImageView imgLogo;
    private int countVIP = 0;
    long mPreTime = 0;



    @Override
    protected int getLayoutId() {
        return R.layout.q6refreshes_actions;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Concatenating with "" always hands setText a String, even when the version name is null,
        // in which case the text reads "null".
        tv_version.setText("" + AppInfoUtils.getVersionName(getContext()));
        // Fires on every onActivityCreated, so a recreated activity reports again.
        AnalyticsReporter.reportNoArgs();
    }

    /**
     * Index last tapped in the showSuperVip list, which the positive button saves; it starts at 1
     * and keeps its value across dialogs.
     */
    int choosed = 1;

    /**
     * Builds, but does not show, a non-cancelable single-choice dialog preselected with the stored
     * KEY_BACK_CHOICE index (1 if none is stored); tapping an item only updates choosed, and the
     * positive button persists it and toasts the label at that index, so choosed must stay within
     * the back_choices array.
     */
    private AlertDialog showSuperVip() {

        int superAll = (int) Prefs.get(AppContext.getContext(), DecodedStringConstants.KEY_BACK_CHOICE, 1);
        String[] superAllList = getResources().getStringArray(R.array.back_choices);
        return new AlertDialog.Builder(getActivity())
                .setTitle(StringDecoder.getInstance().getString(668))
                .setCancelable(false)
                .setSingleChoiceItems(superAllList, superAll,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                choosed = which;
                            }
                        })

                .setPositiveButton(StringDecoder.getInstance().getString(598), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A choice of -1 falls back to the preselected index before saving.
                        if (choosed == -1) {
                            choosed = superAll;
                        }
                        Prefs.put(getContext(), DecodedStringConstants.KEY_BACK_CHOICE, choosed);
                        ToastUtils.showToast(getContext(), StringDecoder.getInstance().getString(207) + superAllList[choosed]);
                    }
                })
                .setNegativeButton(StringDecoder.getInstance().getString(589), null)
                .create();
    }

    @OnClick({R.id.djQe, R.id.dmgF, R.id.dlwb})
    public void onClickAction(View v) {
        // Each id here is wired to this method by the binding class; an id not listed falls
        // through with no action.
        switch (v.getId()) {
            case R.id.dlwb:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.BUNDLE_URL, AppContext.getString(R.string.Service));
                getActivity().startActivity(intent);
                break;
            case R.id.dmgF:
                AnalyticsReporter.reportSingleTextAlt("1");
                IntentLauncher.openPrivacyPolicy(getActivity());
                break;
            case R.id.djQe:
                AnalyticsReporter.reportSingleTextAlt("2");
                break;
        }
    }

    @OnClick({R.id.dhrL, R.id.ddCq})
    public void onOpenBackGroundPlay(View v) {
        v.getId();
    }


}
