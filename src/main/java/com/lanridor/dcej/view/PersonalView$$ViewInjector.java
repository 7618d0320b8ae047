/*
 * Copies the views with ids tvPhone, tvNickname, userPad and my_head from the source into
 * PersonalView's fields, casting the text and image views, and makes a tap on userPad call
 * clickUserPad. reset nulls the same four fields. Each lookup passes a label naming the field,
 * which ButterKnife uses in its error when the view is absent.
 */
package com.lanridor.dcej.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class PersonalView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PersonalView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    // The view with id tvNickname is stored in the field tvName.
    view = finder.findRequiredView(source, R.id.tvNickname, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.userPad, "field 'userPadView' and method 'clickUserPad'");
    target.userPadView = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.clickUserPad();
        }
      });
    view = finder.findRequiredView(source, R.id.my_head, "field 'my_head'");
    target.my_head = (ImageView) view;
  }

  public static void reset(PersonalView target) {
    target.tvPhone = null;
    target.tvName = null;
    target.userPadView = null;
    target.my_head = null;
  }
}
