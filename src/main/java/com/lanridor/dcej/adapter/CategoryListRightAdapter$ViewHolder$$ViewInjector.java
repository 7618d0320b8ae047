/*
 * Binds six views of a category list row, found by id in source, into the matching ViewHolder
 * fields. Each findRequiredView call treats its id as mandatory, and the quoted text names the
 * field in its error. reset sets all six fields back to null.
 */
package com.lanridor.dcej.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class CategoryListRightAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CategoryListRightAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvChara, "field 'mTvChara'");
    target.mTvChara = (TextView) view;
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = (ImageView) view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
        view = finder.findRequiredView(source, R.id.discount, "field 'discount'");
    target.discount = (TextView) view;
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
        view = finder.findRequiredView(source, R.id.groubuyitem, "field 'grouBuyView'");
    target.grouBuyView = view;
  }

  /**
   * Undoes inject so the holder drops its view references.
   */
  public static void reset(CategoryListRightAdapter.ViewHolder target) {
    target.mTvChara = null;
    target.img = null;
    target.title = null;
    target.discount = null;
    target.line = null;
    target.grouBuyView = null;
  }
}
