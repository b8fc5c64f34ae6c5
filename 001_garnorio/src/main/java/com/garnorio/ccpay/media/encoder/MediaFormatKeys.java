package com.garnorio.ccpay.media.encoder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * MediaFormat keys and values used to configure the AAC audio encoder.
 */
public class MediaFormatKeys {

    public static String getProfileKey() {
        return MediaFormat.KEY_AAC_PROFILE;
    }

    /**
     * AAC-LC
     */
    public static int getProfile() {
        return MediaCodecInfo.CodecProfileLevel.AACObjectLC;
    }

    public static String getBitRateKey() {
        return MediaFormat.KEY_BIT_RATE;
    }
}
