package com.braletec.cubohue.data.bean;

/**
 * A recommended movie.
 */
public class RecommendBean {
}
