/*
 * Hosts a single listing fragment under a toolbar that shows the section title. startActivity
 * packs type, title, URL and tab params into the intent. onCreate reads them back, hides ly_all
 * and lets initFragment choose the fragment by type. The toolbar's back icon leaves the screen
 * through onBackPressed.
 */
package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.data.bean.TabParams;
import com.braletec.cubohue.ui.fragment.FeedFragment;
import com.braletec.cubohue.ui.fragment.SearchResultFragment;
import com.braletec.cubohue.util.StringDecoder;

import java.util.ArrayList;

public class SectionActivity extends BaseActivity {
    private FeedFragment featureFragment;
    private SearchResultFragment screen9Fragment;
    private String mTitle;
    private String mType;
    private String mUrl;
    private ArrayList<TabParams.Params> mParams;
    @BindView(R.id.desF)
    ImageView ivBack;
    @BindView(R.id.dIQP)
    TextView toolbar_title;
    @BindView(R.id.dkiU)
    LinearLayout ly_all;

    /**
     * The four extra keys come from StringDecoder and must stay identical to the ones onCreate
     * reads. The params list travels as a Serializable extra.
     */
    public static void startActivity(Context context, String type, String title, String url, ArrayList<TabParams.Params> params) {
        Intent intent = new Intent(context, SectionActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),type);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),title);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),url);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),params);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ly_all.setVisibility(View.GONE);
        mType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mTitle = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mUrl = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The unchecked cast assumes the extra was written by startActivity; a missing extra
        // leaves mParams null.
        mParams = (ArrayList<TabParams.Params>) getIntent().getSerializableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        initFragment();
    }

    /**
     * Types "5" and "6" get a FeedFragment, and "8" a SearchResultFragment. Both go into container
     * dHDV and receive "Sec_" plus the title as a name argument. Any other type, null included,
     * leaves the container empty with only the title shown.
     */
    private void initFragment() {
        toolbar_title.setText(mTitle);
        if (TextUtils.equals("5",mType)||TextUtils.equals("6",mType)){
            // 功能区 style为5,6
            featureFragment = FeedFragment.newInstance(mUrl,true,"Sec_" + mTitle,mParams,"");
            setFragment(featureFragment,R.id.dHDV);
        } else if (TextUtils.equals("8",mType)){
            // style为8
            screen9Fragment = SearchResultFragment.newInstance(mUrl,true,"Sec_" + mTitle,mParams);
            setFragment(screen9Fragment,R.id.dHDV);
        }
    }
    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.w25item_maximum;
    }

    @Override
    protected void setViewText() {

    }

    /**
     * Bound to the back icon; the binding wraps it in a debouncing listener.
     */
    @OnClick(R.id.desF)
    public void onViewClicked(View view) {
        onBackPressed();
    }
}
