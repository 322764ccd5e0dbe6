/*
 * Event carrying the chosen season object by reference; the constructor also accepts null.
 */
package com.braletec.cubohue.data.event;

import com.braletec.cubohue.data.bean.MovieDetailBean2;

public class SeasonSelectedEvent {
    public MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4 season;

    public SeasonSelectedEvent(MovieDetailBean2.MovieTVSeriesMyflixerDetailBean4 season) {
        this.season = season;
    }
}
