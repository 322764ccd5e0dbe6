package com.braletec.cubohue.util;

import java.util.ArrayList;
import java.util.List;

public class ListUtil {

    /**
     * The banner list padded for endless scrolling: the last {@code count} items in front and the first
     * {@code count} items behind (the home screen asks for 1 with fewer than 5 banners, else 2).
     */
    public static <T> List<T> regroup(List<T> list, int count) {
        List<T> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        int n = Math.min(count, list.size());
        result.addAll(list.subList(list.size() - n, list.size()));
        result.addAll(list);
        result.addAll(list.subList(0, n));
        return result;
    }

    public static String[] toArray(List<String> list) {
        return list.toArray(new String[0]);
    }
}
