/*
 * Builds its three children in code, not from a layout. All state lives in num, and showNum
 * redraws both the text and the minus button's enabled state from it. Taps go through changeNum,
 * which also notifies the listener, while setNum only redraws.
 */
package com.lanridor.dcej.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper: a minus button, the number and a plus button. The number never goes below
 * 1; each change is reported to the OnNumChangeListener.
 */
public class AddAndSubView extends LinearLayout {
	private int num = 1;
	private Button subButton;
	private Button addButton;
	private TextView numText;
	private OnNumChangeListener onNumChangeListener;

	public interface OnNumChangeListener {
		public void onNumChange(View view, int num);
	}

	public AddAndSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		subButton = new Button(context);
		subButton.setText("－");
		// Both minimums are cleared, the TextView's own and the View's, because either one alone
		// would keep the theme's default button width.
		subButton.setMinWidth(0);
		subButton.setMinimumWidth(0);
		numText = new TextView(context);
		numText.setGravity(Gravity.CENTER);
		// The number is at least two ems wide, so the layout stays the same width for one- and
		// two-digit counts.
		numText.setMinEms(2);
		addButton = new Button(context);
		addButton.setText("＋");
		addButton.setMinWidth(0);
		addButton.setMinimumWidth(0);
		addView(subButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(numText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		subButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This check matches the disabled state: at 1 a tap changes nothing and reports
				// nothing.
				if (num > 1) {
					changeNum(num - 1);
				}
			}
		});
		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// No upper bound is checked; each tap adds one and is reported.
				changeNum(num + 1);
			}
		});
		showNum();
	}

	/**
	 * Shows num without reporting it; values below 1 show 1.
	 */
	public void setNum(int num) {
		this.num = num < 1 ? 1 : num;
		showNum();
	}

	public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
		this.onNumChangeListener = onNumChangeListener;
	}

	private void changeNum(int newNum) {
		num = newNum;
		showNum();
		if (onNumChangeListener != null) {
			onNumChangeListener.onNumChange(this, num);
		}
	}

	private void showNum() {
		numText.setText(String.valueOf(num));
		// Disabling minus at 1 is what holds the lower bound for taps, because changeNum itself
		// takes any value.
		subButton.setEnabled(num > 1);
	}
}
