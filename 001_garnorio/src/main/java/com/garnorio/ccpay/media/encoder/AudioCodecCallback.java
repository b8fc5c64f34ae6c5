/*
 * Drives an asynchronous AAC encoder: each free input buffer is filled by one blocking read of
 * microphone PCM from the encoder's AudioRecord. Each encoded output buffer is restamped with the
 * current monotonic time and written to the recorder's muxer track. setEncoder must run before the
 * codec starts, because input callbacks dereference the encoder. The track index comes from
 * onOutputFormatChanged and stays 0 until then. The period read and updated here lives on
 * MediaCodecScreenRecorder, which VideoCodecCallback also reads and updates the same way.
 */
package com.garnorio.ccpay.media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.garnorio.ccpay.recording.recorder.MediaCodecScreenRecorder;

import java.nio.ByteBuffer;

public class AudioCodecCallback extends MediaCodec.Callback {
    private MediaCodecScreenRecorder muxer;
    private AudioEncoder encoder;
    private int trackIndex = 0;

    public AudioCodecCallback(MediaCodecScreenRecorder myMuxer) {
        muxer = myMuxer;
    }

    public void setEncoder(AudioEncoder e) {
        encoder = e;
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {

    }

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
        // The size is the AudioRecord minimum buffer size chosen in AudioEncoder, so each input
        // buffer carries one such block of 16-bit PCM.
        int bufferSize = encoder.getBufferSize();
        byte[] array = new byte[bufferSize];
        encoder.getAudioRecord().read(array, 0, bufferSize);
        ByteBuffer buffer = codec.getInputBuffer(index);
        buffer.clear();
        buffer.put(array);
        // Microseconds from nanoTime, e.g. 5,000,000,000 ns becomes 5,000,000 µs.
        long presentationTimeUs = System.nanoTime() / 1000;
        codec.queueInputBuffer(index, 0, array.length, presentationTimeUs, 0);
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        ByteBuffer byteBuffer = codec.getOutputBuffer(index);
        // Codec-config buffers are skipped because the muxer gets that data from the format passed
        // to addTrack.
        if (muxer.isMuxerReady() && ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0)) {
            long presentationTimeUs = System.nanoTime() / 1000;
            // A period of 0 means nothing has been written yet, so the first sample seeds it.
            if (muxer.getPeriod() == 0) {
                muxer.setPeriod(presentationTimeUs);
            }
            // A sample stamped earlier than the last written period is dropped, e.g. period
            // 1,000,500 and now 1,000,400.
            if (presentationTimeUs >= muxer.getPeriod()) {
                info.presentationTimeUs = presentationTimeUs;
                byteBuffer.position(info.offset);
                byteBuffer.limit(info.offset + info.size);
                muxer.writeSampleData(trackIndex, byteBuffer, info);
                muxer.setPeriod(presentationTimeUs);
            }
        }
        // Every output buffer is released, including skipped ones, so the codec can reuse it.
        codec.releaseOutputBuffer(index, false);
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
        // A track is added only while the muxer is not ready; later format changes are ignored.
        if (!muxer.isMuxerReady()) {
            trackIndex = muxer.addTrack(format);
        }
    }
}
