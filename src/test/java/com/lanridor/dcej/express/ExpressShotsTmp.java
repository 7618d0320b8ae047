package com.lanridor.dcej.express;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanridor.dcej.AppTestCase;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.*;
import com.lanridor.dcej.server.ExpressApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpressShotsTmp extends AppTestCase {
    void shot(View screen, String name) throws Exception {
        long settled = System.currentTimeMillis() + 800;
        waitFor(() -> System.currentTimeMillis() > settled);
        Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/expshots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
    <T extends Activity> T vis(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(app, c)).setup().visible().get();
    }
    @Test
    public void shots() throws Exception {
        com.lanridor.dcej.server.StubServer.User u = login();
        chooseCommunity("11");
        ExpressApi.of(server).put(null, u, 0, "虹坪小区3栋201", 1, "09:00-11:00", "").status = 1;
        ExpressApi.of(server).put(null, u, 0, "虹坪小区3栋201", 2, "14:00-16:00", "");
        Activity l = vis(ExpressListActivity.class, new Intent());
        shot(l.getWindow().getDecorView(), "list_recv");
        l.findViewById(R.id.lyRight).performClick();
        shot(l.getWindow().getDecorView(), "list_send");
        Activity f = vis(ExpressModifyActivity.class, new Intent().putExtra("type", "express"));
        shot(f.getWindow().getDecorView(), "form");
        f.findViewById(R.id.express_time).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        shot(d.getWindow().getDecorView(), "picker");
        Activity m = vis(ExpressMoneyInfoActivity.class, new Intent().putExtra("BizType", 0));
        shot(m.getWindow().getDecorView(), "money");
        Activity w = vis(WashClothListActivity.class, new Intent());
        shot(w.getWindow().getDecorView(), "wash");
    }
}
