/*
 * Stand-in for the outside player library com.xbfxmedia.player, which cannot be had. Only the
 * members the SDK calls are present; the video is drawn by a platform TextureView.
 */
package com.xbfxmedia.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Render view over a TextureView. It measures itself to the video's display aspect inside the
 * space offered, and rotates its content with View.setRotation.
 */
class XBFXTextureView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {

    private final List<IRenderCallback> callbacks = new ArrayList<IRenderCallback>();
    private SurfaceHolderImpl holder;
    private int surfaceWidth;
    private int surfaceHeight;

    private int videoWidth;
    private int videoHeight;
    private int sarNum;
    private int sarDen;
    private int rotation;
    private int aspectRatio;

    XBFXTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        // A texture takes any buffer size, so playback need not wait for a resize.
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int sarNum, int sarDen) {
        if (sarNum > 0 && sarDen > 0) {
            this.sarNum = sarNum;
            this.sarDen = sarDen;
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        rotation = ((degree % 360) + 360) % 360;
        setRotation(rotation);
        requestLayout();
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    public void setManualRotation(int videoWidth, int videoHeight, int sarNum, int sarDen, int degree) {
        setVideoSize(videoWidth, videoHeight);
        setVideoSampleAspectRatio(sarNum, sarDen);
        setVideoRotation(degree);
    }

    @Override
    public void addRenderCallback(IRenderCallback callback) {
        callbacks.add(callback);
        // A callback added after the surface exists is told at once.
        if (holder != null) {
            callback.onSurfaceCreated(holder, surfaceWidth, surfaceHeight);
            callback.onSurfaceChanged(holder, 0, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availWidth = getDefaultSize(videoWidth, widthMeasureSpec);
        int availHeight = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0 || availWidth <= 0 || availHeight <= 0) {
            setMeasuredDimension(availWidth, availHeight);
            return;
        }
        boolean quarterTurn = rotation == 90 || rotation == 270;
        // The view is measured unrotated; turned a quarter, it must fit the swapped space.
        int spaceWidth = quarterTurn ? availHeight : availWidth;
        int spaceHeight = quarterTurn ? availWidth : availHeight;
        if (aspectRatio != 0) {
            setMeasuredDimension(spaceWidth, spaceHeight);
            return;
        }
        float displayWidth = videoWidth;
        if (sarNum > 0 && sarDen > 0) {
            displayWidth = displayWidth * sarNum / sarDen;
        }
        float scale = Math.min(spaceWidth / displayWidth, spaceHeight / (float) videoHeight);
        setMeasuredDimension(Math.round(displayWidth * scale), Math.round(videoHeight * scale));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        holder = new SurfaceHolderImpl(this, texture);
        surfaceWidth = width;
        surfaceHeight = height;
        for (IRenderCallback callback : new ArrayList<IRenderCallback>(callbacks)) {
            callback.onSurfaceCreated(holder, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (holder == null) {
            return;
        }
        for (IRenderCallback callback : new ArrayList<IRenderCallback>(callbacks)) {
            callback.onSurfaceChanged(holder, 0, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        SurfaceHolderImpl old = holder;
        holder = null;
        if (old != null) {
            for (IRenderCallback callback : new ArrayList<IRenderCallback>(callbacks)) {
                callback.onSurfaceDestroyed(old);
            }
            old.releaseSurface();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /** Holds the texture of one surface lifetime and the Surface made from it. */
    private static final class SurfaceHolderImpl implements ISurfaceHolder {
        private final XBFXTextureView view;
        private final SurfaceTexture texture;
        private Surface surface;

        SurfaceHolderImpl(XBFXTextureView view, SurfaceTexture texture) {
            this.view = view;
            this.texture = texture;
        }

        @Override
        public void bindToMediaPlayer(XBFXAndroidMediaPlayer mp) {
            if (mp == null) {
                return;
            }
            if (surface == null) {
                surface = new Surface(texture);
            }
            mp.setSurface(surface);
        }

        @Override
        public IRenderView getRenderView() {
            return view;
        }

        void releaseSurface() {
            if (surface != null) {
                surface.release();
                surface = null;
            }
        }
    }
}
