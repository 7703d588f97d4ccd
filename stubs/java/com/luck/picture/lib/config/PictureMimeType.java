// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config, 2.2 API).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    /** The kind of a MIME type such as "image/png": 1 image, 2 video, 3 audio (1 when unknown). */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }
}
