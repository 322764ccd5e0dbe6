package com.braletec.cubohue.data.bean;

/**
 * Series detail; MovieTVSeriesMyflixerDetailEPSBean2 is one of its episodes.
 */
public class SeriesDetailBean {

    public static class MovieTVSeriesMyflixerDetailEPSBean2 {
    }
}
