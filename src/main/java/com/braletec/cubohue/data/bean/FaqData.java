package com.braletec.cubohue.data.bean;

import java.util.List;

/**
 * The FAQ list.
 */
public class FaqData {
    public List<FaqItem> data;

    public static class FaqItem {
        /** 0 for a question, 1 for a header. */
        public int type;
        public String q;
        public String a;
        public String link;
        public boolean faqIsOpenAnswer;
    }
}
