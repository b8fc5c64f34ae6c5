/*
 * Wraps a MediaMuxer that writes an MPEG-4 file, and starts it only after the expected number of
 * tracks has been added. Callers set that count with setExpectedTracks, then add each track's
 * format with addTrack, which starts the muxer itself once the count is reached. After that they
 * write samples and finally call release. Every method other than the constructor and
 * setExpectedTracks is synchronized, so encoder callbacks on different threads can share one
 * instance.
 */
package com.garnorio.ccpay.media.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;


import java.nio.ByteBuffer;

public class Mp4Muxer {
    private MediaMuxer muxer;
    private Exception createError;
    private int trackCount;
    private boolean started;
    private int expectedTracks = 1;

    public Mp4Muxer(String output) {
        try {
            started = false;
            muxer = new MediaMuxer(output,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            // A construction failure leaves muxer null; addTrack later attaches the stored
            // exception as the cause of its own failure.
            createError = e;
            e.printStackTrace();
        }
    }

    public void setExpectedTracks(int tracks) {
        this.expectedTracks = tracks;
    }

    public synchronized boolean isStarted() {
        return this.started;
    }

    /**
     * With two expected tracks, the first addTrack leaves trackCount at 1 and this returns false.
     * The second brings it to 2, starts the muxer and returns true.
     */
    public synchronized boolean start() {
        // the muxer starts only once every expected track has been added
        if (trackCount == expectedTracks) {
            try {
                muxer.start();
            } catch (Exception e) {
                throw new IllegalStateException("muxer can not be init");
            }
            started = true;
        }

        return started;
    }

    public synchronized int addTrack(MediaFormat format) {
        if (!started) {
            int track;
            try {
                track = muxer.addTrack(format);
            } catch (Exception e) {
                throw new IllegalStateException("muxer can not addTrack", createError != null ? createError : e);
            }
            trackCount++;
            start();
            return track;
        } else {
            // A MediaMuxer accepts no new tracks once started.
            throw new IllegalStateException("muxer already started");
        }
    }

    public synchronized void writeSampleData(int track, ByteBuffer byteBuf,
            MediaCodec.BufferInfo bufferInfo) {
        try {
            muxer.writeSampleData(track, byteBuf, bufferInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void release() {
        if (muxer != null) {
            try {
                muxer.stop();
                muxer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulling the field makes a second release a no-op.
            muxer = null;
        }
    }
}
