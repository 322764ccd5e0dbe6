/*
 * Event carrying an episode list answer, the season's id and name, and a success flag; nothing
 * ties response to success, so readers should check both.
 */
package com.braletec.cubohue.data.event;

import com.braletec.cubohue.data.bean.EpisodeListResponse;

public class EpisodeListEvent {
    public EpisodeListResponse response;
    public String seasonId;
    public String seasonName;
    public boolean success;

    public EpisodeListEvent(EpisodeListResponse response, String seasonId, String seasonName, boolean success) {
        this.response = response;
        this.seasonId = seasonId;
        this.seasonName = seasonName;
        this.success = success;
    }
}
