/*
 * Binds the introducer layout to UserIntroduceActivity: the phone-number input and the save button
 * go into fields, save clicks reach clickSave and back clicks reach clickBack. reset nulls both
 * fields while the listeners stay set.
 */
package com.lanridor.dcej.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class UserIntroduceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.person.UserIntroduceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Introduction, "field 'Introduction'");
    target.Introduction = (EditText) view;
    // Save is both a field, which the activity may hide, and a click target, so one lookup serves
    // both.
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'clickSave'");
    target.btnSave = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
                android.view.View p0
        ) {
          target.clickSave();
        }
      });
    // Back has no field, so reset leaves nothing for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickBack'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
                android.view.View p0
        ) {
          target.clickBack();
        }
      });
  }

  public static void reset(com.lanridor.dcej.activity.person.UserIntroduceActivity target) {
    target.Introduction = null;
    target.btnSave = null;
  }
}
