package com.lanridor.dcej.customView;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanridor.dcej.R;

/**
 * Bottom sheet for choosing a picture, shown as soon as it is built. bt1 is the camera, bt2 the
 * album and bt3 cancel; the caller sets their click listeners.
 */
public class PopupWindowsPic extends PopupWindow {
	public View bt1, bt2, bt3;

	public PopupWindowsPic(Context mContext, View parent) {

		View view = View.inflate(mContext, R.layout.item_popupwindows, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view
				.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_bottom_in_2));

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A non-null background lets outside touches and the back key dismiss the PopupWindow.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(view);
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		update();

		bt1 = view.findViewById(R.id.item_popupwindows_camera);
		bt2 = view.findViewById(R.id.item_popupwindows_Photo);
		bt3 = view.findViewById(R.id.item_popupwindows_cancel);
	}
}
