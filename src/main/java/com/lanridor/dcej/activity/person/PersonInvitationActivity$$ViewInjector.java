/*
 * Wires the back button of the invitation layout to PersonInvitationActivity: inject looks the
 * view up by id and forwards every click to clickback.
 */
package com.lanridor.dcej.activity.person;

import android.view.View;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class PersonInvitationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.activity.person.PersonInvitationActivity target, Object source) {
    View view;
    // If the layout has no btnBack, the lookup fails and the quoted description names what was
    // missing.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
                android.view.View p0
        ) {
          target.clickback();
        }
      });
  }

  /**
   * There are no bound fields to clear here.
   */
  public static void reset(com.lanridor.dcej.activity.person.PersonInvitationActivity target) {
  }
}
