package com.lanridor.dcej.customView;

import java.util.List;

/**
 * One album (a MediaStore bucket) and its pictures.
 */
public class ImageBucket {
	public String bucketName;
	public List<ImageItem> imageList;
}
