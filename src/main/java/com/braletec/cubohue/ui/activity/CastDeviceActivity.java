package com.braletec.cubohue.ui.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.ui.widget.IconImageView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Cast screen: this device's address on the Wi-Fi and the cast devices found there, with the remote bar of the one
 * being played on. The cast SDKs are not part of the build, so no device is ever found and the bar stays hidden.
 */
public class CastDeviceActivity extends BaseActivity {
    @BindView(R.id.desF)
    ImageView ivBack;
    @BindView(R.id.dASh)
    IconImageView ivRefresh;
    @BindView(R.id.dlWA)
    IconImageView ivCastLogo;
    @BindView(R.id.dBlK)
    TextView tvCastTitle;
    @BindView(R.id.dcKL)
    TextView tvWifiAddress;
    @BindView(R.id.dIAd)
    ListView mDeviceList;
    @BindView(R.id.dGzu)
    TextView tv_no_device;
    @BindView(R.id.dgQo)
    TextView tv_title;
    @BindView(R.id.dFdq)
    TextView tv_cast_m_title;
    @BindView(R.id.dfjT)
    TextView tv_total_time;
    @BindView(R.id.dBip)
    TextView tv_pos_time;
    @BindView(R.id.dDMp)
    SeekBar seek_bar;
    @BindView(R.id.dNgM)
    IconImageView iv_sound;
    @BindView(R.id.dDJJ)
    IconImageView iv_backward;
    @BindView(R.id.dhTD)
    IconImageView iv_play;
    @BindView(R.id.diaa)
    IconImageView iv_forward;
    @BindView(R.id.daPv)
    IconImageView iv_cast_close;
    @BindView(R.id.dlnk)
    LinearLayout ll_cast_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_cast_device;
    }

    @Override
    protected void setViewText() {
        mDeviceList.setEmptyView(tv_no_device);
        searchDevices();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.desF) {
            finish();
        } else {
            searchDevices();
        }
    }

    /** Lists the devices found on the Wi-Fi (none without a cast SDK) under this device's address. */
    private void searchDevices() {
        tvWifiAddress.setText(localAddress());
        mDeviceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>()));
        ll_cast_bar.setVisibility(View.GONE);
    }

    private static String localAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // no network interface: no address to show
        }
        return "";
    }
}
