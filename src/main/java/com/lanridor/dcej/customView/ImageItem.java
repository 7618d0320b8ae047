package com.lanridor.dcej.customView;

import java.io.Serializable;

/**
 * One picture of an album. Sent between the picker screens inside a Serializable list.
 */
public class ImageItem implements Serializable {
	public String imagePath;
}
