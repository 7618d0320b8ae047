package com.lanridor.dcej.forum;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanridor.dcej.AppTestCase;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.customView.Bimp;
import com.lanridor.dcej.server.ForumApi;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** What the forum tests share: the neighbour page, its lists and pulls. */
abstract class ForumCase extends AppTestCase {

    @Before
    public void noPickedPhotos() {
        // the picker's state is static, so it outlives a test
        Bimp.drr.clear();
        Bimp.act_bool = false;
    }

    protected ForumApi forum() {
        return ForumApi.of(server);
    }

    /** MainActivity opened at its page 2 (the MainIndex extra), once the first posts are listed. */
    protected ActivityController<MainActivity> neighborPage() {
        ActivityController<MainActivity> c = open(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("MainIndex", 2));
        waitFor(() -> rows(posts(c.get())) > 0);
        return c;
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup();
    }

    /** Opens the screen that activity started last, keeping its controller. */
    protected ActivityController<? extends Activity> openNext(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    protected static ListView posts(Activity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.neightborlv)).getRefreshableView();
    }

    /** Rows of a list, without the pull-to-refresh header. */
    protected static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Row i of a list as it is drawn now. */
    protected static View row(ListView lv, int i) {
        return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
    }

    /** The texts a row shows. */
    protected static List<String> rowTexts(ListView lv, int i) {
        return texts(row(lv, i));
    }

    /** The post contents a list shows, top to bottom. */
    protected static List<String> contents(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(lv); i++) {
            out.add(((TextView) row(lv, i).findViewById(R.id.content)).getText().toString());
        }
        return out;
    }

    /** A finger drag on a pull-to-refresh view: down with its content at the top, or up with it at the end. */
    protected void pull(PullToRefreshBase<?> v, boolean down) {
        View inner = v.getRefreshableView();
        int dir = down ? -1 : 1;
        for (int i = 0; i < 50 && inner.canScrollVertically(dir); i++) {
            if (inner instanceof ListView) {
                ((ListView) inner).scrollListBy(dir * inner.getHeight());
            } else {
                inner.scrollBy(0, dir * inner.getHeight());
            }
            idleFor(20);
        }
        long t = SystemClock.uptimeMillis();
        float from = down ? 10 : 600, to = down ? 600 : 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, to, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
