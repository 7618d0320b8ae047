/*
 * Binds six views of a community list row, found by id, into the matching ViewHolder fields
 * through ButterKnife's finder, treating each id as required. reset sets the same six fields back
 * to null.
 */
package com.lanridor.dcej.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class CommunityListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CommunityListAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tvName, "field 'mTvName'");
    target.mTvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvDisc, "field 'mTvDisc'");
    target.mTvDisc = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvDist, "field 'mTvDist'");
    target.mTvDist = (TextView) view;
        view = finder.findRequiredView(source, R.id.tvLevel, "field 'tvLevel'");
    target.tvLevel = (TextView) view;
        // This is the footer view that CommunityListAdapter turns into its load-more control.
        view = finder.findRequiredView(source, R.id.nomore, "field 'mNomore'");
    target.mNomore = (TextView) view;
        view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Drops the view references once the holder is done with them.
   */
  public static void reset(CommunityListAdapter.ViewHolder target) {
    target.mTvName = null;
    target.mTvDisc = null;
    target.mTvDist = null;
    target.tvLevel = null;
    target.mNomore = null;
    target.line = null;
  }
}
