/*
 * Receives encoded output from a video MediaCodec and writes it to the recorder's muxer. No input
 * is queued from the input callback. Output handling matches AudioCodecCallback: codec-config
 * buffers are skipped and samples are restamped with monotonic microseconds. Samples older than
 * the shared period are dropped, and each buffer is released afterwards. The track is added from
 * onOutputFormatChanged while the muxer is not yet ready.
 */
package com.garnorio.ccpay.media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.garnorio.ccpay.recording.recorder.MediaCodecScreenRecorder;

import java.nio.ByteBuffer;

public class VideoCodecCallback extends MediaCodec.Callback {
    private MediaCodecScreenRecorder muxer;
    private int trackIndex = 0;

    public VideoCodecCallback(MediaCodecScreenRecorder myMuxer) {
        muxer = myMuxer;
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {

    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {

    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        // The output buffer is fetched only when the muxer is ready, but it is released in either
        // case.
        if(muxer.isMuxerReady()) {
            ByteBuffer byteBuffer = codec.getOutputBuffer(index);
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                long presentationTimeUs = System.nanoTime() / 1000;
                // A period of 0 means no sample has been written yet.
                if (muxer.getPeriod() == 0) {
                    muxer.setPeriod(presentationTimeUs);
                }
                // A sample is written only if its time is not earlier than the last written
                // period, which is then advanced to it.
                if (presentationTimeUs >= muxer.getPeriod()) {
                    info.presentationTimeUs = presentationTimeUs;
                    byteBuffer.position(info.offset);
                    byteBuffer.limit(info.offset + info.size);
                    muxer.writeSampleData(trackIndex, byteBuffer, info);
                    muxer.setPeriod(presentationTimeUs);
                }
            }
        }
        codec.releaseOutputBuffer(index, false);
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        // Only the first format before the muxer is ready adds a track.
        if(!muxer.isMuxerReady()) {
            trackIndex = muxer.addTrack(format);
        }
    }
}
