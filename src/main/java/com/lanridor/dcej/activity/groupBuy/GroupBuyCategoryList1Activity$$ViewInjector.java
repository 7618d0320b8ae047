/*
 * Looks up GroupBuyCategoryList1Activity's views by id through the ButterKnife finder and casts
 * each into its target field. It also attaches the two click handlers that call the activity's
 * back and cart methods. reset later clears the four view fields.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.lanridor.dcej.view.PinnedSectionListView;

public class GroupBuyCategoryList1Activity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.lanridor.dcej.activity.groupBuy.GroupBuyCategoryList1Activity target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so every view
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.go_shoppingcart, "field 'goShoppingcart' and method 'click_go_shoppingcart'");
    target.goShoppingcart = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click_go_shoppingcart();
        }
      });
    target.isselected = (TextView) finder.findRequiredView(source, R.id.isselected, "field 'isselected'");
    view = finder.findRequiredView(source, R.id.lvtab, "field 'lvtab'");
    target.lvtab = (ListView) view;
    view = finder.findRequiredView(source, R.id.lvContent, "field 'lvContent'");
    target.lvContent = (PinnedSectionListView) view;
    // The back button is looked up only to attach clickbtnBack, and no field keeps a reference to
    // it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickbtnBack'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.clickbtnBack();
        }
      });
  }

  /**
   * Drops the view references. The listeners set in inject stay on the views.
   */
  public static void reset(com.lanridor.dcej.activity.groupBuy.GroupBuyCategoryList1Activity target) {
    target.goShoppingcart = null;
    target.isselected = null;
    target.lvtab = null;
    target.lvContent = null;
  }
}
