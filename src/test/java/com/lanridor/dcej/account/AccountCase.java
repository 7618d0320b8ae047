package com.lanridor.dcej.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanridor.dcej.AppTestCase;
import com.lanridor.dcej.R;
import com.lanridor.dcej.customView.Bimp;
import com.lanridor.dcej.server.AccountApi;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share: typing into the screens' rows, their messages, the menus' rows. */
abstract class AccountCase extends AppTestCase {
    static final String PHONE = "13800000001", OTHER = "13900000002";

    @Before
    public void noPickedPhotos() {
        // the picker's state is static, so it outlives a test
        Bimp.drr.clear();
        Bimp.act_bool = false;
    }

    AccountApi account() {
        return AccountApi.of(server);
    }

    /** Types into the field of an input row (a row id such as R.id.vPhone) or into a field itself. */
    static void type(Activity a, int id, String text) {
        EditText et = a.findViewById(id) instanceof EditText ? a.findViewById(id) : a.findViewById(id).findViewById(R.id.et);
        et.setText(text);
    }

    /** Taps the view and returns the toast it brings. */
    static String toastOf(View v) {
        ShadowToast.reset();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for an alert and returns its message. */
    String alert() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)); // not the loading dialog
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ShadowAlertDialog.reset();
        return shadowOf(d).getMessage().toString();
    }

    /** Taps the row of a menu list that shows the title. */
    static void tapRow(ListView lv, String title) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (texts(lv.getAdapter().getView(i, null, lv)).contains(title)) {
                lv.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Logs in on the screen with the phone and password; true when the screen closed. */
    boolean logIn(Activity login, String phone, String password) {
        type(login, R.id.phoneview, phone);
        type(login, R.id.pwdview, password);
        ShadowAlertDialog.reset();
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> login.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return login.isFinishing();
    }

    /** Opens the screen that activity started next, taking it off the activity's list. */
    Activity next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    static void assertScreen(Class<?> expected, Intent i) {
        assertNotNull("no screen started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
    }
}
