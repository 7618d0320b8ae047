/*
 * Covers the referrer screen and the "more" menu reached from the main screen's page 3: the guide,
 * the update check, about, invitation, feedback and log-out. Screens are chained with next() from
 * AccountCase, and menu rows are tapped by title with tapRow(). The server's User objects and
 * UserUtils show what each action stored. Feedback is counted through
 * FeedbackAgent.feedbackActivityStarts, and downloads through the shadow of the system
 * DownloadManager.
 */
package com.lanridor.dcej.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.activity.person.MoreActivity;
import com.lanridor.dcej.activity.person.PersonInvitationActivity;
import com.lanridor.dcej.activity.person.SplashActivity;
import com.lanridor.dcej.server.StubServer.User;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.umeng.fb.FeedbackAgent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The referrer and the "more" menu: guide, update check, about, invitation, feedback, log-out. */
public class AccountMoreTest extends AccountCase {

    @Test
    public void theReferrerIsSetOnceThenShownReadOnly() throws Exception {
        User referrer = server.newUser(OTHER, "abcdef");
        User u = login();
        Activity more = start(MoreActivity.class, null);
        tapRow(more.findViewById(R.id.lv), "我的推荐人");
        Activity intro = next(more);
        // Empty input and a phone of the wrong length are refused on the device with toasts.
        assertEquals("请输入推荐人", toastOf(intro.findViewById(R.id.btnSave)));
        type(intro, R.id.Introduction, "12345");
        assertEquals("请输入正确的手机号", toastOf(intro.findViewById(R.id.btnSave)));
        // A well-formed phone that matches no user is refused with a toast, and the screen stays
        // open.
        type(intro, R.id.Introduction, "13700000000");
        intro.findViewById(R.id.btnSave).performClick();
        waitFor(() -> "推荐人不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(intro.isFinishing());
        type(intro, R.id.Introduction, OTHER);
        intro.findViewById(R.id.btnSave).performClick();
        // The screen finishes with a success toast after the server sets the referrer's id on the
        // user. The device also keeps the referrer's phone.
        waitFor(intro::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(referrer.id, u.introducer);
        assertEquals(OTHER, UserUtils.getIntroduce(app));

        // Opened again once a referrer is set, the screen shows the phone read-only. The field has
        // no key listener, so it can't be typed into, and the save button is GONE.
        tapRow(more.findViewById(R.id.lv), "我的推荐人");
        Activity again = next(more);
        EditText field = again.findViewById(R.id.Introduction);
        assertEquals(OTHER, field.getText().toString());
        assertNull(field.getKeyListener());
        assertEquals(View.GONE, again.findViewById(R.id.btnSave).getVisibility());
    }

    @Test
    public void moreShowsTheGuideAgainChecksForUpdatesAndShowsAbout() throws Exception {
        chooseCommunity("11");
        MainActivity main = start(MainActivity.class, new Intent().putExtra("MainIndex", 3));
        // The menu list lives on the main screen's page 3, found the same way as the "me" page in
        // AccountJobsTest.
        ListView menu = ((ViewGroup) main.findViewById(R.id.relContainer)).getChildAt(3).findViewById(R.id.personallv);
        tapRow(menu, "邀请好友赚积分");
        Activity invitation = next(main);
        assertEquals(PersonInvitationActivity.class, invitation.getClass());
        invitation.findViewById(R.id.btnBack).performClick();
        assertTrue(invitation.isFinishing());
        // The feedback count is read before the tap, so the check only needs one more start and
        // doesn't depend on earlier tests.
        int feedback = FeedbackAgent.feedbackActivityStarts;
        tapRow(menu, "意见反馈");
        assertEquals(feedback + 1, FeedbackAgent.feedbackActivityStarts);
        tapRow(menu, "更多");
        Activity more = next(main);
        ListView lv = more.findViewById(R.id.lv);

        tapRow(lv, "引导页");
        Activity guide = next(more);
        assertEquals(SplashActivity.class, guide.getClass());
        ViewPager pager = guide.findViewById(R.id.splash_pager);
        // The pager is moved to item 1 so its pages are laid out. Each child's tap area is then
        // tapped.
        pager.setCurrentItem(1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.rel).performClick(); // only the last page's tap leads on
        }
        // The guide opened from "more" leads back to MoreActivity and finishes.
        assertScreen(MoreActivity.class, shadowOf(guide).getNextStartedActivity());
        assertTrue(guide.isFinishing());

        ShadowAlertDialog.reset();
        tapRow(lv, "检查更新");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt's title carries the server's version "1.1".
        assertEquals("发现新版本 1.1", shadowOf(prompt).getTitle().toString());
        assertEquals("下载", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Tapping download queues exactly one request with the system DownloadManager.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        android.app.DownloadManager dm = (android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(dm).getRequestCount() == 1);
        // Setting the server's upgrade version to the app's own version name makes the next check
        // report that the app is up to date.
        server.data.getAsJsonObject("upgrade").addProperty("version", Utils.getVersionName(app));
        // The old prompt is cleared so alert() waits for the new dialog instead of returning the
        // previous one.
        ShadowAlertDialog.reset();
        tapRow(lv, "检查更新");
        assertEquals("已是最新版本", alert());

        tapRow(lv, "关于");
        Activity about = next(more);
        // The about screen shows the word "version" followed by the app's version name.
        assertTrue(texts(about.getWindow().getDecorView()).contains("version " + Utils.getVersionName(app)));
    }

    @Test
    public void logOutAsksThenClearsTheUserAndGoesBackToMain() throws Exception {
        login();
        // These stored fields are set by hand so the test can show that log-out empties them.
        UserUtils.setNick(app, "王女士");
        UserUtils.setUserAdres(app, "3号楼201");
        UserUtils.setPortraitFileName(app, "13800000001.png");
        Activity more = start(MoreActivity.class, null);
        // Log-out first asks in a dialog. Only its positive button logs out.
        more.findViewById(R.id.btnLoginOut).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定要退出？", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the work posted by the button runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(more).getNextStartedActivity();
        assertScreen(MainActivity.class, main);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // After log-out, UserUtils reports no login, and the id, nickname, address and portrait
        // name are each the empty string.
        assertFalse(UserUtils.isLogin(app));
        assertEquals(List.of("", "", "", ""), List.of(UserUtils.getUid(app), UserUtils.getNick(app),
                UserUtils.getUserAdres(app), UserUtils.getPortraitFileName(app)));

        // Once logged out, both the referrer row and the log-out button send the user to
        // LoginActivity.
        tapRow(more.findViewById(R.id.lv), "我的推荐人");
        assertScreen(LoginActivity.class, shadowOf(more).getNextStartedActivity());
        more.findViewById(R.id.btnLoginOut).performClick();
        assertScreen(LoginActivity.class, shadowOf(more).getNextStartedActivity());
    }
}
