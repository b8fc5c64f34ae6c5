/*
 * Wraps MediaMuxer to write an MPEG-4 file, and holds back its start until the expected number of
 * tracks is added. Each successful addTrack increments a counter and calls start(), which starts
 * the muxer once the count equals trackCount. trackCount is 1 unless setTrackCount changes it.
 * Every method except the constructor and setTrackCount is synchronized, so codec callbacks on
 * different threads can add tracks and write samples. A construction error is kept and given as
 * the cause when addTrack later fails.
 */
package com.garnorio.ccpay.media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

public class Mp4Muxer {
    private MediaMuxer mediaMuxer;

    private boolean started;

    private int addedTracks;
    private int trackCount = 1;
    private Exception createError;

    public Mp4Muxer(String dest){
        try {
            started = false;
            mediaMuxer = new MediaMuxer(dest, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch(Exception e){
            createError = e;
            e.printStackTrace();
        }
    }

    /**
     * This must be set before the last addTrack, because start() is attempted only from addTrack.
     */
    public void setTrackCount(int count) {
        trackCount = count;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    /**
     * Returns false while tracks are missing, e.g. with trackCount 2 and one track added.
     */
    public synchronized boolean start(){
        //just start a muxer when all tracks be added
        if(addedTracks == trackCount) {
            try {
                mediaMuxer.start();
            } catch (Exception e) {
                throw new IllegalStateException("muxer can not be init");
            }
            started = true;
        }
        return started;
    }

    public synchronized int addTrack(MediaFormat format){
        //must called before muxer started
        if (started) {
            throw new IllegalStateException("muxer already started");
        }
        int index = 0;
        try {
            index = mediaMuxer.addTrack(format);
        } catch (Exception e) {
            throw new IllegalStateException("muxer can not addTrack", createError != null ? createError : e);
        }
        // The counter rises only after MediaMuxer accepted the track.
        addedTracks++;
        start();
        return index;
    }

    /**
     * A failed write is printed and that sample is lost.
     */
    public synchronized void writeSampleData(int index, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo) {
        try {
            mediaMuxer.writeSampleData(index, byteBuffer, bufferInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is cleared even if stop or release throws, so a second call does nothing.
     */
    public synchronized void release(){
        if (mediaMuxer != null) {
            try {
                mediaMuxer.stop();
                mediaMuxer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaMuxer = null;
        }
    }
}
