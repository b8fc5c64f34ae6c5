package com.garnorio.ccpay.h.c.a.a;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;


public class AudioEncoder {

	private MediaCodec codec;
	private AudioRecord recorder;
	private int bufferSize;
	private int mSampleRate;
	private int audioFormat;
	private int channelConfig;

	/**
	 * Any exception is only printed and may leave codec or recorder null. In that case
	 * setExpectedTracks(2) is never reached, so the muxer starts with video alone.
	 */
	public AudioEncoder(AudioCodecCallback callback, MuxerWriter muxer) {
		try {
			mSampleRate = 44100;
			audioFormat = AudioFormat.ENCODING_PCM_16BIT;
			channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;
			// One chunk of this size is read for each codec input buffer.
			bufferSize = AudioRecord.getMinBufferSize(mSampleRate, channelConfig, audioFormat);
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, channelConfig, audioFormat, bufferSize);
			// Microphone capture begins here, before the codec itself is started.
			recorder.startRecording();

			// Sets the given number of channels and sample rate in the audio format object.
			MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", mSampleRate, 1);
			format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
			// 64000 bits per second.
			format.setInteger(MediaFormat.KEY_BIT_RATE, 64 * 1000);

			// There is also a non-blocking, callback based method you can use to get data out along the way:
			codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

			callback.setEncoder(this);
			codec.setCallback(callback); // encoded audio out buffer

			// muxer will wait until both tracks are added before starting muxing.
			muxer.setExpectedTracks(2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getBufferSize() {
		return bufferSize;
	}

	public AudioRecord getRecord() {
		return recorder;
	}


	public void start() {
		try {
			codec.start();
		} catch (Exception e) {
		}
	}

	/**
	 * The codec is stopped before the recorder, so no further input reads reach a released
	 * AudioRecord.
	 */
	public void release() {
		if (codec != null) {
			try {
				codec.stop();
				codec.release();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			codec = null;
		}
		if (recorder != null) {
			recorder.setRecordPositionUpdateListener(null);
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}


}
