/*
 * Robolectric tests drive the merchant, points-coupon, prize and home check-in and lottery screens
 * from the user's starting screen against the stub server, then check both the views and the
 * server's records (the user's score and MerchantApi's user coupons). Helpers pick pages out of
 * MainActivity's container and unwrap pull-to-refresh lists whose adapters put a header at
 * position 0, so row i sits at adapter position i+1. They also wait for an alert by its message
 * and fake an upward drag to load the next page. Lottery outcomes are fixed by seeding
 * MerchantApi's random before the tap: seed 5 wins a coupon, 1 wins nothing and 2 wins 3 points.
 */
package com.lanridor.dcej.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanridor.dcej.AppTestCase;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.MerchantsInfoActivity;
import com.lanridor.dcej.activity.coupons.MyCouponsActivity;
import com.lanridor.dcej.activity.coupons.MyCouponsAwardActivity;
import com.lanridor.dcej.activity.coupons.MyCouponsIntegralActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.activity.person.PersonInvitationActivity;
import com.lanridor.dcej.server.MerchantApi;
import com.lanridor.dcej.server.StubServer.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Merchants, coupons for points, the user's coupons, and the home page's check-in and lottery, each from where a user starts it. */
public class MerchantJobsTest extends AppTestCase {

    /**
     * The decor view tops the whole window, so text and id lookups reach everything the activity
     * shows.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** MainActivity's page at index, after a tap on the tab (0: none). */
    private View page(MainActivity m, int tab, int index) {
        // A tab of 0 skips the click, so page(m, 0, 0) reads the home page as it stands without
        // switching tabs.
        if (tab != 0) {
            m.findViewById(tab).performClick();
        }
        // Index is the child position in relContainer; these tests use 0 for home, 1 for merchants
        // and 3 for the personal page.
        return ((ViewGroup) m.findViewById(R.id.relContainer)).getChildAt(index);
    }

    /**
     * The community is chosen before MainActivity starts; tests needing a logged-in user call
     * login first, except the check-in test, which logs in later to see the logged-out path.
     */
    private MainActivity main() {
        chooseCommunity("11");
        return start(MainActivity.class, null);
    }

    /**
     * Reads the explicit target class, so an intent with no component would throw here.
     */
    private static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    /** The shown alert with this message, once it has come. */
    private AlertDialog dialog(String message) {
        // Polls until the latest alert is showing with exactly this message; String.valueOf turns
        // a null message into "null", so the check fails instead of throwing.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Returns the ListView inside the pull-to-refresh wrapper, which is what holds the adapter and
     * takes item clicks.
     */
    private static ListView list(View root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** Waits for the list to hold n rows (besides its header). */
    private void rows(ListView lv, int n) {
        // The count includes the header, so rows(lv, 2) waits for an adapter count of 3.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == n + 1);
    }

    private static View row(ListView lv, int i) {
        // Builds a fresh view for row i at adapter position i+1, passing no recycled view.
        return lv.getAdapter().getView(i + 1, null, lv);
    }

    private static void tapRow(ListView lv, int i) {
        // Position and id both get i+1 so the click lands on data row i and not the header.
        lv.performItemClick(row(lv, i), i + 1, i + 1);
    }

    /** A finger dragging the list up at its end. */
    private void pullUp(ListView lv) {
        // Jumping to the last item first makes the drag happen at the list's end, and the short
        // idle lets that scroll settle.
        lv.setSelection(lv.getCount() - 1);
        idleFor(50);
        View v = (View) lv.getParent();
        long t = SystemClock.uptimeMillis();
        // A down at y 600 and an up at y 10 200 ms later make a 590 px upward drag with no move
        // events in between, sent to the list's parent.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 600, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 10, 0));
    }

    private static int icon(View row) {
        // Gives the drawable resource id that the exchange button's background came from, so tests
        // can compare it with R.drawable values.
        return shadowOf(row.findViewById(R.id.exchangebutton).getBackground()).getCreatedFromResId();
    }

    @Test
    public void merchantListOpensAMerchantWhosePrizesRowListsItsCoupons() throws Exception {
        MainActivity m = main();
        ListView lv = list(page(m, R.id.tab_merchant, 1), R.id.merchantlv);
        rows(lv, 2);
        // Shop is built on a second, fresh view of the first row as its recycled view, so fruit
        // stays as it was while shop checks that a reused row hides the quality mark that fruit
        // shows.
        View fruit = row(lv, 0), shop = lv.getAdapter().getView(2, row(lv, 0), lv); // shop's row recycles fruit's
        assertEquals(List.of("鲜果坊", "南京市玄武区虹坪路10号", "025-84000001 13905100001"), texts(fruit));
        assertEquals("邻家便利店", texts(shop).get(0));
        assertEquals(View.VISIBLE, fruit.findViewById(R.id.merchan_isQulity).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.merchan_isQulity).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.merchan_hasCoupon).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.merchan_hasDiscount).getVisibility());

        // The action button opens a popup whose phone list has one entry per number in the row's
        // phone text, two here.
        fruit.findViewById(R.id.merchanAction).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(2, ((ListView) popup.findViewById(R.id.telphones)).getAdapter().getCount());

        // Tapping data row 0 starts the merchant detail with merchantsID 1.
        tapRow(lv, 0);
        assertEquals(1, started(m).getIntExtra("merchantsID", 0));
        Activity info = follow(m);
        assertEquals(MerchantsInfoActivity.class, info.getClass());
        // The description arrives later than the screen, so the other checks wait for it first.
        waitFor(() -> texts(root(info)).contains("每日新鲜水果，小区内免费送货。"));
        assertTrue(texts(root(info)).containsAll(List.of("鲜果坊", "025-84000001 13905100001", "南京市玄武区虹坪路10号")));
        assertEquals(View.VISIBLE, info.findViewById(R.id.merchants_highqulity).getVisibility());
        assertEquals(2, ((ViewPager) info.findViewById(R.id.vBanner)).getAdapter().getCount());

        // The rewards row opens the coupon list in points mode for this merchant.
        info.findViewById(R.id.layout_reward).performClick();
        Intent i = started(info);
        assertEquals("Integral", i.getStringExtra("type"));
        assertEquals(1, i.getIntExtra("merchantsID", 0));
        Activity coupons = follow(info);
        assertEquals("积分兑换", ((TextView) coupons.findViewById(R.id.tvMainTitle)).getText().toString());
        ListView offers = list(root(coupons), R.id.mycouponslist);
        rows(offers, 2);
        // A coupon row's texts run: amount, name, valid dates, points cost.
        assertEquals(List.of("10", "元水果代金券", "2015-01-01至2099-12-31", "所需积分:100"), texts(row(offers, 0)));
        assertEquals("折果切折扣券", texts(row(offers, 1)).get(1));
    }

    @Test
    public void merchantDetailOfAnUnknownMerchantSaysSo() {
        // Started directly with id 99, which the stub server has no merchant for.
        Activity info = start(MerchantsInfoActivity.class, new Intent().putExtra("merchantsID", 99));
        waitFor(() -> texts(root(info)).contains("暂无商户信息"));
    }

    @Test
    public void checkInAddsPointsOnceADay() {
        MainActivity m = main();
        View home = page(m, 0, 0);
        waitFor(() -> texts(home).contains("签到"));
        tap(home, "签到");
        // Logged out, the check-in tap sends the user to the login screen.
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(m).getNextStartedActivity()));

        User u = login();
        tap(home, "签到");
        // The first check-in of the day adds 5 points to a score of 0.
        AlertDialog d = dialog("获得5积分，现有5积分");
        assertEquals("签到成功", shadowOf(d).getTitle().toString());
        assertEquals(5, u.score);
        // The dialog's negative button opens the points coupon list; idleFor(0) runs posted work
        // so the start is recorded.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(MyCouponsActivity.class.getName(), screen(i));
        assertEquals("Integral", i.getStringExtra("type"));

        // A second check-in the same day is refused and leaves the score at 5.
        tap(home, "签到");
        dialog("今天已经签到过了，明天再来吧");
        assertEquals(5, u.score);
    }

    @Test
    public void lotteryCouponGoesToTheUserAndOpensInTheirPrizes() throws Exception {
        User u = login();
        MerchantApi.of(server).random.setSeed(5);
        MainActivity m = main();
        View home = page(m, 0, 0);
        waitFor(() -> texts(home).contains("抽奖"));
        tap(home, "抽奖");
        // A won coupon shows in a custom dialog rather than an AlertDialog, so the wait looks for
        // its btnKnow button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnKnow) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(List.of("恭喜您抽中优惠券", "10", "元水果代金券", "2015-01-01至2099-12-31", "鲜果坊：每日新鲜水果，小区内免费送货。", "查看奖品"),
                texts(d.getWindow().getDecorView()));
        // The win is stored as the server's first user coupon, for this user and coupon 1.
        MerchantApi.UserCoupon won = MerchantApi.of(server).userCoupons.get(0);
        assertEquals(u.id, won.userId);
        assertEquals(1, won.couponId);

        d.findViewById(R.id.btnKnow).performClick();
        assertFalse(d.isShowing());
        // Closing the win dialog opens the prize screen on the new user coupon's id.
        assertEquals(won.id, started(m).getIntExtra("userCouponID", 0));
        Activity award = follow(m);
        assertEquals(MyCouponsAwardActivity.class, award.getClass());
        waitFor(() -> texts(root(award)).contains("满50元可用，每次限用一张。"));
        assertTrue(texts(root(award)).containsAll(List.of("10", "元水果代金券", "立即使用", "鲜果坊", "025-84000001 13905100001")));
    }

    @Test
    public void lotteryMayGiveNothingOrPoints() {
        User u = login();
        MainActivity m = main();
        View home = page(m, 0, 0);
        waitFor(() -> texts(home).contains("抽奖"));
        MerchantApi.of(server).random.setSeed(1);
        tap(home, "抽奖");
        // The miss dialog hides its negative button, leaving no way on to a list.
        assertEquals(View.GONE, dialog("很遗憾，没有抽中，下次再来吧").getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        MerchantApi.of(server).random.setSeed(2);
        tap(home, "抽奖");
        dialog("恭喜您抽中3积分，现有3积分");
        assertEquals(3, u.score);
        // A points prize adds to the score but stores no coupon.
        assertTrue(MerchantApi.of(server).userCoupons.isEmpty());
    }

    @Test
    public void pointsBuyACouponUntilTheyRunShort() throws Exception {
        User u = login();
        // A score of 120 covers one 100-point coupon and leaves 20, short of a second.
        u.score = 120;
        MainActivity m = main();
        AbsListView grid = page(m, R.id.tab_personal, 3).findViewById(R.id.gvLottery);
        // Grid item 1 shows the score; item 0 opens the user's prizes.
        waitFor(() -> texts(grid.getAdapter().getView(1, null, grid)).contains("120"));
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals("Integral", started(m).getStringExtra("type"));
        Activity offers = follow(m);
        ListView lv = list(root(offers), R.id.mycouponslist);
        rows(lv, 3);
        // The first page holds 3 offers, and the drag loads a fourth.
        pullUp(lv);
        rows(lv, 4);
        assertEquals("元中秋礼品券", texts(row(lv, 3)).get(1));

        tapRow(lv, 0);
        assertEquals(1, started(offers).getIntExtra("couponID", 0));
        Activity a = follow(offers);
        assertEquals(MyCouponsIntegralActivity.class, a.getClass());
        waitFor(() -> texts(root(a)).containsAll(List.of("所需积分:100", "已拥有0张", "满50元可用，每次限用一张。")));
        a.findViewById(R.id.conponseExchange).performClick();
        // After the confirm, 120 - 100 = 20 points remain and the user owns one copy.
        dialog("兑换该卷需要消耗100积分，是否确定？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog("兑换成功，消耗100积分，剩余20积分");
        assertTrue(texts(root(a)).contains("已拥有1张"));
        assertEquals(20, u.score);
        assertEquals(u.id, MerchantApi.of(server).userCoupons.get(0).userId);

        a.findViewById(R.id.conponseExchange).performClick();
        dialog("兑换该卷需要消耗100积分，是否确定？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With 20 points the second exchange is refused, and neither score nor coupons change.
        dialog("积分不足，兑换需要100积分，您现有20积分");
        assertEquals(20, u.score);
        assertEquals(1, MerchantApi.of(server).userCoupons.size());
        // The not-enough link opens the invitation screen.
        a.findViewById(R.id.mycouponsNotEnghou).performClick();
        assertEquals(PersonInvitationActivity.class.getName(), screen(started(a)));
    }

    @Test
    public void aPointsCostWithoutAColonIsAskedAsItIs() {
        login();
        // Replaces the cost text with a bare "100", without the "所需积分:" prefix shown in the list
        // rows.
        server.find("coupons", "id", "1").addProperty("currencyDescription", "100");
        Activity a = start(MyCouponsIntegralActivity.class, new Intent().putExtra("couponID", 1));
        waitFor(() -> texts(root(a)).contains("满50元可用，每次限用一张。"));
        a.findViewById(R.id.conponseExchange).performClick();
        dialog("兑换该卷需要消耗100积分，是否确定？");
    }

    @Test
    public void myCouponsArePagedAndOneIsUsedOnce() throws Exception {
        User u = login();
        MerchantApi api = MerchantApi.of(server);
        // The user gets coupons 1, 2, 4 and 3, with 3 marked used; another user also gets coupon
        // 3, which must not show here.
        api.give(u.id, 1);
        api.give(u.id, 2);
        api.give(u.id, 4);
        api.give(u.id, 3).useStatus = 1;
        MerchantApi.UserCoupon others = api.give(server.newUser("13800000002", "x").id, 3);
        MainActivity m = main();
        AbsListView grid = page(m, R.id.tab_personal, 3).findViewById(R.id.gvLottery);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("award", started(m).getStringExtra("type"));
        Activity mine = follow(m);
        assertEquals("我的奖品", ((TextView) mine.findViewById(R.id.tvMainTitle)).getText().toString());
        ListView lv = list(root(mine), R.id.mycouponslist);
        // The first page shows three of the user's four coupons, each with its own exchange icon.
        rows(lv, 3);
        assertEquals(R.drawable.icon_use_have, icon(row(lv, 0)));
        assertEquals(R.drawable.icon_use_will, icon(row(lv, 1)));
        assertEquals(R.drawable.icon_use, icon(row(lv, 2)));
        pullUp(lv);
        rows(lv, 4);
        // The coupon given first shows last, and it is userCoupons.get(0) that the later use
        // marks.
        assertEquals("元水果代金券", texts(row(lv, 3)).get(1));

        tapRow(lv, 3);
        // Opening a prize finishes the list, so the back key later starts a fresh list instead.
        assertTrue(mine.isFinishing());
        Activity a = follow(mine);
        TextView use = a.findViewById(R.id.conponseUse);
        waitFor(() -> texts(root(a)).contains("鲜果坊"));
        assertTrue(use.isClickable());
        use.performClick();
        dialog("确定在鲜果坊商户使用该卷？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog("使用成功，请向商户出示");
        // Using the coupon sets its useStatus to 1, relabels the button and disables it.
        assertEquals(1, api.userCoupons.get(0).useStatus);
        assertEquals("已经兑换", use.getText().toString());
        assertFalse(use.isClickable());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("award", started(a).getStringExtra("type"));

        // Reopening user coupon 1 by id shows it as used with the button disabled.
        Activity again = start(MyCouponsAwardActivity.class, new Intent().putExtra("userCouponID", 1));
        waitFor(() -> texts(root(again)).contains("已经使用"));
        assertFalse(((TextView) again.findViewById(R.id.conponseUse)).isClickable());
        // Another user's coupon id is refused with a dialog.
        start(MyCouponsAwardActivity.class, new Intent().putExtra("userCouponID", others.id));
        dialog("没有这张优惠券");
    }
}
