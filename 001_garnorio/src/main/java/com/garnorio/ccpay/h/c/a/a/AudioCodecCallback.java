/*
 * Drives the audio codec through callbacks. For each free input buffer it reads one block of PCM
 * from the encoder's AudioRecord and queues it. For each output buffer it writes data that is not
 * codec config to the owner's track. setEncoder must be called before the codec starts, as
 * AudioEncoder does before setCallback.
 */
package com.garnorio.ccpay.h.c.a.a;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.garnorio.ccpay.recording.recorder.MediaCodecScreenRecorder;

import java.nio.ByteBuffer;

public class AudioCodecCallback extends MediaCodec.Callback {

	private int trackIndex = 0;
	private MediaCodecScreenRecorder owner;
	private AudioEncoder encoder;

	public AudioCodecCallback(MediaCodecScreenRecorder owner) {
		this.owner = owner;
	}

	public void setEncoder(AudioEncoder encoder) {
		this.encoder = encoder;
	}

	@Override
	public void onError(MediaCodec codec, MediaCodec.CodecException e) {
	}

	@Override
	public void onInputBufferAvailable(MediaCodec codec, int index) {
		int bufferSize = encoder.getBufferSize();
		byte[] pcm = new byte[bufferSize];
		encoder.getRecord().read(pcm, 0, bufferSize);

		ByteBuffer inBuff = codec.getInputBuffer(index);

		inBuff.clear();
		inBuff.put(pcm);

		// Dividing nanoTime by 1000 gives microseconds, the unit that queueInputBuffer expects.
		long presentationTimeNs = System.nanoTime() / 1000L;
		codec.queueInputBuffer(index, 0, pcm.length, presentationTimeNs, 0);
	}

	@Override
	public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
		ByteBuffer buffer = codec.getOutputBuffer(index);

		if (owner.isMuxerReady()) {
			if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
				// Adjust the ByteBuffer values to match BufferInfo
				long presentationTimeNs = System.nanoTime() / 1000L;
				// The owner's period starts at zero and is seeded by the first sample's time.
				// After that, a sample is written only when its time is at least the stored value,
				// and then the stored value advances. For example, with 1,000,000 µs stored, a
				// sample at 999,990 µs is dropped.
				if (owner.getPeriod() == 0) {
					owner.setPeriod(presentationTimeNs);
				}
				if (presentationTimeNs >= owner.getPeriod()) {
					info.presentationTimeUs = presentationTimeNs;
					buffer.position(info.offset);
					buffer.limit(info.offset + info.size);
					owner.writeSampleData(trackIndex, buffer, info);
					owner.setPeriod(presentationTimeNs);
				}
			}
		}
		// The buffer is released in every case, including skipped and config buffers, so the codec
		// can reuse it.
		codec.releaseOutputBuffer(index, false);
	}

	@Override
	public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
		// The track is added only while the muxer is not ready. The returned index is then used
		// for every write.
		if (!owner.isMuxerReady()) {
			trackIndex = owner.addTrack(format);
		}
	}

}
