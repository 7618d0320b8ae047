package com.lanridor.dcej.groupbuy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanridor.dcej.AppTestCase;
import com.lanridor.dcej.activity.groupBuy.*;
import com.lanridor.dcej.bean.GroupBuyShoppingCartBean;
import com.lanridor.dcej.utils.GroupBuyShoppingCartUtil;
import com.lanridor.dcej.utils.GsonUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpShotsTest extends AppTestCase {
    void shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/gb/shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
    void inCart(int id, String name, float price, int num) {
        GroupBuyShoppingCartBean b = new GroupBuyShoppingCartBean();
        b.InfoId = id; b.InfoName = name; b.PriceSale = price; b.InfobuyNum = num;
        GroupBuyShoppingCartUtil.getInstance().setCommodityInfo(app, id, GsonUtil.Bean2Json(b));
    }
    @Test
    public void shots() throws Exception {
        chooseCommunity("11");
        login();
        Activity d = start(GroupBuyCommodityInfoActivity.class, new Intent().putExtra("buy_CommodityID", 1));
        waitForReply("/Client/TuanMallInfo.ashx");
        shot(d, "detail");
        Activity c = start(GroupBuyCategoryListActivity.class, null);
        waitForReply("/Client/TuanMallGoodsList.ashx"); idleFor(500);
        shot(c, "category");
        Activity c1 = start(GroupBuyCategoryList1Activity.class, null);
        waitForReply("/Client/TuanMallGoodsList2.ashx"); idleFor(500);
        shot(c1, "category1");
        inCart(1, "青岛啤酒全明星", 12.5f, 2);
        inCart(2, "烟台红富士苹果", 4.8f, 1);
        shot(start(GroupBuyShoppingCartActivity.class, null), "cart");
        Activity s = start(GroupBuyOrderSubmitActivity.class, new Intent().putStringArrayListExtra("selectlist", new ArrayList<>(List.of("1", "2"))));
        shot(s, "submit");
        Activity u = start(GroupBuyOrderUserAddressActivity.class, null);
        waitForReply("/Client/PostAddr.ashx");
        shot(u, "address");
        tap(s.getWindow().getDecorView(), "提交订单");
        waitForReply("/Client/TuanMallOrder.ashx");
        Activity p = start(GroupBuyPrePayActivity.class, new Intent().putExtra("InfoID", "1001"));
        waitForReply("/Client/TuanMallOrderInfo.ashx");
        shot(p, "prepay");
        Activity l = start(GroupBuyMyOrderListActivity.class, null);
        waitForReply("/Client/TuanMallOrderList.ashx");
        shot(l, "orders");
        Activity i = start(GroupBuyOrderInfo2Activity.class, new Intent().putExtra("InfoID", "1001").putExtra("order_status", "未支付"));
        idleFor(300); waitForReply("/Client/TuanMallOrderInfo.ashx");
        shot(i, "info");
    }
}
