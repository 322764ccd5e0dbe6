package com.braletec.cubohue.ui.activity;

/** The cast screen opened to play a video on a device: the same screen as {@link CastDeviceActivity}. */
public class CastPlayerActivity extends CastDeviceActivity {
}
