package com.braletec.cubohue.data.bean;

/**
 * The "all movies" page data embedded in the home response; the code only parses it.
 */
public class AllMovieData {
}
