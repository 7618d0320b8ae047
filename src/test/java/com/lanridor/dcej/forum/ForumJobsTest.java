/*
 * Runs the neighbour forum and second-hand goods screens end to end under Robolectric, the way a
 * user would move through them. Each test opens a screen, taps its views and waits for replies
 * from the stub server set up by ForumCase. It then checks both the drawn views and the forum data
 * that forum() exposes. A screen started by a tap is opened with openNext, so each step works on
 * the intent the previous activity launched. Positions in the post list add getHeaderViewsCount so
 * that they skip any header rows.
 */
package com.lanridor.dcej.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.N2NPublishActivity;
import com.lanridor.dcej.activity.ViewPagerActivity;
import com.lanridor.dcej.activity.neighbor.NeighborRepliesActivity;
import com.lanridor.dcej.server.ForumApi;
import com.lanridor.dcej.server.StubServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The forum jobs and second-hand goods, each from where a user starts it. */
public class ForumJobsTest extends ForumCase {

    @Test
    public void topicsAndPostsArePagedNewestFirst() {
        // The expected counts trace the paging. The first load shows 4 rows, and each upward pull
        // (false) appends the next page, giving 4, then 8, then 9. The ninth row is the last post,
        // and a refresh pull (true) falls back to the first 4.
        ActivityController<MainActivity> main = neighborPage();
        ListView lv = posts(main.get());
        assertEquals(Arrays.asList("快递柜满了，大家取件快一点哦。", "端午节包粽子活动，欢迎报名。", "晚上广场舞的音乐能不能小声点？",
                "闲置书架一个，免费送，自取。"), contents(lv));
        PullToRefreshBase<?> ptr = main.get().findViewById(R.id.neightborlv);
        pull(ptr, false);
        waitFor(() -> rows(lv) == 8);
        pull(ptr, false);
        waitFor(() -> rows(lv) == 9);
        assertEquals("谁家的小猫走丢了？白色的，在3号楼下。", contents(lv).get(8));
        pull(ptr, true);
        waitFor(() -> rows(lv) == 4);

        // Tapping the title shows the topic grid. The wait needs both the grid to be visible and
        // its adapter to be set, because the topics arrive in a reply after the tap.
        TextView title = main.get().findViewById(R.id.tvMainTitle);
        title.performClick();
        GridView topics = main.get().findViewById(R.id.top_lay);
        waitFor(() -> topics.getVisibility() == View.VISIBLE && topics.getAdapter() != null);
        assertEquals(3, topics.getAdapter().getCount());
        // Choosing position 1 of the three topics filters the list to that topic's two posts. It
        // also puts the topic's name in the title and hides the grid again.
        topics.performItemClick(null, 1, 0);
        waitFor(() -> rows(lv) == 2);
        assertEquals(Arrays.asList("闲置书架一个，免费送，自取。", "九成新婴儿车转让，有意私聊。"), contents(lv));
        assertEquals("闲置转让", title.getText().toString());
        assertEquals(View.GONE, topics.getVisibility());
    }

    @Test
    public void publishedPostWithPhotosIsListed() throws Exception {
        login();
        // Ten pictures, one more than the limit of nine that the picker enforces below.
        pictures(10);
        ActivityController<MainActivity> main = neighborPage();
        main.get().findViewById(R.id.btnPublish).performClick();
        Activity publish = openNext(main.get()).get();
        // The publish screen opened from the main page carries the extra "neighbor" set to "new".
        assertEquals("new", publish.getIntent().getStringExtra("neighbor"));
        ((EditText) publish.findViewById(R.id.content_et)).setText("楼下新开了一家面包店");
        ((GridView) publish.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        // Tapping the add-photo cell finishes the publish screen instead of leaving it under the
        // picker. The draft text still comes back when the picker reopens it.
        assertTrue(publish.isFinishing());

        Activity albums = openNext(publish).get();
        ((GridView) albums.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Activity grid = openNext(albums).get();
        GridView cells = grid.findViewById(R.id.gridview);
        // Each cell's image view is tapped in turn. The tenth tap is refused, so the done button
        // counts 9.
        for (int i = 0; i < 10; i++) {
            cells.getAdapter().getView(i, null, cells).findViewById(R.id.image).performClick();
        }
        // Idling the main looper lets the toast posted by the refused tap be shown before it is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("最多选择9张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(9)", ((TextView) grid.findViewById(R.id.bt)).getText().toString());
        grid.findViewById(R.id.bt).performClick();

        // The done button reopens the publish screen with the typed text and nine thumbnails.
        Activity again = openNext(grid).get();
        assertEquals("楼下新开了一家面包店", ((EditText) again.findViewById(R.id.content_et)).getText().toString());
        assertEquals(9, ((GridView) again.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        again.findViewById(R.id.activity_selectimg_send).performClick();
        waitFor(again::isFinishing);

        // Pausing and resuming the main page makes it reload the posts, so the new post with its
        // nine images comes first.
        main.pause().resume();
        ListView lv = posts(main.get());
        waitFor(() -> rows(lv) > 0 && contents(lv).get(0).equals("楼下新开了一家面包店"));
        assertEquals(9, ((GridView) row(lv, 0).findViewById(R.id.images)).getAdapter().getCount());
    }

    @Test
    public void aReplyIsListedAndCountedInBothScreens() throws Exception {
        // login returns the stub user, whose id is used as the author of posts added straight to
        // the forum data.
        String me = login().id;
        ActivityController<MainActivity> main = neighborPage();
        // the user's own post, with two replies, tops the list once reloaded; its comment icon opens the thread
        int post = forum().add(me, 0, 1, "有人一起拼车上班吗？").id;
        // Replies come from user "902", so they are not the logged-in user's own.
        forum().add("902", post, 1, "我在8号楼，可以一起。");
        forum().add("902", post, 1, "几点出发？");
        // A refresh pull is needed because the posts were added after the page had loaded.
        pull(main.get().findViewById(R.id.neightborlv), true);
        ListView lv = posts(main.get());
        waitFor(() -> rows(lv) > 0 && contents(lv).get(0).equals("有人一起拼车上班吗？"));

        // The comment icon in a row opens the thread, and the same icon inside the thread opens
        // the reply composer.
        row(lv, 0).findViewById(R.id.neighbor_say).performClick();
        ActivityController<? extends Activity> replies = openNext(main.get());
        TextView content = replies.get().findViewById(R.id.content);
        waitFor(() -> content.getText().toString().equals("有人一起拼车上班吗？"));
        replies.get().findViewById(R.id.neighbor_say).performClick();
        Activity publish = openNext(replies.get()).get();
        // A reply starts with one cell in the photo grid, which is the add cell with no photos
        // yet.
        assertEquals(1, ((GridView) publish.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
        ((EditText) publish.findViewById(R.id.content_et)).setText("我也想拼，住5号楼");
        publish.findViewById(R.id.activity_selectimg_send).performClick();
        waitFor(publish::isFinishing);
        // Resuming the thread reloads it, so the list shows 3 replies and the header count reads
        // 3.
        replies.pause().resume();
        ListView replyList = replies.get().findViewById(R.id.lv);
        TextView replyCount = replies.get().findViewById(R.id.say_content_num);
        waitFor(() -> rows(replyList) == 3 && replyCount.getText().toString().equals("3"));
        assertTrue(contents(replyList).contains("我也想拼，住5号楼"));
        // The thread is destroyed before the main page resumes, so the count of 3 shown there
        // comes from the main page's own reload.
        replies.pause().stop().destroy();
        main.pause().resume();
        TextView says = row(lv, 0).findViewById(R.id.say_content_num);
        assertEquals(View.VISIBLE, says.getVisibility());
        assertEquals("3", says.getText().toString());
    }

    @Test
    public void homePostsItemOpensThePostWithPagedReplies() throws Exception {
        // Community 11's home page shows a neighbour item that leads straight to a thread rather
        // than to the post list.
        chooseCommunity("11");
        ActivityController<MainActivity> main = open(MainActivity.class, new Intent());
        waitFor(() -> texts(main.get().getWindow().getDecorView()).contains("邻里"));
        tap(main.get().getWindow().getDecorView(), "邻里");
        Activity replies = openNext(main.get()).get();
        assertEquals(NeighborRepliesActivity.class, replies.getClass());
        ListView lv = replies.findViewById(R.id.lv);
        // The thread holds 6 replies and shows the first 4, newest first.
        waitFor(() -> rows(lv) == 4);
        assertEquals("谁家的小猫走丢了？白色的，在3号楼下。", ((TextView) replies.findViewById(R.id.content)).getText().toString());
        assertEquals("6", ((TextView) replies.findViewById(R.id.say_content_num)).getText().toString());
        assertEquals("找到了！谢谢各位邻居。", contents(lv).get(0));
        PullToRefreshBase<?> ptr = replies.findViewById(R.id.replies_scrollview);
        // The first upward pull brings the remaining 2 replies, giving 6. A second pull finds
        // nothing left and only shows a toast.
        pull(ptr, false);
        waitFor(() -> rows(lv) == 6);
        assertEquals("早上在车棚看见过一只白猫。", contents(lv).get(5));
        pull(ptr, false);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteFollowsInBothScreens() throws Exception {
        String me = login().id;
        ActivityController<MainActivity> main = neighborPage();
        ListView lv = posts(main.get());
        // The heart toggles. A first tap makes the row's count read 1 and its icon red, and a
        // second tap takes both back.
        row(lv, 0).findViewById(R.id.neighbor_heart).performClick();
        waitFor(() -> rowTexts(lv, 0).contains("1"));
        assertEquals(R.drawable.ico_heart_red, heart(row(lv, 0), R.id.share_heart));
        row(lv, 0).findViewById(R.id.neighbor_heart).performClick();
        waitFor(() -> !rowTexts(lv, 0).contains("1"));
        assertEquals(R.drawable.ico_heart_empty, heart(row(lv, 0), R.id.share_heart));

        // post 7 ("晚上广场舞…") already has one favourite, from someone else
        lv.performItemClick(null, lv.getHeaderViewsCount() + 2, 0);
        // Post 7's count starts at 1 from the other user's favourite, so the user's taps move it
        // to 2 and back to 1.
        ActivityController<? extends Activity> replies = openNext(main.get());
        TextView count = replies.get().findViewById(R.id.share_heart_nums);
        waitFor(() -> count.getText().toString().equals("1"));
        replies.get().findViewById(R.id.neighbor_heart).performClick();
        waitFor(() -> count.getText().toString().equals("2"));
        assertEquals(R.drawable.ico_heart_red, heart(replies.get().getWindow().getDecorView(), R.id.share_heart));
        replies.get().findViewById(R.id.neighbor_heart).performClick();
        waitFor(() -> count.getText().toString().equals("1"));
        assertEquals(R.drawable.ico_heart_empty, heart(replies.get().getWindow().getDecorView(), R.id.share_heart));
        replies.pause().stop().destroy();
        // After the thread closes and the main page resumes, row 2 shows the empty heart and still
        // shows the other user's single favourite.
        main.pause().resume();
        assertEquals(R.drawable.ico_heart_empty, heart(row(lv, 2), R.id.share_heart));
        assertTrue(rowTexts(lv, 2).contains("1"));

        // a reply's heart
        Activity thread = open(NeighborRepliesActivity.class, new Intent().putExtra("parentID", 1)).get();
        ListView replyList = thread.findViewById(R.id.lv);
        waitFor(() -> rows(replyList) == 4);
        row(replyList, 0).findViewById(R.id.lay_heart).performClick();
        waitFor(() -> rowTexts(replyList, 0).contains("1"));
        assertEquals(R.drawable.ico_heart_red, heart(row(replyList, 0), R.id.img_heart));
        // The first reply row of post 1 is post 15 in the stub data, and it now records the user
        // among those who favourited it.
        assertTrue(forum().posts.get(15).favoritedBy.contains(me));
    }

    @Test
    public void deletingMyPostOrReplyRemovesItAndDropsTheCount() throws Exception {
        // This seeds the user's own post, plus two replies to post 9: one from another user, then
        // the user's own, which is newer.
        String me = login().id;
        forum().add(me, 0, 1, "我的帖子");
        forum().add("902", 9, 1, "我也在等快递。");
        forum().add(me, 9, 1, "我的回复");
        ActivityController<MainActivity> main = neighborPage();
        ListView lv = posts(main.get());
        // an empty reload, then a full one: the list then drawn is the one a deletion redraws
        StubServer.Handler postses = server.handler("/forum/getPostses");
        // The saved handler is put back after one empty answer, so the second refresh draws the
        // full list again.
        server.on("/forum/getPostses", r -> StubServer.ok("", "postses", List.of()));
        pull(main.get().findViewById(R.id.neightborlv), true);
        waitFor(() -> rows(lv) == 0);
        server.on("/forum/getPostses", postses);
        pull(main.get().findViewById(R.id.neightborlv), true);
        waitFor(() -> rows(lv) == 4);
        assertEquals("我的帖子", contents(lv).get(0));
        // Only the user's own post shows its delete control. Other posts have it GONE.
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.lay_delete).getVisibility());
        assertEquals(View.GONE, row(lv, 1).findViewById(R.id.lay_delete).getVisibility());
        row(lv, 0).findViewById(R.id.lay_delete).performClick();
        // Deleting asks for confirmation in a popup, and confirmDelete presses its delete item.
        confirmDelete();
        waitFor(() -> rows(lv) > 0 && contents(lv).get(0).equals("快递柜满了，大家取件快一点哦。"));
        // Checking the first drawn child after the headers proves the view itself was redrawn, not
        // only the adapter's data.
        assertTrue(texts(lv.getChildAt(lv.getHeaderViewsCount())).contains("快递柜满了，大家取件快一点哦。"));
        // Nine top-level posts remain once the user's one post is gone.
        assertEquals(9, forum().posts.values().stream().filter(p -> p.parentID == 0).count());

        // The top row is now post 9, whose thread holds the two seeded replies with the user's own
        // first.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        Activity thread = openNext(main.get()).get();
        ListView replyList = thread.findViewById(R.id.lv);
        TextView count = thread.findViewById(R.id.say_content_num);
        waitFor(() -> rows(replyList) == 2 && count.getText().toString().equals("2"));
        assertEquals("我的回复", contents(replyList).get(0));
        // In the thread another user's reply hides its delete control as INVISIBLE, while the main
        // list uses GONE.
        assertEquals(View.INVISIBLE, row(replyList, 1).findViewById(R.id.lay_delete).getVisibility());
        row(replyList, 0).findViewById(R.id.lay_delete).performClick();
        confirmDelete();
        waitFor(() -> count.getText().toString().equals("1"));
        assertEquals("我也在等快递。", contents(replyList).get(0));
        // Only the other user's reply to post 9 is left in the data, and the resumed main page
        // shows a count of 1.
        assertEquals(1, forum().posts.values().stream().filter(p -> p.parentID == 9).count());
        main.pause().resume();
        assertEquals("1", ((TextView) row(lv, 0).findViewById(R.id.say_content_num)).getText().toString());
    }

    @Test
    public void aPictureTapOpensTheViewerAtThatPicture() throws Exception {
        ActivityController<MainActivity> main = neighborPage();
        GridView images = row(posts(main.get()), 1).findViewById(R.id.images);
        // Tapping the second image of row 1 starts the viewer. The intent carries that post's two
        // image addresses in "img".
        images.getAdapter().getView(1, null, images).findViewById(R.id.image_item).performClick();
        Intent shown = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Arrays.asList("http://img.homeshop.example/p8a_s.png", "http://img.homeshop.example/p8b_s.png"),
                shown.getStringArrayListExtra("img"));
        ViewPagerActivity viewer = open(ViewPagerActivity.class, shown).get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // The viewer shows 2 pages and opens at index 1, the picture tapped.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(pager.getAdapter().getCount(), pager.getCurrentItem()));

        Activity thread = open(NeighborRepliesActivity.class, new Intent().putExtra("parentID", 1)).get();
        // In a thread the post's own images sit in a ListView, while each reply's images sit in a
        // GridView.
        ListView postImages = thread.findViewById(R.id.images);
        waitFor(() -> rows(thread.findViewById(R.id.lv)) == 4);
        row(postImages, 1).findViewById(R.id.every_img).performClick();
        shown = shadowOf(thread).getNextStartedActivity();
        assertEquals("http://img.homeshop.example/p1b.png", shown.getStringArrayListExtra("img").get(1));
        // The tapped index is passed as "position": 1 for the post's second image, and 0 for a
        // reply's only image.
        assertEquals(1, shown.getIntExtra("position", -1));
        GridView replyImages = row(thread.findViewById(R.id.lv), 2).findViewById(R.id.images);
        replyImages.getAdapter().getView(0, null, replyImages).findViewById(R.id.image_item).performClick();
        shown = shadowOf(thread).getNextStartedActivity();
        assertEquals(Arrays.asList("http://img.homeshop.example/p13a.png"), shown.getStringArrayListExtra("img"));
        assertEquals(0, shown.getIntExtra("position", -1));
    }

    @Test
    public void secondHandItemIsPutUpWithPhotos() throws Exception {
        String me = login().id;
        pictures(7);
        ActivityController<MainActivity> main = open(MainActivity.class, new Intent());
        // The neighbour tab opens the second-hand publish screen.
        main.get().findViewById(R.id.tab_neighbor).performClick();
        ActivityController<? extends Activity> n2n = openNext(main.get());
        assertEquals(N2NPublishActivity.class, n2n.get().getClass());
        Spinner category = n2n.get().findViewById(R.id.planets_spinner1);
        // The category spinner is filled after a reply, so the test waits for its adapter before
        // reading the 4 categories.
        waitFor(() -> category.getAdapter() != null);
        assertEquals(4, category.getAdapter().getCount());
        assertEquals("家居家具", category.getSelectedItem());
        // Selection index 1 is stored as categoryID 2, as the final check shows.
        category.setSelection(1);
        ((EditText) n2n.get().findViewById(R.id.n2n_goodname)).setText("九成新电饭煲");
        ((EditText) n2n.get().findViewById(R.id.n2n_price)).setText("45.5");
        ((EditText) n2n.get().findViewById(R.id.n2n_price2)).setText("台");
        ((EditText) n2n.get().findViewById(R.id.n2n_stock)).setText("1");

        ((GridView) n2n.get().findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        // Unlike the forum composer, this screen stays open under the photo picker.
        assertFalse(n2n.get().isFinishing());
        Activity albums = openNext(n2n.get()).get();
        ((GridView) albums.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        Activity grid = openNext(albums).get();
        GridView cells = grid.findViewById(R.id.gridview);
        for (int i = 0; i < 7; i++) {
            cells.getAdapter().getView(i, null, cells).findViewById(R.id.image).performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The limit here is six photos, so the seventh tap is refused.
        assertEquals("最多选择6张照片", ShadowToast.getTextOfLatestToast());
        grid.findViewById(R.id.bt).performClick();
        // The done button only finishes the grid without starting a screen, so the composer is the
        // one that resumes, now showing 6 thumbnails.
        assertTrue(grid.isFinishing());
        assertNull(shadowOf(grid).getNextStartedActivity());
        n2n.pause().resume();
        assertEquals(6, ((GridView) n2n.get().findViewById(R.id.noScrollgridview)).getAdapter().getCount());

        // Confirming sends the item and finishes the screen. The stored item then holds each field
        // typed, the category and the six photos.
        n2n.get().findViewById(R.id.tvBtnSure).performClick();
        waitFor(n2n.get()::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        ForumApi.Item item = forum().items.get(0);
        assertEquals(Arrays.asList(me, 2, "九成新电饭煲", 45.5, "台", 1, 6),
                Arrays.asList(item.userID, item.categoryID, item.name, item.price, item.unit, item.stock, item.photos.size()));
    }

    /**
     * Presses the delete item in the popup window that the app showed last.
     */
    private void confirmDelete() {
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.item_popupwindows_delete).performClick();
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so a test can tell the
     * red heart from the empty one.
     */
    private static int heart(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
