/*
 * Wraps comment notices whose DataBean is both the parsed notice and a LiteOrm row with a
 * database-assigned id.
 */
package com.braletec.cubohue.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * Comment notices; each DataBean is also stored locally (LiteOrm) with its read state.
 */
public class CommentNoticeBean {

    /**
     * id is filled by the database on insert (AUTO_INCREMENT), so it identifies only the local row
     * and is separate from mid, sid, v_id and root_id.
     */
    public static class DataBean {
        /** Local row key. */
        @PrimaryKey(AssignType.AUTO_INCREMENT)
        private long id;
        private String flag;
        private String url;
        private String mid;
        private String mname;
        private String TTid;
        private String sid;
        private String v_id;
        private String TTname;
        private String jobid;
        private String root_id;
        private long push_time;
        /**
         * unread and commentReadStatus are the only fields with setters, so they are the part of a
         * notice the app changes after loading; the other fields stay as parsed.
         */
        private int unread;
        private int commentReadStatus;

        public String getFlag() {
            return flag;
        }

        public String getUrl() {
            return url;
        }

        public String getMid() {
            return mid;
        }

        public String getMname() {
            return mname;
        }

        public String getTTid() {
            return TTid;
        }

        public String getSid() {
            return sid;
        }

        public String getV_id() {
            return v_id;
        }

        public String getTTname() {
            return TTname;
        }

        public String getJobid() {
            return jobid;
        }

        public String getRoot_id() {
            return root_id;
        }

        public long getPush_time() {
            return push_time;
        }

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public int getCommentReadStatus() {
            return commentReadStatus;
        }

        /**
         * The read state is an int rather than a boolean, so it can hold more than two values.
         */
        public void setCommentReadStatus(int commentReadStatus) {
            this.commentReadStatus = commentReadStatus;
        }
    }
}
