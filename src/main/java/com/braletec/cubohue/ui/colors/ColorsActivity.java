/*
 * Hosts two swipeable pages, a color list and a palette, under a bottom bar with two tabs and one
 * extra button. onCreate shows a consent dialog unless the SHOW_NOTICE preference is true, then
 * builds the pages. Tab clicks and page swipes both end in initTabPos, which records the position
 * and moves the pager. Results from activities started for a result arrive in onActivityResult,
 * which forwards any non-empty "result" string to the color list page.
 */
package com.braletec.cubohue.ui.colors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.core.user.UserManager;
import com.braletec.cubohue.ui.activity.MovieDetailActivity;
import com.braletec.cubohue.ui.activity.SplashActivity;
import com.braletec.cubohue.ui.adapter.TabPagerAdapter;
import com.braletec.cubohue.ui.dialogs.PrivacyConsentDialog;
import com.braletec.cubohue.ui.widget.CustomViewPager;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.PrefUtils;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

import java.util.ArrayList;
import java.util.List;

public class ColorsActivity extends BaseActivity {

    @BindView(R.id.djHD)
    public CustomViewPager mViewPager;
    @BindView(R.id.dCMn)
    public LinearLayout ly_botton1_all;
    @BindView(R.id.dKTG)
    public ImageView iv_botton1;
    @BindView(R.id.dJop)
    public TextView tv_botton1;

    @BindView(R.id.dawS)
    public LinearLayout ly_botton4_all;
    @BindView(R.id.dKto)
    public ImageView iv_botton4;
    @BindView(R.id.dJnX)
    public TextView tv_botton4;

    @BindView(R.id.dIvU)
    public ImageView iv_remove_ad;

    /**
     * Kept so onActivityResult can push a returned color into the list page; it is null until
     * initNormalPage runs.
     */
    private ColorListFragment colorListFragment ;


    private PaletteFragment paletteFragment;

    private List<Fragment> pages;
    private int currentPos = 0;

    /**
     * Uses mViewPager, so it has to run after the views are bound; onCreate calls it after
     * super.onCreate.
     */
    private void initNormalPage() {
        pages = new ArrayList<>();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> list = getSupportFragmentManager().getFragments();

        // remove leftover fragments, except the cast mini controller
        if (list != null) {
            for (Fragment fragment : list) {
                // Matching is by simple class name, so a fragment of any class with that simple
                // name is also kept. The transaction is committed only when the manager returned a
                // list.
                if (!TextUtils.equals(fragment.getClass().getSimpleName(), MiniControllerFragment.class.getSimpleName())) {
                    fragmentTransaction.remove(fragment);

                }
            }
            fragmentTransaction.commit();
        }
        // Page order sets the tab indices: the color list is 0 and the palette is 1, the same
        // numbers onAction uses.
        colorListFragment= ColorListFragment.newInstance();
        pages.add(colorListFragment);




        paletteFragment= PaletteFragment.newInstance();
        pages.add(paletteFragment);

        // The limit equals the page count, 2, so neither page is torn down while the other is
        // shown.
        mViewPager.setOffscreenPageLimit(pages.size());


        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), pages));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }



            @Override
            public void onPageSelected(int position) {
                // A swipe keeps the tab state in step with the page, and every page change also
                // calls UserManager.updateState(0).
                initTabPos(position);
                UserManager.updateState(0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The screen opens on the color list.
        initTabPos(0);
    }

    /**
     * Resets both tab icons and label colors, records posNum, then jumps the pager to it; passing
     * false switches without the sliding animation.
     */
    private void initTabPos(int posNum) {
        currentPos = posNum;
        iv_botton1.setImageDrawable(AppContext.getDrawable(R.drawable.e10screen_common));
        iv_botton4.setImageDrawable(AppContext.getDrawable(R.drawable.c20eggnog_underline));

        tv_botton1.setTextColor(AppContext.getColor(R.color.aam));
        tv_botton4.setTextColor(AppContext.getColor(R.color.aam));

        currentPos = posNum;
        mViewPager.setCurrentItem(posNum, false);
    }

    /**
     * Opens this screen from any Context. When the caller is SplashActivity it is also finished,
     * so Back does not return to the splash.
     */
    public static void startMyActivity(Context context) {
        Intent intent = new Intent(context, ColorsActivity.class);
        context.startActivity(intent);

        if(context instanceof SplashActivity){
            ((SplashActivity)context).finish();
        }
    }

    /**
     * ly_botton1_all shows page 0, ly_botton4_all shows page 1, and iv_remove_ad opens
     * MovieDetailActivity with -1.
     */
    @OnClick({R.id.dCMn,  R.id.dawS ,R.id.dIvU})
    public void onAction(View view) {
        switch (view.getId()) {


            case R.id.dCMn:
                initTabPos(0);
                break;

            case R.id.dawS:
                initTabPos(1);
                break;


            case R.id.dIvU:
                MovieDetailActivity.startActivity(this,-1);

                break;
        }
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.t6diplomats_vendor;
    }

    @Override
    protected void setViewText() {


    }

    /**
     * Every request and result code is handled the same way, request code 1 from ColorAdapter
     * included. Nothing happens if data, its extras or the "result" string is missing or empty, or
     * if the list page was never created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        String scanResult = bundle == null ? null : bundle.getString("result");

        if(!TextUtils.isEmpty(scanResult)){
            if(colorListFragment!=null){
                colorListFragment.notifyCl(scanResult);
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With adjust-pan, the window shifts to keep a focused input visible when the keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The dialog is shown before the pages are built, so the pager is set up behind it.
        showNoticeDialog();

        initNormalPage();




    }





    /**
     * The flag defaults to false, so the dialog appears until something stores SHOW_NOTICE as
     * true; nothing in this class sets it.
     */
    private void showNoticeDialog(){

        if(PrefUtils.getBoolean2(this,"SHOW_NOTICE",false)){
            return;
        }
        PrivacyConsentDialog dialog = new PrivacyConsentDialog(this);
        dialog.setActivity(this);
        dialog.show();



    }
}
