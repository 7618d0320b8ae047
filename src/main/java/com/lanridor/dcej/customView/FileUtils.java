package com.lanridor.dcej.customView;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders and files on external storage (the dcej/photo and dcej/portrait folders).
 */
public class FileUtils {

	/**
	 * Creates the folder with its parents when missing and returns its path.
	 */
	public static String create(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getPath();
	}

	public static boolean isFileExist(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Writes bm as dir/name.jpg, creating dir first.
	 */
	public static void saveBitmap(Bitmap bm, String name, String dir) {
		File f = new File(create(dir), name + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
