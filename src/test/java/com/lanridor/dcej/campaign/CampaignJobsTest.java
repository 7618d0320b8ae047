/*
 * Tests the campaign screens against the test server. It covers the list and its banners, a
 * campaign's detail with its countdown, signing up, the paged reviews, and writing a review or a
 * reply. Most tests reach a campaign through detail(), which opens the list and taps a row by
 * name; follow() and started() pick up the next screen. Server state is changed through find() on
 * the server's data and through CampaignApi's signedUp and chosen sets, which are keyed by
 * campaign id. The coffee machine campaign is id 1 and the vegetable week is id 2.
 */
package com.lanridor.dcej.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanridor.dcej.AppTestCase;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.MerchantsInfoActivity;
import com.lanridor.dcej.activity.ViewPagerActivity;
import com.lanridor.dcej.activity.campaign.CampaignInfoActivity;
import com.lanridor.dcej.activity.campaign.CampaignListActivity;
import com.lanridor.dcej.activity.campaign.CampaignPublishActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyCommodityInfoActivity;
import com.lanridor.dcej.customView.Bimp;
import com.lanridor.dcej.server.CampaignApi;
import com.lanridor.dcej.server.StubServer;
import com.lanridor.dcej.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The campaign jobs: the list, a campaign's detail and countdown, signing up, reviews, writing a review or a reply, the merchant. */
public class CampaignJobsTest extends AppTestCase {

    /**
     * This class extends AppTestCase directly, so it repeats the static picker reset that
     * AccountCase does.
     */
    @Before
    public void noPickedPhotos() {
        // the picker's state is static, so it outlives a test
        Bimp.drr.clear();
        Bimp.act_bool = false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns 0 while the list has no adapter yet, so waitFor() can poll before the first page has
     * loaded.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    private static View row(ListView lv, int i) {
        // Builds a fresh row view from the adapter rather than reading an on-screen child, so rows
        // that are not laid out, such as index 10, can still be read.
        return lv.getAdapter().getView(i, null, lv);
    }

    private static String content(ListView lv, int i) {
        return ((TextView) row(lv, i).findViewById(R.id.content)).getText().toString();
    }

    /** The shown texts of a laid-out grid's cells. */
    private static List<String> cells(Activity a, int id) {
        return texts(a.findViewById(id));
    }

    /** The campaign list (as the home page's 体验 item opens it), then the named row tapped. */
    private CampaignInfoActivity detail(String name) throws Exception {
        // The list is waited for before rows are matched by name. The tapped row's position goes
        // to performItemClick, and follow() starts the screen it asks for.
        CampaignListActivity l = start(CampaignListActivity.class, null);
        ListView lv = l.findViewById(R.id.campaign_list);
        waitFor(() -> rows(lv) > 0);
        for (int i = 0; i < rows(lv); i++) {
            if (texts(row(lv, i)).contains(name)) {
                lv.performItemClick(null, i, 0);
            }
        }
        CampaignInfoActivity d = (CampaignInfoActivity) follow(l);
        // The detail loads after it starts, so the test waits until the campaign name is shown.
        waitFor(() -> name.equals(text(d, R.id.campaignname)));
        return d;
    }

    private static TextView action(Activity d) {
        // The bottom action's text changes with the user's stage, for example sign up, write a
        // review, or go to the merchant.
        return d.findViewById(R.id.CampaignAction);
    }

    @Test
    public void homeItemOpensTheListWhoseBannersAndRowsOpenWhatTheyName() throws Exception {
        chooseCommunity("11");
        MainActivity m = start(MainActivity.class, null);
        View home = ((ViewGroup) m.findViewById(R.id.relContainer)).getChildAt(0);
        // The home page fills its items after loading, so the test waits for the item before
        // tapping it.
        waitFor(() -> texts(home).contains("体验"));
        tap(home, "体验");
        CampaignListActivity l = (CampaignListActivity) follow(m);
        ListView lv = l.findViewById(R.id.campaign_list);
        // The test waits for two laid-out rows. Each row lists the name, the date range, the state
        // with its applicant count, and the tags.
        waitFor(() -> lv.getChildCount() == 2);
        assertEquals(List.of("有机蔬菜体验周", "时间：2015-06-10至2015-06-17", "已结束  0人已申请", "生鲜"), texts(lv.getChildAt(0)));
        assertEquals(List.of("新款咖啡机免费试用", "时间：2015-06-01至2015-06-30", "报名中  0人已申请", "家电", "试用"),
                texts(lv.getChildAt(1)));

        // The banner opens the group-buy item with id 3 rather than a campaign.
        tap(l.findViewById(R.id.vBanner), "盐水鸭限时团购");
        Intent i = shadowOf(l).getNextStartedActivity();
        assertEquals(GroupBuyCommodityInfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("buy_CommodityID", 0));
        // Row 1 is the coffee machine campaign, which opens with activityId 1.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        i = shadowOf(l).getNextStartedActivity();
        assertEquals(CampaignInfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("activityId", 0));
    }

    @Test
    public void detailShowsTheCampaignAndCountsDownTheSignUp() throws Exception {
        CampaignInfoActivity d = detail("新款咖啡机免费试用");
        waitFor(() -> text(d, R.id.str_Introduction).contains("报名结束后公布名单。"));
        assertTrue(text(d, R.id.str_Introduction).startsWith("申请试用并写下体验，即有机会免费得到。"));
        assertEquals("2015-06-01 10:00开始报名", text(d, R.id.str_campaign_time));
        assertEquals("免费试用，共5台", text(d, R.id.str_campaign_status));
        assertEquals("南京市鼓楼区梧桐路23号 邻家便利店", text(d, R.id.str_campaign_location));
        // The comment section is hidden for this campaign, whose tags all count 0.
        assertEquals(View.GONE, d.findViewById(R.id.groubuy_campaign_comment).getVisibility());
        assertEquals(List.of("好用 0", "外观漂亮 0", "噪音大 0"), cells(d, R.id.campaignTags));
        assertEquals("我要报名", action(d).getText().toString());

        // The countdown text starts with the time left before sign-up closes. After idling 2000 ms
        // it has changed, so a clock updates it.
        String left = text(d, R.id.campaign_some_info);
        assertTrue(left, left.startsWith("距报名结束还有2天01时59分"));
        idleFor(2000);
        assertNotEquals(left, text(d, R.id.campaign_some_info));
    }

    @Test
    public void signingUpShowsTheMessageAndTheUserAsSignedUpOnce() throws Exception {
        StubServer.User u = login();
        CampaignInfoActivity d = detail("新款咖啡机免费试用");
        waitFor(() -> "我要报名".equals(action(d).getText().toString()));
        // a double tap sends it twice
        action(d).performClick();
        action(d).performClick();
        List<String> messages = new ArrayList<>();
        // Every shown dialog that is not a progress dialog is gathered again on each poll. The
        // wait ends when both taps have been answered and the status text shows the signed-up
        // state.
        waitFor(() -> {
            messages.clear();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (!(dialog instanceof ProgressDialog)) {
                    messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
                }
            }
            return messages.size() == 2 && "您已报名，请等待审核".equals(text(d, R.id.CampaignTextView));
        });
        // The answers are compared as a set because their order isn't fixed. One tap succeeds, and
        // the other is told the user has already signed up.
        assertEquals(Set.of("报名成功，请等待审核", "您已报名过了"), Set.copyOf(messages));
        assertEquals(View.GONE, d.findViewById(R.id.bottom_2).getVisibility());
        // Campaign 1's sign-up set holds this user once, despite the two taps.
        assertEquals(Set.of(u.id), CampaignApi.of(server).signedUp.get(1));
    }

    @Test
    public void signingUpLoggedOutIsRefused() throws Exception {
        CampaignInfoActivity d = detail("新款咖啡机免费试用");
        waitFor(() -> "我要报名".equals(action(d).getText().toString()));
        action(d).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "请先登录".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(View.VISIBLE, d.findViewById(R.id.bottom_2).getVisibility());
        // The bottom bar stays visible and nothing is recorded, so a logged-out tap reaches no
        // sign-up.
        assertTrue(CampaignApi.of(server).signedUp.get(1).isEmpty());
    }

    @Test
    public void reviewsAreRatedPagedFromTheEndAndTheirPicturesOpen() throws Exception {
        CampaignInfoActivity d = detail("有机蔬菜体验周");
        ListView lv = d.findViewById(R.id.replies_lv);
        // The first page holds 10 rows while the count shows 11 reviews, which leaves one for the
        // next page.
        waitFor(() -> rows(lv) == 10 && "11人评价".equals(text(d, R.id.publishUserNum)));
        assertEquals("4.5", text(d, R.id.publishStarNum));
        GridView stars = d.findViewById(R.id.publishStar);
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < stars.getChildCount(); i++) {
            // Each star's icon is identified by the resource its drawable was made from. A 4.5
            // average shows four full stars and one half star.
            icons.add(shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        int all = R.drawable.icon_star_all;
        assertEquals(List.of(all, all, all, all, R.drawable.icon_star_half), icons);
        assertEquals(List.of("新鲜 5", "品种多 3", "送货慢 1"), cells(d, R.id.campaignTags));
        assertEquals(List.of("李师傅", "梧桐苑", "回复", "2015-06-18 19:00", "每样菜都很新鲜。"), texts(row(lv, 0)));
        assertEquals("活动已结束", text(d, R.id.CampaignTextView));

        PullToRefreshScrollView scroll = d.findViewById(R.id.replies_scrollview);
        // The inner scroll view is moved to its end and given 50 ms to settle. A drag from y 600
        // up to y 10 then pulls up to load the next page.
        scroll.getRefreshableView().fullScroll(View.FOCUS_DOWN);
        idleFor(50);
        long t = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 600, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 10, 0));
        waitFor(() -> rows(lv) == 11);
        // The second page brings the 11th row, and the toast says everything has been loaded.
        assertEquals("已经加载完毕", ShadowToast.getTextOfLatestToast());
        assertEquals("菜很新鲜，孩子也爱吃。", content(lv, 10));

        GridView pics = row(lv, 1).findViewById(R.id.images);
        assertEquals(2, pics.getAdapter().getCount());
        // Tapping the second of row 1's two pictures opens the pager with both addresses and
        // position 1.
        pics.getAdapter().getView(1, null, pics).findViewById(R.id.image_item).performClick();
        Intent i = started(d);
        assertEquals(ViewPagerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(List.of("http://img.homeshop.example/r10a.png", "http://img.homeshop.example/r10b.png"),
                i.getStringArrayListExtra("img"));
        assertEquals(1, i.getIntExtra("position", 0));
    }

    @Test
    public void aTrialUsersReviewWithStarsTagsAndPhotosIsListed() throws Exception {
        StubServer.User u = login();
        // Adding the user to campaign 2's chosen set is what turns the action into writing a
        // report.
        CampaignApi.of(server).chosen.get(2).add(u.id);
        // Five pictures are made so the picker has more than the four it accepts.
        pictures(5);
        CampaignInfoActivity d = detail("有机蔬菜体验周");
        waitFor(() -> "写体验报告".equals(action(d).getText().toString()));
        action(d).performClick();
        // The detail screen finishes when the publish screen opens, and a new detail screen is
        // started after publishing.
        assertTrue(d.isFinishing());
        Activity p = follow(d);
        assertEquals(CampaignPublishActivity.class, p.getClass());
        waitFor(() -> p.findViewById(R.id.reply_tars_tags).getVisibility() == View.VISIBLE);
        ((GridView) p.findViewById(R.id.publishStar)).performItemClick(null, 4, 0);
        ((GridView) p.findViewById(R.id.campaignTags)).performItemClick(null, 1, 0);
        p.findViewById(R.id.btnPublish).performClick();
        // A rating and a tag without text are refused.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.content_et)).setText("品种很多，每天都不一样。");

        ((GridView) p.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        Activity albums = follow(p);
        // The picker is opened with the photo extra set to 2.
        assertEquals(2, albums.getIntent().getIntExtra("photo", 0));
        ((GridView) albums.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Activity grid = follow(albums);
        GridView cells = grid.findViewById(R.id.gridview);
        for (int i = 0; i < 5; i++) {
            cells.getAdapter().getView(i, null, cells).findViewById(R.id.image).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The fifth tap is refused with a toast saying four photos is the most, so four pictures
        // reach the publish screen.
        assertEquals("最多选择4张照片", ShadowToast.getTextOfLatestToast());
        grid.findViewById(R.id.bt).performClick();

        // The picker's done button starts the publish screen again, with the typed text kept.
        Activity again = follow(grid);
        assertEquals("品种很多，每天都不一样。", text(again, R.id.content_et));
        assertEquals(4, ((GridView) again.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        again.findViewById(R.id.btnPublish).performClick();
        waitFor(again::isFinishing);
        // Publishing marks the campaign detail for a refresh in UserUtils. The reopened detail
        // resets the mark to "0" once it has loaded the new review.
        assertEquals("1", UserUtils.getKeyCampaigninfoRefresh(app));

        CampaignInfoActivity back = (CampaignInfoActivity) follow(again);
        assertEquals(2, back.getIntent().getIntExtra("activityId", 0));
        ListView lv = back.findViewById(R.id.replies_lv);
        // The new review is listed first with its four pictures, and the count grows from 11 to
        // 12.
        waitFor(() -> rows(lv) > 0 && "品种很多，每天都不一样。".equals(content(lv, 0)) && "12人评价".equals(text(back, R.id.publishUserNum)));
        assertEquals(4, ((GridView) row(lv, 0).findViewById(R.id.images)).getAdapter().getCount());
        assertEquals("4.6", text(back, R.id.publishStarNum));
        assertEquals(List.of("新鲜 5", "品种多 4", "送货慢 1"), cells(back, R.id.campaignTags));
        // Once the user has reviewed, the action becomes the merchant button.
        assertEquals("去商家看看", action(back).getText().toString());
        assertEquals("0", UserUtils.getKeyCampaigninfoRefresh(app));
    }

    @Test
    public void aReplyToAReviewIsListedWithWhomItAnswers() throws Exception {
        login();
        CampaignInfoActivity d = detail("有机蔬菜体验周");
        ListView lv = d.findViewById(R.id.replies_lv);
        waitFor(() -> rows(lv) == 10);
        row(lv, 0).findViewById(R.id.lay_reply).performClick();
        Activity p = follow(d);
        assertEquals(1, p.getIntent().getIntExtra("type", 0));
        // The reply screen opens with type 1 and the first review's author id.
        assertEquals(902, p.getIntent().getIntExtra("ReUserId", 0));
        waitFor(() -> p.findViewById(R.id.ReAppriseNote).getVisibility() == View.VISIBLE);
        // The quoted review is shown, and the star and tag area is GONE, because a reply carries
        // no rating.
        assertEquals("每样菜都很新鲜。", text(p, R.id.ReAppriseNote));
        assertEquals(View.GONE, p.findViewById(R.id.reply_tars_tags).getVisibility());
        ((EditText) p.findViewById(R.id.content_et)).setText("同感，下周还订。");
        p.findViewById(R.id.btnPublish).performClick();
        waitFor(p::isFinishing);

        CampaignInfoActivity back = (CampaignInfoActivity) follow(p);
        ListView replies = back.findViewById(R.id.replies_lv);
        // The reply is listed first, prefixed with @ and the name of the author it answers.
        waitFor(() -> rows(replies) > 0 && content(replies, 0).equals("@李师傅  同感，下周还订。"));
        // The count stays at 11, so a reply does not add a review.
        waitFor(() -> "11人评价".equals(text(back, R.id.publishUserNum)));
    }

    /** What the coffee machine campaign's bottom bar shows at the stage deal. */
    private List<String> bar(int deal) throws Exception {
        // Sets the deal field of campaign 1 in the server's data before opening it, so each call
        // reopens the detail at the given stage.
        server.find("campaigns", "id", "1").addProperty("deal", deal);
        return texts(detail("新款咖啡机免费试用").findViewById(R.id.bottom));
    }

    @Test
    public void beforeAndAfterSignUpTheBarTellsTheStageWithoutAButton() throws Exception {
        // At deal 0 the bar shows a countdown to the sign-up opening and a not-yet-open line. Like
        // the later stages, it shows no sign-up button.
        List<String> before = bar(0);
        assertEquals(2, before.size());
        assertTrue(before.get(0), before.get(0).startsWith("距报名开始还有2天"));
        assertEquals("报名尚未开始", before.get(1));
        assertEquals(List.of("报名已结束", "名单已公布"), bar(2));
        CampaignApi.of(server).chosen.get(1).add(login().id);
        // The same deal 2 shows a different second line once the logged-in user is in campaign 1's
        // chosen set.
        assertEquals(List.of("报名已结束", "恭喜您获得体验资格"), bar(2));
        assertEquals(List.of("体验进行中", "体验进行中"), bar(3));
    }

    @Test
    public void theMerchantButtonOpensTheCampaignsMerchant() throws Exception {
        // Deal 5 on campaign 2 turns the action into the merchant button, which opens
        // MerchantsInfoActivity with merchantsID 1.
        server.find("campaigns", "id", "2").addProperty("deal", 5);
        CampaignInfoActivity d = detail("有机蔬菜体验周");
        waitFor(() -> "去商家看看".equals(action(d).getText().toString()));
        action(d).performClick();
        Intent i = started(d);
        assertEquals(MerchantsInfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("merchantsID", 0));
    }
}
