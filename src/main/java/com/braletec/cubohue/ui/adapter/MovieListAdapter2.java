package com.braletec.cubohue.ui.adapter;

import android.app.Activity;

/**
 * Rows of the filterable movie list (blocks of movies and ad slots).
 */
public class MovieListAdapter2 extends MovieHomeAdapter {

    public MovieListAdapter2(Activity activity, String type, String tabName, String listID) {
        super(activity, 0, tabName, 0);
    }
}
