/*
 * Supplies Robolectric shadows and helpers that let the SDK's screen recording run in a test.
 * mirror sets the activity to capture and registers AAC and AVC encoders plus a microphone source,
 * answerConsent plays the consent flow, and a granted consent becomes a MediaProjection whose
 * virtual display redraws that activity every second. Pictures go either into an ImageReader,
 * whose canvas is swapped for a bitmap kept in frames and read back by
 * SurfaceImageShadow.getPlanes, or into a codec's input surface, which copies each picture into a
 * free input buffer and queues it. The static fields are shared by all shadows and threads; while
 * screen is null, nothing is drawn.
 */
package com.garnorio.ccpay.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.garnorio.ccpay.Sdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Test stand-ins for the device's screen capture, which Robolectric only partly has: the consent
 * screen grants or refuses, a granted projection's virtual display is fed the picture of the game's
 * activity once a second (drawn into the surface it is given), an ImageReader hands that picture out
 * as its image's plane, an encoder's input surface queues each picture to the codec, and the
 * microphone delivers silence at its own pace.
 */
public final class ScreenCapture {
	private ScreenCapture() {
	}

	/** The activity on screen, which a projection mirrors. */
	static volatile Activity screen;
	/** How many times the SDK had started the permission activity when {@link #answerConsent} opened it. */
	static int permissionStarts;
	/** The pictures the ImageReaders last received, by reader. */
	static final Map<ImageReader, Bitmap> frames = new WeakHashMap<ImageReader, Bitmap>();

	/**
	 * The game's screen is what a projection shows; the microphone reads 20 ms of silence a call;
	 * the encoders take input buffers that hold what the code queues (a quarter second of PCM for
	 * AAC) and pass their input on as output.
	 */
	static void mirror(Activity activity) {
		screen = activity;
		// Buffers of 32768 bytes in and out; the codec copies its input to its output unchanged.
		ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(32768, 32768, (in, out) -> out.put(in)));
		// Video buffers hold 4096 bytes, so a larger picture is cut to 4096 bytes when the input
		// surface queues it.
		ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				try {
					// Each read takes 20 ms, which paces the microphone; an interrupt ends the
					// read with 0 bytes.
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return 0;
				}
				// Reports the whole request as read without writing, leaving the caller's buffer
				// contents as they were.
				return sizeInBytes;
			}
		});
	}

	/**
	 * Does what the system and the player do once the SDK asks for capture: opens the permission
	 * activity the SDK started, and answers its consent request (RESULT_OK grants, RESULT_CANCELED
	 * refuses). Returns the permission activity.
	 */
	static <T extends Activity> T answerConsent(final Class<T> permissionActivity, int result) throws Exception {
		final Intent[] started = new Intent[1];
		// Reset before counting, so the count covers only the starts found by this call.
		permissionStarts = 0;
		Sdk.waitFor(() -> {
			Intent next;
			// Drains the whole queue on each poll, keeping the last matching start and counting
			// every match.
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (next.getComponent() != null && permissionActivity.getName().equals(next.getComponent().getClassName())) {
					started[0] = next;
					permissionStarts++;
				}
			}
			return started[0] != null;
		});
		// Built from the intent the SDK sent, so the permission activity sees the SDK's extras.
		T activity = Robolectric.buildActivity(permissionActivity, started[0]).setup().get();
		final ShadowActivity shadow = shadowOf(activity);
		final ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
		// the consent screen, started for a result (the permission activity's own start is listed too)
		Sdk.waitFor(() -> {
			ShadowActivity.IntentForResult next;
			while ((next = shadow.getNextStartedActivityForResult()) != null) {
				// Plain starts carry a negative request code, so only a real request for a result
				// is kept.
				if (next.requestCode >= 0) {
					request[0] = next;
				}
			}
			return request[0] != null;
		});
		// Delivers the answer as the system would, with an empty Intent as the result data.
		shadow.callOnActivityResult(request[0].requestCode, result, new Intent());
		return activity;
	}

	/** Draws the game's screen, scaled to the display's size, into a surface. */
	static void drawScreen(Surface surface, int width, int height) {
		// lockCanvas(null) locks the whole surface; the finally block posts it even when drawing
		// throws.
		Canvas canvas = surface.lockCanvas(null);
		try {
			// Before the activity is laid out (width 0), or with no screen set, nothing is drawn
			// and a blank surface is posted.
			if (screen != null && screen.getWindow().getDecorView().getWidth() > 0) {
				android.view.View decor = screen.getWindow().getDecorView();
				// Example: a decor 1080 wide drawn into a display 540 wide is scaled by 0.5.
				canvas.scale(width / (float) decor.getWidth(), height / (float) decor.getHeight());
				decor.draw(canvas);
			}
		} finally {
			surface.unlockCanvasAndPost(canvas);
		}
	}

	/** The consent's result: a projection when granted. */
	@Implements(MediaProjectionManager.class)
	public static class ProjectionManagerShadow {
		@Implementation
		protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
			// Any other result code gives null, as a refused consent does.
			return resultCode == Activity.RESULT_OK ? Shadow.newInstanceOf(MediaProjection.class) : null;
		}
	}

	/** A projection: its virtual display mirrors the screen into the surface until it stops. */
	@Implements(MediaProjection.class)
	public static class ProjectionShadow {
		/**
		 * Set by stop() and read by the redraw loop on the main thread, which then ends.
		 */
		volatile boolean stopped;

		@Implementation
		protected VirtualDisplay createVirtualDisplay(String name, final int width, final int height, int dpi, int flags,
				final Surface surface, VirtualDisplay.Callback callback, Handler handler) {
			DisplayManager dm = (DisplayManager) RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE);
			// A real virtual display is returned to the caller; the redraw loop below runs apart
			// from it.
			VirtualDisplay display = dm.createVirtualDisplay(name, width, height, dpi, surface, 0);
			// An ImageReader's surface is recognised by the class name of ShadowImageReader's fake
			// surface.
			if (surface != null && surface.getClass().getName().endsWith("ShadowImageReader$FakeSurface")) {
				// the reader keeps what is drawn into its surface in a picture of the display's size
				Object reader = ReflectionHelpers.getField(surface, "this$0");
				Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				// Swapping in this canvas makes everything drawn into the surface land in the
				// frame bitmap.
				ReflectionHelpers.setField(reader, "canvas", new Canvas(frame));
				synchronized (frames) {
					frames.put((ImageReader) ReflectionHelpers.getField(reader, "imageReader"), frame);
				}
			}
			// Draws once straight away on the main looper, then every 1000 ms, until the
			// projection stops, the surface is null or invalid, or drawing throws.
			final Handler main = new Handler(Looper.getMainLooper());
			main.post(new Runnable() {
				@Override
				public void run() {
					if (stopped || surface == null || !surface.isValid()) {
						return;
					}
					try {
						drawScreen(surface, width, height);
					} catch (RuntimeException e) {
						// the surface was released meanwhile
						return;
					}
					// Reposting only after a successful draw keeps a single loop per display.
					main.postDelayed(this, 1000);
				}
			});
			return display;
		}

		@Implementation
		protected void stop() {
			stopped = true;
		}
	}

	/** An ImageReader's image: one RGBA plane holding the reader's last picture. */
	@Implements(className = "android.media.ImageReader$SurfaceImage")
	public static class SurfaceImageShadow extends ShadowImageReader.ShadowSurfaceImage {
		@RealObject
		Image image;

		@Implementation
		protected Image.Plane[] getPlanes() {
			Bitmap frame;
			synchronized (frames) {
				// A frame must already be registered for this image's reader by
				// createVirtualDisplay; otherwise frame is null here.
				frame = frames.get(((ImageReader) ReflectionHelpers.callInstanceMethod(image, "getReader")));
			}
			// A direct buffer holding the bitmap's bytes, rewound so readers start at position 0.
			final ByteBuffer pixels = ByteBuffer.allocateDirect(frame.getByteCount());
			frame.copyPixelsToBuffer(pixels);
			pixels.rewind();
			// The row stride comes from the bitmap; for ARGB_8888 a row of 1280 pixels takes 5120
			// bytes.
			final int rowStride = frame.getRowBytes();
			return new Image.Plane[] {new Image.Plane() {
				@Override
				public int getRowStride() {
					return rowStride;
				}

				@Override
				public int getPixelStride() {
					// Four bytes per pixel, matching the ARGB_8888 bitmap.
					return 4;
				}

				@Override
				public ByteBuffer getBuffer() {
					return pixels;
				}
			}};
		}
	}

	/**
	 * A codec as a device has it: a callback set after configure and before start still runs it
	 * asynchronously, and its input surface hands each picture drawn into it to the codec as an input
	 * buffer.
	 */
	@Implements(MediaCodec.class)
	public static class SurfaceCodecShadow extends ShadowMediaCodec {
		@RealObject
		MediaCodec codec;

		@Override
		@Implementation
		protected void native_setCallback(MediaCodec.Callback callback) {
			super.native_setCallback(callback);
			// After the default handling, any non-null callback marks the codec asynchronous
			// through the parent's private isAsync field, whatever the call order.
			if (callback != null) {
				ReflectionHelpers.setField(ShadowMediaCodec.class, this, "isAsync", true);
			}
		}

		@Implementation
		protected Surface createInputSurface() {
			// Captured so the anonymous Surface, whose own this is the Surface, can reach this
			// shadow's fields.
			final SurfaceCodecShadow shadow = this;
			return new Surface() {
				private Bitmap frame;

				@Override
				public Canvas lockCanvas(Rect inOutDirty) {
					// Each lock makes a fresh bitmap of the decor's size, at least 1 by 1, so an
					// absent or unlaid-out screen still gives a valid bitmap.
					frame = Bitmap.createBitmap(Math.max(1, screen == null ? 1 : screen.getWindow().getDecorView().getWidth()),
							Math.max(1, screen == null ? 1 : screen.getWindow().getDecorView().getHeight()), Bitmap.Config.ARGB_8888);
					return new Canvas(frame);
				}

				@Override
				public void unlockCanvasAndPost(Canvas canvas) {
					// The parent shadow's list of input buffers handed out but not yet queued; the
					// first index gets the picture.
					List<Integer> free = ReflectionHelpers.getField(shadow, "inputBuffersPendingQueuing");
					Integer index;
					synchronized (free) {
						index = free.isEmpty() ? null : free.get(0);
					}
					if (index == null) {
						// the encoder is busy: the picture is dropped, as a display drops frames
						return;
					}
					ByteBuffer in = codec.getInputBuffer(index);
					ByteBuffer pixels = ByteBuffer.allocate(frame.getByteCount());
					frame.copyPixelsToBuffer(pixels);
					pixels.rewind();
					// Copies only what fits: a 100 by 100 picture has 40000 bytes, but only 4096
					// go into an AVC input buffer.
					int n = Math.min(in.remaining(), pixels.remaining());
					pixels.limit(n);
					in.put(pixels);
					// The presentation time is in microseconds, taken from System.nanoTime.
					codec.queueInputBuffer(index, 0, n, System.nanoTime() / 1000, 0);
				}
			};
		}
	}
}
