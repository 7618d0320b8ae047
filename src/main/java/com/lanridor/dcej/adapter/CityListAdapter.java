package com.lanridor.dcej.adapter;

import android.content.Context;

import com.lanridor.dcej.bean.CityData;
import com.lanridor.dcej.view.PinnedSectionListView;

import java.util.List;

/**
 * City list with letter headers, as NeighborListAdapter draws it; the header rows (type 1) stay
 * pinned at the top of the list.
 */
public class CityListAdapter extends NeighborListAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	public CityListAdapter(Context mcontext, List<CityData> list) {
		super(mcontext, list);
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}
}
