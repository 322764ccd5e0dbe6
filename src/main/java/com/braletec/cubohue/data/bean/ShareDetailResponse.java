package com.braletec.cubohue.data.bean;

/**
 * Answer with the shared file link of an episode.
 */
public class ShareDetailResponse {
    public DataBean data;

    public static class DataBean {
        public String mflx_vid;
        public String mflx_url;
        public String cflink;
    }
}
