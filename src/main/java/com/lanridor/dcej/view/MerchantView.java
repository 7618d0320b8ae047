/*
 * Shows the merchants of the user's community in a pull-to-refresh list backed by the zMechants
 * field, which every adapter call reads. Loading goes through NetCon.getMerchants, whose callback
 * moves listContainer between view states, builds the adapter once data arrives and flags loadFail
 * so a later init retries. The static CommunityID holds the community loaded last, and onResume
 * reloads when the current community id differs from it. Two further callbacks append a page or
 * replace the whole list, and both call into mAdapter, which only a non-empty initial load sets.
 * Rows show merchant text, quality, discount and coupon badges, an image and a phone popup.
 */
package com.lanridor.dcej.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.AnimateFirstDisplayListener;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.MerchantsInfoActivity;
import com.lanridor.dcej.bean.ZMerchantsBeanResult;
import com.lanridor.dcej.bean.ZMerchantsResult;
import com.lanridor.dcej.customView.PopupWindowsTel;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kennyc.view.MultiStateView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表界面
 */
public class MerchantView extends BaseView {

    private ImageLoader imageLoader;
    /**
     * Static, so all MerchantView instances share it; it holds the community id recorded after the
     * latest load request and is compared against in onResume.
     */
    private static String CommunityID;
    DisplayImageOptions options;
    /**
     * Only data source for the adapter: getCount and getView read this field on each call, so a
     * replaced reference takes effect after notifyDataSetChanged.
     */
    private List<ZMerchantsBeanResult> zMechants = new ArrayList<>();
    /**
     * Field initialisers run right after the BaseView constructor returns, so getRootView() is
     * called at that point and before initImageload.
     */
    private PullToRefreshListView mLv = ButterKnife.findById(getRootView(), R.id.merchantlv);
    @InjectView(R.id.list_container)
    MultiStateView listContainer;
    /**
     * True while a pull request is running; each pull callback clears it on both success and
     * failure.
     */
    private boolean isPull = false;
    /**
     * Set true by a failed initial load and false by any successful response; init reads it to
     * decide whether a later init should request again.
     */
    private Boolean loadFail = false;

    /**
     * Static and incremented by loadMoreCallback once for each non-empty page it appends.
     */
    private static int currentIndex = 0;

    public MerchantView(BaseActivity activity) {
        super(activity, R.layout.pageitem_merchant);
        initImageload();
    }

    @Override
    public void init() {
        EJLog.i("MerchantView init!!!!!!!!!!!!!!");
        // The first init always loads; later inits load only after a failure, so a list that
        // loaded successfully is not fetched again on each init.
        if (bFirstInit) {
            initMerchants();
            // Recorded after the request is issued so that onResume has a value to compare
            // against.
            CommunityID = UserUtils.getCommunityId(activity.getApplicationContext());
        } else {//非第一次加载
            if (loadFail) {
                initMerchants();
                CommunityID = UserUtils.getCommunityId(activity.getApplicationContext());
            }
        }
        super.init();
    }

    @Override
    public void onResume() {
        EJLog.i("MerchantView onResume!!!!!!!!!!!!!!");
        // Reloads only when the ids differ, e.g. stored "12" and current "15" triggers a request
        // and stores "15"; equal ids skip it.
        if (!UserUtils.getCommunityId(activity.getApplicationContext()).equals(CommunityID)) {
            EJLog.i("MerchantView change!!!!!!!!!!!!!!");
            initMerchants();
            CommunityID = UserUtils.getCommunityId(activity.getApplicationContext());
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Builds the display options used for every row image and takes the ImageLoader singleton; it
     * runs in the constructor, so both exist before any adapter is created.
     */
    private void initImageload() {
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_stub)
                        //设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.ic_stub)
                        //设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.drawable.ic_error)
                        //设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                        //设置下载的图片是否缓存在SD卡中,设为 true,就会缓存
                .cacheOnDisc(true).build();

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Requests the merchant list; for the initial load this callback sets every listContainer
     * state, and each non-empty result installs a new adapter and item click listener.
     */
    private void initMerchants() {
        NetCon.getMerchants(activity, new DataCallBack<ZMerchantsResult>() {

            @Override
            public void start() {
                listContainer.setViewState(0);
            }

            @Override
            public void success(final ZMerchantsResult o, String json) {
                loadFail = false;
                // A null response changes nothing, leaving listContainer in the state that start
                // set.
                if (o != null) {
                    if (o.Result == 0) {
                        EJLog.i("o.zMerchants.size " + o.zMerchants.size());
                        boolean empty = true;
                        if (o.zMerchants.size() > 0) {
                            empty = false;
                            // Keeps the response's own list rather than a copy, so later appends
                            // go into that list.
                            zMechants = o.zMerchants;
                            mAdapter = new ListViewAdapter(activity.getCurrentContext());
                            mLv.setAdapter(mAdapter);
                            mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Subtracts one from position, treating the list's first
                                    // position as a non-data row, so position 1 maps to zMechants
                                    // index 0.
                                    EJLog.i("o.zMerchants.id " + zMechants.get(position - 1).id);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("merchantsID", zMechants.get(position - 1).id);
                                    activity.startAty(MerchantsInfoActivity.class, bundle, false);
                                }
                            });
                        }
                        // Non-empty data selects state 1; empty data here and a non-zero Result in
                        // the outer else both select state 4.
                        if (empty) {
                            listContainer.setViewState(4);
                        } else {
                            listContainer.setViewState(1);
                        }
                    } else {
                        listContainer.setViewState(4);
                    }
                }
            }

            @Override
            public void fail(int e) {
                // Passes the failure code straight through as the view state; tapping retry
                // repeats the whole initial load with a fresh callback.
                listContainer.setViewState(e);
                listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initMerchants();
                    }
                });
                loadFail = true;
            }
        }, ZMerchantsResult.class);
    }


    /**
     * Adapter over the outer zMechants field with no copy of its own, so its count and rows follow
     * whichever list that field points to at the time.
     */
    private class ListViewAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


        public ListViewAdapter(Context ctx) {
            mContext = ctx;
            mInflater = LayoutInflater.from(ctx);
        }

        public int getCount() {
            return zMechants.size();
        }

        /**
         * Returns null for every row; the click handlers index zMechants directly instead.
         */
        public Object getItem(int position) {
            return null;
        }

        /**
         * The row id is just the position.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ListViewHolder vHolder;
            // Inflates and looks up child views only for a new row; a recycled row reuses the
            // holder kept in its tag, so each row view runs its lookups once.
            if (convertView == null) {
                vHolder = new ListViewHolder();
                convertView = mInflater.inflate(R.layout.item_merchant, null);
                vHolder.imageViewIcon = (ImageView) convertView.findViewById(R.id.img);
                vHolder.title = (TextView) convertView.findViewById(R.id.title);
                vHolder.phoneNum = (TextView) convertView.findViewById(R.id.phoneNum);
                vHolder.merchanLocation = (TextView) convertView.findViewById(R.id.merchanLocation);
                vHolder.call = (ImageView) convertView.findViewById(R.id.call);
                vHolder.merchan_isQulity = (ImageView) convertView.findViewById(R.id.merchan_isQulity);
                vHolder.merchan_hasDiscount = (ImageView) convertView.findViewById(R.id.merchan_hasDiscount);
                vHolder.merchan_hasCoupon = (ImageView) convertView.findViewById(R.id.merchan_hasCoupon);
                vHolder.merchanAction = convertView.findViewById(R.id.merchanAction);

                convertView.setTag(vHolder);
            } else {
                vHolder = (ListViewHolder) convertView.getTag();
            }
            // Fills the text fields and then shows each badge only when its flag equals 1; any
            // other value hides it.
            vHolder.title.setText(zMechants.get(position).name);
            vHolder.phoneNum.setText(zMechants.get(position).phones);
            vHolder.merchanLocation.setText(zMechants.get(position).address);
            // The listener is set on every bind because a recycled row view may now show a
            // different position.
            vHolder.merchanAction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opens the phone popup, anchored to the list, only when firstPhone is not
                    // empty and phoneList is non-null; otherwise the tap does nothing.
                    if (!"".equals(zMechants.get(position).firstPhone) && !(zMechants.get(position).phoneList == null))
                        new PopupWindowsTel(mContext, mLv, zMechants.get(position).phoneList);
                }
            });
//			不是精品商家时，不显示
            vHolder.merchan_isQulity.setVisibility(zMechants.get(position).isQuality == 1 ? View.VISIBLE : View.GONE);
//			没有优惠时，不显示
            vHolder.merchan_hasDiscount.setVisibility(zMechants.get(position).hasDiscount == 1 ? View.VISIBLE : View.GONE);
//			没有优惠券时，不显示
            vHolder.merchan_hasCoupon.setVisibility(zMechants.get(position).hasCoupon == 1 ? View.VISIBLE : View.GONE);
            // Uses the shared options, so an empty URI shows the stub drawable and a failed load
            // shows the error drawable.
            imageLoader.displayImage(zMechants.get(position).image, vHolder.imageViewIcon, options, animateFirstListener);
            return convertView;
        }
    }

    /**
     * Holds a row's child views so getView can rebind without repeated findViewById calls; each
     * row view stores one instance in its tag.
     */
    private final class ListViewHolder {
        public ImageView imageViewIcon;
        public TextView title;
        public TextView phoneNum;
        public ImageView call;
        public TextView merchanLocation;
        public ImageView merchan_isQulity;
        public ImageView merchan_hasDiscount;
        public ImageView merchan_hasCoupon;
        public View merchanAction;
    }


    /**
     * Set only when the initial load succeeds with a non-empty list; both pull callbacks call
     * notifyDataSetChanged on it.
     */
    private ListViewAdapter mAdapter;

    /**
     * Appends a page to the current list, so rows already shown keep their positions, e.g. 10
     * shown plus a page of 5 gives 15 rows. onRefreshComplete runs after both success and failure,
     * so the pull indicator always stops.
     */
    private DataCallBack<ZMerchantsResult> loadMoreCallback = new DataCallBack<ZMerchantsResult>() {

        @Override
        public void start() {
            isPull = true;
        }

        @Override
        public void success(final ZMerchantsResult o, String json) {
            isPull = false;
            if (o != null && o.Result == 0) {
                if (o.zMerchants.size() > 0) {
                    currentIndex++;
                    zMechants.addAll(o.zMerchants);
                    mAdapter.notifyDataSetChanged();
                }
            }

            // Call onRefreshComplete when the list has been refreshed.
            mLv.onRefreshComplete();

        }

        @Override
        public void fail(int e) {
            isPull = false;
            // Call onRefreshComplete when the list has been refreshed.
            mLv.onRefreshComplete();

        }

    };

    /**
     * Replaces the list after a pull to refresh. An empty result clears zMechants and puts a fresh
     * adapter on the list view. A non-empty one swaps the zMechants reference and notifies
     * mAdapter, which shows the new list because it reads the field on each call.
     */
    private DataCallBack<ZMerchantsResult> refreshCallback = new DataCallBack<ZMerchantsResult>() {

        @Override
        public void start() {
            isPull = true;
        }

        @Override
        public void success(final ZMerchantsResult o, String json) {
            isPull = false;
            if (o != null && o.Result == 0) {
                if (o.zMerchants.size() == 0) {
                    zMechants.clear();
                    mLv.setAdapter(new ListViewAdapter(activity.getCurrentContext()));
                } else if (o.zMerchants.size() > 0) {
                    zMechants = o.zMerchants;
                    mAdapter.notifyDataSetChanged();
                }
            }

            mLv.onRefreshComplete();

        }

        @Override
        public void fail(int e) {
            isPull = false;
            // Call onRefreshComplete when the list has been refreshed.
            mLv.onRefreshComplete();

        }

    };


}
