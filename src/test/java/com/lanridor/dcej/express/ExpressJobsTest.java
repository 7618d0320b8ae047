/*
 * Robolectric tests that drive the parcel and laundry screens end to end against the shared stub
 * server, checking what the screens show, the toasts, dialogs and intents they raise, and the
 * orders the server ends up holding. Each test logs in and picks a community, then starts a screen
 * and waits for the server's replies before tapping anything. The helpers chain: form opens the
 * order screen a tap started and waits for its defaults, pickTime turns the wheel dialog by touch,
 * submit confirms and follows back to the list, and rows waits until the list holds the expected
 * count. Orders placed through express() before a list starts are what that list loads, and the
 * same objects are read back afterwards to check edits.
 */
package com.lanridor.dcej.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanridor.dcej.AppTestCase;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.ExpressListActivity;
import com.lanridor.dcej.activity.ExpressModifyActivity;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.WashClothListActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.server.ExpressApi;
import com.lanridor.dcej.server.StubServer;
import com.lanridor.dcej.utils.UserUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The parcel and laundry jobs: parcels held for the user, sending, changing and cancelling an order, fees, laundry, back. */
public class ExpressJobsTest extends AppTestCase {

    /**
     * Each call wraps the test's stub server; tests put orders through it before a list starts and
     * read its orders afterwards to see what the app stored.
     */
    private ExpressApi express() {
        return ExpressApi.of(server);
    }

    /** The home page of MainActivity once its gadgets are shown. */
    private View home(MainActivity m) {
        // The page is the first child of relContainer; its gadgets are filled in later, so the
        // laundry label "洗衣" is awaited before any tap is made on it.
        View home = ((ViewGroup) m.findViewById(R.id.relContainer)).getChildAt(0);
        waitFor(() -> texts(home).contains("洗衣"));
        return home;
    }

    /** The list, on its send tab when one is asked for, once it shows that many rows. */
    private ListView rows(Activity list, boolean sendTab, int count) {
        // The send tab (lyRight) is tapped only after the received-orders reply has come, so the
        // switch follows the list's first load.
        if (sendTab) {
            waitForReply("/express/GetRecievedOrders.ashx");
            list.findViewById(R.id.lyRight).performClick();
        }
        ListView lv = list.findViewById(R.id.lv);
        // Waiting for the exact count, not just a set adapter, keeps an early empty adapter from
        // passing when rows are still on their way; a count of 0 still passes on the first empty
        // adapter.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
        return lv;
    }

    private static View row(ListView lv, int i) {
        // A null convertView makes the adapter inflate a fresh row, so its texts show the
        // adapter's current data; tests that pass an existing row here exercise reuse instead.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives the month and day, two digits each joined by a dash, of the day that many days from
     * today, the form the lists print before the slot; ahead 2 gives the day after tomorrow.
     */
    private static String day(int ahead) {
        return LocalDate.now().plusDays(ahead).format(DateTimeFormatter.ofPattern("MM-dd"));
    }

    /** The order form a tap opened, once its defaults have arrived. */
    private Activity form(Activity from, String defaults) throws Exception {
        // follow opens the screen the tap started; the defaults reply carries the free days and
        // slots the time picker offers, so it must arrive before pickTime.
        Activity form = follow(from);
        waitForReply(defaults);
        return form;
    }

    /** Opens the time picker, turns its wheels to the day and the slot as a finger does, confirms. */
    private static void pickTime(Activity form, String day, String slot) {
        // The picker is the dialog most recently shown after this click; its day wheel has id
        // country and its slot wheel id city.
        form.findViewById(R.id.express_time).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        turn(d.findViewById(R.id.country), day);
        turn(d.findViewById(R.id.city), slot);
        d.findViewById(R.id.btn_confirm).performClick();
    }

    private static void turn(ViewGroup wheel, String text) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View v = wheel.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                // Finds the centre of child i, taking each row as 40 dp tall: child 2 at density 2
                // gives (2 + 0.5) × 40 × 2 = 200 px.
                float y = (i + 0.5f) * 40 * wheel.getResources().getDisplayMetrics().density;
                long t = SystemClock.uptimeMillis();
                // A down and up at the same point, 50 ms apart, is a tap rather than a fling, so
                // the wheel selects the item under the finger.
                wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
                wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
                return;
            }
        }
        // Only labels among the wheel's current children can be found, so a label not laid out
        // fails here.
        throw new AssertionError("no " + text + " on the wheel");
    }

    /** Submits the form and opens the list it returns to. */
    private Activity submit(Activity form) throws Exception {
        form.findViewById(R.id.tvBtnSure).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        // The order screen returns to its list by starting it with the extra back set to "back"
        // and finishing itself; follow then opens that list.
        assertEquals("back", started(form).getStringExtra("back"));
        assertTrue(form.isFinishing());
        return follow(form);
    }

    /** Taps the station's phone in the call popup: the call it places. */
    private Intent call(Activity list) {
        list.findViewById(R.id.lyCall).performClick();
        // The phone choices appear in the latest popup window, not a dialog, so they are read
        // through the application's shadow.
        ListView phones = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.telphones);
        assertEquals(1, phones.getAdapter().getCount());
        // Clicking the single phone row places the call; getNextStartedActivity takes that intent
        // off the queue.
        phones.performItemClick(row(phones, 0), 0, 0);
        return shadowOf(list).getNextStartedActivity();
    }

    /** Taps a row's cancel button and confirms. */
    private void cancel(ListView lv, int i) {
        tap(row(lv, i), "取消订单");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除？", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast "订单已取消" appears only once the server's reply is handled, so waiting for it
        // keeps later checks from running before the row is gone.
        waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void receivedParcelsNeedLoginShowPickUpCodesAndTheStationToCall() throws Exception {
        // Community 11 has a service station with a contact, unlike community 21 in the last test.
        chooseCommunity("11");
        MainActivity m = start(MainActivity.class, null);
        tap(home(m), "快递");
        // Logged out, tapping parcels opens the list, which starts the login screen with LoginType
        // "ExpressList" and finishes itself.
        Activity gate = follow(m);
        assertEquals(LoginActivity.class.getName(), started(gate).getComponent().getClassName());
        assertEquals("ExpressList", started(gate).getStringExtra("LoginType"));
        assertTrue(gate.isFinishing());

        login();
        tap(home(m), "快递");
        Activity list = follow(m);
        ListView lv = rows(list, false, 2);
        assertEquals(List.of("顺丰速运快件已到服务站，请凭提货码领取", "01608", "06-02 10:15", "提货码：08A32"), texts(row(lv, 0)));
        assertEquals(List.of("圆通速递快件已领取", "01533", "06-01 16:40"), texts(row(lv, 1)));
        // a row that the list reuses for a parcel of the other status shows only that parcel's marks
        View reused = lv.getAdapter().getView(1, row(lv, 0), lv);
        TextView time = reused.findViewById(R.id.Etime);
        assertEquals(View.GONE, reused.findViewById(R.id.redpoint).getVisibility());
        assertEquals(app.getColor(R.color.fontColor_gray), time.getCurrentTextColor());
        lv.getAdapter().getView(0, reused, lv);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.redpoint).getVisibility());
        assertEquals(app.getColor(R.color.fontColor_black), time.getCurrentTextColor());
        // The station's contact loads apart from the parcels, so its phone line is awaited.
        waitFor(() -> text(list, R.id.tvAddress2).equals("联系电话：025-84001111"));
        assertEquals("服务站地址：南京市玄武区虹坪路12号", text(list, R.id.tvAddress1));
        Intent dial = call(list);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:025-84001111"), dial.getData());
    }

    @Test
    public void aParcelToSendIsBookedForTheChosenSlotAndListed() throws Exception {
        login();
        chooseCommunity("11");
        Activity list = start(ExpressListActivity.class, null);
        waitForReply("/express/GetRecievedOrders.ashx");
        list.findViewById(R.id.lyRight).performClick();
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("还没有您的代发快递"));
        // washcloth_cion is the add button; it starts the order form with type "express".
        list.findViewById(R.id.washcloth_cion).performClick();
        assertEquals("express", started(list).getStringExtra("type"));
        Activity form = form(list, "/express/GetSendOrderDefaultInfo.ashx");
        EditText address = form.findViewById(R.id.et);
        assertEquals(app.getString(R.string.str_exprss_address), address.getHint().toString());
        // Confirming with an empty address is stopped by a toast; the screen stays open for the
        // fields filled in next.
        form.findViewById(R.id.tvBtnSure).performClick();
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());

        address.setText("虹坪小区3栋201");
        ((EditText) form.findViewById(R.id.et_remark)).setText("易碎品");
        pickTime(form, "明天", "14:00-16:00");
        assertEquals("明天 14:00-16:00", text(form, R.id.express_send_time));
        Activity sent = submit(form);
        assertEquals(ExpressListActivity.class, sent.getClass());
        // A new send order shows its status, the number KD00001, tomorrow's day with the chosen
        // slot, and cancel and change buttons.
        assertEquals(List.of("等待快递员上门取件", "KD00001", day(1) + " 14:00-16:00", "取消订单", "修改"),
                texts(row(rows(sent, false, 1), 0)));
        ExpressApi.Order o = express().orders.get(0);
        // The slot is stored apart from the day; "明天" on the wheel becomes the date one day from
        // today.
        assertEquals(List.of("虹坪小区3栋201", "易碎品", "14:00-16:00", LocalDate.now().plusDays(1)),
                List.of(o.address, o.description, o.time, o.day));
    }

    @Test
    public void aWaitingOrderIsChangedFromItsRow() throws Exception {
        StubServer.User u = login();
        chooseCommunity("11");
        // The fifth argument counts days from today: 1 here shows up in the form as "明天".
        ExpressApi.Order o = express().put(null, u, ExpressApi.EXPRESS, "虹坪小区3栋201", 1, "09:00-11:00", "易碎品");
        Activity list = start(ExpressListActivity.class, null);
        tap(row(rows(list, true, 1), 0), "修改");
        // The change button passes the order's id as orderId, which the form uses to prefill
        // address, remark and time.
        assertEquals(o.id, started(list).getIntExtra("orderId", 0));
        Activity form = form(list, "/express/GetSendOrderDefaultInfo.ashx");
        assertEquals("虹坪小区3栋201", text(form, R.id.et));
        assertEquals("易碎品", text(form, R.id.et_remark));
        assertEquals("明天 09:00-11:00", text(form, R.id.express_send_time));

        ((EditText) form.findViewById(R.id.et)).setText("虹坪小区5栋101");
        pickTime(form, "后天", "18:00-20:00");
        Activity changed = submit(form);
        assertTrue(texts(row(rows(changed, false, 1), 0)).contains(day(2) + " 18:00-20:00"));
        // Still one order, and the same object now holds the new address, slot and day, so the
        // change edited it rather than adding one.
        assertEquals(1, express().orders.size());
        assertEquals(List.of("虹坪小区5栋101", "18:00-20:00", LocalDate.now().plusDays(2)), List.of(o.address, o.time, o.day));
    }

    @Test
    public void aChangeTheServerRefusesIsToldAndLeavesTheFormUsable() {
        StubServer.User u = login();
        ExpressApi.Order o = express().put(null, u, ExpressApi.EXPRESS, "虹坪小区3栋201", 1, "09:00-11:00", "");
        Activity form = start(ExpressModifyActivity.class, new Intent().putExtra("orderId", o.id).putExtra("type", "express"));
        waitForReply("/express/GetSendOrderDefaultInfo.ashx");
        // Marking the order picked up after the form loaded makes the server refuse the change.
        o.status = 1; // picked up meanwhile
        form.findViewById(R.id.tvBtnSure).performClick();
        waitFor(() -> "订单不存在或已不能修改".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the latest dialog is no longer showing and the form stays open for
        // another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withOneFreeDayThePickerShowsThatDaysSlots() throws Exception {
        login();
        StubServer.Handler defaults = server.handler("/express/GetSendOrderDefaultInfo.ashx");
        // Wraps the usual defaults handler and trims its reply.
        server.on("/express/GetSendOrderDefaultInfo.ashx", r -> { // only the day after tomorrow is free
            Map<String, Object> reply = (Map<String, Object>) defaults.handle(r);
            List<?> days = (List<?>) ((Map<String, Object>) reply.get("order")).get("dateAndTimes");
            // Clearing all but the last entry leaves one free day: of n days, the first n − 1 go.
            days.subList(0, days.size() - 1).clear();
            return reply;
        });
        Activity form = start(ExpressModifyActivity.class, new Intent().putExtra("type", "express"));
        waitForReply("/express/GetSendOrderDefaultInfo.ashx");
        ((EditText) form.findViewById(R.id.et)).setText("虹坪小区3栋201");
        form.findViewById(R.id.express_time).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(List.of("后天"), texts(d.findViewById(R.id.country)));
        // The day wheel already sits on its only entry, "后天", so only the slot wheel is turned.
        turn(d.findViewById(R.id.city), "18:00-20:00"); // the day wheel is left as it opened
        d.findViewById(R.id.btn_confirm).performClick();
        assertEquals("后天 18:00-20:00", text(form, R.id.express_send_time));
        submit(form);
        assertEquals(List.of("18:00-20:00", LocalDate.now().plusDays(2)), List.of(express().orders.get(0).time, express().orders.get(0).day));
    }

    @Test
    public void aWaitingOrderIsCancelledAfterConfirmingAndAPickedUpOneCannotBe() {
        StubServer.User u = login();
        chooseCommunity("11");
        // The first order, for tomorrow, is marked picked up; the second, for the day after, is
        // still waiting, and the list shows it first.
        express().put(null, u, ExpressApi.EXPRESS, "虹坪小区3栋201", 1, "09:00-11:00", "").status = 1;
        ExpressApi.Order waiting = express().put(null, u, ExpressApi.EXPRESS, "虹坪小区3栋201", 2, "09:00-11:00", "");
        Activity list = start(ExpressListActivity.class, null);
        ListView lv = rows(list, true, 2);
        assertEquals(List.of("已取件", "KD00001", day(1) + " 09:00-11:00"), texts(row(lv, 1)));
        // Only the waiting order has a cancel button to tap; the picked-up row shows no buttons.
        cancel(lv, 0);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("已取件", texts(row(lv, 0)).get(0));
        assertFalse(express().orders.contains(waiting));
        assertEquals(1, express().orders.size());
    }

    /**
     * Joins every row's texts, then the note under the list, so one list holds a company's whole
     * fee page.
     */
    private static List<String> lines(Activity fees) {
        ListView lv = fees.findViewById(R.id.lvContent);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.addAll(texts(row(lv, i)));
        }
        out.add(text(fees, R.id.money_save_info));
        return out;
    }

    @Test
    public void feesOfEachCompanyShowOnATap() throws Exception {
        login();
        chooseCommunity("11");
        for (String type : new String[]{"express", "wash"}) {
            Activity list = type.equals("wash") ? start(WashClothListActivity.class, null) : start(ExpressListActivity.class, null);
            if (type.equals("express")) {
                // On the parcel list the add button is reached through the send tab.
                list.findViewById(R.id.lyRight).performClick();
            }
            list.findViewById(R.id.washcloth_cion).performClick();
            Activity form = follow(list);
            form.findViewById(R.id.express_money).performClick();
            // The fee page is opened with BizType 0 for parcels and 1 for laundry.
            assertEquals(type.equals("wash") ? 1 : 0, started(form).getIntExtra("BizType", -1));
            Activity fees = follow(form);
            ListView tabs = fees.findViewById(R.id.lvtab);
            waitFor(() -> tabs.getAdapter() != null);
            if (type.equals("express")) {
                assertEquals(List.of("顺丰速运"), texts(row(tabs, 0)));
                assertEquals(List.of("首重1公斤", "12元", "续重每公斤", "2元", "同城件次日达，5公斤以上可选陆运更省钱。"), lines(fees));
                // Tapping the second company tab replaces the rows and the note with that
                // company's.
                tabs.performItemClick(row(tabs, 1), 1, 1);
                assertEquals(List.of("首重1公斤", "8元", "续重每公斤", "1元", "江浙沪件首重只要6元。"), lines(fees));
            } else {
                assertEquals(List.of("洁雅干洗"), texts(row(tabs, 1)));
                assertEquals(List.of("衬衫", "8元/件", "西装", "25元/套", "一次满5件打九折。"), lines(fees));
                tabs.performItemClick(row(tabs, 1), 1, 1);
                assertEquals(List.of("羽绒服", "30元/件", "羽绒服每周二半价。"), lines(fees));
            }
        }
    }

    @Test
    public void laundryIsBookedChangedAndCancelledFromItsList() throws Exception {
        login();
        chooseCommunity("11");
        MainActivity m = start(MainActivity.class, null);
        tap(home(m), "洗衣");
        Activity list = follow(m);
        assertEquals(WashClothListActivity.class, list.getClass());
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("还没有您的洗衣订单"));
        waitFor(() -> text(list, R.id.tvAddress2).equals("联系电话：025-84001111"));
        // The laundry list offers the same station contact and call as the parcel list.
        assertEquals(Uri.parse("tel:025-84001111"), call(list).getData());

        list.findViewById(R.id.washcloth_cion).performClick();
        Activity form = form(list, "/express/GetWashOrderDefaultInfo.ashx");
        assertEquals(List.of("洗衣", "选择上门时间"), List.of(text(form, R.id.sendMainTitle), text(form, R.id.str_time)));
        ((EditText) form.findViewById(R.id.et)).setText("虹坪小区3栋201");
        pickTime(form, "明天", "18:00-21:00");
        Activity booked = submit(form);
        assertEquals(WashClothListActivity.class, booked.getClass());
        ListView lv = rows(booked, false, 1);
        assertEquals(List.of("等待上门收衣", "XY00001", day(1) + " 18:00-21:00", "取消订单", "修改"), texts(row(lv, 0)));
        // A laundry order is stored with the WASH business type.
        assertEquals(ExpressApi.WASH, express().orders.get(0).bizType);

        tap(row(lv, 0), "修改");
        // Changing a laundry order opens the form with type "wash", which loads the laundry
        // defaults.
        assertEquals("wash", started(booked).getStringExtra("type"));
        Activity change = form(booked, "/express/GetWashOrderDefaultInfo.ashx");
        assertEquals("明天 18:00-21:00", text(change, R.id.express_send_time));
        pickTime(change, "后天", "09:00-12:00");
        ListView changed = rows(submit(change), false, 1);
        assertTrue(texts(row(changed, 0)).contains(day(2) + " 09:00-12:00"));

        // Cancelling the only order empties both the list and the server.
        cancel(changed, 0);
        assertEquals(0, changed.getAdapter().getCount());
        assertTrue(express().orders.isEmpty());
    }

    @Test
    public void aReusedLaundryRowShowsAWaitingOrderInBlack() {
        StubServer.User u = login();
        chooseCommunity("11");
        // One picked-up and one waiting laundry order make two rows with different marks.
        express().put(null, u, ExpressApi.WASH, "虹坪小区3栋201", 1, "09:00-12:00", "").status = 1;
        express().put(null, u, ExpressApi.WASH, "虹坪小区3栋201", 2, "09:00-12:00", "");
        ListView lv = rows(start(WashClothListActivity.class, null), false, 2);
        // Row 1's view is reused for row 0, so the waiting order's texts, buttons and black time
        // must replace the other's.
        View reused = lv.getAdapter().getView(0, row(lv, 1), lv);
        assertEquals(List.of("等待上门收衣", "XY00002", day(2) + " 09:00-12:00", "取消订单", "修改"), texts(reused));
        assertEquals(app.getColor(R.color.fontColor_black), ((TextView) reused.findViewById(R.id.time)).getCurrentTextColor());
    }

    @Test
    public void backFromEitherListGoesToTheHomePage() throws Exception {
        login();
        chooseCommunity("11");
        for (Class<? extends Activity> cls : List.of(ExpressListActivity.class, WashClothListActivity.class)) {
            // Each list is left once by its back button and once by the back key.
            for (boolean key : new boolean[]{false, true}) {
                Activity list = start(cls, null);
                if (key) {
                    list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                } else {
                    list.findViewById(R.id.btnBack).performClick();
                }
                // Both ways start MainActivity on its first page (MainIndex 0) and finish the
                // list.
                assertEquals(0, started(list).getIntExtra("MainIndex", -1));
                assertTrue(list.isFinishing());
                assertEquals(MainActivity.class, follow(list).getClass());
            }
        }
    }

    @Test
    public void theTimeIsNeededWhenTheDefaultsFailToLoad() {
        login();
        server.on("/express/GetWashOrderDefaultInfo.ashx", r -> {
            // Every defaults request fails, so the form has no days or slots.
            throw new IllegalStateException("down");
        });
        Activity form = start(ExpressModifyActivity.class, new Intent().putExtra("type", "wash"));
        waitForReply("/express/GetWashOrderDefaultInfo.ashx");
        ((EditText) form.findViewById(R.id.et)).setText("虹坪小区3栋201");
        form.findViewById(R.id.express_time).performClick();
        // With no slots the time picker is not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        form.findViewById(R.id.tvBtnSure).performClick();
        // The time stays unset, so confirming asks for one by toast.
        assertEquals("请选择上门时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommunityWithoutAStationLeavesNothingToCall() {
        // A fresh user saved directly counts as logged in without going through the login screen.
        StubServer.User u = server.newUser("13700000003", "123456");
        UserUtils.save(app, u.id, u.token, u.phone);
        chooseCommunity("21");
        Activity list = start(ExpressListActivity.class, null);
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("暂时没有您的快件"));
        // The contact reply is awaited so the empty address and call checks come after it.
        waitForReply("/Merchant/getOperatorMerchantContact.ashx");
        assertEquals("", text(list, R.id.tvAddress1));
        list.findViewById(R.id.lyCall).performClick();
        // With no station phone, tapping call opens no popup.
        assertNull(shadowOf(app).getLatestPopupWindow());
    }
}
