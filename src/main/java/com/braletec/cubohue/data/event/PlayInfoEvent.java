/*
 * Carries twelve values for starting series playback: a Context, the movie, watch and season ids,
 * a path, source and show-type ints, two titles, a cover, an episode list and ttsource. Every
 * field has a plain getter and setter and nothing is checked, so a reader gets whatever the sender
 * set, or null or 0 for anything left unset.
 */
package com.braletec.cubohue.data.event;

import android.content.Context;

import com.braletec.cubohue.data.bean.SeriesDetailBean.MovieTVSeriesMyflixerDetailEPSBean2;

import java.util.List;

/** What SeriesPlayController needs to play a series. */
public class PlayInfoEvent {
    private Context context;
    private int showType;
    private String movieId;
    private String watch_id;
    private String season_id;
    private String path;
    private int source;
    private String title;
    private String TVtitle;
    private String cover;
    private List<MovieTVSeriesMyflixerDetailEPSBean2> beanlist;
    private String ttsource;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public String getWatch_id() {
        return watch_id;
    }

    public void setWatch_id(String watch_id) {
        this.watch_id = watch_id;
    }

    public String getSeason_id() {
        return season_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Named settitle with a lower-case t, and callers must use that exact name.
     */
    public void settitle(String title) {
        this.title = title;
    }

    public String getTVtitle() {
        return TVtitle;
    }

    public void setTVtitle(String TVtitle) {
        this.TVtitle = TVtitle;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<MovieTVSeriesMyflixerDetailEPSBean2> getBeanlist() {
        return beanlist;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen by anyone reading
     * the event.
     */
    public void setBeanlist(List<MovieTVSeriesMyflixerDetailEPSBean2> beanlist) {
        this.beanlist = beanlist;
    }

    public String getTtsource() {
        return ttsource;
    }

    public void setTtsource(String ttsource) {
        this.ttsource = ttsource;
    }
}
