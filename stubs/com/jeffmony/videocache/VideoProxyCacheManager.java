// Stands in for JeffVideoCache's VideoProxyCacheManager (com.jeffmony.videocache, not served): videos are cached
// ahead by ExoPlayer 2.19.1's disk cache (SimpleCache + CacheWriter), which media.player.core.VideoPlayer reads through.
package com.jeffmony.videocache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoProxyCacheManager {
    private static VideoProxyCacheManager sInstance;
    private final Map<String, CacheWriter> tasks = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private SimpleCache cache;

    public static synchronized VideoProxyCacheManager getInstance() {
        if (sInstance == null) sInstance = new VideoProxyCacheManager();
        return sInstance;
    }

    /** The cache is made by the first player, which has a Context. */
    public synchronized CacheDataSource.Factory cacheDataSourceFactory(Context context, DataSource.Factory upstream) {
        if (cache == null) {
            Context app = context.getApplicationContext();
            cache = new SimpleCache(new File(app.getCacheDir(), "videocache"),
                    new LeastRecentlyUsedCacheEvictor(512L * 1024 * 1024), new StandaloneDatabaseProvider(app));
        }
        return new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(upstream);
    }

    public void startRequestVideoInfo(String videoUrl, Map<String, String> headers, Map<String, Object> extraParams) {
        SimpleCache current;
        synchronized (this) {
            current = cache;
        }
        if (current == null || TextUtils.isEmpty(videoUrl) || tasks.containsKey(videoUrl)) return;
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory();
        if (headers != null) http.setDefaultRequestProperties(headers);
        CacheDataSource source = new CacheDataSource.Factory().setCache(current).setUpstreamDataSourceFactory(http)
                .createDataSource();
        // A single CacheWriter fetches only the bytes at this one URL, so an HLS playlist is
        // cached as its text alone, while JeffVideoCache parses M3U8 playlists and caches their
        // segments.
        CacheWriter writer = new CacheWriter(source, new DataSpec(Uri.parse(videoUrl)), null, null);
        tasks.put(videoUrl, writer);
        // extraParams is never read in this stub, whereas JeffVideoCache passes it on when it
        // parses the video's info.
        executor.execute(() -> {
            try {
                writer.cache();
            } catch (IOException e) {
                // a stopped or failed task leaves what it cached
            } finally {
                tasks.remove(videoUrl, writer);
            }
        });
    }

    public void stopCacheTask(String videoUrl) {
        CacheWriter writer = videoUrl == null ? null : tasks.remove(videoUrl);
        if (writer != null) writer.cancel();
    }
}
