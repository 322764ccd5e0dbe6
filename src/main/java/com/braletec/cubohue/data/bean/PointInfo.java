package com.braletec.cubohue.data.bean;

/**
 * Bus event telling whether the red point should show.
 */
public class PointInfo {
    private boolean hasPoint;

    public boolean isHasPoint() {
        return hasPoint;
    }
}
