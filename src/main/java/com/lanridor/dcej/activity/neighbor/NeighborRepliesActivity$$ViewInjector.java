/*
 * Binds a NeighborRepliesActivity's views to its package-visible fields, wires three click
 * handlers to its methods, and clears those fields on reset. inject looks up each view by resource
 * id through the ButterKnife Finder on the given source, casts it to the field's declared type and
 * assigns it. reset nulls the same thirteen fields and leaves the click listeners attached.
 */
package com.lanridor.dcej.activity.neighbor;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.kennyc.view.MultiStateView;

public class NeighborRepliesActivity$$ViewInjector {
  /**
   * The last argument of each findRequiredView call names the field or method for the error raised
   * when the id is missing from the layout. Each cast assumes the view at that id is of the
   * field's class; otherwise a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final NeighborRepliesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'user_nickname'");
    target.user_nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.topic_time, "field 'topic_time'");
    target.topic_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.share_heart, "field 'share_heart'");
    target.share_heart = (ImageView) view;
    view = finder.findRequiredView(source, R.id.share_heart_nums, "field 'share_heart_nums'");
    target.share_heart_nums = (TextView) view;
    view = finder.findRequiredView(source, R.id.say, "field 'say'");
    target.say = (ImageView) view;
    view = finder.findRequiredView(source, R.id.say_content_num, "field 'say_content_num'");
    target.say_content_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_line, "field 'content_line'");
    // content_line is declared as a plain View, so no cast is needed.
    target.content_line = view;
    // Field mLv is bound to id lv, and the description string names the field rather than the id.
    view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
    target.mLv = (ListView) view;
    view = finder.findRequiredView(source, R.id.images, "field 'images'");
    target.images = (ListView) view;
    view = finder.findRequiredView(source, R.id.user_header, "field 'user_header'");
    target.user_header = (ImageView) view;
    view = finder.findRequiredView(source, R.id.replies_scrollview, "field 'replies_scrollview'");
    target.replies_scrollview = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.neighbor_detail_multiStateView, "field 'listContainer'");
    target.listContainer = (MultiStateView) view;
    // The three method bindings reuse the view variable. Each listener ignores the clicked view
    // and calls the target method with no arguments.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'clickback'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.clickback();
        }
      });
    view = finder.findRequiredView(source, R.id.neighbor_heart, "method 'click_neighbor_heart'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.click_neighbor_heart();
        }
      });
    view = finder.findRequiredView(source, R.id.neighbor_say, "method 'click_neighbor_say'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          target.click_neighbor_say();
        }
      });
  }

  /**
   * Only the fields are cleared. The btnBack, neighbor_heart and neighbor_say listeners stay on
   * their views and still hold the target.
   */
  public static void reset(NeighborRepliesActivity target) {
    target.user_nickname = null;
    target.topic_time = null;
    target.content = null;
    target.share_heart = null;
    target.share_heart_nums = null;
    target.say = null;
    target.say_content_num = null;
    target.content_line = null;
    target.mLv = null;
    target.images = null;
    target.user_header = null;
    target.replies_scrollview = null;
    target.listContainer = null;
  }
}
