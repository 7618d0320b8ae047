package com.lanridor.dcej.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanridor.dcej.AppTestCase;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCategoryListActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCommodityInfoActivity;
import com.lanridor.dcej.webview.WebViewActivity;

import org.junit.Test;

import java.util.List;

/** The three screens written for this area open from the intents their starters build. */
public class GroupBuyScreensTest extends AppTestCase {

    @Test
    public void goodsDetailShowsTheItemOfItsId() {
        GroupBuyCommodityInfoActivity a = start(GroupBuyCommodityInfoActivity.class,
                new Intent().putExtra("buy_CommodityID", 1));
        View root = a.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("青岛啤酒全明星"));
        assertTrue(texts(root).containsAll(List.of("￥12.5", "￥15.5", "库存：50", "邻家便利店", "南京市鼓楼区梧桐路23号")));
    }

    @Test
    public void categoryListShowsOneTabAndPagePerCategory() {
        GroupBuyCategoryListActivity a = start(GroupBuyCategoryListActivity.class, null);
        View root = a.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("青岛啤酒全明星"));
        assertTrue(texts(root).containsAll(List.of("地方特色", "生鲜水果", "家居日用", "盐水鸭")));
    }

    @Test
    public void webViewLoadsItsUrlUnderItsTitle() {
        WebViewActivity a = start(WebViewActivity.class, new Intent()
                .putExtra("goUrl", "http://www.homeshop.example/service").putExtra("goUrlTitle", "物业"));
        assertEquals("物业", ((TextView) a.findViewById(R.id.tvMainTitle)).getText().toString());
        assertEquals("http://www.homeshop.example/service",
                shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        a.findViewById(R.id.btnBack).performClick();
        assertTrue(a.isFinishing());
    }
}
