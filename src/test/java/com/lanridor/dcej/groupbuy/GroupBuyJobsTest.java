package com.lanridor.dcej.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lanridor.dcej.AppTestCase;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCategoryList1Activity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCategoryListActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCommodityInfoActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyOrderSubmitActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyShoppingCartActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.server.StubServer;

import org.junit.Test;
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
        chooseCommunity("11");
        MainActivity m = start(MainActivity.class, null);
        View home = ((ViewGroup) m.findViewById(R.id.relContainer)).getChildAt(0);
        waitFor(() -> texts(home).contains(item));
        tap(home, item);
        return follow(m);
    }

    /** The shown views with this id under root. */
    private static List<View> shown(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root.getId() == id) {
            out.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(shown(((ViewGroup) root).getChildAt(i), id));
        }
        return out;
    }

    /** A finger dragging the view up by 200 px. */
    private static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** The grid of the fruit page, once its first page (of 10) has come. */
    private PullToRefreshGridView fruitGrid(Activity a) {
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
        for (int i = 1; i <= 11; i++) {
            JsonObject g = goods.get(1).getAsJsonObject().deepCopy();
            g.addProperty("id", 100 + i);
            g.addProperty("name", "水果" + i);
            goods.add(g);
        }
        Activity a = fromHome("团购");
        assertEquals(GroupBuyCategoryListActivity.class, a.getClass());
        waitFor(() -> texts(root(a)).contains("生鲜水果"));
        tap(root(a), "生鲜水果");
        waitFor(() -> fruitGrid(a) != null);
        PullToRefreshGridView grid = fruitGrid(a);
        AbsListView cells = grid.getRefreshableView();
        cells.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(grid);
        waitForReply("/nothing-DBG".substring(0,0) + "/Client/TuanMallGoodsList.ashx");
        for (StubServer.Req r : server.requests) System.out.println("DBG " + r.path + " " + r.p);
        waitFor(() -> cells.getAdapter().getCount() == 12);
        assertEquals("已经加载完毕", ShadowToast.getTextOfLatestToast());
        cells.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        cells.getChildAt(0).performClick();
        Intent i = started(a);
        assertEquals(GroupBuyCommodityInfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra("buy_CommodityID", 0));
    }
}
