/*
 * Holds the tags as a list of entries that carry only a title.
 */
package com.braletec.cubohue.data.bean;

import java.util.List;

/**
 * Search tags answer.
 */
public class TagListResponse {
    public List<DataBean> data;

    public static class DataBean {
        public String title;
    }
}
