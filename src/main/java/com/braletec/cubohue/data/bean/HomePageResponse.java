/*
 * Parsed home answer reached through getData: its DataBean holds the tab list (flex), the push
 * list and single fields such as guide_img. FlexBean.setSelect is the only setter, so marking a
 * tab is the one change the app makes through accessors after parsing.
 */
package com.braletec.cubohue.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen answer: its tabs (flex), the guide shown on start, and the push guide list.
 */
public class HomePageResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * push is public with no getter, unlike the private fields beside it, so callers read the
         * field directly.
         */
        public List<PUshBean> push;
        private String flag;
        private String type;
        private String guide_img;
        private String id;
        private String s_id;
        private String e_id;
        private List<FlexBean> flex;

        public String getFlag() {
            return flag;
        }

        public String getType() {
            return type;
        }

        public String getGuide_img() {
            return guide_img;
        }

        public String getId() {
            return id;
        }

        public String getS_id() {
            return s_id;
        }

        public String getE_id() {
            return e_id;
        }

        public List<FlexBean> getFlex() {
            return flex;
        }

        /** A home tab. */
        public static class FlexBean {
            private String id;
            private String title;
            private String dp_type;
            private String api;
            private String bgcolor;
            /**
             * Tab parameters as TabParams.Params, typed as ArrayList and handed out by getParams
             * as the same list.
             */
            private ArrayList<TabParams.Params> params;
            /**
             * Not tied to any other tab; setSelect changes only this tab, so keeping just one tab
             * selected is up to the caller.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDp_type() {
                return dp_type;
            }

            public String getApi() {
                return api;
            }

            public String getBgcolor() {
                return bgcolor;
            }

            public ArrayList<TabParams.Params> getParams() {
                return params;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    /** An entry of the play guide. */
    public static class PUshBean {
    }
}
