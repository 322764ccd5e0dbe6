/*
 * Models movies in three nested levels: DataBeanX is a section with its display and "see all"
 * settings, DataBean is a group of movies split into four lists, and Movies20Bean is one movie,
 * which may nest more movies in s_mlist. The top-level getData returns a DataBeanX.DataBean, the
 * middle level, not a section. Every class is Serializable, so any level serializes with
 * everything under it. Apart from setId and setRate, access is through getters only.
 */
package com.braletec.cubohue.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Movie list answer; its nested DataBeanX.DataBean.Movies20Bean is the one movie item bean of the home,
 * section, chart and list screens.
 */
public class MovieListResponse implements Serializable {
    /**
     * Typed as the middle level, so a list answer carries one movie group rather than a list of
     * sections.
     */
    private DataBeanX.DataBean data;

    public DataBeanX.DataBean getData() {
        return data;
    }

    /**
     * Several fields (secname, data_type, display_type, open_mode, moreflag, cover, link1, link2,
     * subtitle, total) share their names with FeedItem fields, the row type the feeds draw.
     */
    public static class DataBeanX implements Serializable {
        private String secname;
        private String name;
        private String info_type;
        private String data_type;
        private String display_type;
        private String playlist_key;
        private String open_mode;
        /**
         * seeall and seeall_value are kept as raw strings; nothing here checks that a value exists
         * when seeall is set.
         */
        private String seeall;
        private String seeall_value;
        private String moreflag;
        private String cover;
        private String link1;
        private String link2;
        private String subtitle;
        /**
         * total is a stored number, separate from the list sizes; nothing here keeps it equal to
         * data.size() or data_charts.size().
         */
        private int total;
        /**
         * Movies can arrive grouped here or flat in data_charts; the two lists are independent and
         * either may be empty.
         */
        private List<DataBean> data;
        private List<DataBean.Movies20Bean> data_charts;

        public String getSecname() {
            return secname;
        }

        public String getName() {
            return name;
        }

        public String getInfo_type() {
            return info_type;
        }

        public String getData_type() {
            return data_type;
        }

        public String getDisplay_type() {
            return display_type;
        }

        public String getPlaylist_key() {
            return playlist_key;
        }

        public String getOpen_mode() {
            return open_mode;
        }

        public String getSeeall() {
            return seeall;
        }

        public String getSeeall_value() {
            return seeall_value;
        }

        public String getMoreflag() {
            return moreflag;
        }

        public String getCover() {
            return cover;
        }

        public String getLink1() {
            return link1;
        }

        public String getLink2() {
            return link2;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public List<DataBean.Movies20Bean> getData_charts() {
            return data_charts;
        }

        /**
         * A movie group or star entry: id, star_name and cover describe it and total is its own
         * count, while the four lists hold its movies by kind, independent of each other.
         */
        public static class DataBean implements Serializable {
            private String id;
            private String star_name;
            private String cover;
            private int total;
            private List<Movies20Bean> movies_20;
            private List<Movies20Bean> movies_info;
            private List<Movies20Bean> tvshow_info;
            private List<Movies20Bean> stars_info;

            public String getId() {
                return id;
            }

            public String getStar_name() {
                return star_name;
            }

            public String getCover() {
                return cover;
            }

            public int getTotal() {
                return total;
            }

            public List<Movies20Bean> getMovies_20() {
                return movies_20;
            }

            public List<Movies20Bean> getMovies_info() {
                return movies_info;
            }

            public List<Movies20Bean> getTvshow_info() {
                return tvshow_info;
            }

            public List<Movies20Bean> getStars_info() {
                return stars_info;
            }

            /**
             * Every value is a String, even rate, pub_date and cnts, so numeric use needs parsing
             * first; sorting by rate as text, for instance, puts "10" before "9".
             */
            public static class Movies20Bean implements Serializable {
                private String id;
                private String title;
                private String cover;
                private String rate;
                private String m_type;
                private String m_type_2;
                private String new_flag;
                private String ss_eps;
                private String pub_date;
                private String quality;
                private String open_type;
                private String cnts;
                private String update;
                private String star_name;
                /**
                 * A list of the same type, so movies can nest to any depth; a recursive walk has
                 * to stop at null or empty lists.
                 */
                private List<Movies20Bean> s_mlist;

                public String getId() {
                    return id;
                }

                /**
                 * setId and setRate are the only setters in the three classes, so id and rate are
                 * the only movie values the app can rewrite after parsing.
                 */
                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public String getCover() {
                    return cover;
                }

                public String getRate() {
                    return rate;
                }

                public void setRate(String rate) {
                    this.rate = rate;
                }

                public String getM_type() {
                    return m_type;
                }

                public String getM_type_2() {
                    return m_type_2;
                }

                public String getNew_flag() {
                    return new_flag;
                }

                public String getSs_eps() {
                    return ss_eps;
                }

                public String getPub_date() {
                    return pub_date;
                }

                public String getQuality() {
                    return quality;
                }

                public String getOpen_type() {
                    return open_type;
                }

                public String getCnts() {
                    return cnts;
                }

                public String getUpdate() {
                    return update;
                }

                public String getStar_name() {
                    return star_name;
                }

                public List<Movies20Bean> getS_mlist() {
                    return s_mlist;
                }
            }
        }
    }
}
