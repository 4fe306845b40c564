/*
 * The contract for a media player that takes its source from a CacheConfig and controls playback,
 * muting, looping and volume. It reports position, buffering, size and completion through the
 * nested listener interfaces, and exposes a ViewPresenter for its display.
 */
package player;

import app.cache.CacheConfig;

import media.TrackInfo;

public interface Player {
    void play();

    void seekTo(long position);

    void setListener(ProgressListener listener);
    void setSizeListener(SizeListener listener);

    void setCompletionListener(CompletionListener listener);

    void setMuted(boolean muted);

    void setRepeat(boolean on, int mode);

    boolean setSource(CacheConfig config);

    long getDuration();

    boolean isReady();

    void pause();

    void setPaused(boolean paused);

    void stop();

    void setLooping(boolean looping);

    boolean isPlaying();

    boolean isBuffering();

    boolean isMuted();

    boolean isEnded();

    long getPosition();

    long getBufferedPosition();

    ViewPresenter getViewHolder();

    int getWidth();

    TrackInfo getTrackInfo();

    int getHeight();

    void release();

    void releaseAt(long position);

    void releaseOnEnd(boolean isEnd);

    long getVolume();

    void setVolumeEnabled(boolean show);
    void clearSource(CacheConfig cacheConfig);
    void setStartPosition(long readRetryTime);

    /**
     * Receives a start signal, position updates and seeks, each tagged with an index within a
     * group, and a from-to range.
     */
    interface ProgressListener {
        void onStart();

        void onUpdate(long value, int indexInGroup);

        void onRange(long from, long to);

        void onSeek(long value, int indexInGroup);
    }

    interface CompletionListener {
        void onComplete(boolean b);
    }

    interface PlaybackListener {
        void onPlay();

        void onBuffer();

        void onPause();

        void onStop();

        void onProgress(long position, long duration);
    }

    interface SizeListener {
        void onSizeChanged(int i, int i2);
    }
}
