/*
 * Binds the profile-editing layout to UserInfoSettingActivity: inject looks up the nickname and
 * address inputs, the save button and the portrait image, stores them in fields and routes clicks
 * on save, portrait and back to clickSave, clickPortrait and clickBack. reset nulls the four
 * fields but leaves the click listeners on the views.
 */
package com.lanridor.dcej.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class UserInfoSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.person.UserInfoSettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.express_nickname, "field 'nick'");
    target.nick = (EditText) view;
    view = finder.findRequiredView(source, R.id.express_address, "field 'address'");
    target.address = (EditText) view;
    // One lookup serves both the field and the click listener, so the save view is found only
    // once.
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
    view = finder.findRequiredView(source, R.id.portrait, "field 'portrait' and method 'clickPortrait'");
    target.portrait = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
                android.view.View p0
        ) {
          target.clickPortrait();
        }
      });
    // Back is only a click target, so no field is assigned and reset has nothing to clear for it.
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

  public static void reset(com.lanridor.dcej.activity.person.UserInfoSettingActivity target) {
    target.nick = null;
    target.address = null;
    target.btnSave = null;
    target.portrait = null;
  }
}
