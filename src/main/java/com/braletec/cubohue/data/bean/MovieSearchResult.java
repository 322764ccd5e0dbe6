package com.braletec.cubohue.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * Search / filter result; SearchMovieDetailBean2 is one movie of it (also a LiteOrm table, keyed by the movie id).
 */
public class MovieSearchResult {

    public static class SearchMovieDetailBean2 {
        @PrimaryKey(AssignType.BY_MYSELF)
        private String id;
        private String title;
        private String cover;
        private String m_type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getM_type() {
            return m_type;
        }
    }
}
