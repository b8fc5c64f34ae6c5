package com.garnorio.ccpay.media.encoder;

import android.media.MediaCodec;

/**
 * MediaCodec flags used when configuring the encoders.
 */
public class CodecFlags {

    public static int getEncodeFlag() {
        return MediaCodec.CONFIGURE_FLAG_ENCODE;
    }
}
