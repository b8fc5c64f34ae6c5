/*
 * Stand-in for the outside player library com.xbfxmedia.player, which cannot be had. Only the
 * members the SDK calls are present.
 */
package com.xbfxmedia.player.widget;

import android.content.Context;

/**
 * Creates the render view a video view shows the player in.
 */
public class XBXFRendView {

    public IRenderView initRenders(Context context) {
        return new XBFXTextureView(context);
    }
}
