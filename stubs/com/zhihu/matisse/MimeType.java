// Stand-in for the image picker library's media types, written for this app.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Media types the picker can offer. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    THREEGPP("video/3gpp"),
    WEBM("video/webm");

    private final String mimeType;

    MimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Every type above, images and videos. */
    public static Set<MimeType> allOf() {
        return EnumSet.allOf(MimeType.class);
    }

    /** The image types above. */
    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    public boolean isImage() {
        return mimeType.startsWith("image/");
    }

    @Override
    public String toString() {
        return mimeType;
    }
}
