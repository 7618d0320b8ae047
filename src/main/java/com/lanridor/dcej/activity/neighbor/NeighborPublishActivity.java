package com.lanridor.dcej.activity.neighbor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.bean.NeighborDeleteMsg;
import com.lanridor.dcej.customView.Bimp;
import com.lanridor.dcej.customView.PublishGridAdapter;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.NeighborPublishUtils;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Writes a new neighbour post (parentID 0, under topicType) or a reply to post parentID, with up
 * to MAX photos picked into Bimp.drr.
 * The picker is opened with Bimp.act_bool set and this screen finished; the picker opens it again
 * with parentID and topicType only (its done also adds neighbor "say", whatever the post), so the
 * text is kept through NeighborPublishUtils, and parentID alone tells a reply from a new post.
 */
public class NeighborPublishActivity extends BaseActivity {
	private static final int MAX = 9;
	private int parentID;
	private int topicType;
	private EditText content_et;
	private PublishGridAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.aty_neighbor_publish;
	}

	@Override
	public void getIntentData(Intent intent) {
		parentID = intent.getIntExtra("parentID", 0);
		topicType = intent.getIntExtra("topicType", 0);
	}

	@Override
	public void init() {
		content_et = ButterKnife.findById(this, R.id.content_et);
		content_et.setText(NeighborPublishUtils.getInput(this));
		GridView gridView = ButterKnife.findById(this, R.id.noScrollgridview);
		adapter = new PublishGridAdapter(this, MAX);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// only the trailing "add" cell acts
				if (position == Bimp.drr.size()) {
					NeighborPublishUtils.setInput(NeighborPublishActivity.this, content_et.getText().toString());
					Bimp.act_bool = true;
					Bundle bundle = new Bundle();
					bundle.putInt("photo", 0);
					bundle.putInt("parentID", parentID);
					bundle.putInt("topicType", topicType);
					startAty(NeighborGetPicActivity.class, bundle, true);
				}
			}
		});
		ButterKnife.findById(this, R.id.activity_selectimg_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickback();
			}
		});
		ButterKnife.findById(this, R.id.activity_selectimg_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickSend();
			}
		});
	}

	@Override
	public void onBackPressed() {
		clickback();
	}

	/**
	 * Leaving without sending drops the draft and the picked photos.
	 */
	void clickback() {
		NeighborPublishUtils.setInput(this, "");
		Bimp.drr.clear();
		finish();
	}

	void clickSend() {
		String content = content_et.getText().toString();
		if (Utils.textIsNull(content)) {
			showToast("请输入内容");
			return;
		}
		List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
		map.add(new BasicNameValuePair("content", content));
		map.add(new BasicNameValuePair("parentID", String.valueOf(parentID)));
		map.add(new BasicNameValuePair("topicID", String.valueOf(topicType)));
		// The reply's answer carries the parent's new comment count, as a delete's does.
		NetCon.postNeighbor(this, Bimp.drr, map, new DataCallBack<NeighborDeleteMsg>() {
			@Override
			public void start() {
				showLoading("正在发布...");
			}

			@Override
			public void success(NeighborDeleteMsg o, String json) {
				closeLoading();
				if (o != null && o.result == 0) {
					// "1" makes NeighborView reload its list, "2" makes NeighborRepliesActivity
					// reload the post and its replies; the count patches NeighborView's row.
					if (parentID == 0) {
						NeighborPublishUtils.setKeyPubBackList(NeighborPublishActivity.this, "1");
					} else {
						NeighborPublishUtils.setKeyPubBackList(NeighborPublishActivity.this, "2");
						NeighborPublishUtils.setKeyNeighborSaynum(NeighborPublishActivity.this,
								String.valueOf(o.parentCommentCount));
					}
					NeighborPublishUtils.setInput(NeighborPublishActivity.this, "");
					Bimp.drr.clear();
					showToast("发布成功");
					finish();
				} else {
					showToast(o != null && !Utils.textIsNull(o.description) ? o.description : "发布失败");
				}
			}

			@Override
			public void fail(int e) {
				closeLoading();
				showToast("发布失败");
			}
		}, NeighborDeleteMsg.class);
	}
}
