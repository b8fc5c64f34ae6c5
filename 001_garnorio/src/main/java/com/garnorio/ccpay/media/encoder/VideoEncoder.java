/*
 * Sets up an H.264 encoder in asynchronous mode whose input is a Surface rather than buffers. The
 * constructor configures the codec and creates that surface, the caller renders frames into
 * getSurface, start begins encoding, and the given MediaCodec.Callback receives every output
 * buffer. The calls go in this order: constructor, getSurface, start, release; release frees the
 * codec before the surface.
 */
package com.garnorio.ccpay.media.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

/**
 * H.264 encoder fed through an input surface (the virtual display draws into it). Encoded output
 * goes to the callback, which writes it to the muxer.
 */
public class VideoEncoder {
    private static final int FRAME_RATE = 30;
    /**
     * At 30 frames per second and an interval of 1 second, a key frame is requested about every 30
     * frames.
     */
    private static final int I_FRAME_INTERVAL = 1;

    private MediaCodec mediaCodec;
    private Surface surface;

    public VideoEncoder(int width, int height, int bitRate, MediaCodec.Callback callback) {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            // The surface color format is needed because frames reach the codec through the input
            // surface, not through input buffers.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);

            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            // The callback must be set before configure to run the codec in asynchronous mode.
            mediaCodec.setCallback(callback);
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // The input surface can only be created between configure and start.
            surface = mediaCodec.createInputSurface();
        } catch (Exception e) {
            // Any failure here is only printed, so getSurface can return null and mediaCodec can
            // stay null.
            e.printStackTrace();
        }
    }

    public Surface getSurface() {
        return surface;
    }

    public void start() {
        try {
            mediaCodec.start();
        } catch (Exception ignored) {
        }
    }

    public void release() {
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaCodec.release();
            mediaCodec = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
