/*
 * Turns PlayHistory entries into HistoryRecord rows, with an empty list for null input, and sorts
 * them in place newest first. Sorting goes through BeanConverter.newestFirst, so rows without a
 * savedate go last, as in BeanConverter's lists.
 */
package com.braletec.cubohue.util;

import com.braletec.cubohue.data.bean.HistoryRecord;
import com.braletec.cubohue.data.bean.PlayHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The watch history as HistoryRecord rows (the same conversion as BeanConverter.toPlayProgressList). */
public class HistoryUtil {

    public static ArrayList<HistoryRecord> toHistoryRecords(List<PlayHistory> histories) {
        ArrayList<HistoryRecord> records = new ArrayList<>();
        if (histories == null) {
            return records;
        }
        for (PlayHistory h : histories) {
            // Only the fields assigned below are filled: totalPlayProgress, sName and eName are
            // not copied.
            HistoryRecord r = new HistoryRecord();
            r.movieId = h.movieId;
            r.postUrl = h.postUrl;
            r.title = h.title;
            r.rate = h.rate;
            r.videofrom = h.videofrom;
            r.playProgress = h.playProgress;
            r.savedate = h.savedate;
            records.add(r);
        }
        return records;
    }

    public static void sortRecords(List<HistoryRecord> records) {
        Collections.sort(records, new Comparator<HistoryRecord>() {
            @Override
            public int compare(HistoryRecord a, HistoryRecord b) {
                // Later savedate first; two null dates compare equal.
                return BeanConverter.newestFirst(a.savedate, b.savedate);
            }
        });
    }
}
