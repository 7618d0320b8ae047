/*
 * Builds and sends one review or reply for a campaign, then goes back to the campaign's info
 * screen. The target ids, the typed text, the star count and the chosen tags live in static
 * fields, so they survive this screen being finished and recreated around the photo picker.
 * getIntentData refreshes the ids and resets the draft only when an "activityId" extra is present.
 * init restores the text, wires the three grids and asks the server whether stars and tags apply
 * and which tags exist. clear() empties the draft and Bimp.drr on back and after a successful
 * send.
 */
package com.lanridor.dcej.activity.campaign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.neighbor.NeighborGetPicActivity;
import com.lanridor.dcej.bean.campaign.CampaignPublishResult;
import com.lanridor.dcej.bean.campaign.CampaignTagBean;
import com.lanridor.dcej.bean.campaign.CampaignTagResult;
import com.lanridor.dcej.customView.Bimp;
import com.lanridor.dcej.customView.PublishGridAdapter;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

/**
 * Writes a review of campaign activityId (stars, tags, text and up to MAX photos picked into
 * Bimp.drr), or with type 1 a reply to review ReAppriseId by ReUserId (text and photos only).
 * CampaignInfoActivity closes itself when it opens this screen, so this screen opens it again.
 * The picker also closes this screen and opens it again without extras, so what it was opened for
 * and what was typed or chosen are kept in statics until it is left.
 */
public class CampaignPublishActivity extends BaseActivity {
	/**
	 * Photo limit handed to PublishGridAdapter.
	 */
	private static final int MAX = 4;
	/**
	 * These target ids are static so they outlive the instance that is finished when the picker
	 * opens.
	 */
	private static int activityId;
	private static int type;
	private static int reUserId;
	private static int reAppriseId;
	/**
	 * Text typed before the picker opened; saved on that click and put back by init.
	 */
	private static String input = "";
	/**
	 * Stars from 1 to 5 picked in the star grid, 0 when none is picked; sent as StarNum even when
	 * the star row is hidden.
	 */
	private static int starNum;
	/** tagid of the chosen tags */
	private static Set<Integer> chosenTags = new LinkedHashSet<Integer>();

	private EditText content_et;
	/**
	 * Starts empty so TagAdapter counts zero before the tag reply arrives; the reply replaces it
	 * whole.
	 */
	private List<CampaignTagBean> tags = new ArrayList<CampaignTagBean>();
	private BaseAdapter starAdapter;
	private BaseAdapter tagAdapter;
	private PublishGridAdapter picAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.aty_campaign_publish;
	}

	@Override
	public void getIntentData(Intent intent) {
		// Only the picker opens this screen without extras.
		if (intent.hasExtra("activityId")) {
			activityId = intent.getIntExtra("activityId", 0);
			type = intent.getIntExtra("type", 0);
			reUserId = intent.getIntExtra("ReUserId", 0);
			reAppriseId = intent.getIntExtra("ReAppriseId", 0);
			// A fresh open starts a new draft, wiping any text, stars, tags and photos left over
			// from before.
			clear();
		}
	}

	@Override
	public void init() {
		content_et = ButterKnife.findById(this, R.id.content_et);
		// Restores the saved text; this is empty on a fresh open because clear() ran first.
		content_et.setText(input);
		GridView starGrid = ButterKnife.findById(this, R.id.publishStar);
		starAdapter = new StarAdapter();
		starGrid.setAdapter(starAdapter);
		starGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the third star gives starNum 3, and the adapter then fills positions 0
				// to 2.
				starNum = position + 1;
				starAdapter.notifyDataSetChanged();
			}
		});
		GridView tagGrid = ButterKnife.findById(this, R.id.campaignTags);
		tagAdapter = new TagAdapter();
		tagGrid.setAdapter(tagAdapter);
		tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Integer tagid = tags.get(position).tagid;
				// Toggles the tag: remove returns false when the tag was not chosen, and then it
				// is added. The LinkedHashSet keeps the order of choosing for KTag.
				if (!chosenTags.remove(tagid)) {
					chosenTags.add(tagid);
				}
				tagAdapter.notifyDataSetChanged();
			}
		});
		GridView picGrid = ButterKnife.findById(this, R.id.noScrollgridview);
		picAdapter = new PublishGridAdapter(this, MAX);
		picGrid.setAdapter(picAdapter);
		picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// only the trailing "add" cell acts
				if (position == Bimp.drr.size()) {
					// The text is saved before leaving because this instance is finished, and the
					// picker's return opens a new one without extras.
					input = content_et.getText().toString();
					// Set so that the picker returns by opening this screen again, the counterpart
					// of finishing this one below.
					Bimp.act_bool = true;
					Bundle bundle = new Bundle();
					bundle.putInt("photo", 2);
					startAty(NeighborGetPicActivity.class, bundle, true);
				}
			}
		});
		ButterKnife.findById(this, R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickback();
			}
		});
		ButterKnife.findById(this, R.id.btnPublish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickPublish();
			}
		});
		// Tags are fetched last, after tagAdapter exists, because the reply calls
		// notifyDataSetChanged on it.
		initTags();
	}

	/**
	 * Whether stars and tags are asked for (IsCanScore), the text of the review replied to, and
	 * the campaign's tags.
	 */
	private void initTags() {
		List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
		// Sends the current static ids, so after the picker returns it asks about the same
		// campaign again.
		map.add(new BasicNameValuePair("InfoID", String.valueOf(activityId)));
		map.add(new BasicNameValuePair("type", String.valueOf(type)));
		map.add(new BasicNameValuePair("ReAppriseID", String.valueOf(reAppriseId)));
		NetCon.postCampaignTag(this, map, new DataCallBack<CampaignTagResult>() {
			@Override
			public void start() {
			}

			@Override
			public void success(CampaignTagResult o, String json) {
				if (o != null && o.result == 0 && o.data != null) {
					ButterKnife.findById(CampaignPublishActivity.this, R.id.reply_tars_tags)
							.setVisibility(o.data.IsCanScore == 1 ? View.VISIBLE : View.GONE);
					TextView note = ButterKnife.findById(CampaignPublishActivity.this, R.id.ReAppriseNote);
					note.setText(o.data.ReAppriseNote);
					// The replied-to text shows only when the server sends some.
					note.setVisibility(Utils.textIsNull(o.data.ReAppriseNote) ? View.GONE : View.VISIBLE);
					if (o.data.tag != null) {
						tags = o.data.tag;
						tagAdapter.notifyDataSetChanged();
					}
				} else if (o != null) {
					// An error reply shows its description; a null reply or a failed request shows
					// nothing.
					showToast(o.description);
				}
			}

			@Override
			public void fail(int e) {
			}
		}, CampaignTagResult.class);
	}

	@Override
	public void onBackPressed() {
		clickback();
	}

	/**
	 * Leaving without sending drops the draft and the picked photos.
	 */
	void clickback() {
		clear();
		// Goes to the info screen instead of just finishing, because that screen closed itself
		// when it opened this one.
		backToInfo();
	}

	void clickPublish() {
		String content = content_et.getText().toString();
		if (Utils.textIsNull(content)) {
			showToast("请输入内容");
			return;
		}
		StringBuilder tagIds = new StringBuilder();
		for (Integer tagid : chosenTags) {
			// Joins the ids with commas in the order they were chosen; for example, tags 7 then 3
			// give "7,3", and no tags give an empty string.
			tagIds.append(tagIds.length() > 0 ? "," : "").append(tagid);
		}
		List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
		map.add(new BasicNameValuePair("InfoID", String.valueOf(activityId)));
		map.add(new BasicNameValuePair("type", String.valueOf(type)));
		map.add(new BasicNameValuePair("ReUserID", String.valueOf(reUserId)));
		map.add(new BasicNameValuePair("ReAppriseID", String.valueOf(reAppriseId)));
		map.add(new BasicNameValuePair("KNote", content));
		map.add(new BasicNameValuePair("StarNum", String.valueOf(starNum)));
		map.add(new BasicNameValuePair("KTag", tagIds.toString()));
		NetCon.postCampaignPublish(this, Bimp.drr, map, new DataCallBack<CampaignPublishResult>() {
			@Override
			public void start() {
				showLoading("正在发布...");
			}

			@Override
			public void success(CampaignPublishResult o, String json) {
				closeLoading();
				if (o != null && o.result == 0) {
					// CampaignInfoActivity reloads on "1"
					UserUtils.setKeyCampaigninfoRefresh(CampaignPublishActivity.this, "1");
					// The draft is cleared only on success; a failed send keeps the text, stars,
					// tags and photos for a retry.
					clear();
					showToast("发布成功");
					backToInfo();
				} else {
					showToast(o != null && !Utils.textIsNull(o.description) ? o.description : "发布失败");
				}
			}

			@Override
			public void fail(int e) {
				closeLoading();
				showToast("发布失败");
			}
		}, CampaignPublishResult.class);
	}

	/**
	 * Static so getIntentData can reset the draft before any view exists; it also empties the
	 * shared photo list.
	 */
	private static void clear() {
		input = "";
		starNum = 0;
		chosenTags.clear();
		Bimp.drr.clear();
	}

	private void backToInfo() {
		Bundle bundle = new Bundle();
		bundle.putInt("activityId", activityId);
		// Passes only activityId back, and this screen is finished.
		startAty(CampaignInfoActivity.class, bundle, true);
	}

	/**
	 * Five stars, the first starNum of them full.
	 */
	class StarAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_campaign_published_star, parent, false);
			}
			ImageView iv = ButterKnife.findById(convertView, R.id.item_grida_image);
			// The test is position < starNum, so with starNum 0 every star is empty.
			iv.setImageResource(position < starNum ? R.drawable.icon_star_all : R.drawable.icon_star_empty);
			return convertView;
		}
	}

	/**
	 * The campaign's tags; a chosen one is filled, red for a good tag (tagbad 0), gray for a bad one.
	 */
	class TagAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return tags.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_campaign_published_tags, parent, false);
			}
			TextView tv = ButterKnife.findById(convertView, R.id.item_tags);
			CampaignTagBean tag = tags.get(position);
			// Only tagbad 1 counts as bad; any other value is styled as good.
			boolean bad = tag.tagbad == 1;
			tv.setText(tag.tagname);
			// tagid is looked up in the static set, so tags chosen before the picker opened still
			// show as chosen after it returns.
			if (chosenTags.contains(tag.tagid)) {
				tv.setTextColor(getResources().getColor(R.color.fontColor_white));
				tv.setBackgroundResource(bad ? R.drawable.tag_bad_select_bg : R.drawable.tag_good_select_bg);
			} else {
				tv.setTextColor(getResources().getColor(bad ? R.color.fontColor_gray : R.color.fontColor_red));
				tv.setBackgroundResource(bad ? R.drawable.icon_campaign_badtag : R.drawable.icon_campaign_goodtag);
			}
			return convertView;
		}
	}
}
