/*
 * Binds and clears the three views of a NeighborListAdapter.ViewHolder. inject looks up tvChara,
 * tvName and line in the source through ButterKnife's Finder and assigns them to the holder's
 * fields, and reset nulls those same fields. Each lookup passes the field's description for use
 * when a required view is absent.
 */
package com.lanridor.dcej.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class NeighborListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.adapter.NeighborListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvChara, "field 'mTvChara'");
    target.mTvChara = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  public static void reset(com.lanridor.dcej.adapter.NeighborListAdapter.ViewHolder target) {
    target.mTvChara = null;
    target.mTvName = null;
    target.line = null;
  }
}
