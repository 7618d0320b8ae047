package com.lanridor.dcej.customView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * NoScrollGridView by another name: takes the full height of its rows, to sit inside a scroll view.
 */
public class MyGridView extends NoScrollGridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
