package com.braletec.cubohue.ui.adapter;

/**
 * The current choices of the movie list filter, kept by AllVideosFragment.
 */
public class FilterParams {
    public static String ORDERBY;
    public static String COUNTRY;
    public static String RELEASE;
    public static String GENRES;
    public static String TYPE;
}
