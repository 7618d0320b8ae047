/*
 * Wires the community list screen's six views into the activity's fields and clears them on reset.
 * inject looks each id up with ButterKnife's findRequiredView, which throws naming the field when
 * the id is absent, casts it, and on the title and gogo views also sets click listeners that call
 * clickCity and clickGogo on the target.
 */
package com.lanridor.dcej.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.kennyc.view.MultiStateView;

public class CommunityListActivity$$ViewInjector {

	/**
	 * target is final so the anonymous click listeners below can capture it.
	 */
	public static void inject(ButterKnife.Finder finder, final CommunityListActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.etSearch, "field 'mEtSearch'");
		target.mEtSearch = (EditText) view;
		view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
		target.mLv = (ListView) view;
		view = finder.findRequiredView(source, R.id.tvMainTitle, "field 'mTitle' and method 'clickCity'");
		target.mTitle = (TextView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				target.clickCity();
			}
		});
		view = finder.findRequiredView(source, R.id.ccommunity_list_container, "field 'listContainer'");
		target.listContainer = (MultiStateView) view;
		view = finder.findRequiredView(source, R.id.noneView, "field 'mNodata'");
		target.mNodata = (TextView) view;
		view = finder.findRequiredView(source, R.id.gogo, "field 'gogo' and method 'clickGogo'");
		target.gogo = (TextView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				target.clickGogo();
			}
		});
	}

	public static void reset(CommunityListActivity target) {
		target.mEtSearch = null;
		target.mLv = null;
		target.mTitle = null;
		target.listContainer = null;
		target.mNodata = null;
		target.gogo = null;
	}
}
