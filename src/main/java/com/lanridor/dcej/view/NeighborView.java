/*
 * Shows a list of posts for one topic inside a MultiStateView that wraps a pull-to-refresh list.
 * neighborListCallback does full loads of page 0; refreshCallback handles pull-down and
 * loadMoreCallback appends pages on pull-up. All three share the NeighborPostses list, which the
 * inner adapter reads directly, along with the static currentIndex page counter and the isPull
 * in-flight flag. Tapping the title fetches topic types into a grid, and picking one reloads page
 * 0 for that topic. init and onResume act on one-shot values left in UserUtils and
 * NeighborPublishUtils and then clear them. Rows offer favoriting, commenting and, for the user's
 * own posts, deletion through a popup.
 */
package com.lanridor.dcej.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.AnimateFirstDisplayListener;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.activity.neighbor.NeighborPublishActivity;
import com.lanridor.dcej.activity.neighbor.NeighborRepliesActivity;
import com.lanridor.dcej.adapter.GridNeighborAdapter;
import com.lanridor.dcej.adapter.GridNeighborTypeAdapter;
import com.lanridor.dcej.bean.BaseMsgResult;
import com.lanridor.dcej.bean.FavoriteResult;
import com.lanridor.dcej.bean.ImageBean;
import com.lanridor.dcej.bean.NeighborListBean;
import com.lanridor.dcej.bean.NeighborPostses;
import com.lanridor.dcej.bean.NeighborType;
import com.lanridor.dcej.bean.NeighborTypeImage;
import com.lanridor.dcej.customView.CircleBitmapDisplayer;
import com.lanridor.dcej.customView.NoScrollGridView;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NeighborPublishUtils;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kennyc.view.MultiStateView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class NeighborView extends BaseView {
	/**
	 * Page counter for the current topic. It is static, so every NeighborView instance shares it.
	 * It is reset to 0 whenever page 0 is requested or loaded again.
	 */
	private static int currentIndex = 0;

	/**
	 * Topic-type grid. It is shown while the title dropdown is open and hidden again when a type
	 * is picked or the title is tapped a second time.
	 */
	@InjectView(R.id.top_lay)
	GridView top_lay;

	/**
	 * Posts shown by the list. The adapter reads this field on every call, so replacing the
	 * reference changes what the installed adapter shows after the next notify. It stays null
	 * until neighborListCallback first succeeds, and every adapter is created only after that
	 * point.
	 */
	private List<NeighborPostses> NeighborPostses;
	@InjectView(R.id.tvMainTitle)
	TextView mainTitle;
	@InjectView(R.id.neighbor_multiStateView)
	MultiStateView listContainer;
	private PullToRefreshListView mLv;
	private NeighborListAdapter mAdapter;
	private List<NeighborTypeImage> neighborTypeImage;
	/**
	 * Id of the topic being shown. init's first load sends 0 when no type is stored. Pull-down,
	 * pull-up, publish and the onResume reload all use this value.
	 */
	private int topicType;
	private ImageLoader imageLoader;
	/**
	 * True while the type grid is closed. clicktvMainTitle opens the grid when this is true and
	 * closes it otherwise.
	 */
	private Boolean istop = true;
	/**
	 * Set while a refresh or page request is in flight, so a second pull does not start another
	 * request. Both pull callbacks clear it on success and on failure.
	 */
	private boolean isPull = false;
	/**
	 * Appends the next page to the shared list. currentIndex advances only when the page has
	 * posts, so after an empty page the next pull-up asks for the same page again. Example: with
	 * currentIndex 0, a pull-up asks for page 1; if 10 posts arrive, the index becomes 1 and the
	 * next pull asks for page 2.
	 */
	private DataCallBack<NeighborListBean> loadMoreCallback = new DataCallBack<NeighborListBean>() {
		@Override
		public void start() {
			isPull = true;
		}

		@Override
		public void success(NeighborListBean result, String resultString) {
			isPull = false;
			if (result != null && result.result == 0) {
				if (result.NeighborPostses.size() > 0) {
					currentIndex++;
					NeighborView.this.NeighborPostses.addAll(result.NeighborPostses);
					mAdapter.notifyDataSetChanged();
				} else if (result.NeighborPostses.size() == 0) {
				}
			}
			// The spinner is stopped for every outcome, including a null result or a non-zero
			// result code.
			mLv.onRefreshComplete();
		}

		@Override
		public void fail(int status) {
			isPull = false;
			mLv.onRefreshComplete();
		}
	};
	/**
	 * Replaces the list with page 0. An empty page clears the list and installs a fresh adapter. A
	 * non-empty page swaps the list reference, which the existing adapter picks up on notify
	 * because it reads the field.
	 */
	private DataCallBack<NeighborListBean> refreshCallback = new DataCallBack<NeighborListBean>() {
		@Override
		public void start() {
			isPull = true;
		}

		@Override
		public void success(NeighborListBean result, String resultString) {
			isPull = false;
			if (result != null && result.result == 0) {
				if (result.NeighborPostses.size() == 0) {
					NeighborView.this.NeighborPostses.clear();
					mAdapter = new NeighborListAdapter(activity.getCurrentContext());
					mLv.setAdapter(mAdapter);
				} else if (result.NeighborPostses.size() > 0) {
					NeighborView.this.NeighborPostses = result.NeighborPostses;
					mAdapter.notifyDataSetChanged();
				}
			}
			mLv.onRefreshComplete();

		}

		@Override
		public void fail(int status) {

			isPull = false;
			mLv.onRefreshComplete();

		}
	};
	/**
	 * Full load of page 0, used by init, onResume, retry and topic picks; every caller passes 0 as
	 * the page argument. It sets view state 0 on start, 1 when posts arrive, and 4 with the server
	 * description when the list is empty or the result code is non-zero. Only the non-empty branch
	 * installs the adapter, the row taps and the pull listeners.
	 */
	private DataCallBack<NeighborListBean> neighborListCallback = new DataCallBack<NeighborListBean>() {
		@Override
		public void start() {
			listContainer.setViewState(0);
		}

		@Override
		public void success(NeighborListBean result, String resultString) {
			if (result != null) {
				if (result.result == 0) {
					if (result.NeighborPostses.size() == 0) {
						// the list is still unset when the first load comes back empty
						if (NeighborView.this.NeighborPostses == null) {
							NeighborView.this.NeighborPostses = new ArrayList<NeighborPostses>();
						}
						NeighborView.this.NeighborPostses.clear();
						mAdapter = new NeighborListAdapter(activity.getCurrentContext());
						mLv.setAdapter(mAdapter);
						listContainer.setEmpty_title(result.description);
						listContainer.setViewState(4);
					} else if (result.NeighborPostses.size() > 0) {
						// currentIndex restarts here because this callback only ever receives page
						// 0.
						listContainer.setViewState(1);
						currentIndex = 0;
						NeighborView.this.NeighborPostses = result.NeighborPostses;
						mAdapter = new NeighborListAdapter(activity.getCurrentContext());
						mLv.setAdapter(mAdapter);
						// These listeners are attached only on this branch, so row taps and
						// pulling stay unset until a topic first returns posts.
						mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
								// list positions are shifted by the pull-to-refresh header
								Bundle bundle = new Bundle();
								bundle.putInt("topicType", NeighborPostses.get(i - 1).neighborPostsesTopic.id);
								EJLog.i("Neighborview say:" + i + "topicType ： "
										+ NeighborPostses.get(i - 1).neighborPostsesTopic.id);
								bundle.putInt("parentID", NeighborPostses.get(i - 1).id);
								bundle.putString("neighbor", "say");
								bundle.putInt("commentCount", NeighborPostses.get(i - 1).commentCount);
								bundle.putInt("position", i - 1);
								activity.startAty(NeighborRepliesActivity.class, bundle, false);
							}
						});

						mLv.setMode(PullToRefreshBase.Mode.BOTH);
						mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
							// The label is formatted once, when the listener is built. Every later
							// pull therefore shows the time of that load, not the time of the
							// previous refresh.
							private String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
									System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);

							@Override
							public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
								refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
								if (!isPull) {
									// Resetting the counter before the request means the next
									// pull-up asks for page 1 again.
									currentIndex = 0;
									NetCon.getNeighborContent1(activity.getCurrentContext(), 0, topicType, 0,
											refreshCallback, NeighborListBean.class);
								}
							}

							@Override
							public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
								refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
								if (!isPull) {
									// Asks for the page after currentIndex, which loadMoreCallback
									// advances once that page arrives non-empty.
									NetCon.getNeighborContent1(activity.getCurrentContext(), 0, topicType,
											currentIndex + 1, loadMoreCallback, NeighborListBean.class);
								}
							}
						});
					}
				} else {

					// A non-zero result code shows the same empty state as an empty list, titled
					// with the server description.
					listContainer.setEmpty_title(result.description);
					listContainer.setViewState(4);
				}
			}
		}

		@Override
		public void fail(int status) {
			// The failure status is passed straight through as the view state. Tapping retry
			// reruns init, whose refetch depends on bFirstInit and on whether a topic type is
			// stored.
			listContainer.setViewState(status);
			listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					init();
				}
			});

		}
	};
	DisplayImageOptions options;
	DisplayImageOptions avatarOptions;

	/**
	 * Toggles the topic-type grid, fetching the types each time it opens. The grid appears and
	 * istop flips only when at least one type comes back, so an empty or failed response leaves
	 * the grid closed and the next tap tries again.
	 */
	@OnClick(R.id.tvMainTitle)
	void clicktvMainTitle() {
		if (istop) {
			NetCon.getNeighborType(activity, new DataCallBack<NeighborType>() {
				@Override
				public void start() {
				}

				@Override
				public void success(NeighborType result, String resultString) {
					if (result != null) {
						if (result.result == 0) {
							if (result.neighborTypeImage.size() > 0) {
								neighborTypeImage = result.neighborTypeImage;

								top_lay.startAnimation(AnimationUtils.loadAnimation(activity.getCurrentContext(),
										R.anim.fade_ins));
								top_lay.setVisibility(View.VISIBLE);

								top_lay.setAdapter(new GridNeighborTypeAdapter(activity.getCurrentContext(),
										neighborTypeImage, options, imageLoader));
								istop = false;
								top_lay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
										Adapter adapter = arg0.getAdapter();
										adapter.getItem(i);
										// Loads page 0 of the picked type with the full-load
										// callback. The picked id is then kept in topicType, so
										// later pulls, publishing and onResume reloads use it.
										NetCon.getNeighborContent1(activity, 0, neighborTypeImage.get(i).id, 0,
												neighborListCallback, NeighborListBean.class);
										topicType = neighborTypeImage.get(i).id;
										mainTitle.setText(neighborTypeImage.get(i).name);
										currentIndex = 0;
										top_lay.setVisibility(View.GONE);
										istop = true;
									}
								});
							}
						}

					}
				}

				@Override
				public void fail(int status) {
				}
			}, NeighborType.class);

		} else {
			top_lay.setVisibility(View.GONE);
			istop = true;
		}
	};

	/**
	 * initMyItems looks the list up under getRootView, so it runs after the super constructor.
	 */
	public NeighborView(BaseActivity activity) {
		super(activity, R.layout.pageitem_neighbor);
		initMyItems(activity);
	}

	@Override
	public void init() {
		String type = UserUtils.getNeighborType(activity);
		if (!Utils.textIsNull(type)) {
			// Integer.valueOf throws NumberFormatException if the stored type is not numeric.
			topicType = Integer.valueOf(type);
		}
		if (bFirstInit) {
			if (Utils.textIsNull(type)) {
				EJLog.i("Neighborview init type   Utils.textIsNull:");
				NetCon.getNeighborContent1(activity, 0, 0, 0, neighborListCallback, NeighborListBean.class);
			} else {
				mainTitle.setText(UserUtils.getNeighborTypeTile(activity));
				UserUtils.setNeighborTypeTile(activity, "");
				EJLog.i("Neighborview init type   Utils.is not NUll:");
				NetCon.getNeighborContent1(activity, 0, Integer.valueOf(type), 0, neighborListCallback,
						NeighborListBean.class);
			}
		} else if (!Utils.textIsNull(type)) {
			mainTitle.setText(UserUtils.getNeighborTypeTile(activity));
			UserUtils.setNeighborType(activity, "");
			UserUtils.setNeighborTypeTile(activity, "");
			NetCon.getNeighborContent1(activity, 0, Integer.valueOf(type), 0, neighborListCallback,
					NeighborListBean.class);
		}
		// This also clears the type after the first-init branch, which does not clear it itself.
		UserUtils.setNeighborType(activity, "");
		super.init();
	}

	/**
	 * Logged-in users open the publish screen for the current topicType; everyone else is sent to
	 * the login screen.
	 */
	@OnClick(R.id.btnPublish)
	void clickbtnPublish() {
		if (UserUtils.isLogin(activity.getCurrentContext())) {
			Bundle bundle = new Bundle();
			bundle.putInt("topicType", topicType);
			bundle.putString("neighbor", "new");
			activity.startAty(NeighborPublishActivity.class, bundle, false);
		} else {
			activity.startAty(LoginActivity.class, null, false);
		}
	}

	@Override
	public void onResume() {
		if ("1".equals(NeighborPublishUtils.getKeyPubBackList(activity))) {
			NetCon.getNeighborContent1(activity, 0, topicType, 0, neighborListCallback, NeighborListBean.class);
		}
		NeighborPublishUtils.setKeyPubBackList(activity, "");
		if (!Utils.textIsNull(NeighborPublishUtils.getKeyNeighborPosition(activity.getCurrentContext()))) {
			String saynum = NeighborPublishUtils.getKeyNeighborSaynum(activity.getCurrentContext());
			String heartnum = NeighborPublishUtils.getKeyNeighborHeartNum(activity.getCurrentContext());
			String heart = NeighborPublishUtils.getKeyNeighborHeart(activity.getCurrentContext());
			int position = Integer.parseInt(NeighborPublishUtils.getKeyNeighborPosition(activity.getCurrentContext()));
			if (!Utils.textIsNull(saynum) && NeighborPostses != null) {
				// get throws IndexOutOfBoundsException when the stored position is beyond the
				// current list, for example after a reload with fewer posts; it is caught and
				// logged, and the patch is skipped.
				try {
					if (NeighborPostses.get(position) != null) {
						NeighborPostses.get(position).commentCount = Integer.parseInt(saynum);
						mAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					EJLog.i(e.toString());
				}

			}
			if (!Utils.textIsNull(heartnum) && NeighborPostses != null) {
				try {
					if (NeighborPostses.get(position) != null) {
						NeighborPostses.get(position).favoriteCount = Integer.parseInt(heartnum);
						mAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					EJLog.i(e.toString());
				}

			}
			if (!Utils.textIsNull(heart) && NeighborPostses != null) {
				try {
					if (NeighborPostses.get(position) != null) {
						// A stored "2" marks the post as not favorited (0), and any other
						// non-empty value marks it favorited (1). This matches the doneOrCanceled
						// rule in the heart handler.
						NeighborPostses.get(position).hasFavorited = "2".equals(heart) ? 0 : 1;
						mAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					EJLog.i(e.toString());
				}

			}
		}
		NeighborPublishUtils.setKeyNeighborSaynum(activity, "");
		NeighborPublishUtils.setKeyNeighborPosition(activity, "");
		NeighborPublishUtils.setKeyNeighborHeart(activity, "");
		NeighborPublishUtils.setKeyNeighborHeartNum(activity, "");
		EJLog.i("NeighborView onResume！！！！！！！");
	}

	private void initMyItems(BaseActivity activity) {
		// Post images use stub and error placeholders. Avatars in avatarOptions use the avatar drawable
		// for every state and are drawn as circles.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisc(true).build();
		avatarOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.my_avatar)
				.showImageForEmptyUri(R.drawable.my_avatar).showImageOnFail(R.drawable.my_avatar).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new CircleBitmapDisplayer()).build();
		imageLoader = ImageLoader.getInstance();
		mLv = ButterKnife.findById(getRootView(), R.id.neightborlv);
		boolean pauseOnScroll = true;
		boolean pauseOnFling = true;
		// PauseOnScrollListener pauses image loading while the list scrolls or flings and resumes
		// it when scrolling stops, so rows passed over quickly do not start loads.
		mLv.setOnScrollListener(new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling));
	}

	/**
	 * Full-screen bottom sheet that asks whether to delete the post at position. It shows itself
	 * from its constructor, so creating one is enough. Delete sends the request and dismisses at
	 * once; the row is removed only when the server answers with result 0.
	 */
	public class PopupWindows extends PopupWindow {
		public PopupWindows(final Context mContext, View parent,
				final int position) {
			View view = View.inflate(mContext, R.layout.item_pop_delete, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			// PopupWindow only dismisses on outside touches when a background drawable is set, so
			// an empty BitmapDrawable is supplied.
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
				@Override
				public void onClick(View v) {
					com.lanridor.dcej.utils.NetCon.getNeighborDelete(mContext,
							String.valueOf(NeighborPostses.get(position).id),
							new DataCallBack<BaseMsgResult>() {
								@Override
								public void start() {
								}

								@Override
								public void success(BaseMsgResult result,
										String resultString) {
									if (result != null) {
										if (result.result == 0) {
											// The post is removed from the shared list locally
											// instead of reloading, and notifyDataSetChanged
											// redraws the list without it.
											NeighborPostses.remove(position);
											mAdapter.notifyDataSetChanged();
										} else {
										}
									}
								}

								@Override
								public void fail(int status) {
								}
							}, BaseMsgResult.class);
					dismiss();

				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

		}
	}

	/**
	 * Adapter over the outer NeighborPostses field. It reads the field on each call instead of
	 * copying it, so refresh and paging only need notifyDataSetChanged unless a new adapter is
	 * installed.
	 */
	class NeighborListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;// 动态布局映射
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
		private Context mContext;

		public NeighborListAdapter(Context ctx) {
			mContext = ctx;
			mInflater = LayoutInflater.from(ctx);
		}

		public int getCount() {
			return NeighborPostses.size();
		}

		// thumbnail urls of the first num images, or of all images when num is 0
		private ArrayList<String> generateImages(List<ImageBean> img, int num) {
			// Example: num 3 with 5 images gives 3 urls, num 3 with 2 images gives 2, and num 0
			// gives all 5.
			int length = 0;
			if (num == 0) {
				length = img.size();
			} else {
				if (num < img.size()) {
					length = num;
				} else {
					length = img.size();
				}
			}
			ArrayList<String> list_image = new ArrayList<String>(length);
			for (int i = 0; i < length; i++) {
				list_image.add(img.get(i).thumbImage);
			}
			return list_image;
		}

		public Object getItem(int arg0) {
			return NeighborPostses.get(arg0);
		}

		public long getItemId(int arg0) {
			return NeighborPostses.size();
		}

		/**
		 * Reuses the row through NeighborViewHolder and then rebinds every field and every click
		 * listener for the post at position. A recycled row still holds the previous post's values
		 * and listeners, so each one is set again here.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			final NeighborViewHolder holder;
			if (convertView == null) {
				holder = new NeighborViewHolder();
				convertView = mInflater.inflate(R.layout.item_neighbor_list, null);
				holder.hv = (NoScrollGridView) convertView.findViewById(R.id.images);
				holder.user_nickname = (TextView) convertView.findViewById(R.id.user_nickname);
				holder.topic_time = (TextView) convertView.findViewById(R.id.topic_time);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				holder.share_heart_nums = (TextView) convertView.findViewById(R.id.share_heart_nums);
				holder.say_content_num = (TextView) convertView.findViewById(R.id.say_content_num);
				holder.share_heart = (ImageView) convertView.findViewById(R.id.share_heart);
				holder.say = (ImageView) convertView.findViewById(R.id.say);
				holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
				holder.view_delete = convertView.findViewById(R.id.lay_delete);
				holder.header = (ImageView) convertView.findViewById(R.id.user_header);
				holder.neighbor_heart = convertView.findViewById(R.id.neighbor_heart);
				holder.neighbor_say = convertView.findViewById(R.id.neighbor_say);
				convertView.setTag(holder);
			} else {
				holder = (NeighborViewHolder) convertView.getTag();
			}
			// The delete area shows only when the creator id, converted to a string, equals the
			// stored uid.
			if (String.valueOf(NeighborPostses.get(position).neighborPostsesCreater.id).equals(
					UserUtils.getUid(mContext))) {
				holder.view_delete.setVisibility(View.VISIBLE);
			} else {
				holder.view_delete.setVisibility(View.GONE);
			}

			if (!Utils.textIsNull(NeighborPostses.get(position).neighborPostsesCreater.nick)) {
				holder.user_nickname.setText(NeighborPostses.get(position).neighborPostsesCreater.nick);
			} else {
				// A fixed placeholder name is shown when the nickname is empty.
				holder.user_nickname.setText("匿名");
			}
			holder.topic_time.setText(NeighborPostses.get(position).createTime);
			holder.content.setText(NeighborPostses.get(position).content);
			imageLoader.displayImage(NeighborPostses.get(position).neighborPostsesCreater.portrait, holder.header,
					avatarOptions, null);
			// hasFavorited 0 draws the empty heart; any other value draws the red one.
			if (NeighborPostses.get(position).hasFavorited == 0) {
				holder.share_heart.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_heart_empty));
			} else {
				holder.share_heart.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_heart_red));
			}
			// A zero count hides its label instead of showing 0; the favorite count below follows
			// the same rule.
			if (NeighborPostses.get(position).commentCount == 0) {
				holder.say_content_num.setVisibility(View.GONE);
			} else {
				holder.say_content_num.setVisibility(View.VISIBLE);
				holder.say_content_num.setText(String.valueOf(NeighborPostses.get(position).commentCount));
			}
			if (NeighborPostses.get(position).favoriteCount == 0) {
				holder.share_heart_nums.setVisibility(View.GONE);
			} else {
				holder.share_heart_nums.setVisibility(View.VISIBLE);
				holder.share_heart_nums.setText(String.valueOf(NeighborPostses.get(position).favoriteCount));
			}
			if (NeighborPostses.get(position).neighborPostsesImage != null) {
				// Passing 0 takes every image. The grid is hidden when the image list is null or
				// empty.
				ArrayList<String> list_image = generateImages(NeighborPostses.get(position).neighborPostsesImage, 0);
				if (list_image.size() > 0) {
					holder.hv.setVisibility(View.VISIBLE);
					holder.hv.setAdapter(new GridNeighborAdapter(mContext, list_image, options, imageLoader));
					holder.hv.requestDisallowInterceptTouchEvent(true);
				} else {
					holder.hv.setVisibility(View.GONE);
				}
			} else {
				holder.hv.setVisibility(View.GONE);
			}

			holder.neighbor_say.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!UserUtils.isLogin(mContext)) {
						activity.startAty(LoginActivity.class, null, false);

					} else {
						// Posts with comments open the reply list with the position, as a row tap
						// does. Posts without comments go straight to the publish screen, and the
						// position is stored. Either way onResume can patch the new comment count.
						if (NeighborPostses.get(position).commentCount > 0) {
							Bundle bundle = new Bundle();
							bundle.putInt("parentID", NeighborPostses.get(position).id);
							bundle.putInt("topicType", NeighborPostses.get(position).neighborPostsesTopic.id);
							EJLog.i("Neighborview say:" + position + "topicType ： "
									+ NeighborPostses.get(position).neighborPostsesTopic.id);
							bundle.putInt("commentCount", NeighborPostses.get(position).commentCount);
							bundle.putInt("position", position);
							activity.startAty(NeighborRepliesActivity.class, bundle, false);

						} else {
							Bundle bundle = new Bundle();
							bundle.putInt("parentID", NeighborPostses.get(position).id);
							bundle.putString("neighbor", "say");
							bundle.putInt("topicType", NeighborPostses.get(position).neighborPostsesTopic.id);
							bundle.putInt("commentCount", NeighborPostses.get(position).commentCount);
							NeighborPublishUtils.setKeyNeighborPosition(activity, String.valueOf(position));
							activity.startAty(NeighborPublishActivity.class, bundle, false);
						}
					}
				}
			});
			holder.view_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The popup displays itself from its constructor, so the reference is not
					// kept.
					PopupWindows popWindow = new PopupWindows(activity, mLv, position);
				}
			});
			holder.neighbor_heart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!UserUtils.isLogin(mContext)) {
						activity.startAty(LoginActivity.class, null, false);
					} else {
						// One request serves both adding and removing a favorite, and the response
						// says which happened. The success handler sets the heart on the captured
						// holder and then notifies, so the count label redraws from the server
						// value.
						NetCon.getNeighborFavorite(mContext, UserUtils.getUid(mContext),
								String.valueOf(NeighborPostses.get(position).id), UserUtils.getToken(mContext),
								new DataCallBack<FavoriteResult>() {
									@Override
									public void start() {

									}

									@Override
									public void success(FavoriteResult result, String resultString) {
										if (result != null) {
											if (result.result == 0) {
												// A doneOrCanceled value of 2 means the favorite was
												// removed. Anything else means it was added. The
												// server count replaces the local one.
												if (result.doneOrCanceled == 2) {
													NeighborPostses.get(position).hasFavorited = 0;
													holder.share_heart.setImageDrawable(mContext.getResources()
															.getDrawable(R.drawable.ico_heart_empty));
												} else {
													NeighborPostses.get(position).hasFavorited = 1;
													holder.share_heart.setImageDrawable(mContext.getResources()
															.getDrawable(R.drawable.ico_heart_red));
												}
												NeighborPostses.get(position).favoriteCount = result.count;
												notifyDataSetChanged();
											}
										}
									}

									@Override
									public void fail(int status) {
									}
								}, FavoriteResult.class);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches each row's child views on the row's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	private final class NeighborViewHolder {
		public NoScrollGridView hv;
		public TextView user_nickname;
		public TextView topic_time;
		public TextView content;
		public TextView share_heart_nums;
		public TextView say_content_num;
		public ImageView share_heart;
		public ImageView say;
		public ImageView img_delete;
		public View view_delete;
		public ImageView header;
		public View neighbor_heart;
		public View neighbor_say;
	}

	/**
	 * Sleeps about one second on a background thread, then notifies the adapter and ends the
	 * refresh spinner on the main thread. No data is fetched.
	 */
	private class GetLastDataTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return "LAST";
		}

		@Override
		protected void onPostExecute(String result) {
			mAdapter.notifyDataSetChanged();
			mLv.onRefreshComplete();

			super.onPostExecute(result);
		}
	}
}
