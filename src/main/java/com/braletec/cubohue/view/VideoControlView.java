package com.braletec.cubohue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.braletec.cubohue.data.bean.MovieListResponse2;

/** The control layer over the shared player view; knows what kind of item is playing. */
public class VideoControlView extends FrameLayout {
    private MovieListResponse2.DataType dataType;

    public VideoControlView(Context context) {
        super(context);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataType(MovieListResponse2.DataType dataType) {
        this.dataType = dataType;
    }
}
