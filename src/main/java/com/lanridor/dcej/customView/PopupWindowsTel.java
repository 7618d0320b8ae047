/*
 * Shows the shared full-screen bottom sheet through PopupWindowsPic.showSheet and fills its list
 * with the given numbers. A tap on a row places a call to that number. The cancel view dismisses
 * the sheet; dialing does not, so the sheet stays open until cancel, an outside touch or the back
 * key.
 */
package com.lanridor.dcej.customView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.utils.EJLog;

import java.util.List;

/**
 * Bottom sheet listing phone numbers, shown as soon as it is built. A tap on a number dials it.
 */
public class PopupWindowsTel extends PopupWindow {
	/**
	 * Kept so callIntent can still start the call activity later, when a row is tapped after the
	 * constructor has returned.
	 */
	private Context mContext;

	public PopupWindowsTel(Context mContext, View parent, final List<String> phones) {
		this.mContext = mContext;

		View view = PopupWindowsPic.showSheet(this, mContext, parent, R.layout.item_poptelphone);

		ListView telphones = (ListView) view.findViewById(R.id.telphones);

		// Each row inflates item_pop_everyphone and puts one string into its item_every_phonenum
		// TextView. Row positions match indexes into phones, which onItemClick relies on.
		telphones.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_pop_everyphone,
				R.id.item_every_phonenum, phones));

		telphones.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No header rows are added to this ListView, so position indexes phones directly.
				String telephones = phones.get(position);
				EJLog.i("telephones click id:" + telephones);
				callIntent(telephones);
			}
		});

		TextView cancelButton = (TextView) view
				.findViewById(R.id.item_popupwindows_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	private void callIntent(String number) {
		// ACTION_CALL dials immediately with no dialer confirmation and requires the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		// NEW_TASK lets the call start even when mContext is not an Activity, such as an
		// application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
