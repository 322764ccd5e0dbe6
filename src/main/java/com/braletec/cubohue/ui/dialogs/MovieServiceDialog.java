/*
 * Shows a bottom-anchored dialog that holds either a list of link items or an ad, plus an on/off
 * toggle for DownloadService. The link items come from the shared URL list in SettingsManager.
 * onCreate restores the toggle from Prefs, builds the recycler, fills it, and then calls
 * updateAdVisibility to choose between the grid and the ad. Tapping the toggle icon only flips
 * soundOn and its icon. The confirm button notifies the Callback2 listener; when the download
 * choice row is visible it also saves soundOn and sends DownloadService a start or stop action,
 * then dismisses. The context must be an Activity, because show and the ad call cast it.
 */
package com.braletec.cubohue.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braletec.cubohue.R;
import com.braletec.cubohue.core.manager.config.AppConfig;
import com.braletec.cubohue.core.manager.config.SettingsManager;
import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.GridItem;
import com.braletec.cubohue.downservice.movieservice.DownloadService;
import com.braletec.cubohue.ui.adapter.GridItemAdapter;
import com.braletec.cubohue.ui.widget.IconImageView;
import com.braletec.cubohue.util.AnalyticsReporter;
import com.braletec.cubohue.util.AppContext;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.Prefs;
import com.braletec.cubohue.util.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class MovieServiceDialog extends BaseDialog {

    @BindView(R.id.deWC)
    LinearLayout ad_container;
    @BindView(R.id.dAUq)
    LinearLayout cb_downloadding_select;

    @BindView(R.id.ddxu)
    IconImageView iv_s;
    @BindView(R.id.dLjS)
    Button install_app;
    @BindView(R.id.dMJH)
    TextView tv_desc;
    @BindView(R.id.dkdx)
    TextView tv_s;
    @BindView(R.id.dleA)
    RecyclerView recy_grid;
    /**
     * Created in initRecycler and filled by populateGrid, so initRecycler has to run first.
     */
    private GridItemAdapter adapter;
    private Callback2 listener;
    /**
     * Toggle state: onCreate overwrites it from Prefs with a default of true, each icon tap flips
     * it, and onYes saves it and acts on it.
     */
    boolean soundOn = true;

    /**
     * Constructor flag that decides whether cb_downloadding_select is shown; onYes saves and sends
     * the toggle only while that row is visible.
     */
    private boolean showDownloadSelect;

    public MovieServiceDialog(Context context, boolean showDownloadSelect) {
        super(context, R.style.NoBackGroundDialog);
        this.showDownloadSelect = showDownloadSelect;
    }

    private void populateGrid() {
        // The list must hold more than 8 entries because index 8 is read below; if it is null or
        // has 8 or fewer entries, the adapter gets no items.
        if (SettingsManager.getInstance().urls != null && SettingsManager.getInstance().urls.size() > 8) {
            List<String> l = SettingsManager.getInstance().urls;
            ArrayList<GridItem> items = new ArrayList<>();
            String bing1 = StringDecoder.getInstance().decode(1120);
            String bing2 = StringDecoder.getInstance().decode(1127);
            String bing3 = StringDecoder.getInstance().decode(1130);
            String bing4 = StringDecoder.getInstance().decode(1115);
            String bing5 = StringDecoder.getInstance().decode(1125);
            String bing6 = StringDecoder.getInstance().decode(1114);
            String bing7 = StringDecoder.getInstance().decode(82);
            // Only loop positions 0 to 6 match a case, so exactly seven items are built whatever
            // the list length. Each position maps to a fixed list index and cover number; for
            // example, position 3 takes index 8 with cover 6.
            for (int i = 0; i < l.size(); i++) {
                GridItem item = new GridItem();
                switch (i) {
                    case 0: {
                        item.name = bing1;
                        item.url = l.get(7);
                        item.cover = 0;
                        items.add(item);
                        break;
                    }
                    case 1: {

                        item.name = bing2;
                        item.cover = 1;
                        item.url = l.get(6);
                        items.add(item);
                        break;

                    }
                    case 2: {
                        item.name = bing3;
                        item.cover = 2;
                        item.url = l.get(4);
                        items.add(item);
                        break;
                    }
                    case 3: {
                        item.name = bing7;
                        item.cover = 6;
                        item.url = l.get(8);
                        items.add(item);
                        break;
                    }
                    case 4: {
                        item.name = bing4;
                        item.cover = 3;
                        item.url = l.get(5);
                        items.add(item);
                        break;
                    }

                    case 5: {
                        item.name = bing5;
                        item.cover = 4;
                        // With the alternate source on, this item uses index 2 and otherwise index
                        // 3; position 6 chooses between indexes 0 and 1 the same way.
                        if (SettingsManager.getInstance().isAltSource()) {
                            item.url = l.get(2);
                        } else {
                            item.url = l.get(3);
                        }
                        items.add(item);
                        break;
                    }

                    case 6: {
                        item.name = bing6;
                        item.cover = 5;
                        if (SettingsManager.getInstance().isAltSource()) {
                            item.url = l.get(0);
                        } else {
                            item.url = l.get(1);
                        }
                        items.add(item);
                        break;
                    }

                }
            }
            // notifyDataSetChanged makes the recycler redraw with the newly set list.
            adapter.setDatas(items);
            adapter.notifyDataSetChanged();
        }


    }


    private void initRecycler() {
        adapter = new GridItemAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_grid.setLayoutManager(manager);
        recy_grid.setAdapter(adapter);
        iv_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Assigns the flipped value and tests it in one step, so the icon always shows the
                // new state, using the same two drawables as onCreate. Nothing is saved here;
                // onYes stores the value.
                if (soundOn = !soundOn) {
                    iv_s.setMyImageDrawable(193);
                } else {
                    iv_s.setMyImageDrawable(202);
                }

            }
        });
    }

    private void updateAdVisibility() {
        // Starts from the grid layout; the ad branches then swap in the ad container.
        ad_container.setVisibility(View.GONE);
        tv_desc.setVisibility(View.VISIBLE);
        recy_grid.setVisibility(View.VISIBLE);
        // Ads take priority when the alternate source is off and ads are enabled. Otherwise the
        // grid is shown only if populateGrid could fill it (more than 8 URLs), and the ad is the
        // fallback when it could not.
        if (!SettingsManager.getInstance().isAltSource() && AppConfig.getInstance().adEnabled) {
            ad_container.setVisibility(View.VISIBLE);
            tv_desc.setVisibility(View.GONE);
            recy_grid.setVisibility(View.GONE);

            AppConfig.getInstance().showAd(ad_container, (Activity) context);
            return;
        } else {

            if (SettingsManager.getInstance().urls != null && SettingsManager.getInstance().urls.size() > 8) {
                ad_container.setVisibility(View.GONE);
                tv_desc.setVisibility(View.VISIBLE);
                recy_grid.setVisibility(View.VISIBLE);
                // The notice is reported only on the path that shows the grid.
                AnalyticsReporter.reportNotice("2");

            } else {

                ad_container.setVisibility(View.VISIBLE);
                tv_desc.setVisibility(View.GONE);
                recy_grid.setVisibility(View.GONE);
                AppConfig.getInstance().showAd(ad_container, (Activity) context);
            }

        }

    }

    @Override
    public void setupText() {
        // The middle segment gets a space on each side, and this padded run is the part that gets
        // colored.
        String beifen = " " + StringDecoder.getInstance().decode(1119) + " ";
        String server = StringDecoder.getInstance().decode(1118);
        String text = StringDecoder.getInstance().decode(1128) + beifen + server;
        try {
            SpannableString content = new SpannableString(text);
            // The padded segment is always inside text because it was concatenated in, so indexOf
            // finds it and the span runs from there for beifen.length() characters. Any exception
            // leaves tv_desc without this text.
            content.setSpan(new ForegroundColorSpan(AppContext.getColor(R.color.aEG)), text.indexOf(beifen), text.indexOf(beifen) + beifen.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_desc.setText(content);
        } catch (Exception e) {

        }

    }


    /*
     * 启动服务
     */
    public void startMovieService() {

        // Sends DownloadService the ACTION_STOP_FOREGROUND action. From Android O on,
        // startForegroundService is used; older versions use startService.
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(DownloadService.ACTION_STOP_FOREGROUND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

    }


    public void setListener(Callback2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is true, so the toggle starts on until a choice has been saved.
        soundOn = (boolean) Prefs.getValue(App.getContext(), DecodedStringConstants.DOWNLOAD_SWITCH_KEY, true);

        // The bound view fields must be set by the time super.onCreate returns, because they are
        // used right away. The icon follows the restored state in the same way the click handler
        // sets it.
        if (soundOn) {
            iv_s.setMyImageDrawable(193);
        } else {
            iv_s.setMyImageDrawable(202);
        }
        tv_s.setText(StringDecoder.getInstance().decode(167));
        // initRecycler creates the adapter that populateGrid fills, so this order is required.
        initRecycler();
        populateGrid();


        if (showDownloadSelect) {
            cb_downloadding_select.setVisibility(View.VISIBLE);
        } else {
            cb_downloadding_select.setVisibility(View.GONE);
        }
        // Runs last, after the grid has had its chance to fill, and decides between the grid and
        // the ad.
        updateAdVisibility();


    }


    @Override
    public int getLayoutId() {
        return R.layout.h7request_indent;
    }


    @OnClick({R.id.dLjS})
    public void onYes() {

        // listener is called without a null check, so setListener must be called before the button
        // can be tapped. The listener is notified before the choice is saved or the service is
        // told.
        listener.onConfirm();
        // Store the toggle and tell the service only when the choice is shown
        if (cb_downloadding_select.getVisibility() == View.VISIBLE)
            if (soundOn) {
                Prefs.putValue(App.getContext(), DecodedStringConstants.DOWNLOAD_SWITCH_KEY, true);
                startDownloadAction();
                AnalyticsReporter.reportStateChange(1, 1);
            } else {
                Prefs.putValue(App.getContext(), DecodedStringConstants.DOWNLOAD_SWITCH_KEY, false);
                startPauseAction();
                AnalyticsReporter.reportStateChange(1, 2);
            }

        // Runs whether or not the choice row was visible.
        dismiss();
    }


    public void startDownloadAction() {

        Intent intent = new Intent(context, DownloadService.class);
        // The on choice sends ACTION_FOREGROUND; startPauseAction sends ACTION_STOP for the off
        // choice, using the same version switch.
        intent.setAction(DownloadService.ACTION_FOREGROUND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

    }

    public void startPauseAction() {

        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(DownloadService.ACTION_STOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

    }

    /**
     * Listener for the confirm button; in this class only onConfirm is ever called.
     */
    public interface Callback2 {
        void onCancel();

        void onConfirm();
    }

    @Override
    public void show() {
        // Returns without showing if the host Activity is finishing, so no window is added for a
        // closing Activity.
        if (((Activity) context).isFinishing()) return;

        super.show();
        // The window attributes are changed after super.show(), so they apply to the window that
        // is now on screen.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();


        // 设置宽度充满屏幕
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // 设置底部显示
        window.setGravity(Gravity.BOTTOM);
    }
}
