/*
 * Turns an incoming Firebase push message into an optional "resume watching" notification, with
 * the work done off the main thread. showResumeNotification reads a type, a path and a rate from
 * the message data. When the type is "1" or "2", it merges play records from DownloadManager2 and
 * MovieDownloadManager, sorts them, and picks the first partly watched record among the first two.
 * A picked record's movie id is added to a comma-separated list of already notified ids kept in
 * preferences, the message's path and rate are copied onto the record, and the record is handed to
 * NotificationHelper on the main thread. A null result means no notification.
 */
package com.braletec.cubohue.service;

import android.text.TextUtils;

import com.braletec.cubohue.base.App;
import com.braletec.cubohue.data.bean.PlayRecord;
import com.braletec.cubohue.downservice.movieservice.DownloadManager2;
import com.braletec.cubohue.downservice.movieservice.MovieDownloadManager;
import com.braletec.cubohue.ui.notifications.NotificationHelper;
import com.braletec.cubohue.util.BeanConverter;
import com.braletec.cubohue.util.DecodedStringConstants;
import com.braletec.cubohue.util.PrefUtils;
import com.braletec.cubohue.util.StringDecoder;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Only onMessageReceived adds behaviour; the other overrides just call the superclass.
 */
public class PushMessageService extends FirebaseMessagingService {

    /**
     * Emits exactly one value and then completes on every path: the chosen record, or null when
     * nothing qualifies or an exception occurs. Work runs on the io scheduler and the result is
     * observed on the main thread.
     */
    private void showResumeNotification(RemoteMessage message) {
        Observable.create
                (new Observable.OnSubscribe<PlayRecord>() {
                    @Override
                    public void call(Subscriber<? super PlayRecord> subscriber) {
                        String path;
                        String rate;
                        PlayRecord record;
                        // Falling off the end of this labeled block sets record to null, so only
                        // the break found below keeps a chosen record.
                        found:
                        {
                            try {
                                // Used only when a full five-id list is rotated, so it starts
                                // empty on each emission.
                                String joined = "";
                                Map<String, String> data = message.getData();
                                byte[] typeKey = new byte[5];
                                typeKey[0] = 71;
                                typeKey[1] = 77;
                                typeKey[2] = 83;
                                typeKey[3] = 73;
                                typeKey[4] = 79;
                                // Only the message's type value decides whether any records are
                                // examined at all.
                                String type = data.get(StringDecoder.decode(typeKey, new byte[]{}));
                                // Path and rate are read before the type check so they are in
                                // scope after the labeled block, but they are only used when a
                                // record is chosen.
                                path = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                rate = data.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // TextUtils.equals is null-safe, so a message without a type skips
                                // straight to the null result.
                                if (TextUtils.equals(type, "1") || TextUtils.equals(type, "2")) {
                                    ArrayList<PlayRecord> records = new ArrayList<>();
                                    // Download records go in first and movie history second;
                                    // either source may be null or empty and is then skipped.
                                    ArrayList<PlayRecord> downloadRecords = DownloadManager2.getInstance().getPlayRecords();
                                    if (downloadRecords != null && downloadRecords.size() > 0) {
                                        records.addAll(downloadRecords);
                                    }

                                    ArrayList<PlayRecord> movieRecords = BeanConverter.convertToPlayRecords(MovieDownloadManager.getInstance().getAllHistory());
                                    if (movieRecords != null && movieRecords.size() > 0) {
                                        records.addAll(movieRecords);
                                    }

                                    if (records.size() > 0) {
                                        // The sort order decides which two records the loop below
                                        // considers.
                                        BeanConverter.sortRecords(records);
                                        // Looks at most at the first two records, and only one
                                        // when the merged list has a single entry.
                                        for (int index = 0; index < 2 && records.size() - 1 >= index; index++) {
                                            record = records.get(index);
                                            // A record qualifies when its videofrom is not 3, its
                                            // progress is above 60000, and the watched fraction is
                                            // under 0.9. For example, 120000 of 1000000 gives 0.12
                                            // and qualifies, while 950000 of 1000000 gives 0.95
                                            // and does not. A zero total gives infinity, so that
                                            // record is skipped.
                                            if (record.videofrom != 3 && record.playProgress > 60000
                                                    && ((float) record.playProgress) / record.totalPlayProgress < 0.9) {
                                                // keeps a comma separated list of at most five movie ids
                                                String savedIds = PrefUtils.getString2
                                                        (App.getContext(), DecodedStringConstants.KEY_NOTIFIED_IDS, "");
                                                // No ids stored yet: the list becomes just this
                                                // movie id.
                                                if (TextUtils.isEmpty(savedIds)) {
                                                    PrefUtils.putString2
                                                            (App.getContext(), DecodedStringConstants.KEY_NOTIFIED_IDS, record.movieId);
                                                } else if (!savedIds.contains(",") && !savedIds.contains(record.movieId)) {
                                                    PrefUtils.putString2
                                                            (App.getContext(), DecodedStringConstants.KEY_NOTIFIED_IDS, savedIds + "," + record.movieId);
                                                } else if (!savedIds.contains(record.movieId)) {
                                                    // Several ids are stored and this id is not among
                                                    // them.
                                                    String[] ids = savedIds.split(",");
                                                    // A full list drops its oldest entry and appends the
                                                    // new id, for example "a,b,c,d,e" plus f becomes
                                                    // "b,c,d,e,f"; ids[0] placed in the last slot is
                                                    // overwritten at once.
                                                    if (ids.length == 5) {
                                                        String[] shifted = {ids[1], ids[2], ids[3], ids[4], ids[0]};
                                                        shifted[4] = record.movieId;
                                                        // Rebuilds the comma-separated string in order, with
                                                        // no leading comma because joined starts empty.
                                                        for (int i = 0; i < 5; i++) {
                                                            String id = shifted[i];
                                                            if (TextUtils.isEmpty(joined)) {
                                                                joined = id;
                                                            } else {
                                                                joined = joined + "," + id;
                                                            }
                                                        }
                                                        PrefUtils.putString2
                                                                (App.getContext(), DecodedStringConstants.KEY_NOTIFIED_IDS, joined);
                                                    } else {
                                                        // More than five stored ids: leave the loop with no
                                                        // choice, so the result is null. Fewer than five:
                                                        // append.
                                                        if (ids.length >= 5) {
                                                            break;
                                                        }
                                                        PrefUtils.putString2
                                                                (App.getContext(), DecodedStringConstants.KEY_NOTIFIED_IDS, savedIds + "," + record.movieId);
                                                    }
                                                } else {
                                                    // This id already appears in the stored string. It
                                                    // may be notified again only if it is not among the
                                                    // most recent entries.
                                                    String[] ids = savedIds.split(",");
                                                    // With four entries and the id not in the last two,
                                                    // append to make five, for example "a,b,c,d" with a
                                                    // becomes "a,b,c,d,a".
                                                    if (ids.length == 4 && !ids[2].equals(record.movieId)
                                                            && !ids[3].equals(record.movieId)) {
                                                        String updated = ids[0] + "," + ids[1] + "," + ids[2] + ","
                                                                + ids[3] + "," + record.movieId;
                                                        PrefUtils.putString2
                                                                (App.getContext(), DecodedStringConstants.KEY_NOTIFIED_IDS, updated);
                                                    } else {
                                                        // With any count other than four or five, or when
                                                        // the id is among the last three of five, this
                                                        // record is skipped and the loop moves to the next
                                                        // one.
                                                        if (ids.length != 5 || ids[2].equals(record.movieId)
                                                                || ids[3].equals(record.movieId) || ids[4].equals(record.movieId)) {
                                                            continue;
                                                        }
                                                        // Five entries with the id only among the first two:
                                                        // drop the oldest and append, for example
                                                        // "a,b,c,d,e" with a becomes "b,c,d,e,a".
                                                        String updated = ids[1] + "," + ids[2] + "," + ids[3]
                                                                + "," + ids[4] + "," + record.movieId;
                                                        PrefUtils.putString2
                                                                (App.getContext(), DecodedStringConstants.KEY_NOTIFIED_IDS, updated);
                                                    }
                                                }
                                                // Leaves the labeled block with record still set,
                                                // skipping the null assignment below.
                                                break found;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure while reading data or records still yields a single
                                // null emission, so no notification is shown.
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                                return;
                            }
                            // Reached when the type did not match, no record qualified, or the
                            // loop was left by the plain break above.
                            record = null;
                        }

                        // Exceptions from setPath are swallowed so the record is still emitted
                        // without the extra fields.
                        if (record != null) {
                            try {
                                record.setPath(path);
                                record.rate = rate;
                            } catch (Exception e) {
                            }
                        }

                        subscriber.onNext(record);
                        subscriber.onCompleted();
                    }
                }).subscribeOn
                        (Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlayRecord>() {
                    @Override
                    public void call(PlayRecord record) {
                        // A null emission means no notification.
                        if (record != null) {
                            NotificationHelper.getInstance
                                    (PushMessageService.this).showNotification(record);
                        }
                    }
                });
    }

    /**
     * Pass-through override with no added behaviour.
     */
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Exceptions raised while setting up the observable are swallowed, so a bad message never
        // propagates out of this callback.
        super.onMessageReceived(remoteMessage);

        try {
            this.showResumeNotification(remoteMessage);
        } catch (Exception e) {
        }

    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
