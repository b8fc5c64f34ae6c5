/*
 * Stand-in for the outside player library com.xbfxmedia.player, which cannot be had. Only the
 * members the SDK calls are present.
 */
package com.xbfxmedia.player;

/**
 * Read-only view of a player as handed to the prepared and size callbacks.
 */
public interface IMediaPlayer {

    int getVideoWidth();

    int getVideoHeight();

    /** Numerator of the sample (pixel) aspect ratio. */
    int getVideoSarNum();

    /** Denominator of the sample (pixel) aspect ratio. */
    int getVideoSarDen();
}
