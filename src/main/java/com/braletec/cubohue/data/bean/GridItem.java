package com.braletec.cubohue.data.bean;

/**
 * A tile of the movie service dialog: its name, link and icon index.
 */
public class GridItem {

    public String name;
    public String url;
    public int cover;
}
