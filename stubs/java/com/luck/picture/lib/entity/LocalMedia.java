// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity, 2.2 API): a picked file.
// The stand-in picker neither crops nor shrinks: when compression was asked for, the compressed
// path is the picked file itself.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;
    private final String pictureType;
    private final boolean compressed;

    public LocalMedia(String path, String pictureType, boolean compressed) {
        this.path = path;
        this.pictureType = pictureType;
        this.compressed = compressed;
    }

    public String getPath() {
        return path;
    }

    /** The MIME type, e.g. "image/jpeg". */
    public String getPictureType() {
        return pictureType;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return compressed ? path : null;
    }

    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }
}
