package com.garnorio.ccpay.h.c.a.a;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;


import java.nio.ByteBuffer;

public class MuxerWriter {

    private boolean started;
    /**
     * The default of 1 means video only. AudioEncoder raises it to 2.
     */
    private int trackCount, expectedTracks = 1;
    private MediaMuxer muxer;
    private Exception createError;

    public MuxerWriter(String outputPath) {
        try {
            started = false;
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            createError = e;
            e.printStackTrace();
        }
    }

    public void setExpectedTracks(int expectedTracks) {
        this.expectedTracks = expectedTracks;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * Starts only when every expected track is added. With 2 expected, the first addTrack leaves
     * it stopped and the second starts it. Until then the callbacks drop their samples.
     */
    public synchronized boolean start() {
        if (trackCount == expectedTracks) {
            try {
                muxer.start();
            } catch (Exception e) {
                // The cause is not kept in the thrown exception.
                throw new IllegalStateException("muxer can not be init");
            }
            started = true;
        }
        return started;
    }

    public synchronized int addTrack(MediaFormat mediaFormat) {
        if (started) {
            throw new IllegalStateException("muxer already started");
        }
        int index;
        try {
            index = muxer.addTrack(mediaFormat);
        } catch (Exception e) {
            throw new IllegalStateException("muxer can not addTrack", createError != null ? createError : e);
        }
        trackCount++;
        start();
        return index;
    }

    /**
     * Failures are printed and that sample is lost.
     */
    public synchronized void writeSampleData(int trackIndex, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        try {
            muxer.writeSampleData(trackIndex, byteBuffer, bufferInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop and release share one try. Any failure is printed, and the reference is dropped either
     * way.
     */
    public synchronized void release() {
        if (muxer != null) {
            try {
				muxer.stop();
                muxer.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
            muxer = null;
        }
    }

}
