package com.android.sqws.fragment.personal.photo.util;

import java.io.Serializable;

/**
 * 相册中的一张图片（ImageBucket 的图片列表项）
 */
public class ImageItem implements Serializable {
}
