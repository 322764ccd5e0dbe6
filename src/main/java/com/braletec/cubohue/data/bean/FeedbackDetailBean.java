package com.braletec.cubohue.data.bean;

import java.util.List;

/**
 * A feedback thread: the user's message and the replies to it.
 */
public class FeedbackDetailBean {

    public int status;
    public DataDTO data;

    public static class DataDTO {
        public FbDTO fb;
        public List<ReplyDTO> reply;

        public static class FbDTO {
            public String content;
        }

        public static class ReplyDTO {
            public int viewType;
            public String content;
        }
    }
}
