// Stands in for the player SDK's VideoPlayer (media.player.core, not served): the work is handed to ExoPlayer 2.19.1.
package media.player.core;

import android.content.Context;
import android.net.Uri;

import com.android.playersdk.common.PlayerOptions;
import com.android.playersdk.common.PlayerType;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.jeffmony.videocache.VideoProxyCacheManager;

import java.util.Map;

/**
 * Builds one ExoPlayer per instance, ignoring the player type; setDataSource reads through
 * VideoProxyCacheManager's cache only when options are enabled and the URI scheme starts with
 * "http"; the other calls pass straight through.
 */
public class VideoPlayer {
    private final ExoPlayer exoPlayer;
    private PlayerOptions options = new PlayerOptions();

    public VideoPlayer(Context context, PlayerType type) {
        exoPlayer = new ExoPlayer.Builder(context).build();
    }

    public ExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public void setOptions(PlayerOptions options) {
        this.options = options;
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory();
        if (headers != null) http.setDefaultRequestProperties(headers);
        DataSource.Factory factory = new DefaultDataSource.Factory(context, http);
        String scheme = uri.getScheme();
        if (options != null && options.isEnabled() && scheme != null && scheme.startsWith("http")) {
            factory = VideoProxyCacheManager.getInstance().cacheDataSourceFactory(context, factory);
        }
        exoPlayer.setMediaSource(new DefaultMediaSourceFactory(factory).createMediaSource(MediaItem.fromUri(uri)));
    }

    /** Plays as soon as it is ready: the callers never call start() after prepare(). */
    public void prepare() {
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.prepare();
    }

    public void start() {
        exoPlayer.play();
    }

    public void pause() {
        exoPlayer.pause();
    }

    public void stop() {
        exoPlayer.stop();
    }

    public void release() {
        exoPlayer.release();
    }
}
