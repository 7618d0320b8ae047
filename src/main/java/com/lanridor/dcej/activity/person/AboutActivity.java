/*
 * Shows the app version and a four-row list of labels with their values, and closes on back.
 */
package com.lanridor.dcej.activity.person;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AboutActivity extends BaseActivity {
	@InjectView(R.id.lv)
	ListView mLv;
	@InjectView(R.id.my_version)
	TextView my_version;

	@Override
	public int getLayoutId() {
		return R.layout.aty_about;
	}

	@OnClick(R.id.btnBack)
	void clickback() {
		finish();
	}

	@Override
	public void init() {
		// Prefixes the name from Utils.getVersionName with "version ".
		my_version.setText("version "+ Utils.getVersionName(this));

		// text and text_content are paired by index, and the loop runs over text.length, so
		// text_content needs at least as many entries.
		String[] text = { "微信号:", "QQ号:",
				"示例小区:", "样例社区:" };
		String[] text_content = { "    example01", "       100000",
				"10000000000", "    10000000001" };
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < text.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", text[i]);
			map.put("title_content", text_content[i]);
			list.add(map);
		}
		// The keys in from map in order onto R.id.title and R.id.title_content in item_about.
		String[] from = { "title", "title_content" };
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, list,
				R.layout.item_about, from,
				new int[] {R.id.title, R.id.title_content
				});
		mLv.setAdapter(simpleAdapter);
	}

	/**
	 * This screen reads no extras.
	 */
	@Override
	public void getIntentData(Intent intent) {

	}

}
