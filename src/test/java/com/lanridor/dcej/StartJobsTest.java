/*
 * Drives the start-up screens through Robolectric against the per-test StubServer and checks what
 * each screen starts, stores and shows. Most tests first store state through guideSeen,
 * chooseCommunity or login, because the routing they check depends on it. They then start an
 * activity and use waitFor to idle the main looper until server replies land. Helpers read the UI
 * back: screen names a started intent's target, page and shownPage find pager pages and the shown
 * tab page, names reads list rows, and tapRow and pullDown imitate touches. Tests change server
 * data and handlers mid-run to bring on updates, failures and retries.
 */
package com.lanridor.dcej;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanridor.dcej.activity.CityListActivity;
import com.lanridor.dcej.activity.CommunityListActivity;
import com.lanridor.dcej.activity.ExpressListActivity;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.N2NPublishActivity;
import com.lanridor.dcej.activity.StartupActivity;
import com.lanridor.dcej.activity.campaign.CampaignListActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCategoryListActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCommodityInfoActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyMyOrderListActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyPrePayActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.activity.neighbor.NeighborRepliesActivity;
import com.lanridor.dcej.activity.person.SplashActivity;
import com.lanridor.dcej.bean.CityData;
import com.lanridor.dcej.bean.CommunityData;
import com.lanridor.dcej.server.StubServer;
import com.lanridor.dcej.utils.LocalStorage;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.lanridor.dcej.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The start-up jobs: launcher routing, deep links, location report, guide, community and city choice, main tabs, update, home feed. */
public class StartJobsTest extends AppTestCase {

    /** Starts the launcher activity (with a link, if given) and lets its 1.5 s delay pass. */
    private StartupActivity launch(String link) {
        // With no link this is a home-screen start, ACTION_MAIN with no data; a link becomes
        // ACTION_VIEW carrying the parsed URI.
        Intent i = new Intent(link == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        if (link != null) { // the manifest's link filter is what brings a link here
            // Resolving through the package manager checks that the system would deliver this link
            // to StartupActivity, so a filter that does not match fails here rather than passing
            // silently.
            assertEquals(StartupActivity.class.getName(), app.getPackageManager().resolveActivity(i, 0).activityInfo.name);
        }
        StartupActivity a = start(StartupActivity.class, i);
        idleFor(1500);
        return a;
    }

    private static String screen(Intent i) {
        // Needs an explicit component; an intent built only from an action, such as the settings
        // intent below, would throw NullPointerException here.
        return i.getComponent().getClassName();
    }

    @Test
    public void launcherRoutesToGuideThenCommunityChoiceThenMain() {
        // Each launch builds a new StartupActivity, and only the stored state changes between
        // them: nothing stored gives the guide, a stored guide version gives community choice, and
        // a stored community gives main.
        StartupActivity a = launch(null);
        assertEquals(SplashActivity.class.getName(), screen(started(a)));
        // Routing to the guide also finishes the launcher.
        assertTrue(a.isFinishing());
        guideSeen();
        assertEquals(CommunityListActivity.class.getName(), screen(started(launch(null))));
        chooseCommunity("11");
        assertEquals(MainActivity.class.getName(), screen(started(launch(null))));
    }

    @Test
    public void deepLinksOpenTheirScreensWithTheirExtras() throws Exception {
        // The goods link's id query value becomes the int extra buy_CommodityID, 3 here, and the
        // launcher stays open afterwards.
        StartupActivity a = launch("dcej://goods?id=3");
        assertEquals(3, started(a).getIntExtra("buy_CommodityID", 0));
        assertFalse(a.isFinishing());
        assertEquals(GroupBuyCommodityInfoActivity.class, follow(a).getClass());
        // Here the id goes as the string extra InfoID, so 1001 stays text rather than a number.
        a = launch("dcej://orderid?id=1001");
        assertEquals("1001", started(a).getStringExtra("InfoID"));
        assertEquals(GroupBuyPrePayActivity.class, follow(a).getClass());
        a = launch("dcej://express");
        assertEquals(ExpressListActivity.class, follow(a).getClass());
        // Unlike the goods and order-id links, the express link finishes the launcher.
        assertTrue(a.isFinishing());
        assertEquals(GroupBuyMyOrderListActivity.class, follow(launch("dcej://order")).getClass());
        // A host with no route, a goods link with no id and an id that is not a number each start
        // nothing and leave the launcher open.
        for (String link : new String[]{"dcej://unknown", "dcej://goods", "dcej://goods?id=abc"}) {
            a = launch(link);
            assertNull(link, shadowOf(a).getNextStartedActivity());
            assertFalse(link, a.isFinishing());
        }
    }

    @Test
    public void firstLocationFixIsReportedOnce() {
        // A null intent makes start build a plain intent for the class.
        start(StartupActivity.class, null);
        fix(32.06, 118.79);
        // The report goes out on another thread, so waitFor keeps idling the looper until the
        // server has logged one entry.
        waitFor(() -> server.locationLog.size() == 1);
        assertEquals("32.06", server.locationLog.get(0).get("Latitude"));
        assertEquals("118.79", server.locationLog.get(0).get("Longitude"));
        // A second fix gets 300 ms of real time and the log must still hold one entry, so only the
        // first fix is sent.
        fix(31.8, 117.2);
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(1, server.locationLog.size());
    }

    @Test
    public void guideSwipesToItsLastPageWhoseTapGoesToCommunityChoice() {
        SplashActivity a = start(SplashActivity.class, null);
        // Opening the guide is enough to store the current version name under key_splash_page, the
        // same mark that guideSeen writes.
        assertEquals(Utils.getVersionName(app), LocalStorage.getIntance(app).getItem("key_splash_page"));
        ViewPager pager = a.findViewById(R.id.splash_pager);
        assertEquals(2, pager.getAdapter().getCount());
        page(pager, R.drawable.splash_1).findViewById(R.id.rel).performClick();
        // The first page's tap starts nothing; only the last page leads on.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Selecting position 1 in code takes the place of the swipe.
        pager.setCurrentItem(1);
        page(pager, R.drawable.splash_2).findViewById(R.id.rel).performClick();
        assertEquals(CommunityListActivity.class.getName(), screen(started(a)));
        assertTrue(a.isFinishing());
    }

    /**
     * Finds a page by the drawable resource its image was created from rather than by child index,
     * and throws if no loaded page matches.
     */
    private static View page(ViewPager pager, int image) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView iv = pager.getChildAt(i).findViewById(R.id.iv);
            if (shadowOf(iv.getDrawable()).getCreatedFromResId() == image) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page");
    }

    private static List<String> names(ListView lv) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            // A city row is either a header, when Letter is set, or a city, shown by Name when
            // Letter is null; any other item is cast to CommunityData.
            out.add(item instanceof CityData ? (((CityData) item).Letter != null ? ((CityData) item).Letter : ((CityData) item).Name)
                    : ((CommunityData) item).Name);
        }
        return out;
    }

    private static void tapRow(ListView lv, int position) {
        // A fresh row view is built, so the click works even for rows not laid out on screen; the
        // position is passed again as the row id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    @Test
    public void nearbyCommunitiesLoadMoreAndPickOne() {
        CommunityListActivity a = start(CommunityListActivity.class, null);
        ListView lv = a.findViewById(R.id.lv);
        fix(32.05, 118.78);
        // Communities load only after a fix arrives; five rows make up the first page.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 5);
        assertEquals(List.of("梧桐苑", "虹坪小区", "秦淮人家", "紫金花园", "河西新城"), names(lv));
        assertEquals("南京市", ((TextView) a.findViewById(R.id.tvMainTitle)).getText().toString());
        // The nomore view in the last row, index 4, asks for the next page, which brings the count
        // from 5 to 7.
        lv.getAdapter().getView(4, null, lv).findViewById(R.id.nomore).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 7);
        assertEquals("仙林雅居", names(lv).get(6));
        tapRow(lv, 6);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), screen(started(a)));
        // Picking row 6 stores community 16 with its name and city 1, and the server records the
        // choice as 16.
        assertEquals("16", UserUtils.getCommunityId(app));
        assertEquals("仙林雅居", UserUtils.getCommunityName(app));
        assertEquals("1", UserUtils.getCityId(app));
        assertEquals("16", server.communityChosen.get(""));
    }

    @Test
    public void keywordSearchWithoutCityWarnsThenTheDefaultCommunityIsTaken() {
        CommunityListActivity a = start(CommunityListActivity.class, null);
        ListView lv = a.findViewById(R.id.lv);
        ((EditText) a.findViewById(R.id.etSearch)).setText("蜀山");
        // With no city stored the warning toast shows at once, yet the keyword results below still
        // arrive.
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        assertEquals(List.of("天鹅湖小区", "政务区嘉园", "蜀山雅苑"), names(lv));
        ((EditText) a.findViewById(R.id.etSearch)).setText("不存在的小区");
        // A keyword with no match shows noneView and leaves the list empty.
        waitFor(() -> a.findViewById(R.id.noneView).getVisibility() == View.VISIBLE);
        assertEquals(0, lv.getAdapter().getCount());
        // The gogo button takes community 11 and opens main.
        a.findViewById(R.id.gogo).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), screen(started(a)));
        assertEquals("虹坪小区", UserUtils.getCommunityName(app));
        assertEquals("11", UserUtils.getCommunityId(app));
    }

    @Test
    public void citiesComeGroupedByInitialAndATapReturnsToCommunityChoice() throws Exception {
        CityListActivity a = start(CityListActivity.class, null);
        ListView lv = a.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // Each header letter, B, H, N and S, comes before its cities, so row 3 is the first city
        // under H.
        assertEquals(List.of("B", "北京市", "H", "合肥市", "杭州市", "N", "南京市", "S", "上海市"), names(lv));
        tapRow(lv, 0);
        // A tap on header row 0 starts nothing.
        assertNull(shadowOf(a).peekNextStartedActivity());
        tapRow(lv, 3);
        // Row 3's city id 2 is passed on as the string extra cityId.
        assertEquals("2", started(a).getStringExtra("cityId"));
        assertTrue(a.isFinishing());
        Activity communities = follow(a);
        assertEquals("合肥市", ((TextView) communities.findViewById(R.id.tvMainTitle)).getText().toString());
        ((EditText) communities.findViewById(R.id.etSearch)).setText("雅");
        ListView found = communities.findViewById(R.id.lv);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        assertEquals(List.of("蜀山雅苑"), names(found));
    }

    @Test
    public void cityListRetriesAfterAFailedLoad() {
        // The working handler is kept so it can be put back before the retry.
        StubServer.Handler cities = server.handler("/settings/GetCities");
        server.on("/settings/GetCities", r -> {
            throw new IllegalStateException("down");
        });
        CityListActivity a = start(CityListActivity.class, null);
        // The failure row appears once the thrown error has reached the screen; waitFor polls the
        // decor view's texts for it.
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("加载失败，点击重试"));
        server.on("/settings/GetCities", cities);
        // tap climbs from the text to its nearest clickable ancestor, so the click lands on the
        // retry row itself.
        tap(a.getWindow().getDecorView(), "加载失败，点击重试");
        ListView lv = a.findViewById(R.id.lv);
        // Nine rows: four header letters and five cities, as in the grouped list above.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 9);
    }

    private ViewGroup pages(MainActivity m) {
        return m.findViewById(R.id.relContainer);
    }

    /**
     * Tabs switch pages by visibility, so the shown page is the index of the first visible child,
     * or -1 if none is.
     */
    private static int shownPage(ViewGroup pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void mainTabsSwitchPagesPublishNeedsLoginAndBackTwiceExits() {
        chooseCommunity("11");
        MainActivity m = start(MainActivity.class, null);
        // Tabs map to container children: home to 0, merchant to 1 and personal to 3.
        assertEquals(0, shownPage(pages(m)));
        m.findViewById(R.id.tab_merchant).performClick();
        assertEquals(1, shownPage(pages(m)));
        m.findViewById(R.id.tab_personal).performClick();
        assertEquals(3, shownPage(pages(m)));
        m.findViewById(R.id.tab_home).performClick();
        assertEquals(0, shownPage(pages(m)));
        m.findViewById(R.id.tab_neighbor).performClick();
        // Without a login the neighbor tab leaves page 0 shown and opens login with LoginType N2N.
        assertEquals(0, shownPage(pages(m)));
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), screen(i));
        assertEquals("N2N", i.getStringExtra("LoginType"));
        login();
        // After login the same tab opens the publish screen instead.
        m.findViewById(R.id.tab_neighbor).performClick();
        assertEquals(N2NPublishActivity.class.getName(), screen(shadowOf(m).getNextStartedActivity()));
        // The first back press shows the exit toast and keeps main open; a second one right after
        // finishes it.
        m.onBackPressed();
        assertEquals("再按一次退出" + app.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test
    public void withoutNetworkMainOffersTheSettings() {
        chooseCommunity("11");
        server.data.getAsJsonObject("upgrade").addProperty("version", Utils.getVersionName(app)); // no update prompt on top
        // A null active network tells the app there is no connection when main starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity m = start(MainActivity.class, null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前网络不可用", shadowOf(d).getMessage().toString());
        // The positive button opens the wireless settings screen; waitFor covers the case where it
        // starts after a post.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started(m).getAction());
    }

    @Test
    public void newerVersionBringsThePromptAndDownloadEnqueuesIt() {
        chooseCommunity("11");
        start(MainActivity.class, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.1", shadowOf(d).getTitle().toString());
        assertEquals("1. 首页改版\n2. 修复已知问题", shadowOf(d).getMessage().toString());
        assertEquals("下载", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Download enqueues exactly one DownloadManager request for the address in the upgrade
        // entry.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(dm).getRequestCount() == 1);
        assertEquals(Uri.parse("http://download.homeshop.example/dcej-1.1.apk"), shadowOf(shadowOf(dm).getRequest(0)).getUri());
    }

    @Test
    public void aFinishedDownloadInstallsTheFileItWasStoredIn() throws Exception {
        chooseCommunity("11");
        MainActivity m = start(MainActivity.class, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(dm).getRequestCount() == 1);
        // an older update's apk still holds the asked-for name, so the download manager stored the new one renamed
        Signature[] signed = {new Signature("0102")};
        // The app's own signatures are set to match the archives below, so both files count as
        // packages the app itself signed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = signed;
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "dcej");
        // Both the old name and the renamed file exist with matching package info, so only the
        // request's stored destination can tell the app which one to install.
        for (String name : new String[]{"duocaiejia.apk", "duocaiejia-1.apk"}) {
            Files.write(new File(dir, name).toPath(), new byte[]{1});
            PackageInfo apk = new PackageInfo();
            apk.packageName = app.getPackageName();
            apk.signatures = signed;
            shadowOf(app.getPackageManager()).setPackageArchiveInfo(new File(dir, name).getPath(), apk);
        }
        DownloadManager.Request r = shadowOf(dm).getRequest(0);
        // The request's destination names the -1 file, as the download manager leaves it after
        // renaming.
        r.setDestinationUri(Uri.fromFile(new File(dir, "duocaiejia-1.apk")));
        shadowOf(r).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries only the request's id; the app has to look up that id's stored
        // file.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(r).getId()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent must point at the renamed file, not at the name that was asked for.
        assertEquals(Uri.fromFile(new File(dir, "duocaiejia-1.apk")), install.getData());
    }

    @Test
    public void currentVersionBringsNoPrompt() {
        // With the upgrade version equal to the app's own version name, nothing newer is offered.
        server.data.getAsJsonObject("upgrade").addProperty("version", Utils.getVersionName(app));
        chooseCommunity("11");
        start(MainActivity.class, null);
        // Waits for the server's answer to the upgrade request, plus 300 ms for the app to handle
        // it, so a missing dialog means no prompt and not a slow one.
        waitForReply("/System/GetUpgradeInfo");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A finger dragging the view down by 200 px. */
    private static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        // Down at y 10, a move to y 110 after 100 ms, then up at y 210 after 200 ms, all at x 10.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 110, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 210, 0));
    }

    @Test
    public void homeFeedShowsCachesRefreshesAndOpensWhatItemsName() throws Exception {
        chooseCommunity("11");
        MainActivity m = start(MainActivity.class, null);
        View home = pages(m).getChildAt(0);
        // The home page fills from server replies; waitFor polls until one feed item's text shows.
        waitFor(() -> texts(home).contains("盐水鸭"));
        assertTrue(texts(home).containsAll(List.of("虹坪小区", "快递", "洗衣", "团购", "体验", "邻里", "物业", "烟台红富士苹果",
                "社区公告", "青岛啤酒特惠")));
        android.support.v4.view.ViewPager banners = home.findViewById(R.id.vBanner);
        assertEquals(2, banners.getAdapter().getCount());
        banners.getChildAt(1).performClick(); // the second banner: kind Details, id 1
        assertEquals(1, shadowOf(m).getNextStartedActivity().getIntExtra("buy_CommodityID", 0));

        // A new gadget is added to the server data, and the pull-down refresh must bring its title
        // on screen.
        JsonObject gadget = new JsonObject();
        gadget.addProperty("id", "0");
        gadget.addProperty("title", "寄快递");
        gadget.addProperty("kind", "express");
        server.data.getAsJsonObject("home").getAsJsonArray("gadgets").add(gadget);
        pullDown(home.findViewById(R.id.home_scrollview));
        waitFor(() -> texts(home).contains("寄快递"));

        Object[][] items = {{"快递", ExpressListActivity.class}, {"洗衣", LoginActivity.class},
                {"团购", GroupBuyCategoryListActivity.class}, {"体验", CampaignListActivity.class},
                {"邻里", NeighborRepliesActivity.class}, {"物业", WebViewActivity.class},
                {"烟台红富士苹果", GroupBuyCommodityInfoActivity.class}};
        // Each tap must start the paired class; the label is passed as the assertion message, so a
        // failure names the item.
        for (Object[] item : items) {
            tap(home, (String) item[0]);
            Intent i = shadowOf(m).getNextStartedActivity();
            assertEquals((String) item[0], ((Class<?>) item[1]).getName(), screen(i));
            if (item[0].equals("邻里")) {
                assertEquals(1, i.getIntExtra("parentID", 0));
            } else if (item[0].equals("物业")) {
                // The intent is started for real to check that WebViewActivity shows the title
                // extra and loads the address extra.
                Activity web = start(WebViewActivity.class, i);
                assertEquals("物业", ((TextView) web.findViewById(R.id.tvMainTitle)).getText().toString());
                assertEquals("http://www.homeshop.example/service",
                        shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
                web.findViewById(R.id.btnBack).performClick();
                assertTrue(web.isFinishing());
            } else if (item[0].equals("烟台红富士苹果")) {
                assertEquals(2, i.getIntExtra("buy_CommodityID", 0));
            }
        }

        // With the home request failing, a fresh MainActivity shows the no-response toast but
        // still lists the gadget from the last refresh, so the feed comes from a cache.
        server.on("/Client/HomePage.ashx", r -> {
            throw new IllegalStateException("down");
        });
        View cached = pages(start(MainActivity.class, null)).getChildAt(0);
        waitFor(() -> "请求无响应".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(cached).contains("寄快递"));
        // With no network the pull-down does not enter the refreshing state, so no refreshing text
        // shows and there is nothing to wait for.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pullDown(cached.findViewById(R.id.home_scrollview));
        assertFalse(String.join(" ", texts(cached)).contains("正在刷新")); // no request to wait for
    }
}
