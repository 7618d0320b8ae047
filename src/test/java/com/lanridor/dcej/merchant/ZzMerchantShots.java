package com.lanridor.dcej.merchant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanridor.dcej.AppTestCase;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.MerchantsInfoActivity;
import com.lanridor.dcej.activity.coupons.*;
import com.lanridor.dcej.server.MerchantApi;
import com.lanridor.dcej.server.StubServer.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

// scratch: pictures of the screens (deleted after use)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzMerchantShots extends AppTestCase {
    void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/merchant-shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i.setClass(app, c)).setup().visible().get(); }
    void settle() { long e = System.currentTimeMillis() + 1500; waitFor(() -> System.currentTimeMillis() > e); }

    @Test
    public void shots() throws Exception {
        User u = login(); u.score = 50;
        chooseCommunity("11");
        MerchantApi api = MerchantApi.of(server);
        api.give(u.id, 1); api.give(u.id, 4); api.give(u.id, 3).useStatus = 1;
        MainActivity m = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().visible().get();
        settle();
        shot(m.getWindow().getDecorView(), "home");
        api.random.setSeed(5);
        View home = ((ViewGroup) m.findViewById(R.id.relContainer)).getChildAt(0);
        tap(home, "抽奖");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnKnow) != null);
        settle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "lottery");
        ShadowDialog.getLatestDialog().dismiss();
        api.random.setSeed(5);
        m.findViewById(R.id.tab_merchant).performClick();
        settle();
        shot(m.getWindow().getDecorView(), "merchants");
        m.findViewById(R.id.tab_personal).performClick();
        settle();
        shot(m.getWindow().getDecorView(), "personal");
        Activity a = open(MerchantsInfoActivity.class, new Intent().putExtra("merchantsID", 1)); settle();
        shot(a.getWindow().getDecorView(), "info");
        a = open(MyCouponsActivity.class, new Intent().putExtra("type", "Integral")); settle();
        shot(a.getWindow().getDecorView(), "integral-list");
        a = open(MyCouponsActivity.class, new Intent().putExtra("type", "award")); settle();
        shot(a.getWindow().getDecorView(), "award-list");
        a = open(MyCouponsAwardActivity.class, new Intent().putExtra("userCouponID", 1)); settle();
        shot(a.getWindow().getDecorView(), "award");
        a = open(MyCouponsIntegralActivity.class, new Intent().putExtra("couponID", 2)); settle();
        shot(a.getWindow().getDecorView(), "integral");
    }
}
