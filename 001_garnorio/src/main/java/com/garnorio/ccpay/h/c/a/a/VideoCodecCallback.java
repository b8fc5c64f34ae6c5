/*
 * Writes the video codec's output to the owner's muxer track. Input comes from the codec's
 * surface, so the input callback has nothing to do. Each output buffer gets a clock-based
 * timestamp and is written only when the muxer is ready, the buffer is not codec config, and the
 * time has not gone behind the owner's stored period. The track is registered when the output
 * format arrives.
 */
package com.garnorio.ccpay.h.c.a.a;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.garnorio.ccpay.recording.recorder.MediaCodecScreenRecorder;

import java.nio.ByteBuffer;

public class VideoCodecCallback extends MediaCodec.Callback {

    private MediaCodecScreenRecorder owner;
    private int trackIndex = 0;

    public VideoCodecCallback(MediaCodecScreenRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
	}

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        // Until the muxer is ready, frames are released unwritten, so video produced before both
        // tracks are added is lost.
        if (owner.isMuxerReady()) {
            ByteBuffer buffer = codec.getOutputBuffer(index);
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                // Adjust the ByteBuffer values to match BufferInfo
                long presentationTimeNs = System.nanoTime() / 1000L;
                if (owner.getPeriod() == 0) {
                    owner.setPeriod(presentationTimeNs);
                }
                // The stored period is seeded with the first frame's time and advances with each
                // write. For example, with 5,000,000 µs stored, a frame at 5,000,040 µs is written
                // and becomes the new stored value.
                if (presentationTimeNs >= owner.getPeriod()) {
                    info.presentationTimeUs = presentationTimeNs;
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    owner.writeSampleData(trackIndex, buffer, info);
                    owner.setPeriod(presentationTimeNs);
                }
            }
        }
        // Released whether or not the frame was written; otherwise the codec would run out of
        // output buffers.
        codec.releaseOutputBuffer(index, false);
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        // The index stays 0 until this sets it, and it is set only before the muxer is ready.
        if (!owner.isMuxerReady()) {
            trackIndex = owner.addTrack(format);
        }
    }

}
