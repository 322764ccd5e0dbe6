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
import com.braletec.cubohue.util.StorageUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cast screen: this device's address on the Wi-Fi and the cast devices found there (ConnectSDK's discovery); a tap on
 * one connects to it and tells it to play the link the screen was opened with, and the remote bar of the device
 * being played on pauses, resumes or stops it.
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

    /** The devices listed, in the list's order. */
    private final List<ConnectableDevice> devices = new ArrayList<>();
    /** What to play. IntentLauncher.openExternalLink puts the link, movie id and credentials under one hidden key. */
    private String link;

    @Override
    protected void setViewText() {
        link = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        mDeviceList.setEmptyView(tv_no_device);
        mDeviceList.setOnItemClickListener((parent, view, position, id) -> castTo(devices.get(position)));
        iv_play.setOnClickListener(v -> {
            if (StorageUtils.connectedDevice.isPlaying()) {
                StorageUtils.connectedDevice.pause();
            } else {
                StorageUtils.connectedDevice.play();
            }
        });
        iv_cast_close.setOnClickListener(v -> {
            StorageUtils.connectedDevice.disconnect();
            StorageUtils.connectedDevice = null;
            showCastBar();
        });
        searchDevices();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.desF) {
            finish();
        } else {
            searchDevices();
        }
    }

    /** Lists the devices found on the Wi-Fi under this device's address. */
    private void searchDevices() {
        tvWifiAddress.setText(localAddress());
        DiscoveryManager.getInstance().start();
        devices.clear();
        devices.addAll(DiscoveryManager.getInstance().getCompatibleDevices().values());
        List<String> names = new ArrayList<>();
        for (ConnectableDevice device : devices) {
            names.add(device.getFriendlyName() + "  " + device.getIpAddress());
        }
        mDeviceList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        showCastBar();
    }

    private void castTo(ConnectableDevice device) {
        device.connect();
        StorageUtils.connectedDevice = device;
        StorageUtils.selectedDeviceName = device.getFriendlyName();
        device.playMedia(link, "video/*");
        showCastBar();
    }

    /** The remote bar of the device being played on, if one is. */
    private void showCastBar() {
        ConnectableDevice device = StorageUtils.connectedDevice;
        ll_cast_bar.setVisibility(device != null && device.isConnected() ? View.VISIBLE : View.GONE);
        tv_title.setText(StorageUtils.selectedDeviceName);
        tv_cast_m_title.setText(link);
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
