/*
 * Shows one neighbor post with a paged list of its replies, and lets the user favorite the post,
 * open a reply screen, favorite replies and delete their own replies. init loads the post
 * identified by parentID through getPostContent. Only after that succeeds does it request the
 * first reply page and set up pull-up paging, because the reply request uses the topic id taken
 * from the loaded post. Reply pages are stored in the shared NeighborPostses list, which
 * NeighborListAdapter renders and the delete popup edits by position. isPull and nextPageIndex
 * together gate paging requests.
 */
package com.lanridor.dcej.activity.neighbor;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.AnimateFirstDisplayListener;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.adapter.GridNeighborAdapter;
import com.lanridor.dcej.adapter.ImageListAdapter;
import com.lanridor.dcej.bean.FavoriteResult;
import com.lanridor.dcej.bean.ImageBean;
import com.lanridor.dcej.bean.NeighborDeleteMsg;
import com.lanridor.dcej.bean.NeighborDetailBean;
import com.lanridor.dcej.bean.NeighborListBean;
import com.lanridor.dcej.bean.NeighborPostses;
import com.lanridor.dcej.customView.CircleBitmapDisplayer;
import com.lanridor.dcej.customView.NoScrollGridView;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NeighborPublishUtils;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.kennyc.view.MultiStateView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class NeighborRepliesActivity extends BaseActivity {

	
	/**
	 * Replies currently held. The list is null until the first non-empty page arrives, is replaced
	 * on a fresh load and is extended on append. The adapter, the heart handler and the delete
	 * popup all index into it by position.
	 */
	private List<NeighborPostses> NeighborPostses;

	/**
	 * Recreated for every non-empty page response rather than reused.
	 */
	private NeighborListAdapter mAdapter;
	
	private ImageLoader imageLoader;

	private boolean backToReplies;
	
	@InjectView(R.id.user_nickname)
	TextView user_nickname;
	@InjectView(R.id.topic_time)
	TextView topic_time;
	@InjectView(R.id.content)
	TextView content;
	@InjectView(R.id.share_heart)
	ImageView share_heart;
	@InjectView(R.id.share_heart_nums)
	TextView share_heart_nums;
	
	@InjectView(R.id.say)
	ImageView say;
	@InjectView(R.id.say_content_num)
	TextView say_content_num;
	@InjectView(R.id.content_line)
	View content_line;
	
	@InjectView(R.id.lv)
	ListView mLv;
	
	@InjectView(R.id.images)
	ListView images;
	
	@InjectView(R.id.user_header)
	ImageView user_header;
	

	@InjectView(R.id.replies_scrollview)
	PullToRefreshScrollView replies_scrollview;

	@InjectView(R.id.neighbor_detail_multiStateView)
	MultiStateView listContainer;

	/**
	 * True from a reply request's start until its success or fail. Pull gestures are ignored while
	 * it is set, so a second page request cannot start during one in flight.
	 */
	private Boolean isPull = false;

	/**
	 * Id of the post being shown. It is sent as the id for the detail, post-favorite and
	 * reply-list requests.
	 */
	private int parentID;
	
	/**
	 * Starts from the intent extra, then is overwritten with the loaded post's topic id before the
	 * reply list is requested.
	 */
	private int topicType;
	
	/**
	 * Page index for the next pull-up request, taken from each non-empty reply response. A value
	 * of -1 turns a pull into a toast instead of a request.
	 */
	private int nextPageIndex = 0;
	
	private int commentCount = 0;

	private final String DETAIL = "detail";
	/**
	 * Options for post and reply images. The stub shows while loading or for an empty uri, the
	 * error image shows on failure, and results are cached in memory and on disc. Built in
	 * initImageLoad.
	 */
	DisplayImageOptions options;

	/**
	 * Avatar options: my_avatar stands in for loading, empty and failed images, and
	 * CircleBitmapDisplayer draws the loaded bitmap.
	 */
	DisplayImageOptions avatarOptions;

	@OnClick(R.id.btnBack)
	void clickback() {
		finish();
	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_neighbor_replies;
	}

	

	@Override
	public void init() {
		// initImageLoad must run first, because getPostContent's success path hands options,
		// avatarOptions and imageLoader to adapters and display calls.
		EJLog.i("NeighborRepliesActivity list: init");
		initImageLoad();
		getPostContent();
	}

	/**
	 * Guests are sent to LoginActivity and no request is made. On success, the heart icon, the
	 * count label and the heart number and state stored through NeighborPublishUtils all follow
	 * the server's answer; a failure changes nothing. For example, count 3 with doneOrCanceled 1
	 * shows the red heart and "3", while count 0 hides the label.
	 */
	@OnClick(R.id.neighbor_heart)
	void click_neighbor_heart() {
			if (!UserUtils.isLogin(NeighborRepliesActivity.this)) {
				startAty(LoginActivity.class, null, false);
			} else {
				// Toggles the favorite on the post itself. The server returns the new state
				// (doneOrCanceled 2 means the favorite was cancelled) and the total count.
				NetCon.getNeighborFavorite(
						NeighborRepliesActivity.this,
						UserUtils.getUid(NeighborRepliesActivity.this),
						String.valueOf(parentID),
						UserUtils.getToken(NeighborRepliesActivity.this), 
						new DataCallBack<FavoriteResult>() {
				
							@Override
							public void start() {
							
							}
				
							@TargetApi(16)
							@Override
							public void success(FavoriteResult favoriteResult, String json) {
								if (favoriteResult != null && favoriteResult.result == 0) {
									if(favoriteResult.doneOrCanceled == 2){
										share_heart.setImageDrawable(NeighborRepliesActivity.this.getResources().getDrawable(R.drawable.ico_heart_empty));
									}else{
										share_heart.setImageDrawable(NeighborRepliesActivity.this.getResources().getDrawable(R.drawable.ico_heart_red));
									}
									NeighborPublishUtils.setKeyNeighborHeartNum(NeighborRepliesActivity.this, String.valueOf(favoriteResult.count));
									NeighborPublishUtils.setKeyNeighborHeart(NeighborRepliesActivity.this, String.valueOf(favoriteResult.doneOrCanceled));
									if(favoriteResult.count > 0){
										share_heart_nums.setVisibility(View.VISIBLE);
										share_heart_nums.setText(String.valueOf(favoriteResult.count));
									}else{
										share_heart_nums.setVisibility(View.GONE);
									}
								}
							}
				
							@Override
							public void fail(int e) {
								
							}
							
						}, 
						FavoriteResult.class
				);
				
			}
	}

	/**
	 * Opens NeighborPublishActivity with the post id, the current topicType and the mode string
	 * "say". Guests are sent to LoginActivity instead.
	 */
	@OnClick(R.id.neighbor_say)
	void click_neighbor_say() {
			if (!UserUtils.isLogin(NeighborRepliesActivity.this)) {
				startAty(LoginActivity.class, null, false);
			} else {
				Bundle b = new Bundle();
				b.putInt("parentID", parentID);
				b.putInt("topicType", topicType);
				b.putString("neighbor", "say");
				startAty(NeighborPublishActivity.class, b, false);
			}
	}
	private void initImageLoad() {
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
		.cacheOnDisc(true).build();
		avatarOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.my_avatar)
		.showImageForEmptyUri(R.drawable.my_avatar).showImageOnFail(R.drawable.my_avatar).cacheInMemory(true)
		.cacheOnDisc(true).displayer(new CircleBitmapDisplayer()).build();
		imageLoader = ImageLoader.getInstance();
	}
	/**
	 * Requests the post by id and fills the header views. listContainer receives numeric states: 0
	 * at start, 1 once any non-null response arrives, 4 together with the server's description
	 * when result is not 0, and the failure code itself on fail. On fail, tap-to-retry calls this
	 * method again. A result of 0 also triggers the first reply page and the pull-up setup.
	 */
	public void getPostContent() {
		List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
		map.add(new BasicNameValuePair("id",  String.valueOf(parentID)));
		NetCon.getNeighborByid(this, map, new DataCallBack<NeighborDetailBean>() {
			@Override
			public void start() {
				listContainer.setViewState(0);

			}
			@Override
			public void success(NeighborDetailBean o, String json) {
				if (o != null) {
					listContainer.setViewState(1);
					if (o.result == 0) {
						// The reply request needs this topic id, so initRecevie is called only
						// further down, after it is set.
						topicType = o.NeighborPostses.neighborPostsesTopic.id;
						// A blank creator nick falls back to a fixed placeholder name.
						if(!Utils.textIsNull(o.NeighborPostses.neighborPostsesCreater.nick)){
							user_nickname.setText(o.NeighborPostses.neighborPostsesCreater.nick);
						}else{
							user_nickname.setText("匿名");
						}
						topic_time.setText(o.NeighborPostses.createTime);
						content.setText(o.NeighborPostses.content);
						// The favorite label is set only for a positive count. A zero count leaves
						// the label as the layout or an earlier load left it.
						if(o.NeighborPostses.favoriteCount > 0){
							share_heart_nums.setVisibility(View.VISIBLE);
							share_heart_nums.setText(String.valueOf(o.NeighborPostses.favoriteCount));
						}
						// The divider and comment count appear only when there is at least one
						// comment. With none, the divider is hidden but the count label's
						// visibility is left unchanged.
						if(o.NeighborPostses.commentCount > 0){
							content_line.setVisibility(View.VISIBLE);
							say_content_num.setVisibility(View.VISIBLE);
							say_content_num.setText(String.valueOf(o.NeighborPostses.commentCount));
						}else{
							content_line.setVisibility(View.GONE);
						}
						if(o.NeighborPostses.hasFavorited == 0){
							share_heart.setImageDrawable(NeighborRepliesActivity.this.getResources().getDrawable(R.drawable.ico_heart_empty));
						}else{
							share_heart.setImageDrawable(NeighborRepliesActivity.this.getResources().getDrawable(R.drawable.ico_heart_red));
						}
						// list_image is used only to confirm there is at least one url; the
						// adapter receives the ImageBean list itself.
						if(o.NeighborPostses.neighborPostsesImage != null && o.NeighborPostses.neighborPostsesImage.size() > 0){
							ArrayList<String> list_image = generateImages(o.NeighborPostses.neighborPostsesImage,0);
							if(list_image.size() > 0){						
								images.setAdapter(new ImageListAdapter(NeighborRepliesActivity.this, o.NeighborPostses.neighborPostsesImage, options, imageLoader));
							}
						}
						imageLoader.displayImage(o.NeighborPostses.neighborPostsesCreater.portrait, user_header, avatarOptions, null);
						// Loads reply page 0 as a fresh list, replacing any replies already held.
						initRecevie("0",false);
						// Runs on each successful load, so a reload sets the same mode and a new
						// listener again.
						initScrollView();
					}else {
						listContainer.setEmpty_title(o.description);
						listContainer.setViewState(4);
					}
				}
			}
 
		@Override
		public void fail(int e) {
			listContainer.setViewState(e);
			listContainer
			.setOnTapToRetryClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					getPostContent();
				}
			});
		}
		},NeighborDetailBean.class); 
		
	}
	/**
	 * When the shared back-list key reads "2", both the reply list and the post are reloaded. The
	 * key is then cleared, so one setting causes one reload. Because getPostContent's success also
	 * requests page 0, the reply list is fetched twice in this case.
	 */
	@Override
	protected void onResume() {
		if("2".equals(NeighborPublishUtils.getKeyPubBackList(NeighborRepliesActivity.this))){
			//回复列表
			initRecevie("0",false);
			getPostContent();
		} 
		NeighborPublishUtils.setKeyPubBackList(NeighborRepliesActivity.this, "");
		super.onResume();
	}
	/**
	 * PULL_FROM_END enables only the pull-up gesture, though both callbacks share the same body. A
	 * pull does nothing while isPull is set. Otherwise it requests nextPageIndex in append mode,
	 * or, when the index is -1, shows a toast and ends the refresh animation at once.
	 */
	private void initScrollView() {
		// 设置上拉加载
		replies_scrollview
		.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// 设置监听
		replies_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
				// Do work to refresh the list here.
				if(!isPull){
					if(nextPageIndex != -1){
						initRecevie(String.valueOf(nextPageIndex),true);
					}else{
						showToast("没有更多了");
						isPull = false;
						replies_scrollview.onRefreshComplete();
					}
				}
			}
			
			// Formatted once, when the listener is created, so every pull shows that creation time
			// as the last-updated label.
			String label = DateUtils.formatDateTime(
					NeighborRepliesActivity.this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
					| DateUtils.FORMAT_SHOW_DATE
					|
					DateUtils.FORMAT_ABBREV_ALL);
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				refreshView.getLoadingLayoutProxy()
				.setLastUpdatedLabel(label);
				// Do work to refresh the list here.
				if(!isPull){
					if(nextPageIndex != -1){
						initRecevie(String.valueOf(nextPageIndex),true);
					}else{
						showToast("没有更多了");
						isPull = false;
						replies_scrollview.onRefreshComplete();
					}
				}
			}
		});
	}
	/**
	 * Collects the bigImage url of the leading entries. num 0 takes all of them, a num below the
	 * size takes num, and anything else takes all. For example, 5 images with num 3 gives 3 urls,
	 * and num 0 or 9 gives 5.
	 */
	private ArrayList<String> generateImages(List<ImageBean> neighborPostsesImage, int num)
	{
		ArrayList<String> list_image;
		int length = 0;
		if (num == 0) length = neighborPostsesImage.size();
		else if (num < neighborPostsesImage.size()) length = num;
		else length = neighborPostsesImage.size();
		list_image = new ArrayList<String>(length);
		for (int i = 0; i < length; ++i) 
		{
			list_image.add(
			neighborPostsesImage.get(i).bigImage
			);
		}

		return list_image;
	}
	/**
	 * Requests one reply page for parentID and topicType, with index as the page number in string
	 * form. When append is true the page is added to the held list; when false it replaces the
	 * list. An empty page changes neither the list, the adapter nor nextPageIndex, so replies
	 * already shown stay in place. Both success and fail clear isPull, end the pull animation and
	 * close the loading dialog.
	 */
	private void initRecevie(String index,final boolean append) {
		EJLog.i("NeiReplies:"+parentID);
		EJLog.i("NeighborRepliesActivity  topicType:"+topicType);
		 NetCon.getNeighborReplies(this, String.valueOf(parentID), String.valueOf(topicType), index, new DataCallBack<NeighborListBean>() {
			 @Override
	 		public void start() {
	 			isPull = true;
	 			showLoading("加载中...");
	 		}

	 		@Override
	 		public void success(NeighborListBean neighborListBean, String json) {
	 			isPull = false;
	 			replies_scrollview.onRefreshComplete();
	 			closeLoading();
	 			if (neighborListBean != null) {
	 				if (neighborListBean.result == 0) {
	 					if(neighborListBean.NeighborPostses.size() > 0){
	 						// Append falls back to replacement when no list exists yet.
	 						if(append && NeighborPostses != null){
	 							NeighborPostses.addAll(neighborListBean.NeighborPostses);
	 						}else{
	 							NeighborPostses = neighborListBean.NeighborPostses;
	 						}
	 						// A new adapter is attached for every page, which rebinds the whole
	 						// list instead of notifying a change.
	 						mAdapter = new NeighborListAdapter(getCurrentContext());
	 						mLv.setAdapter(mAdapter);
	 						nextPageIndex = neighborListBean.nextPageIndex;
	 					}
	 					
	 				} 
	 			}
	 		}

	 		@Override
	 		public void fail(int e) {
	 			isPull = false;
	 			replies_scrollview.onRefreshComplete();
	 			closeLoading();
	 		}
		 }, NeighborListBean.class);
	}
	@Override
	public void getIntentData(Intent intent) {
		// Missing extras default to 0 for the ids and the count, and to false for backToReplies.
		// The position extra, defaulting to -1, is stored as a string through
		// NeighborPublishUtils.
		parentID = intent.getIntExtra("parentID", 0);
		topicType = intent.getIntExtra("topicType", 0);
		commentCount = intent.getIntExtra("commentCount", 0);
		backToReplies = intent.getBooleanExtra("backToReplies", false);
		NeighborPublishUtils.setKeyNeighborPosition(this,String.valueOf(intent.getIntExtra("position", -1))) ;
		EJLog.i("NeighborRepliesActivity backToReplies"+backToReplies);
		EJLog.i("getIntentData:parentID" + parentID);
		EJLog.i("NeighborRepliesActivity getIntentData:topicID" + topicType);
	}
	/**
	 * Bottom sheet for deleting the reply at position in NeighborPostses. The constructor shows it
	 * full screen at the bottom of parent, focusable and dismissible by an outside touch. Delete
	 * sends the request and dismisses the popup right away without waiting for the answer. On
	 * result 0, the reply is removed at the same position, the stored say number and the post's
	 * comment label follow parentCommentCount, and the adapter is notified.
	 */
	public class PopupWindows extends PopupWindow {

        public PopupWindows(final Context mContext, View parent,final int position) {

                View view = View
                                .inflate(mContext, R.layout.item_pop_delete, null);
                view.startAnimation(AnimationUtils.loadAnimation(mContext,
                                R.anim.fade_ins));
                LinearLayout ll_popup = (LinearLayout) view
                                .findViewById(R.id.ll_popup);
                ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                                R.anim.push_bottom_in_2));

                setWidth(ViewGroup.LayoutParams.FILL_PARENT);
                setHeight(ViewGroup.LayoutParams.FILL_PARENT);
                // A background drawable is set so that outside touches can dismiss the window on
                // older platform versions.
                setBackgroundDrawable(new BitmapDrawable());
                setFocusable(true);
                setOutsideTouchable(true);
                setContentView(view);
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                update();

                TextView deleteButton = (TextView) view
                                .findViewById(R.id.item_popupwindows_delete);
                TextView cancelButton = (TextView) view
                                .findViewById(R.id.item_popupwindows_cancel);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                        	NetCon.getNeighborDelete(
                					mContext, 
                					String.valueOf(NeighborPostses.get(position).id), 
                					new DataCallBack<NeighborDeleteMsg>() {
				                			
				                			@Override
				                			public void start() {
				                				
				                			}
				                			
				                			@Override
				                			public void success(NeighborDeleteMsg o, String json) {
				                				if (o != null) {
					                            	if (o.result == 0) {
					                            		NeighborPostses.remove(position);
					                            		// parentCommentCount from the response drives the
					                            		// label: 0 hides it, and any other value shows that
					                            		// number.
					                            		NeighborPublishUtils.setKeyNeighborSaynum(NeighborRepliesActivity.this, String.valueOf(o.parentCommentCount));
					            						if(o.parentCommentCount == 0){										
					            							say_content_num.setVisibility(View.GONE);
					            						}else{										
					            							say_content_num.setVisibility(View.VISIBLE);
					            							say_content_num.setText(String.valueOf(o.parentCommentCount));
					            						}
					                            		mAdapter.notifyDataSetChanged();
					                            	} 
					                            }
				                			}
				                			
				                			@Override
				                			public void fail(int e) {
				                				
				                			}
				                			
                						}, 
                						NeighborDeleteMsg.class
                        	);
                        	dismiss();
                     }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                               dismiss();
                        }
                });
        }

	}

	/**
	 * Renders NeighborPostses, which must be non-null whenever this adapter is attached. It is
	 * created only after a non-empty page has been stored.
	 */
	class NeighborListAdapter extends BaseAdapter
	{

		private LayoutInflater mInflater;
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		private Context mContext;
		public NeighborListAdapter(Context ctx)
		{
			mContext = ctx;
			mInflater = LayoutInflater.from(ctx);
		}

		@Override
		public int getCount()
		{
			return NeighborPostses.size();
		}

		@Override
		public Object getItem(int i)
		{
			return NeighborPostses.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		/**
		 * Rows are reused through a NeighborViewHolder kept as the view's tag. Every bound value
		 * is set again on each call, so a recycled row never keeps another reply's delete area,
		 * heart, count or images.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final NeighborViewHolder holder;
			
			if (convertView == null)
			{
				holder = new NeighborViewHolder();
				convertView = mInflater.inflate(R.layout.item_neighbor_replies_list, null);
				holder.hv = (NoScrollGridView) convertView.findViewById(R.id.images);
				holder.user_nickname = (TextView) convertView.findViewById(R.id.user_nickname);
				holder.topic_time = (TextView) convertView.findViewById(R.id.topic_time);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
				holder.view_delete = convertView.findViewById(R.id.lay_delete);
				holder.img_heart = (ImageView) convertView.findViewById(R.id.img_heart);
				holder.view_heart = convertView.findViewById(R.id.lay_heart);
				holder.num_heart = (TextView) convertView.findViewById(R.id.num_heart);
				holder.header = (ImageView) convertView.findViewById(R.id.user_header);
				convertView.setTag(holder);
			} else
			{
				holder = (NeighborViewHolder) convertView.getTag();
			}
			
			// The delete area is shown only when the reply creator's id, as a string, equals the
			// stored user id. INVISIBLE keeps the area's space in the row.
			if(String.valueOf(NeighborPostses.get(position).neighborPostsesCreater.id).equals(UserUtils.getUid(mContext))){
				holder.view_delete.setVisibility(View.VISIBLE);
			}else{
				holder.view_delete.setVisibility(View.INVISIBLE);
			}
			if(NeighborPostses.get(position).hasFavorited == 0){
				holder.img_heart.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_heart_empty));
			}else{
				holder.img_heart.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_heart_red));
			}
			if(NeighborPostses.get(position).favoriteCount == 0){
				holder.num_heart.setVisibility(View.GONE);
			}else{
				holder.num_heart.setVisibility(View.VISIBLE);
				holder.num_heart.setText(String.valueOf(NeighborPostses.get(position).favoriteCount));
			}
			// A new listener is set on each bind, capturing this position and holder. On success,
			// the reply's hasFavorited and favoriteCount are updated in the list, and
			// notifyDataSetChanged redraws the rows from that data.
			holder.view_heart.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View view)
	                {
						if (!UserUtils.isLogin(mContext)) {
							startAty(LoginActivity.class, null, false);
						} else {
							NetCon.getNeighborFavorite(
								mContext, 
								UserUtils.getUid(mContext), 
								String.valueOf(NeighborPostses.get(position).id), 
								UserUtils.getToken(mContext), 
								new DataCallBack<FavoriteResult>() {
		                		
									@Override
									public void start() {
										
									}
		                		
									@Override
									public void success(FavoriteResult favoriteResult, String json) {
										if (favoriteResult != null && favoriteResult.result == 0) {
											if(favoriteResult.doneOrCanceled == 2){
												NeighborPostses.get(position).hasFavorited = 0;
												holder.img_heart.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_heart_empty));
											}else{
												NeighborPostses.get(position).hasFavorited = 1;
												holder.img_heart.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_heart_red));
											}
											NeighborPostses.get(position).favoriteCount = favoriteResult.count;
											notifyDataSetChanged();
										}
									}
		                		
									@Override
									public void fail(int e) {
										
									}
									
								}, 
								FavoriteResult.class
							);
						
						}
	                }
	            });
			holder.view_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                	// Opens the delete popup anchored to the list for this row's position.
                	new PopupWindows(NeighborRepliesActivity.this, mLv,position);
                }
            });
			if(!Utils.textIsNull(NeighborPostses.get(position).neighborPostsesCreater.nick)){
				holder.user_nickname.setText(NeighborPostses.get(position).neighborPostsesCreater.nick);
			}else{
				holder.user_nickname.setText("匿名");
			}
			holder.topic_time.setText(NeighborPostses.get(position).createTime);
			holder.content.setText(NeighborPostses.get(position).content);
			imageLoader.displayImage(NeighborPostses.get(position).neighborPostsesCreater.portrait, holder.header, avatarOptions, null);
			// A null or empty image list hides the grid. Otherwise a new GridNeighborAdapter is
			// built from the big-image urls.
			if(NeighborPostses.get(position).neighborPostsesImage != null){
				ArrayList<String> list_image = generateImages(NeighborPostses.get(position).neighborPostsesImage,0);
				if(list_image.size() > 0){						
					holder.hv.setVisibility(View.VISIBLE);
					holder.hv.setAdapter(new GridNeighborAdapter(mContext, list_image, options, imageLoader));
				}else{
					holder.hv.setVisibility(View.GONE);
				}
			}else{
				holder.hv.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		
	}
	/**
	 * Caches a row's child views so getView looks them up only once per inflated row.
	 */
	private final class NeighborViewHolder
	{
		public TextView user_nickname;
		public TextView topic_time;
		public TextView content;
		public ImageView img_delete;
		public View view_delete;
		public ImageView img_heart;
		public View view_heart;
		public TextView num_heart;
		public ImageView header;
		public NoScrollGridView hv;
	}
}
