/*
 * Robolectric tests build the two banner layouts and the pay popup directly on a bare activity,
 * because no screen places them. banners(n) wraps n Banner beans, each with only CoverImg set, in
 * a BannerPagerAdapter. The banner tests check one dot per banner, that startTimer moves the pager
 * forward while the dot at page modulo banner count is selected, and that removing the layout from
 * the window stops the timer until it is added back. The popup test checks the order texts and
 * that the pay button starts the web page for the bill number.
 */
package com.lanridor.dcej.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lanridor.dcej.AppTestCase;
import com.lanridor.dcej.R;
import com.lanridor.dcej.adapter.BannerPagerAdapter;
import com.lanridor.dcej.bean.Banner;
import com.lanridor.dcej.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The app's controls that no screen places: the two banner layouts with BannerPagerAdapter, and the pay popup. */
public class UnplacedControlsTest extends AppTestCase {

    /**
     * Set up and visible, so added views get a window and the popup has somewhere to show.
     */
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().visible().get();

    private BannerPagerAdapter banners(int n) {
        List<Banner> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            Banner b = new Banner();
            // Only the cover image is set; the test reads it back from the page image's tag.
            b.CoverImg = "http://img.homeshop.example/b" + i + ".png";
            list.add(b);
        }
        return new BannerPagerAdapter(list, screen);
    }

    @Test
    public void bannerLayoutShowsADotPerBannerAndItsTimerMovesPageAndDot() {
        BannerLayout layout = new BannerLayout(screen);
        screen.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        layout.setAdapter(banners(3));
        // Runs posted layout and adapter work before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = layout.findViewById(R.id.banner);
        // The dot row is the layout's second child.
        RedPointsLinearLayout dots = (RedPointsLinearLayout) layout.getChildAt(1);
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        assertTrue(pager.getChildCount() > 0);
        assertEquals("http://img.homeshop.example/b0.png",
                ((Banner) pager.getChildAt(0).findViewById(R.id.iv).getTag()).CoverImg);

        layout.startTimer();
        idleFor(5000);
        int page = pager.getCurrentItem();
        assertTrue(page > 0);
        // Pager pages can outrun the banner count, so the dot wraps: page 4 with 3 banners selects
        // dot 1.
        assertTrue(dots.getChildAt(page % 3).isSelected());
        idleFor(5000);
        // Each further 5000 ms of idle moves exactly one page.
        assertEquals(page + 1, pager.getCurrentItem());
        assertTrue(dots.getChildAt((page + 1) % 3).isSelected());

        // off the screen the timer stops; back on it, it runs again
        ViewGroup parent = (ViewGroup) layout.getParent();
        parent.removeView(layout);
        // Three timer intervals pass while detached, and the page must not move.
        idleFor(15000);
        assertEquals(page + 1, pager.getCurrentItem());
        parent.addView(layout);
        idleFor(5000);
        // Once the layout is back, one interval is enough to move the page again.
        assertTrue(pager.getCurrentItem() > page + 1);
    }

    @Test
    public void bannerLayoutTakesAnAdapterWithNoBannerList() {
        BannerLayout layout = new BannerLayout(screen);
        screen.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        // A null banner list gives an empty dot row instead of failing.
        layout.setAdapter(new BannerPagerAdapter(null, screen));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RedPointsLinearLayout) layout.getChildAt(1)).getChildCount());
    }

    @Test
    public void rightPointBannerShowsItsCaptionOverThePages() {
        RightPointBannerLayout layout = new RightPointBannerLayout(screen);
        screen.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        layout.setAdapter(banners(2));
        // The caption is set after the adapter and still shows over the pages.
        layout.settext("社区公告");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(layout).contains("社区公告"));
        ViewPager pager = layout.findViewById(R.id.banner);
        assertNotNull(pager.getChildAt(0).findViewById(R.id.iv));

        layout.startTimer();
        idleFor(5000);
        int page = pager.getCurrentItem();
        ((ViewGroup) layout.getParent()).removeView(layout);
        // Three intervals pass with the layout off the screen.
        idleFor(15000);
        assertEquals(page, pager.getCurrentItem()); // the timer stops with the screen
    }

    @Test
    public void payPopupShowsTheOrderAndItsPayButtonOpensThePayPage() {
        // Arguments in order are the bill number, item name, item detail and price, then 0.
        PayPopupWindow popup = new PayPopupWindow(screen, "201506011001", "青岛啤酒全明星", "青岛啤酒全明星x2", "25.0", 0);
        popup.showAtLocation(screen.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        View content = popup.getContentView();
        // The price is shown with 元 appended.
        assertTrue(texts(content).containsAll(List.of("青岛啤酒全明星", "青岛啤酒全明星x2", "25.0元", "去支付")));
        content.findViewById(R.id.pay_go).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        // The pay page URL ends with the bill number given first to the popup.
        assertTrue(pay.getStringExtra("goUrl").endsWith("BillNo=201506011001"));
    }
}
