package com.braletec.cubohue.data.event;

/**
 * Removes the ad row at {@code position} from the list whose ad location is {@code adLocation}
 * (2 home feed, 4 home list, 5 video feed). Also listened for as AdEvent / AdRemoveEvent.
 */
public class RemoveAdEvent {
    public int adLocation;
    public int position;

    public RemoveAdEvent(int adLocation, int position) {
        this.adLocation = adLocation;
        this.position = position;
    }
}
