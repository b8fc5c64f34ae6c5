/*
 * Feeds microphone PCM into an asynchronous MediaCodec encoder and forwards the encoded AAC output
 * to a recorder sink. setAudioEncoder must run before the codec starts, because every input
 * callback pulls data from that encoder's AudioRecord. The track index comes from the sink when
 * the codec reports its output format. Later samples are written under that index.
 */
package com.garnorio.ccpay.media.audio;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.garnorio.ccpay.util.record.recorder.CodecScreenRecorder;

import java.nio.ByteBuffer;

public class AudioEncoderCallback extends MediaCodec.Callback {
    private CodecScreenRecorder sink;

    private int trackIndex = 0;

    private AudioEncoder audioEncoder;

    public AudioEncoderCallback(CodecScreenRecorder sink) {
        this.sink = sink;
    }

    public void setAudioEncoder(AudioEncoder audioEncoder) {
        this.audioEncoder = audioEncoder;
    }

    @Override
    public void onError(MediaCodec codec,
            MediaCodec.CodecException exception) {
    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        AudioRecord audioRecord = audioEncoder.getAudioRecord();
        int bufferSize = audioEncoder.getBufferSize();
        byte[] buffer = new byte[bufferSize];
        // The read on the codec's callback thread fills one chunk of microphone PCM.
        audioRecord.read(buffer, 0, bufferSize);
        ByteBuffer inputBuffer = codec.getInputBuffer(index);
        inputBuffer.clear();
        inputBuffer.put(buffer);
        // Timestamps are microseconds from System.nanoTime, the same clock the output side uses.
        long presentationTimeUs = System.nanoTime() / 1000;
        codec.queueInputBuffer(index, 0, buffer.length, presentationTimeUs, 0);
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index,
            MediaCodec.BufferInfo info) {
        ByteBuffer buffer = codec.getOutputBuffer(index);

        if (sink.isReady()) {
            // Codec-config buffers carry encoder setup rather than audio frames, so they are never
            // written as samples.
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                long when = System.nanoTime() / 1000;

                // A position of zero means nothing has been written yet, so the first sample seeds
                // the position with its own time.
                if (sink.getPosition() == 0) {
                    sink.setPosition(when);
                }

                long position = sink.getPosition();

                // Samples stamped before the sink's last position are dropped, which keeps written
                // timestamps non-decreasing. For example, with position 5000000 a sample at
                // 4999990 is skipped and the position stays unchanged.
                if (when >= position) {
                    info.presentationTimeUs = when;
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    sink.writeSampleData(trackIndex, buffer, info);
                    sink.setPosition(when);
                }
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
