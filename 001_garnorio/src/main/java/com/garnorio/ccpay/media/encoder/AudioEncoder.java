/*
 * Sets up microphone capture feeding an AAC encoder. The constructor creates and starts a 44.1 kHz
 * 16-bit AudioRecord and configures a mono 64 kbps AAC-LC MediaCodec. It links the codec and
 * AudioCodecCallback to each other and tells the Mp4Muxer to expect two tracks. Encoding begins
 * only when start() is called; input then flows from the AudioRecord through the callback. A
 * failure during construction is only printed and can leave fields null. start() catches its own
 * exceptions, and release() checks each field for null.
 */
package com.garnorio.ccpay.media.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

public class AudioEncoder {
    private MediaCodec mediaCodec;
    private AudioRecord audioRecord;

    private int mSampleRate;
    private int bufferSize;
    private int audioFormat;
    private int channelConfig;

    public AudioEncoder(AudioCodecCallback callback, Mp4Muxer muxer) {
        try {
            mSampleRate = 44100;
            audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;
            // The same minimum size is used for the AudioRecord buffer and for each read in
            // AudioCodecCallback.
            bufferSize = AudioRecord.getMinBufferSize(mSampleRate, channelConfig, audioFormat);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, channelConfig, audioFormat, bufferSize);
            // Recording starts at construction, not in start().
            audioRecord.startRecording();

            // This local MediaFormat shadows the int field audioFormat, which keeps the PCM
            // encoding.
            MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, mSampleRate, 1);
            audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 64000);

            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            mediaCodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            // The callback must know this encoder before start(), since its first input callback
            // reads from getAudioRecord().
            callback.setEncoder(this);
            mediaCodec.setCallback(callback);

            // audio and video track must both be added before the muxer starts
            muxer.setTrackCount(2);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public AudioRecord getAudioRecord() {
        return audioRecord;
    }

    /**
     * If construction failed, mediaCodec is null and the resulting exception is silently
     * swallowed.
     */
    public void start() {
        try {
            mediaCodec.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * The codec is stopped before the AudioRecord is released, so no input callback reads from a
     * released recorder.
     */
    public void release() {
        if (mediaCodec != null) {
            try {
                mediaCodec.stop();
                mediaCodec.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaCodec = null;
        }
        if (audioRecord != null) {
            audioRecord.setRecordPositionUpdateListener(null);
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }
}
