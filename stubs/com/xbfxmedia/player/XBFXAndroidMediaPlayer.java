/*
 * Stand-in for the outside player library com.xbfxmedia.player, which cannot be had. Only the
 * members the SDK calls are present; the work is done by android.media.MediaPlayer.
 */
package com.xbfxmedia.player;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Player over android.media.MediaPlayer. Its callbacks are passed on to the listeners below with
 * the platform's what/extra codes (3 rendering start, 700-703, 800-802, 901, 902).
 */
public class XBFXAndroidMediaPlayer implements IMediaPlayer {

    /** Called once prepareAsync has finished. */
    public interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    /** Called when playback reaches the end. */
    public interface OnCompletionListener {
        void onCompletion();
    }

    /** Called on a playback error; returns true when handled. */
    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    /** Called with information and warning codes; returns true when handled. */
    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    /** Called with the buffered share of the stream, 0 to 100. */
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    /** Called when a seek has finished. */
    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    /** Called when the video size is known or changes. */
    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    private final MediaPlayer player = new MediaPlayer();

    /**
     * @param playerType the decoder kind asked for by the caller (0 system, 1 and 2 others); every
     *                   kind plays through the system MediaPlayer here.
     */
    public XBFXAndroidMediaPlayer(int playerType) {
    }

    public void setOnPreparedListener(final OnPreparedListener l) {
        player.setOnPreparedListener(l == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                l.onPrepared(XBFXAndroidMediaPlayer.this);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener l) {
        player.setOnCompletionListener(l == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                l.onCompletion();
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener l) {
        player.setOnErrorListener(l == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return l.onError(what, extra);
            }
        });
    }

    public void setOnInfoListener(final OnInfoListener l) {
        player.setOnInfoListener(l == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return l.onInfo(what, extra);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener l) {
        player.setOnBufferingUpdateListener(l == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                l.onBufferingUpdate(percent);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener l) {
        player.setOnSeekCompleteListener(l == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                l.onSeekComplete();
            }
        });
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener l) {
        player.setOnVideoSizeChangedListener(l == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                l.onVideoSizeChanged(XBFXAndroidMediaPlayer.this, width, height, getVideoSarNum(), getVideoSarDen());
            }
        });
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    /** A null holder detaches the video output. */
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    /** Used by the render views to hand over their surface; null detaches it. */
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        // The platform player refuses stop() before it has been prepared; that is not an error
        // for the callers, who reset right after.
        try {
            player.stop();
        } catch (IllegalStateException e) {
        }
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /** The system player reports no pixel aspect, so pixels count as square once a size is known. */
    @Override
    public int getVideoSarNum() {
        return player.getVideoWidth() > 0 ? 1 : 0;
    }

    @Override
    public int getVideoSarDen() {
        return player.getVideoHeight() > 0 ? 1 : 0;
    }
}
