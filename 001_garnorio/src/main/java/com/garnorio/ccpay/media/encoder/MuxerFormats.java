package com.garnorio.ccpay.media.encoder;

import android.media.MediaMuxer;

/**
 * Output format of the recording muxer.
 */
public class MuxerFormats {

    public static int getOutputFormat() {
        return MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4;
    }
}
