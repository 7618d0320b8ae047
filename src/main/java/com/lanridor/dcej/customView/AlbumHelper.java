/*
 * A lazily created singleton. init must run with a Context before getImagesBucketList, because the
 * query goes through cr. Each call reads image rows newest first and groups them by bucket id. As
 * a result each album's picture list is also newest first.
 */
package com.lanridor.dcej.customView;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the pictures on the device from the MediaStore and groups them into albums by bucket.
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private ContentResolver cr;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	/**
	 * cr stays null until this runs.
	 */
	public void init(Context context) {
		cr = context.getContentResolver();
	}

	/**
	 * Albums in the order of their newest picture, read afresh on every call.
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		// The insertion-ordered map keeps the first-seen order of bucket ids; since rows arrive
		// newest first, that order is what ranks the albums.
		LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
		String[] columns = new String[] { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// No media provider (or no permission) leaves the list empty.
		if (cur != null) {
			int dataIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
			int bucketNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			while (cur.moveToNext()) {
				String path = cur.getString(dataIndex);
				// Rows without a file path are skipped, so no ImageItem holds a null path.
				if (path == null) {
					continue;
				}
				String bucketId = cur.getString(bucketIdIndex);
				ImageBucket bucket = bucketList.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.imageList = new ArrayList<ImageItem>();
					// The display name is taken only from the first row seen for the bucket.
					bucket.bucketName = cur.getString(bucketNameIndex);
					bucketList.put(bucketId, bucket);
				}
				ImageItem imageItem = new ImageItem();
				imageItem.imagePath = path;
				bucket.imageList.add(imageItem);
			}
			cur.close();
		}
		// The values are copied into a new list; when no rows were read, the result is an empty
		// list rather than null.
		return new ArrayList<ImageBucket>(bucketList.values());
	}
}
