/*
 * Drives the group-buying screens end to end, from the home page, the catalogue, goods detail, the
 * cart, order submit and payment to the order lists. Private helpers walk view trees for shown
 * views or text, fake an upward drag and open the screens an activity started. The cart is filled
 * through GroupBuyShoppingCartUtil as the goods screen does. placeOrder builds one order of 2
 * beers and 1 apple, 29.8 in all, which the payment and order-list tests reuse. Seeded goods and
 * orders are read or changed through server.list and GroupBuyApi.of(server).
 */
package com.lanridor.dcej.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lanridor.dcej.AppTestCase;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCategoryList1Activity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCategoryListActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCommodityInfoActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyMyOrderListActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyOrderInfo2Activity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyOrderSubmitActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyOrderUserAddressActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyPrePayActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyShoppingCartActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.bean.GroupBuyShoppingCartBean;
import com.lanridor.dcej.server.GroupBuyApi;
import com.lanridor.dcej.server.StubServer;
import com.lanridor.dcej.utils.GroupBuyShoppingCartUtil;
import com.lanridor.dcej.utils.GsonUtil;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.webview.WebViewActivity;
import com.lanridor.dcej.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The group-buying jobs, each from where a user starts it. */
public class GroupBuyJobsTest extends AppTestCase {

    private View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Opens the home page of community 11 and taps the item with this text. */
    private Activity fromHome(String item) throws Exception {
        // The home view is the first child of relContainer. Its items arrive after a reply, so the
        // text is awaited before the tap.
        chooseCommunity("11");
        MainActivity m = start(MainActivity.class, null);
        View home = ((ViewGroup) m.findViewById(R.id.relContainer)).getChildAt(0);
        waitFor(() -> texts(home).contains(item));
        tap(home, item);
        return open(m);
    }

    /** The shown views with this id under root. */
    private static List<View> shown(View root, int id) {
        List<View> out = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so the walk stops there.
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root.getId() == id) {
            out.add(root);
        }
        // The loop test checks instanceof first, so a leaf view ends the loop before it is ever
        // cast.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(shown(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** A finger dragging the view up by 200 px; the app runs between the moves. */
    private static void pullUp(View v) {
        // All three events share one down time, t. The y value goes 300, 200, 100 at x 10, a drag
        // upward of 200 px.
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 100}};
        for (int[] m : moves) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), m[0], 10, m[1], 0));
            // Idling after each event lets the app handle one move before the next arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the screen that the activity started last, as the system would, and takes it off the list. */
    private Activity open(Activity from) throws Exception {
        // getNextStartedActivity removes the intent, so each started screen is opened once. If
        // none was started, the test fails with "no screen started".
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return start(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    /** Waits until the activity has started a screen (after a reply) and opens it. */
    private Activity openWhenStarted(Activity from) throws Exception {
        // peekNextStartedActivity leaves the intent in place, so open can still take it after the
        // wait.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return open(from);
    }

    private static String screen(Intent i) {
        return i.getComponent().getClassName();
    }

    /** Taps the adapter row (of an AdapterView under root) that shows the text. */
    private static void tapRow(View root, String text) {
        // Only the first matching view is used. A later match is never tapped, and no match ends
        // in an AssertionError.
        for (View v : withText(root, text)) {
            View row = v;
            // Climbing stops at the view whose parent is the AdapterView, which is the row itself.
            // The text must therefore lie inside a row.
            while (!(row.getParent() instanceof AdapterView)) {
                row = (View) row.getParent();
            }
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            // The row's adapter position and its item id are passed the same way a real click
            // passes them.
            int pos = list.getPositionForView(row);
            list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
            // Idling lets the handlers that the click posted run before the caller checks the
            // result.
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        throw new AssertionError("no row " + text);
    }

    /** The shown TextViews with this text under root. */
    private static List<View> withText(View root, String text) {
        List<View> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        // contentEquals compares the text as a CharSequence, so styled text still matches. Buttons
        // match too, being TextViews.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            out.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(withText(((ViewGroup) root).getChildAt(i), text));
        }
        return out;
    }

    /** Puts an item in the cart as the goods screen does. */
    private void inCart(int id, String name, float price, int num) {
        GroupBuyShoppingCartBean b = new GroupBuyShoppingCartBean();
        b.InfoId = id;
        b.InfoName = name;
        b.PriceSale = price;
        b.InfobuyNum = num;
        // Each item is stored as bean JSON under its id. cart() then lists these ids as strings,
        // such as "1" and "2".
        GroupBuyShoppingCartUtil.getInstance().setCommodityInfo(app, id, GsonUtil.Bean2Json(b));
    }

    private List<String> cart() {
        return GroupBuyShoppingCartUtil.getInstance().getCommodityList(app);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A logged-in user of community 11 orders 2 beers and 1 apple from the cart; the pay screen opens. */
    private GroupBuyPrePayActivity placeOrder() throws Exception {
        chooseCommunity("11");
        login();
        UserUtils.setNick(app, "王女士");
        UserUtils.setUserAdres(app, "3号楼201");
        // The total is 2 × 12.5 + 1 × 4.8 = 29.8, the figure the payment and order tests expect.
        inCart(1, "青岛啤酒全明星", 12.5f, 2);
        inCart(2, "烟台红富士苹果", 4.8f, 1);
        Intent i = new Intent().putStringArrayListExtra("selectlist", new ArrayList<>(List.of("1", "2")));
        GroupBuyOrderSubmitActivity submit = start(GroupBuyOrderSubmitActivity.class, i);
        tap(root(submit), "提交订单");
        // The pay screen is started after the order reply. The submit screen finishes itself once
        // it has started it.
        GroupBuyPrePayActivity pre = (GroupBuyPrePayActivity) openWhenStarted(submit);
        assertTrue(submit.isFinishing());
        return pre;
    }

    /** The grid of the fruit page, once its first page (of 10) has come. */
    private PullToRefreshGridView fruitGrid(Activity a) {
        // Each category page has its own groupbuylv grid. The wanted one is shown and holds at
        // least 10 cells, a full first page. Returning null lets waitFor keep polling.
        for (View v : shown(root(a), R.id.groupbuylv)) {
            ListAdapter cells = ((PullToRefreshGridView) v).getRefreshableView().getAdapter();
            if (cells != null && cells.getCount() >= 10) {
                return (PullToRefreshGridView) v;
            }
        }
        return null;
    }

    @Test
    public void browseByCategoryPagesToTheEndAndOpensGoods() throws Exception {
        JsonArray goods = server.list("goods");
        // Eleven copies of the second seeded goods, with ids 101 to 111, keep its category. The
        // fruit page then has 12 goods: a first page of 10 and 2 more.
        for (int i = 1; i <= 11; i++) {
            JsonObject g = goods.get(1).getAsJsonObject().deepCopy();
            g.addProperty("id", 100 + i);
            g.addProperty("name", "水果" + i);
            goods.add(g);
        }
        Activity a = fromHome("团购");
        assertEquals(GroupBuyCategoryListActivity.class, a.getClass());
        waitFor(() -> texts(root(a)).containsAll(List.of("地方特色", "生鲜水果", "家居日用", "盐水鸭")));
        tap(root(a), "生鲜水果");
        waitFor(() -> fruitGrid(a) != null);
        PullToRefreshGridView grid = fruitGrid(a);
        AbsListView cells = grid.getRefreshableView();
        // Scrolling to the tenth cell puts the grid at its end, so the upward drag asks for the
        // next page.
        cells.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(grid);
        waitFor(() -> cells.getAdapter().getCount() == 12);
        // All 12 are loaded, so the toast reports that loading is finished.
        assertEquals("已经加载完毕", ShadowToast.getTextOfLatestToast());
        cells.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        cells.getChildAt(0).performClick();
        Intent i = started(a);
        assertEquals(GroupBuyCommodityInfoActivity.class.getName(), i.getComponent().getClassName());
        // The first cell is the seeded apple, id 2, which the started goods screen receives as
        // buy_CommodityID.
        assertEquals(2, i.getIntExtra("buy_CommodityID", 0));
    }

    @Test
    public void aCategoryFirstEmptyShowsTheGoodsAPullUpBrings() throws Exception {
        JsonArray goods = server.list("goods");
        // The second remove runs on the shortened array, so index 1 is the duck. Category 1 is
        // then empty on the first load.
        JsonElement beer = goods.remove(0), duck = goods.remove(1); // the local specialities
        Activity a = start(GroupBuyCategoryListActivity.class, null);
        waitFor(() -> server.requests.stream().anyMatch(r -> r.get("categoryId").equals("1")));
        // The goods return only after the first category's empty reply, so only the pull-up can
        // bring them.
        waitForReply("/Client/TuanMallGoodsList.ashx");
        goods.add(beer);
        goods.add(duck);
        PullToRefreshGridView grid = null;
        // The loop keeps the last shown grid with no adapter yet, which is the empty category's
        // grid.
        for (View v : shown(root(a), R.id.groupbuylv)) {
            grid = ((PullToRefreshGridView) v).getRefreshableView().getAdapter() == null ? (PullToRefreshGridView) v : grid;
        }
        AbsListView cells = grid.getRefreshableView();
        pullUp(grid);
        waitFor(() -> cells.getAdapter() != null && cells.getAdapter().getCount() == 2);
        assertTrue(texts(cells).containsAll(List.of("青岛啤酒全明星", "盐水鸭")));
    }

    @Test
    public void twoPaneCatalogueGroupsGoodsByCategoryWithTheCartBadge() throws Exception {
        inCart(3, "盐水鸭", 38f, 3);
        GroupBuyCategoryList1Activity a = start(GroupBuyCategoryList1Activity.class, null);
        AdapterView<?> content = a.findViewById(R.id.lvContent);
        // The two-pane list mixes category rows with goods rows, 7 rows in all once loaded.
        waitFor(() -> content.getAdapter() != null && content.getCount() == 7);
        assertTrue(texts(content).containsAll(List.of("地方特色", "青岛啤酒全明星", "￥12.5", "盐水鸭", "生鲜水果", "烟台红富士苹果")));
        // The badge shows the cart's 3 ducks.
        assertTrue(texts(a.findViewById(R.id.isselected)).contains("3"));
        tapRow(a.findViewById(R.id.lvContent), "盐水鸭");
        assertEquals(3, started(a).getIntExtra("buy_CommodityID", 0));
        a.findViewById(R.id.go_shoppingcart).performClick();
        assertEquals(GroupBuyShoppingCartActivity.class.getName(), screen(started(a)));
    }

    @Test
    public void goodsDetailAddsToTheCartAndBuysNowAfterLogin() throws Exception {
        Activity a = fromHome("烟台红富士苹果");
        waitFor(() -> texts(root(a)).contains("库存：200"));
        assertTrue(texts(root(a)).containsAll(List.of("烟台红富士苹果", "￥4.8", "￥6.0", "鲜果坊", "南京市玄武区虹坪路10号")));
        // Adding twice keeps a single entry. The cart lists id "2" once, and the badge reads 2.
        tap(root(a), "加入购物车");
        tap(root(a), "加入购物车");
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(a.findViewById(R.id.isselected)).contains("2"));
        assertEquals(List.of("2"), cart());
        a.findViewById(R.id.call).performClick();
        ListView tels = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.telphones);
        // Position 1 of the phone popup dials the second number through a tel: intent.
        tels.performItemClick(null, 1, 1);
        assertEquals("tel:13905100001", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.go_shoppingcart).performClick();
        assertEquals(GroupBuyShoppingCartActivity.class.getName(), screen(shadowOf(a).getNextStartedActivity()));
        tap(root(a), "立即购买");
        // Buying now when logged out starts login. After login it starts order submit with just
        // this item.
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(a).getNextStartedActivity()));
        login();
        tap(root(a), "立即购买");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupBuyOrderSubmitActivity.class.getName(), screen(i));
        assertEquals(List.of("2"), i.getStringArrayListExtra("selectlist"));
        // The submit screen shows 2 × 4.8 = 9.6.
        assertTrue(texts(root(start(GroupBuyOrderSubmitActivity.class, i))).containsAll(List.of("烟台红富士苹果", "x2", "￥9.6")));
    }

    @Test
    public void cartSelectsChangesQuantityDeletesAndChecksOut() throws Exception {
        inCart(1, "青岛啤酒全明星", 12.5f, 2);
        inCart(2, "烟台红富士苹果", 4.8f, 1);
        GroupBuyShoppingCartActivity a = start(GroupBuyShoppingCartActivity.class, null);
        // Both items start selected: 2 × 12.5 + 4.8 = 29.8. Unticking the apple leaves 25.0.
        assertTrue(texts(root(a)).contains("￥29.8"));
        View apple = (View) withText(root(a), "烟台红富士苹果").get(0).getParent();
        apple.findViewById(R.id.check_goods).performClick();
        assertTrue(texts(root(a)).contains("￥25.0"));
        View beer = (View) withText(root(a), "青岛啤酒全明星").get(0).getParent();
        // The plus button raises the beer to 3, giving 37.5. The stored JSON then holds the new
        // count too.
        tap(beer, "＋");
        assertTrue(texts(root(a)).contains("￥37.5"));
        assertTrue(GroupBuyShoppingCartUtil.getInstance().getCommodityInfo(app, "1").contains("\"InfobuyNum\":3"));
        // Edit mode shows the delete buttons. Deleting asks for confirmation in an AlertDialog,
        // and only the positive button removes the item.
        tap(root(a), "编辑");
        tap(apple, "删除");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认要删除该商品吗？", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1"), cart());
        assertFalse(texts(root(a)).contains("烟台红富士苹果"));
        tap(root(a), "结算");
        // Checkout when logged out starts login.
        assertEquals(LoginActivity.class.getName(), screen(shadowOf(a).getNextStartedActivity()));
        login();
        // Unticking all leaves nothing to check out, so a toast is shown. Ticking all again sends
        // only the remaining id "1", and the cart screen finishes.
        a.findViewById(R.id.check_goods_all).performClick();
        tap(root(a), "结算");
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.check_goods_all).performClick();
        tap(root(a), "结算");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupBuyOrderSubmitActivity.class.getName(), screen(i));
        assertEquals(List.of("1"), i.getStringArrayListExtra("selectlist"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void placingAnOrderStoresItWithTheEditedContactAndEmptiesTheCart() throws Exception {
        chooseCommunity("11");
        StubServer.User u = login();
        u.nick = "王女士";
        UserUtils.setNick(app, "王女士");
        inCart(1, "青岛啤酒全明星", 12.5f, 2);
        inCart(2, "烟台红富士苹果", 4.8f, 1);
        // Three items are in the cart but only ids 1 and 2 are selected, so the order is 29.8. The
        // duck stays in the cart.
        inCart(3, "盐水鸭", 38f, 1);
        Intent i = new Intent().putStringArrayListExtra("selectlist", new ArrayList<>(List.of("1", "2")));
        GroupBuyOrderSubmitActivity submit = start(GroupBuyOrderSubmitActivity.class, i);
        assertTrue(texts(root(submit)).containsAll(List.of("王女士", "13800000001", "虹坪小区", "￥29.8", "x2", "x1")));

        submit.findViewById(R.id.groubuy_user_info_layout).performClick();
        // started keeps the edit intent so the address screen's result can be delivered back
        // against it below.
        Intent edit = started(submit);
        GroupBuyOrderUserAddressActivity address = (GroupBuyOrderUserAddressActivity) open(submit);
        waitForReply("/Client/PostAddr.ashx");
        assertTrue(texts(root(address)).containsAll(List.of("王女士", "13800000001", "虹坪小区")));
        // A short phone number is refused first. With a valid one, the empty address is refused
        // next.
        type(address, R.id.order_info_tel, "1380000");
        tap(root(address), "保存");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(address, R.id.order_info_tel, "13900000002");
        tap(root(address), "保存");
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        type(address, R.id.order_info_address, "5号楼302");
        type(address, R.id.order_info_mark, "放门口");
        tap(root(address), "保存");
        assertTrue(address.isFinishing());
        // receiveResult hands the address screen's result intent to the submit screen, which fills
        // the note field from it.
        shadowOf(submit).receiveResult(edit, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        assertEquals("放门口", ((EditText) submit.findViewById(R.id.order_info_mark)).getText().toString());
        // The note is changed again on the submit screen. The stored order takes this text, while
        // its phone and address come from the edit screen.
        type(submit, R.id.order_info_mark, "请放门卫室");

        tap(root(submit), "提交订单");
        waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent pay = shadowOf(submit).getNextStartedActivity();
        GroupBuyApi.Order o = GroupBuyApi.of(server).orders.get(0);
        assertEquals(List.of("13900000002", "5号楼302", "请放门卫室", "虹坪小区"), List.of(o.mobile, o.addr, o.mark, o.community));
        assertEquals(29.8, o.total, 0.001);
        assertEquals(2, o.lines.size());
        assertEquals(List.of("3"), cart());
        assertEquals(GroupBuyPrePayActivity.class.getName(), screen(pay));
        // The pay screen is given the order's billNo as orderId and its infoId as InfoID.
        assertEquals(o.billNo, pay.getStringExtra("orderId"));
        assertEquals(String.valueOf(o.infoId), pay.getStringExtra("InfoID"));
    }

    @Test
    public void payingAsksForAMethodAndOnlyATestsPaymentSucceeds() throws Exception {
        GroupBuyPrePayActivity pre = placeOrder();
        GroupBuyApi.Order o = GroupBuyApi.of(server).orders.get(0);
        waitFor(() -> texts(root(pre)).contains("￥29.8"));
        assertTrue(texts(root(pre)).containsAll(List.of("订单号：" + o.billNo, "下单时间：" + o.orderTime)));
        pre.findViewById(R.id.order_goto_pay).performClick();
        // Paying before a method is chosen only shows a toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        pre.findViewById(R.id.pay_zhifubao).performClick();
        pre.findViewById(R.id.order_goto_pay).performClick();
        // Alipay opens a web view whose address ends with the bill number. One pay call reaches
        // the stub server.
        Intent web = shadowOf(pre).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), screen(web));
        assertTrue(web.getStringExtra("goUrl").endsWith("BillNo=" + o.billNo));
        waitFor(() -> GroupBuyApi.of(server).payCalls.size() == 1);

        pre.findViewById(R.id.pay_weichat).performClick();
        pre.findViewById(R.id.order_goto_pay).performClick();
        // The first WeChat try is cancelled. The screen it opens finishes at once, and the order
        // stays unpaid after the unified-order request with this InfoID.
        Activity unpaid = openWhenStarted(pre);
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.stream().anyMatch(r ->
                r.path.equals("/Client/WxPayUnifiedOrder.ashx") && r.get("InfoID").equals(String.valueOf(o.infoId))));
        assertTrue(unpaid.isFinishing());
        assertEquals(GroupBuyApi.UNPAID, o.status);

        // The next WeChat pay answer is made a paid one.
        WXAPIFactory.answerNextPayAsPaidForTest();
        pre.findViewById(R.id.order_goto_pay).performClick();
        waitFor(() -> shadowOf(pre).peekNextStartedActivity() != null);
        // The stub order is marked paid before the result screen opens, so that screen's order
        // list shows it as paid.
        GroupBuyApi.of(server).paid(o.billNo);
        WXPayEntryActivity paid = (WXPayEntryActivity) open(pre);
        assertTrue(pre.isFinishing());
        Intent list = started(paid);
        // The result screen starts the order list with "new" set to 1.
        assertEquals(1, list.getIntExtra("new", 0));
        Activity orders = open(paid);
        waitFor(() -> texts(root(orders)).contains("已支付"));
    }

    @Test
    public void myOrdersListTheUsersOrdersWithTheirDetailAndPayWhileUnpaid() throws Exception {
        placeOrder();
        GroupBuyApi.Order o = GroupBuyApi.of(server).orders.get(0);
        MainActivity m = start(MainActivity.class, null);
        m.findViewById(R.id.tab_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The member orders row is on the personal tab, which needs an idle pass to be drawn.
        tapRow(root(m), "会员特供订单");
        Activity list = open(m);
        assertEquals(GroupBuyMyOrderListActivity.class, list.getClass());
        waitFor(() -> texts(root(list)).contains("未支付"));
        assertTrue(texts(root(list)).containsAll(List.of("订单号：" + o.billNo, "￥29.8", "多彩e家团购")));
        // The pay button is shown only while the order is unpaid, and it passes the order's
        // InfoID.
        assertEquals(View.VISIBLE, list.findViewById(R.id.order_goto_pay).getVisibility());
        list.findViewById(R.id.order_goto_pay).performClick();
        assertEquals(String.valueOf(o.infoId), shadowOf(list).getNextStartedActivity().getStringExtra("InfoID"));

        AdapterView<?> images = list.findViewById(R.id.images);
        // Tapping the first goods image of the order opens its detail screen.
        images.performItemClick(images.getChildAt(0), 0, 0);
        Activity info = open(list);
        assertEquals(GroupBuyOrderInfo2Activity.class, info.getClass());
        waitFor(() -> texts(root(info)).contains("青岛啤酒全明星"));
        assertTrue(texts(root(info)).containsAll(List.of("订单号：" + o.billNo, "X2", "烟台红富士苹果", "X1",
                "王女士", "13800000001", "虹坪小区", "3号楼201", "无", "￥29.8", "该订单赠送10积分")));
        info.findViewById(R.id.order_goto_pay).performClick();
        // Paying from the detail screen starts the pay screen with the InfoID and finishes the
        // detail screen.
        assertEquals(String.valueOf(o.infoId), started(info).getStringExtra("InfoID"));
        assertTrue(info.isFinishing());
        GroupBuyApi.of(server).paid(o.billNo);
        Activity again = start(GroupBuyMyOrderListActivity.class, null);
        waitFor(() -> texts(root(again)).contains("已支付"));
        // Once paid, a freshly opened list hides the pay button.
        assertEquals(View.GONE, again.findViewById(R.id.order_goto_pay).getVisibility());
    }

    @Test
    public void anEmptyCartOffersTheCatalogue() {
        GroupBuyShoppingCartActivity a = start(GroupBuyShoppingCartActivity.class, null);
        // An empty cart shows no checkout button. Its prompt opens the catalogue and finishes the
        // cart.
        assertFalse(texts(root(a)).contains("结算"));
        tap(root(a), "购物车还是空的，点这里去逛逛");
        assertEquals(GroupBuyCategoryListActivity.class.getName(), screen(started(a)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anOrderNeedsItsContactFieldsAndTheStock() {
        chooseCommunity("11");
        login();
        // 21 ducks are ordered, more than the stock allows, so only the server refuses the order.
        inCart(3, "盐水鸭", 38f, 21);
        Intent i = new Intent().putStringArrayListExtra("selectlist", new ArrayList<>(List.of("3")));
        GroupBuyOrderSubmitActivity a = start(GroupBuyOrderSubmitActivity.class, i);
        // Each step holds a field, the text typed into it and the toast expected. The phone is
        // cleared first, so the second step fails on the phone.
        String[][] steps = {{"order_info_nick1", "", "请输入姓名"}, {"order_info_nick1", "王女士", "请联系方式"},
                {"order_info_tel1", "1380000", "请输入正确的手机号"}, {"order_info_tel1", "13800000001", "请输入地址"}};
        type(a, R.id.order_info_tel1, "");
        for (String[] step : steps) {
            type(a, step[0].equals("order_info_nick1") ? R.id.order_info_nick1 : R.id.order_info_tel1, step[1]);
            tap(root(a), "提交订单");
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // Every refusal above happened before any request.
        assertTrue(server.requests.isEmpty());
        type(a, R.id.order_info_address1, "3号楼201");
        tap(root(a), "提交订单");
        waitForReply("/Client/TuanMallOrder.ashx");
        assertEquals("盐水鸭库存不足", ShadowToast.getTextOfLatestToast());
        assertTrue(GroupBuyApi.of(server).orders.isEmpty());
        assertEquals(List.of("3"), cart());
        // After the stock refusal there is no order, the cart is unchanged and no screen is
        // started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void noOrdersUnknownOrderAndUnknownGoodsShowTheServersWord() {
        // Each screen shows the server's message for an empty order list, for unknown order 999
        // and for unknown goods 99.
        login();
        Activity list = start(GroupBuyMyOrderListActivity.class, null);
        waitFor(() -> texts(root(list)).contains("您还没有订单"));
        Activity pre = start(GroupBuyPrePayActivity.class, new Intent().putExtra("InfoID", "999"));
        waitFor(() -> texts(root(pre)).contains("订单不存在"));
        Activity goods = start(GroupBuyCommodityInfoActivity.class, new Intent().putExtra("buy_CommodityID", 99));
        waitFor(() -> texts(root(goods)).contains("商品不存在"));
    }
}
