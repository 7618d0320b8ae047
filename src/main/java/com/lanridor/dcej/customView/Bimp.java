package com.lanridor.dcej.customView;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo picker state shared by the picker screens and the screens that open them.
 */
public class Bimp {
	/**
	 * Paths of the chosen pictures. The picker appends to it; the screen that opened the picker
	 * reads and clears it.
	 */
	public static List<String> drr = new ArrayList<String>();

	/**
	 * Set by a publish screen before it opens the picker, so that back or done in the picker
	 * opens that screen again. The picker clears it.
	 */
	public static boolean act_bool = false;

	/**
	 * Decodes the picture at path, halving its size until both sides are at most 1000 pixels.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		Bitmap bitmap = null;
		while (true) {
			if ((options.outWidth >> i <= 1000)
					&& (options.outHeight >> i <= 1000)) {
				in = new BufferedInputStream(new FileInputStream(new File(path)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				break;
			}
			i += 1;
		}
		return bitmap;
	}
}
