/*
 * Drives the account screens end to end against the test server that AppTestCase provides: each
 * test starts a screen, types into its rows through the AccountCase helpers, taps buttons, then
 * checks what the screen shows and what was stored. Toasts, alerts and the next started intent
 * show the screen's side. The User objects from newUser or login() show the server's side, and
 * UserUtils shows what the app saved on the device. Screens are chained with next(), which starts
 * whatever the previous screen asked for, so a test walks the same path a user would.
 */
package com.lanridor.dcej.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.ExpressListActivity;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.N2NPublishActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.activity.login.RegisterActivity;
import com.lanridor.dcej.activity.person.MoreActivity;
import com.lanridor.dcej.activity.person.UserInfoSettingActivity;
import com.lanridor.dcej.server.StubServer.User;
import com.lanridor.dcej.utils.UserUtils;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Sign-up, log-in, forgotten and changed passwords, the profile with its portrait. */
public class AccountJobsTest extends AccountCase {

    /** The "me" page of a MainActivity opened at it, logged in or not. */
    private static View me(MainActivity main) {
        // relContainer holds the main screen's pages as children. Index 3 is the page that
        // MainIndex 3 opens, so me() and mainAtMe() must agree on that number.
        return ((ViewGroup) main.findViewById(R.id.relContainer)).getChildAt(3);
    }

    /**
     * A community is chosen before the main screen starts, as the other main-screen tests do. The
     * MainIndex extra of 3 opens it on the page that me() reads.
     */
    private MainActivity mainAtMe() {
        chooseCommunity("11");
        return start(MainActivity.class, new Intent().putExtra("MainIndex", 3));
    }

    /**
     * The referrer must exist on the server before sign-up so the referral phone typed later can
     * resolve to its id, which is then checked on the new user's introducer field.
     */
    @Test
    public void signUpWithTheTextedCodeThenTheProfileOpens() throws Exception {
        User referrer = server.newUser(OTHER, "abcdef");
        Activity login = start(LoginActivity.class, null);
        // The register screen is reached from the log-in screen's register button, not started
        // directly, so the test also covers that link.
        login.findViewById(R.id.btnReg).performClick();
        Activity reg = next(login);
        type(reg, R.id.vPhone, PHONE);
        TextView sender = reg.findViewById(R.id.vSMSCode).findViewById(R.id.tv);
        // Tapping the send row starts a countdown whose label ends in the seconds-and-resend
        // suffix. Idling 60 000 ms runs it out, the label goes back to plain resend, and a second
        // tap is accepted and answered with a toast.
        tap(sender, "获取验证码");
        waitFor(() -> sender.getText().toString().endsWith("秒 重新发送"));
        idleFor(60_000);
        assertEquals("重新发送", sender.getText().toString());
        ShadowToast.reset();
        tap(sender, "重新发送");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast's words are read from its view with texts(), not with getTextOfLatestToast().
        assertEquals(List.of("验证码已重新发送，请注意查收短信"), texts(ShadowToast.getLatestToast().getView()));
        // The code is read back from what the server recorded under kind "1" for this phone, so
        // sign-up uses whatever code the screen made the server send.
        String code = account().smsCode("1", PHONE);

        type(reg, R.id.vSMSCode, code);
        type(reg, R.id.vPWD, "abc123");
        type(reg, R.id.vRecommend, OTHER);
        // After a good sign-up the register screen finishes. It then starts the profile screen
        // with the register extra set to 1, as the next lines check.
        reg.findViewById(R.id.tvBtnReg).performClick();
        waitFor(reg::isFinishing);
        Intent profile = shadowOf(reg).getNextStartedActivity();
        assertScreen(UserInfoSettingActivity.class, profile);
        assertEquals(1, profile.getIntExtra("register", 0));
        // The server's user holds the typed password and the referrer's id. The device keeps that
        // user's token and the phone as user name, so the new user is logged in without a separate
        // log-in.
        User u = account().byPhone(PHONE);
        assertEquals("abc123", u.password);
        assertEquals(referrer.id, u.introducer);
        assertEquals(u.token, UserUtils.getToken(app));
        assertEquals(PHONE, UserUtils.getUsername(app));
        Activity set = start(UserInfoSettingActivity.class, profile);
        EditText nick = set.findViewById(R.id.express_nickname);
        // The hint is waited for rather than read at once, because the screen fills it only after
        // it has loaded.
        waitFor(() -> nick.getHint() != null);
        assertEquals(app.getString(R.string.str_exprss_nickname), nick.getHint().toString());
    }

    /**
     * Each check here runs on the device before anything is sent. The last two taps reach the
     * server and are refused there.
     */
    @Test
    public void signUpChecksItsFieldsAndTheServerTheCodeAndThePhone() {
        server.newUser(OTHER, "abcdef");
        RegisterActivity reg = start(RegisterActivity.class, null);
        // Each row is phone, code, password, referrer and the expected toast. The checks run in
        // that order, so a row fills just enough to pass the earlier ones. For example, "abc12"
        // has 5 characters and the last password has 21, and both give the same length message, so
        // 6 and 20 are the bounds.
        String[][] cases = {
                {"", "", "", "", "请输入手机号"},
                {"1380000", "", "", "", "请输入正确的手机号"},
                {PHONE, "", "abc123", "", "请输入验证码"},
                {PHONE, "123456", "", "", "请输入密码"},
                {PHONE, "123456", "abc12", "", "密码长度在6到20位之间"},
                {PHONE, "123456", "abcdefghij0123456789x", "", "密码长度在6到20位之间"},
                {PHONE, "123456", "abc123", "12345", "请输入正确的推荐人手机号"}};
        for (String[] c : cases) {
            type(reg, R.id.vPhone, c[0]);
            type(reg, R.id.vSMSCode, c[1]);
            type(reg, R.id.vPWD, c[2]);
            type(reg, R.id.vRecommend, c[3]);
            assertEquals(c[4], toastOf(reg.findViewById(R.id.tvBtnReg)));
        }
        type(reg, R.id.vPhone, "");
        // The code sender checks the phone first as well, so an empty phone sends nothing.
        assertEquals("请输入手机号", toastOf(reg.findViewById(R.id.vSMSCode).findViewById(R.id.tv)));
        // No request under /settings/ was made, which shows that every case above was refused on
        // the device.
        assertTrue(server.requests.stream().noneMatch(r -> r.path.startsWith("/settings/")));

        // The fields still hold the last case's phone, code "123456" and password "abc123". With
        // the referrer cleared, the tap reaches the server, which refuses the code because none
        // was sent, and the refusal comes as an alert rather than a toast.
        type(reg, R.id.vPhone, PHONE);
        type(reg, R.id.vRecommend, "");
        reg.findViewById(R.id.tvBtnReg).performClick();
        assertEquals("验证码错误", alert());
        // The referrer's phone is already registered, so the server refuses it with a different
        // alert.
        type(reg, R.id.vPhone, OTHER);
        reg.findViewById(R.id.tvBtnReg).performClick();
        assertEquals("该手机号已注册", alert());
        // Only the referrer exists afterwards and the register screen stays open, so neither
        // refusal created a user.
        assertEquals(1, server.users.size());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void logInChecksThePasswordAndGoesOnWhereItWasCalledFrom() throws Exception {
        User u = server.newUser(PHONE, "123456");
        chooseCommunity("11");
        MainActivity main = start(MainActivity.class, null);
        // The neighbour tab needs a logged-in user, so tapping it while logged out starts the
        // log-in screen.
        main.findViewById(R.id.tab_neighbor).performClick();
        Activity login = next(main);
        type(login, R.id.phoneview, "");
        assertEquals("请输入手机号", toastOf(login.findViewById(R.id.btnLogin)));
        type(login, R.id.phoneview, PHONE);
        assertEquals("请输入密码", toastOf(login.findViewById(R.id.btnLogin)));
        // A wrong password and an unknown phone each leave the screen open, and the alert names
        // which one failed.
        assertFalse(logIn(login, PHONE, "654321"));
        assertEquals("密码错误", alert());
        assertFalse(logIn(login, OTHER, "123456"));
        assertEquals("该手机号未注册", alert());
        assertTrue(logIn(login, PHONE, "123456"));
        // The log-in screen goes on to N2NPublishActivity, the screen the neighbour tab leads to,
        // and not back to the main screen.
        assertScreen(N2NPublishActivity.class, shadowOf(login).getNextStartedActivity());
        assertEquals(u.token, UserUtils.getToken(app));
        assertEquals(u.id, UserUtils.getUid(app));

        // Clearing UserUtils logs out on the device. The express list then sends the user to log
        // in, and after logging in the user returns to the express list.
        UserUtils.clear(app);
        Activity express = start(ExpressListActivity.class, null);
        login = next(express);
        assertTrue(logIn(login, PHONE, "123456"));
        assertScreen(ExpressListActivity.class, shadowOf(login).getNextStartedActivity());
        login = start(LoginActivity.class, null);
        assertTrue(logIn(login, PHONE, "123456"));
        // A log-in screen started on its own starts nothing next; it only finishes.
        assertNull(shadowOf(login).getNextStartedActivity());
        // the password and the token went over TLS, as every request to the app's server does
        assertTrue(server.requests.stream().anyMatch(r -> r.path.equalsIgnoreCase("/settings/login")));
        // Image paths ending in .png are the only requests allowed to be plain.
        assertTrue(server.requests.stream().allMatch(r -> r.secure || r.path.endsWith(".png")));
    }

    @Test
    public void aForgottenPasswordIsResetWithATextedCode() throws Exception {
        User u = server.newUser(PHONE, "123456");
        MainActivity main = mainAtMe();
        // The user pad on the "me" page opens log-in while nobody is logged in.
        me(main).findViewById(R.id.userPad).performClick();
        Activity login = next(main);
        type(login, R.id.phoneview, PHONE);
        login.findViewById(R.id.tvForgetPwd).performClick();
        // The forgotten-password link passes the typed phone on in the "phone" extra. peek leaves
        // the intent in place so next() can still start it.
        assertEquals(PHONE, shadowOf(login).peekNextStartedActivity().getStringExtra("phone"));
        Activity forget = next(login);
        type(forget, R.id.forgetPhone, PHONE);
        type(forget, R.id.forgetPWD, "abcdef");
        // The code is checked before the new password is sent.
        assertEquals("请输入验证码", toastOf(forget.findViewById(R.id.tvBtnSure)));
        tap(forget.findViewById(R.id.forgetSMSCode), "获取验证码");
        // The reset flow's code is recorded under kind "2", apart from the sign-up code under "1".
        // The test waits until the server holds it.
        waitFor(() -> account().smsCode("2", PHONE) != null);
        type(forget, R.id.forgetSMSCode, account().smsCode("2", PHONE));
        forget.findViewById(R.id.tvBtnSure).performClick();
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        Intent back = shadowOf(forget).getNextStartedActivity();
        assertScreen(MainActivity.class, back);
        // After a reset, the screen returns to the main screen with FLAG_ACTIVITY_CLEAR_TOP and
        // the user logged in with their token. The earlier main screen's "me" page then shows the
        // phone.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(u.token, UserUtils.getToken(app));
        waitFor(() -> texts(me(main)).contains(PHONE));

        UserUtils.clear(app);
        login = start(LoginActivity.class, null);
        // The old password is now refused and the new one accepted, so the reset changed the
        // password on the server.
        assertFalse(logIn(login, PHONE, "123456"));
        assertEquals("密码错误", alert());
        assertTrue(logIn(login, PHONE, "abcdef"));
    }

    @Test
    public void changingThePasswordChecksTheOldOne() throws Exception {
        // login() gives a user whose old password is "123456", as the later successful tap shows.
        User u = login();
        Activity more = start(MoreActivity.class, null);
        tapRow(more.findViewById(R.id.lv), "修改密码");
        Activity reset = next(more);
        // The checks run in order: old password present, new password present, then new password
        // length, where "abc" is too short.
        assertEquals("请输入旧密码", toastOf(reset.findViewById(R.id.resetBtnSure)));
        type(reset, R.id.olderPWD, "000000");
        assertEquals("请输入新密码", toastOf(reset.findViewById(R.id.resetBtnSure)));
        type(reset, R.id.newPWD, "abc");
        assertEquals("密码长度在6到20位之间", toastOf(reset.findViewById(R.id.resetBtnSure)));
        type(reset, R.id.newPWD, "abcdef");
        // The old password is only checked by the server, which answers with an alert and leaves
        // the screen open.
        reset.findViewById(R.id.resetBtnSure).performClick();
        assertEquals("旧密码错误", alert());
        type(reset, R.id.olderPWD, "123456");
        reset.findViewById(R.id.resetBtnSure).performClick();
        waitFor(reset::isFinishing);
        // The change is seen on the server's User object. The stored token stays the same, so the
        // user stays logged in.
        assertEquals("abcdef", u.password);
        assertEquals(u.token, UserUtils.getToken(app));
    }

    @Test
    public void theProfileShowsTheUserAndSavesNickAddressAndPortrait() throws Exception {
        // The first of the pictures made for the test is the one picked below, and it is later
        // compared byte for byte with the saved portrait.
        File photo = pictures(1).get(0);
        User referrer = server.newUser(OTHER, "abcdef");
        User u = login();
        // These fields are set on the server's user after log-in, so the "me" page can only show
        // them by loading them from the server.
        u.nick = "老王";
        u.score = 30;
        u.introducer = referrer.id;
        MainActivity main = mainAtMe();
        waitFor(() -> texts(me(main)).contains("老王"));
        assertTrue(texts(me(main)).containsAll(List.of(PHONE, "30")));
        // The device stores the referrer's phone, which comes from the introducer id set just
        // above.
        assertEquals(OTHER, UserUtils.getIntroduce(app));

        me(main).findViewById(R.id.userPad).performClick();
        // The screen is built with a controller instead of start() so it can be paused and resumed
        // around the photo picker, as it would be while the album screens cover it.
        ActivityController<UserInfoSettingActivity> c = Robolectric.buildActivity(
                UserInfoSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        UserInfoSettingActivity set = c.get();
        EditText nick = set.findViewById(R.id.express_nickname);
        waitFor(() -> nick.getText().toString().equals("老王"));
        nick.setText("");
        assertEquals("请输入昵称", toastOf(set.findViewById(R.id.btnSave)));
        // This nickname is 21 characters, one over the 20 that the length message allows.
        nick.setText("一二三四五六七八九十一二三四五六七八九十一");
        assertEquals("昵称长度在1到20位之间", toastOf(set.findViewById(R.id.btnSave)));

        // the camera closed without a picture: nothing to crop
        set.findViewById(R.id.portrait).performClick();
        // The choice popup is found through the application's latest popup window, not through the
        // screen.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(set).getNextStartedActivity());

        set.findViewById(R.id.portrait).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        // The profile screen is paused while the picker screens run.
        c.pause();
        Activity albums = next(set);
        ((GridView) albums.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Activity grid = next(albums);
        GridView cells = grid.findViewById(R.id.gridview);
        cells.getAdapter().getView(0, null, cells).findViewById(R.id.image).performClick();
        // The done button finishes the picker grid with the first image chosen. Resuming the
        // profile screen afterwards lets it take up the choice.
        grid.findViewById(R.id.bt).performClick();
        assertTrue(grid.isFinishing());
        c.resume();

        nick.setText("小王");
        type(set, R.id.express_address, "3栋502");
        set.findViewById(R.id.btnSave).performClick();
        waitFor(set::isFinishing);
        assertEquals("小王", u.nick);
        // Saving updates the server's user. The screen started next opens the main screen on page
        // 3.
        assertEquals("3栋502", u.address);
        Intent after = shadowOf(set).getNextStartedActivity();
        assertEquals(3, after.getIntExtra("MainIndex", 0));
        MainActivity main2 = start(MainActivity.class, after);
        // The test waits until the page shows the new nickname and the device has a portrait file
        // name, because the file is named only once the upload is answered.
        waitFor(() -> texts(me(main2)).contains("小王") && !UserUtils.getPortraitFileName(app).isEmpty());
        // The portrait copy lives under the external storage directory in dcej/portrait, under the
        // stored file name.
        File saved = new File(Environment.getExternalStorageDirectory(), "dcej/portrait/" + UserUtils.getPortraitFileName(app));
        waitFor(() -> saved.length() == photo.length()); // the download writes on its own thread
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(saved.toPath()));
        // once the copy is on the device, the page shows it from there
        ImageView head = me(main2).findViewById(R.id.my_head);
        // The head image is cleared, and switching tabs away and back makes the page set it again.
        // The CircleDrawable shows it came through the circle displayer.
        head.setImageDrawable(null);
        main2.findViewById(R.id.tab_home).performClick();
        main2.findViewById(R.id.tab_personal).performClick();
        waitFor(() -> head.getDrawable() instanceof CircleBitmapDisplayer.CircleDrawable);
    }
}
