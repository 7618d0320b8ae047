/*
 * Copies view iv into SplashItemView.mIv and view rel into mRel from the source, and makes a tap
 * on rel call clickrel. reset sets both fields back to null.
 */
package com.lanridor.dcej.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class SplashItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SplashItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
    target.mIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rel, "field 'mRel' and method 'clickrel'");
    target.mRel = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickrel();
        }
      });
  }

  public static void reset(SplashItemView target) {
    target.mIv = null;
    target.mRel = null;
  }
}
