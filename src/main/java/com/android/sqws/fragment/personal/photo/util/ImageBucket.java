/*
 * Holds one photo album: its name, its image items, and a separate count field.
 */
package com.android.sqws.fragment.personal.photo.util;

import java.util.List;

/**
 * 相册对象
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
