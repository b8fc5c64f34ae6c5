/*
 * Stand-in for the outside player library com.xbfxmedia.player, which cannot be had. Only the
 * members the SDK calls are present.
 */
package com.xbfxmedia.player.widget;

import android.view.View;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

/**
 * A view that shows the video of a player, sized to the video's aspect and rotation.
 */
public interface IRenderView {

    /** The surface of a render view, handed to the callbacks. */
    interface ISurfaceHolder {
        /** Makes the player draw into this surface. */
        void bindToMediaPlayer(XBFXAndroidMediaPlayer mp);

        IRenderView getRenderView();
    }

    /** Told when the render view's surface is created, resized and destroyed. */
    interface IRenderCallback {
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder);
    }

    View getView();

    /** True when playback should wait until the surface has the video's size. */
    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int sarNum, int sarDen);

    /** Rotation in degrees, a multiple of 90. */
    void setVideoRotation(int degree);

    /** 0 fits the video inside the view keeping its aspect; any other value fills the view. */
    void setAspectRatio(int aspectRatio);

    /** Sets size, sample aspect and rotation at once. */
    void setManualRotation(int videoWidth, int videoHeight, int sarNum, int sarDen, int degree);

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);
}
