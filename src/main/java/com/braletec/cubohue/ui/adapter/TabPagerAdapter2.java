/*
 * Adds tab titles to TabPagerAdapter's fragment pages, reading them from a list by the same index
 * as the fragments.
 */
package com.braletec.cubohue.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages of fragments with their tab titles.
 */
public class TabPagerAdapter2 extends TabPagerAdapter {
    private final List<String> titles;

    public TabPagerAdapter2(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must be at least as long as the fragment list, or this throws for the
        // later pages.
        return titles.get(position);
    }
}
