/*
 * Lists the image groups returned by AlbumHelper in a grid as the first step of picking photos.
 * init prepares the helper, loads the groups and a default bitmap, then binds the grid. Tapping a
 * group opens NeighborImageGridActivity with that group's imageList plus the parentID, topicType
 * and photo values read from the launching intent, then closes this screen. Back, while
 * Bimp.act_bool is set, reopens a screen chosen by photo type and clears that flag.
 */
package com.lanridor.dcej.activity.neighbor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.N2NPublishActivity;
import com.lanridor.dcej.activity.campaign.CampaignPublishActivity;
import com.lanridor.dcej.activity.person.UserInfoSettingActivity;
import com.lanridor.dcej.customView.AlbumHelper;
import com.lanridor.dcej.customView.Bimp;
import com.lanridor.dcej.customView.ImageBucket;
import com.lanridor.dcej.customView.ImageBucketAdapter;
import com.lanridor.dcej.utils.EJLog;

import java.io.Serializable;
import java.util.List;

public class NeighborGetPicActivity extends BaseActivity {
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	List<ImageBucket> dataList;
	GridView gridView;
	ImageBucketAdapter adapter;
	AlbumHelper helper;
	/**
	 * Static, so the decoded default image is reachable through the class without an instance;
	 * initData replaces it each time this screen starts.
	 */
	public static Bitmap bimap;
	private int topicType;
	private int photoType;
	private TextView back_img;
	private int parentID;
	private final String REPLIES = "replies";
	

	@Override
	public int getLayoutId() {
		return R.layout.aty_neighbor_image_bucket;
	}

	@Override
	public void init() {
		// helper.init must run before initData, which asks the helper for the list, and initData
		// must run before initView, whose adapter reads dataList.
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());

		initData();
		initView();
	}

	@Override
	public void getIntentData(Intent intent) {
		// Missing extras read as 0, so photo defaults to the neighbor publish path.
		parentID = intent.getIntExtra("parentID", 0);
		topicType = intent.getIntExtra("topicType", 0);
		photoType = intent.getIntExtra("photo", 0);
		EJLog.i("NeighborGetPicActivity" + parentID);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initData() {
		dataList = helper.getImagesBucketList(true);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);
	}

	@OnClick(R.id.btnBack)
	void clickback() {

		EJLog.i("NeighborGetPicActivity back");
		Bundle bundle = null;
		// Back reopens a screen only while Bimp.act_bool is set: photo 0 opens neighbor publish
		// with parentID and topicType, 2 opens campaign publish, 3 opens N2N publish, and anything
		// else opens user settings.
		if (Bimp.act_bool) {
			if (photoType == 0) {
				bundle = new Bundle();
				bundle.putInt("parentID", parentID);
				bundle.putInt("topicType", topicType);
				startAty(NeighborPublishActivity.class, bundle, true);
			} else if (photoType == 2) {
				startAty(CampaignPublishActivity.class, null, true);
			} else if (photoType == 3) {
				startAty(N2NPublishActivity.class, null, true);
			} else {
				startAty(UserInfoSettingActivity.class, null, true);
			}
			// Clearing the flag stops a later back from reopening a screen again.
			Bimp.act_bool = false;
		}
		finish();
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageBucketAdapter(this, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(NeighborGetPicActivity.this,
						NeighborImageGridActivity.class);
				intent.putExtra(NeighborImageGridActivity.EXTRA_IMAGE_LIST,
						(Serializable) dataList.get(position).imageList);
				intent.putExtra("parentID", parentID);
				intent.putExtra("topicType", topicType);
				intent.putExtra("publishType", "say");
				intent.putExtra("photo", photoType);
				
				startActivity(intent);
				// Closing here means backing out of the image grid skips this list.
				finish();
			}

		});
	}

}
