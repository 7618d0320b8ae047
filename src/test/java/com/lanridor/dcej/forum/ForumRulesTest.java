/*
 * Checks the guards that the forum and second-hand flows rely on. A logged-out user is sent to
 * login for publishing, favouriting and replying. Empty fields are refused with a toast and no
 * request is made. A draft and its topic are kept across the photo picker, and backing out drops
 * the draft. throughPicker types a draft, enters the picker and backs out, returning the publish
 * screen the picker reopens.
 */
package com.lanridor.dcej.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.N2NPublishActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.activity.neighbor.NeighborPublishActivity;
import com.lanridor.dcej.server.ForumApi;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Branches the forum jobs rest on: login first, empty fields, the draft across the picker. */
public class ForumRulesTest extends ForumCase {

    @Test
    public void loggedOutPublishFavouriteAndSayGoToLogin() {
        ActivityController<MainActivity> main = neighborPage();
        ListView lv = posts(main.get());
        main.get().findViewById(R.id.btnPublish).performClick();
        // getNextStartedActivity takes the intent off the list, so each assertion sees only the
        // screen started by the tap just before it.
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        row(lv, 0).findViewById(R.id.neighbor_heart).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        row(lv, 0).findViewById(R.id.neighbor_say).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // No favourite was recorded on post 9, so the heart tap never reached the server.
        assertTrue(forum().posts.get(9).favoritedBy.isEmpty());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnythingIsSent() {
        login();
        // Sending with no text is refused before any request.
        Activity publish = open(NeighborPublishActivity.class, new Intent().putExtra("topicType", 1)
                .putExtra("neighbor", "new")).get();
        publish.findViewById(R.id.activity_selectimg_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        N2NPublishActivity n2n = open(N2NPublishActivity.class, new Intent()).get();
        // The spinner's categories arrive in a reply, so the test waits for them before leaving
        // only the name empty.
        waitFor(() -> ((android.widget.Spinner) n2n.findViewById(R.id.planets_spinner1)).getAdapter() != null);
        ((EditText) n2n.findViewById(R.id.n2n_price)).setText("10");
        n2n.findViewById(R.id.tvBtnSure).performClick();
        assertEquals("请输入物品名称", ShadowToast.getTextOfLatestToast());
        // Neither refusal made a request to the forum post path or to the goods put path.
        assertTrue(server.requests.stream().noneMatch(r -> r.path.equals("/forum/post")
                || r.path.equals("/Client/TuanMallUserPut.ashx")));
    }

    @Test
    public void theDraftAndTopicSurviveThePickerAndCancelDropsThem() throws Exception {
        login();
        // The screen is given topic 3 and "new". After a trip through the picker, the sent post
        // still carries topicID 3.
        Activity again = throughPicker(open(NeighborPublishActivity.class, new Intent().putExtra("topicType", 3)
                .putExtra("neighbor", "new")).get(), "下周六小区跳蚤市场");
        assertEquals("下周六小区跳蚤市场", ((EditText) again.findViewById(R.id.content_et)).getText().toString());
        again.findViewById(R.id.activity_selectimg_send).performClick();
        waitFor(again::isFinishing);
        ForumApi.Post sent = forum().posts.values().stream().filter(p -> p.content.equals("下周六小区跳蚤市场")).findFirst().get();
        assertEquals(3, sent.topicID);

        // The second draft is cancelled with the back button, and a fresh screen then opens with
        // an empty text field.
        again = throughPicker(open(NeighborPublishActivity.class, new Intent().putExtra("topicType", 3)).get(), "草稿");
        assertEquals("草稿", ((EditText) again.findViewById(R.id.content_et)).getText().toString());
        again.findViewById(R.id.activity_selectimg_back).performClick();
        assertTrue(again.isFinishing());
        Activity fresh = open(NeighborPublishActivity.class, new Intent().putExtra("topicType", 3)).get();
        assertEquals("", ((EditText) fresh.findViewById(R.id.content_et)).getText().toString());
    }

    /** Types the text, opens the picker and backs out of it: the publish screen the picker opens again. */
    private Activity throughPicker(Activity publish, String text) throws Exception {
        ((EditText) publish.findViewById(R.id.content_et)).setText(text);
        ((GridView) publish.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        // The publish screen finishes when the picker opens, so backing out of the albums starts
        // it anew; openNext(albums) returns that new screen.
        Activity albums = openNext(publish).get();
        albums.findViewById(R.id.btnBack).performClick();
        return openNext(albums).get();
    }
}
