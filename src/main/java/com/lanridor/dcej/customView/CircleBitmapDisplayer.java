package com.lanridor.dcej.customView;

/**
 * Shows avatars as circles; the round drawing is Universal Image Loader's own.
 */
public class CircleBitmapDisplayer extends
		com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {
}
