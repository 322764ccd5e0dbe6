package com.braletec.cubohue.data.bean;

/**
 * One option of a movie list filter (country, type, order, year, genre).
 */
public class FilterItem {

    public String id;
    public String title;
    public boolean isselect;
}
