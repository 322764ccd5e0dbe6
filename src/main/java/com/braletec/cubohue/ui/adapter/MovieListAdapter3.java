package com.braletec.cubohue.ui.adapter;

import android.app.Activity;

/**
 * Rows of a search or parameter list result (blocks of movies and ad slots).
 */
public class MovieListAdapter3 extends MovieHomeAdapter {

    public MovieListAdapter3(Activity activity, String source, String tabName) {
        super(activity, 0, tabName, 0);
    }
}
