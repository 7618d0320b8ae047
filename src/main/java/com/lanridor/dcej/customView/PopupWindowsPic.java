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
 * Bottom sheet for choosing a picture, shown as soon as it is built, with a camera, an album and a
 * cancel button; the caller sets their click listeners.
 */
public class PopupWindowsPic extends PopupWindow {
	public View cameraButton, albumButton, cancelButton;

	public PopupWindowsPic(Context mContext, View parent) {
		View view = showSheet(this, mContext, parent, R.layout.item_popupwindows);
		cameraButton = view.findViewById(R.id.item_popupwindows_camera);
		albumButton = view.findViewById(R.id.item_popupwindows_Photo);
		cancelButton = view.findViewById(R.id.item_popupwindows_cancel);
	}

	/**
	 * Fills popup with layoutId, full screen, and shows it at the bottom of parent: the layout fades
	 * in and its ll_popup slides up. Returns the inflated layout.
	 */
	static View showSheet(PopupWindow popup, Context mContext, View parent, int layoutId) {
		View view = View.inflate(mContext, layoutId, null);
		view.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.fade_ins));
		LinearLayout ll_popup = (LinearLayout) view
				.findViewById(R.id.ll_popup);
		ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.push_bottom_in_2));

		popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A non-null background lets outside touches and the back key dismiss the PopupWindow.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(view);
		popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		popup.update();
		return view;
	}
}
