package com.lanridor.dcej.forum;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.N2NPublishActivity;
import com.lanridor.dcej.activity.ViewPagerActivity;
import com.lanridor.dcej.activity.neighbor.NeighborPublishActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

/** The three publish/viewer screens open from the intents their starters build. */
public class ForumScreensTest extends ForumCase {

    @Test
    public void neighborPublishOpensForAReply() {
        NeighborPublishActivity a = open(NeighborPublishActivity.class, new Intent()
                .putExtra("parentID", 1).putExtra("topicType", 1).putExtra("neighbor", "say")).get();
        assertEquals("", ((EditText) a.findViewById(R.id.content_et)).getText().toString());
        assertEquals(1, ((GridView) a.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
    }

    @Test
    public void n2nPublishOpensWithItsCategories() {
        login();
        N2NPublishActivity a = open(N2NPublishActivity.class, new Intent()).get();
        Spinner category = a.findViewById(R.id.planets_spinner1);
        waitFor(() -> category.getAdapter() != null);
        assertEquals("家居家具", category.getSelectedItem());
    }

    @Test
    public void viewPagerOpensAtThePosition() {
        ArrayList<String> img = new ArrayList<>(Arrays.asList("http://img.homeshop.example/a.png",
                "http://img.homeshop.example/b.png", "http://img.homeshop.example/c.png"));
        ViewPagerActivity a = open(ViewPagerActivity.class, new Intent().putStringArrayListExtra("img", img)
                .putExtra("position", 2)).get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
