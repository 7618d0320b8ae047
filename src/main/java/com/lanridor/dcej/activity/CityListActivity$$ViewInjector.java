/*
 * Wires the city list screen's four views into the activity's fields and clears them again. inject
 * looks each id up with ButterKnife's findRequiredView, which throws naming the quoted field when
 * the id is absent, and casts the view to the field's type; reset nulls the same four fields.
 */
package com.lanridor.dcej.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.lanridor.dcej.view.PinnedSectionListView;
import com.kennyc.view.MultiStateView;

public class CityListActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final CityListActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tvMainTitle, "field 'mTvMainTitle'");
		target.mTvMainTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.etSearch, "field 'mEtSearch'");
		target.mEtSearch = (EditText) view;
		view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
		target.mLv = (PinnedSectionListView) view;
		view = finder.findRequiredView(source, R.id.city_list_container, "field 'listContainer'");
		target.listContainer = (MultiStateView) view;
	}

	public static void reset(CityListActivity target) {
		target.mTvMainTitle = null;
		target.mEtSearch = null;
		target.mLv = null;
		target.listContainer = null;
	}
}
