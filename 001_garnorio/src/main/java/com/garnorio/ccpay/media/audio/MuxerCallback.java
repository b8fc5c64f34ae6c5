/*
 * Forwards a MediaCodec encoder's output to a recorder sink. The encoder's track is registered
 * when the codec reports its output format. Each non-config buffer is written with a presentation
 * time taken from System.nanoTime. This callback queues no input itself.
 */
package com.garnorio.ccpay.media.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.garnorio.ccpay.util.record.recorder.CodecScreenRecorder;

import java.nio.ByteBuffer;

public class MuxerCallback extends MediaCodec.Callback {
    private int trackIndex = 0;
    private CodecScreenRecorder sink;

    public MuxerCallback(CodecScreenRecorder sink) {
        this.sink = sink;
    }

    @Override
    public void onError(MediaCodec codec,
            MediaCodec.CodecException exception) {
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index,
            MediaCodec.BufferInfo info) {
        // Until the sink is ready, output buffers are released unread, so early frames are
        // discarded rather than held back.
        if (!sink.isReady()) {
            codec.releaseOutputBuffer(index, false);
            return;
        }

        ByteBuffer buffer = codec.getOutputBuffer(index);

        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
            long when = System.nanoTime() / 1000;

            if (sink.getPosition() == 0) {
                sink.setPosition(when);
            }

            long position = sink.getPosition();

            // Only samples at or after the last written position are kept, and the position then
            // advances to this sample's time.
            if (when >= position) {
                info.presentationTimeUs = when;
                buffer.position(info.offset);
                buffer.limit(info.offset + info.size);
                sink.writeSampleData(trackIndex, buffer, info);
                sink.setPosition(when);
            }
        }

        codec.releaseOutputBuffer(index, false);
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec,
            MediaFormat format) {
        if (!sink.isReady()) {
            trackIndex = sink.addTrack(format);
        }
    }
}
