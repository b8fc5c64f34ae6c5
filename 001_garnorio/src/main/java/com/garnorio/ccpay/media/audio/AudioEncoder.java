/*
 * Captures 16-bit PCM from the microphone at 44100 Hz and sets up an AAC-LC encoder at 64 kbps,
 * which an AudioEncoderCallback drives asynchronously. The constructor starts recording and hands
 * itself to the callback, so the callback can pull samples through getAudioRecord and
 * getBufferSize. It also tells the muxer to wait for two tracks. Call start afterwards to run the
 * codec; release stops the codec before the recorder.
 */
package com.garnorio.ccpay.media.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;


public class AudioEncoder {
    private MediaCodec codec;
    private AudioRecord audioRecord;

    private int bufferSize;
    private int mSampleRate;
    private int channelConfig;
    private int audioFormat;

    /**
     * Any failure during setup is printed and swallowed, so fields assigned after the failing step
     * stay null or zero.
     */
    public AudioEncoder(AudioEncoderCallback callback, Mp4Muxer mp4Muxer) {
        try {
            mSampleRate = 44100;
            audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;

            // The minimum buffer size for this rate, channel and encoding is also the chunk size
            // the callback reads for each input buffer.
            bufferSize = AudioRecord.getMinBufferSize(mSampleRate, channelConfig, audioFormat);

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    mSampleRate, channelConfig, audioFormat,
                    bufferSize);

            audioRecord.startRecording();

            final MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", mSampleRate, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64_000);

            codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            callback.setAudioEncoder(this);

            codec.setCallback(callback);

            // With two expected tracks, the muxer does not start until this audio track and one
            // other track have both been added.
            mp4Muxer.setExpectedTracks(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public AudioRecord getAudioRecord() {
        return audioRecord;
    }

    public void start() {
        try {
            codec.start();
        } catch (Exception e) {
        }
    }

    public void release() {
        if (codec != null) {
            try {
                codec.stop();
                codec.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            codec = null;
        }

        if (audioRecord != null) {
            audioRecord.setRecordPositionUpdateListener(null);
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }
}
