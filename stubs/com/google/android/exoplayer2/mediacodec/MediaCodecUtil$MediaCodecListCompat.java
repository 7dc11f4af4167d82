// Stand-in for ExoPlayer's MediaCodecUtil.MediaCodecListCompat: a view of the device's codecs.
package com.google.android.exoplayer2.mediacodec;

import android.media.MediaCodecInfo;

public interface MediaCodecUtil$MediaCodecListCompat {
    int getCodecCount();

    MediaCodecInfo getCodecInfoAt(int index);

    boolean secureDecodersExplicit();

    boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities);
}
