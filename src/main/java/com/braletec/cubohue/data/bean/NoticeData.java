package com.braletec.cubohue.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * Push notices; DataBean is one notice (LiteOrm table).
 */
public class NoticeData {

    public static class DataBean {
        /** Local row key. */
        @PrimaryKey(AssignType.AUTO_INCREMENT)
        private long id;
        private long push_time;

        public long getPush_time() {
            return push_time;
        }
    }
}
