/*
 * Lets the user tick images from one group passed in by the previous screen, and adds the picked
 * entries to the shared Bimp.drr list. getIntentData reads the image list, ids and photo type and
 * sets the cap MAX from the photo type. init then builds an ImageGridAdapter with that list, the
 * cap and a handler that shows a limit toast. The adapter's count callback keeps the done label
 * current. Done copies the String values of adapter.map into Bimp.drr up to MAX in total. Done and
 * back may also reopen a publish screen while Bimp.act_bool is set.
 */
package com.lanridor.dcej.activity.neighbor;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.N2NPublishActivity;
import com.lanridor.dcej.activity.campaign.CampaignPublishActivity;
import com.lanridor.dcej.activity.person.UserInfoSettingActivity;
import com.lanridor.dcej.customView.AlbumHelper;
import com.lanridor.dcej.customView.Bimp;
import com.lanridor.dcej.customView.ImageGridAdapter;
import com.lanridor.dcej.customView.ImageItem;
import com.lanridor.dcej.utils.EJLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NeighborImageGridActivity extends BaseActivity {
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	List<ImageItem> dataList;
	GridView gridView;
	ImageGridAdapter adapter; 
	AlbumHelper helper;
	TextView img_back;
	private int parentID;
	@InjectView(R.id.bt)
	TextView bt;

	/**
	 * Selection cap; getIntentData replaces this 9 with the value for the photo type.
	 */
	private int MAX = 9;
	private int photoType;
	private int topicType;


	@Override
	public int getLayoutId() {
		return R.layout.aty_neighbor_image_grid;
	}

	@OnClick(R.id.bt)
	void clickDone() {
		EJLog.i("NeighborImageGridActivity clickDone");
		ArrayList<String> list = new ArrayList<String>();
		// Every map value is copied into list before any cap applies.
		Iterator<String> it = adapter.map.values().iterator();
		for (; it.hasNext();) {
			EJLog.i("NeighborImageGridActivity clickDone" + it.toString());
			list.add(it.next());
		}

		EJLog.i("NeighborImageGridActivity clickDone" + Bimp.act_bool);
		Bundle bundle = null;
		// While Bimp.act_bool is set, photo 0 reopens neighbor publish with parentID, topicType
		// and neighbor=say, and photo 2 opens campaign publish. Other types open nothing, yet the
		// flag is still cleared.
		if (Bimp.act_bool) {
			if (photoType == 0){
				bundle = new Bundle();
				bundle.putInt("parentID", parentID);
				bundle.putInt("topicType", topicType);
				bundle.putString("neighbor", "say");
				startAty(NeighborPublishActivity.class, bundle, true);
			} else if (photoType == 2){
				startAty(CampaignPublishActivity.class, null, true);
			}
			Bimp.act_bool = false;
		}

		EJLog.i("NeighborImageGridActivity clickDone" + list.size());
		// Appends until Bimp.drr holds MAX entries in total. With photo 2 (MAX 4), 3 entries
		// already stored and 2 picked, only the first pick is added.
		for (int i = 0; i < list.size(); i++) {
			if (Bimp.drr.size() < MAX) {
				Bimp.drr.add(list.get(i));
			}
		}
		finish();
	}

	/**
	 * Built on the creating thread's looper, the UI thread here, so a what 0 message shows the
	 * limit toast on that thread; other codes are ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(NeighborImageGridActivity.this, "最多选择" + MAX + "张照片", Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	};

	@Override
	public void init() {

		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		
		initView();
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Relies on getIntentData having already set dataList; the adapter also receives mHandler
		// and the current MAX.
		adapter = new ImageGridAdapter(this, dataList, mHandler, MAX);
		gridView.setAdapter(adapter);
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onListen(int count) {
				// A count of 0 shows the plain done label, and a count of 3 shows it followed by
				// (3).
				if (count == 0) {
					bt.setText("完成");
				} else {
					bt.setText("完成" + "(" + count + ")");
				}
				
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap only redraws the grid.
				adapter.notifyDataSetChanged();
			}

		});
	}

	@Override
	public void getIntentData(Intent intent) {
		dataList = (List<ImageItem>) intent
				.getSerializableExtra(EXTRA_IMAGE_LIST);
		photoType = intent.getIntExtra("photo", 0);
		parentID = intent.getIntExtra("parentID", 0);
		topicType = intent.getIntExtra("topicType", 0);
		// Cap by photo type: 0 gives 9, 2 gives 4, 3 gives 6, and anything else gives 1.
		if (photoType == 0) {
			MAX = 9;
		} else if (photoType == 2) {
			MAX = 4;
		} else if (photoType == 3) {
			MAX = 6;
		} else {
			MAX = 1;
		}
		EJLog.i("NeighborImageGridActivity" + parentID);
	}

	@OnClick(R.id.btnBack)
	void clickback() {

		Bundle bundle = null;
		// Back follows the previous screen's mapping, except that photo 2 only closes this screen;
		// the flag is cleared whenever it was set.
		if (Bimp.act_bool) {
			if (photoType == 0) {
				bundle = new Bundle();
				bundle.putInt("parentID", parentID);
				bundle.putInt("topicType", topicType);
				startAty(NeighborPublishActivity.class, bundle, true);
			} else if (2 == photoType) {
				finish();
			} else if (3 == photoType) {
				startAty(N2NPublishActivity.class, null, true);
			} else {
				startAty(UserInfoSettingActivity.class, null, true);
			}
			Bimp.act_bool = false;
		}
		finish();
	}

	
}
