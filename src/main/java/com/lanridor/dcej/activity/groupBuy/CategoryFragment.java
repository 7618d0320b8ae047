/*
 * Shows one group-buy category as a pull-to-refresh grid of commodities, loaded from the server
 * page by page. onCreateView reads the category id from the arguments and sends a first load
 * through initCommodity. It then installs pull-up and scroll listeners, which fetch later pages
 * through CommodityAppend. Both loaders share currentPage, isPull and isOver: isPull holds back
 * paging while a request is running, and isOver, once set, makes both loaders return at once. The
 * inner adapter reads the commodity field directly, so the grid changes only when that list is
 * replaced or extended and the adapter is then reset or notified.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.AnimateFirstDisplayListener;
import com.lanridor.dcej.activity.BaseFragmentActivity;
import com.lanridor.dcej.bean.groupbuy.GroupBuyListCommodityBean;
import com.lanridor.dcej.bean.groupbuy.GroupBuyListResult;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.ScrollToLastCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.kennyc.view.MultiStateView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CategoryFragment extends Fragment {
    private PullToRefreshGridView mLv;
    /**
     * Page size sent with every request. It is static, so all instances of this fragment share it.
     */
    private static int size = 10;
    /**
     * Rows the grid shows. A first load or a flag-0 append replaces this list, and a flag-1 append
     * adds to it. The adapter keeps no copy and reads this field on every call, so each change
     * must be followed by setAdapter or notifyDataSetChanged.
     */
    private List<GroupBuyListCommodityBean> commodity = new ArrayList<GroupBuyListCommodityBean>();
    /**
     * Page number from the last non-empty response, and -1 before that. CommodityAppend sends it
     * as currentPage, and so does initCommodity when nofirst is true.
     */
    private int currentPage = -1;
    /**
     * newId and oldId are never assigned after this, so every request sends -1 for both.
     */
    private int newId = -1;
    private int oldId = -1;
    private TextView noneView;
    private ListViewAdapter mAdapter;
    private Context context;
    /**
     * True from a request's start callback until its success or fail callback. The pull and scroll
     * listeners skip CommodityAppend while it is set, so repeated triggers do not start
     * overlapping page loads.
     */
    private boolean isPull = false;
    /**
     * Set when a non-empty response reports HasMore == 0 and never cleared here. After that, both
     * loaders return at once for the rest of this instance's life.
     */
    private boolean isOver = false;
    private int categoryID;
    private boolean scrollFlag = false;
    private ImageLoader imageLoader;
    DisplayImageOptions options;
    private ScrollToLastCallBack mScrollToLastCallBack = new ScrollToLastCallBack() {

        @Override
        public void onScrollToLast(Integer pos) {

        }
    };

    /**
     * Only the first load's callbacks change this container's state. On failure it receives the
     * state code passed to fail, along with a tap-to-retry listener.
     */
    private MultiStateView listContainer;


    /**
     * Stores the id under "id" and the name under "TITLES". onCreateView reads "id" back from
     * getArguments, so an instance made without these arguments has nothing to read there.
     */
    public static CategoryFragment newInstance(int categoryId, String categoryName) {
        CategoryFragment fragment = new CategoryFragment();

        Bundle args = new Bundle();

        args.putString("TITLES", categoryName);
        args.putInt("id", categoryId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used for the NetCon calls and for starting the detail screen from a cell, so it must be
        // set before either runs.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_item_fragment_main, null);
        //listview列表为空时提示
        noneView = (TextView) rootView.findViewById(R.id.noneView);
        // The display options must exist before any adapter binds a cell, so they are built before
        // the first request goes out.
        initImageload();
        mLv = (PullToRefreshGridView) rootView.findViewById(R.id.groupbuylv);
        listContainer = (MultiStateView) rootView.findViewById(R.id.groupbuylist_multiStateView);
        Bundle args = getArguments();
        args.getString("TITLES");
        categoryID = args.getInt("id");
        // First load with loadMore 1 and nofirst false, so currentPage -1 is sent whatever the
        // field holds.
        initCommodity(1, false);
        // Installs the pull-up and scroll-to-end listeners, which page through the category with
        // CommodityAppend(1).
        setRefreshListener();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //初始化图片
    private void initImageload() {
        // Built on each view creation and shared by every grid cell through the adapter's
        // displayImage call.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_stub) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ic_stub) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_error) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 创建配置过得DisplayImageOption对象
        // Shared loader instance that each cell's getView uses, together with the options above.
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * 加载团购主界面商品列表
     *
     * @param loadMore 作为 loadMore 参数提交
     * @param nofirst  true 时按当前页码请求，否则从 -1 开始
     */
    private void initCommodity(int loadMore, final boolean nofirst) {
        // Once the last page has been seen nothing is requested again, and that includes retry
        // taps from the fail callback.
        if (isOver) {
            return;
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // With nofirst false the request always asks for page -1. The first load passes false, and
        // so does every retry of it.
        if (nofirst) {
            params.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
        } else {
            params.add(new BasicNameValuePair("currentPage", "-1"));
        }
        params.add(new BasicNameValuePair("size", String.valueOf(size)));
        params.add(new BasicNameValuePair("newId", String.valueOf(newId)));
        params.add(new BasicNameValuePair("oldId", String.valueOf(oldId)));
        params.add(new BasicNameValuePair("categoryId", String.valueOf(categoryID)));
        params.add(new BasicNameValuePair("loadMore", String.valueOf(loadMore)));
        // Copied into finals so the retry listener in fail can repeat this exact call.
        final int loadMoreArg = loadMore;
        final boolean noFirstArg = nofirst;

        NetCon.postTuanMallCategoryIndex(context, params, new DataCallBack<GroupBuyListResult>() {

            @Override
            public void start() {
                isPull = true;
                listContainer.setViewState(0);
            }

            @Override
            public void success(GroupBuyListResult listResult, String json) {
                listContainer.setViewState(1);
                isPull = false;
                if (listResult != null) {
                    // A result of 0 is the only value that shows the grid. Any other value hides
                    // the grid and shows the server's description in noneView.
                    if (listResult.result == 0) {
                        noneView.setVisibility(View.GONE);
                        mLv.setVisibility(View.VISIBLE);
                        // Missing or empty data leaves commodity, currentPage and the adapter
                        // untouched. In that case isOver stays false even if the response says
                        // there is no more.
                        if (listResult.data != null && listResult.data.GroupBuyListCommodityBean.size() > 0) {
                            currentPage = listResult.data.CurrentPage;
                            // The returned list replaces the field, and a new adapter resets the
                            // grid to this page alone.
                            commodity = listResult.data.GroupBuyListCommodityBean;
                            mAdapter = new ListViewAdapter(getActivity());
                            mLv.setAdapter(mAdapter);
                            // HasMore 0 marks this page as the last. Further loads stop and the
                            // pull gesture is disabled.
                            if (listResult.data.HasMore == 0) {
                                isOver = true;
                                mLv.setMode(PullToRefreshBase.Mode.DISABLED);

                            }
                        }
                    } else {
                        noneView.setVisibility(View.VISIBLE);
                        mLv.setVisibility(View.GONE);
                        noneView.setText(listResult.description);
                    }
                }

                // Reached on every success path, including a non-zero result and empty data, so
                // the pull animation always ends.
                mLv.onRefreshComplete();

            }

            @Override
            public void fail(int state) {
                isPull = false;
                mLv.onRefreshComplete();
                // The state code from fail goes straight to the container. The retry listener then
                // repeats the call with the same loadMore and nofirst values.
                listContainer.setViewState(state);
                listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initCommodity(loadMoreArg, noFirstArg);
                    }
                });
            }

        }, GroupBuyListResult.class);
    }

    //追加数据
    private void CommodityAppend(final int flag) {
        // Requests the page for currentPage. With flag 1 it appends the rows to the grid, and with
        // flag 0 it replaces the grid with them. Any other flag still updates currentPage and
        // isOver but leaves the rows alone. Both callers here pass 1.
        if (isOver) {
            return;
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Unlike initCommodity, this always sends the stored currentPage, which stays -1 until
        // some load returns items.
        params.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
        params.add(new BasicNameValuePair("size", String.valueOf(size)));
        params.add(new BasicNameValuePair("newId", String.valueOf(newId)));
        params.add(new BasicNameValuePair("oldId", String.valueOf(oldId)));
        params.add(new BasicNameValuePair("CategoryID", String.valueOf(categoryID)));
        params.add(new BasicNameValuePair("LoadMore", String.valueOf(flag)));

        NetCon.postTuanMallCategoryIndex(context, params, new DataCallBack<GroupBuyListResult>() {

            @Override
            public void start() {
                // Unlike the first load, paging never changes the container's state, neither here
                // nor on failure.
                isPull = true;
            }

            @Override
            public void success(GroupBuyListResult groupBuyListResult, String json) {
                isPull = false;
                if (groupBuyListResult != null) {
                    if (groupBuyListResult.result == 0) {
                        // An empty page changes nothing, so currentPage stays put and the next
                        // trigger sends the same request again.
                        if (groupBuyListResult.data != null && groupBuyListResult.data.GroupBuyListCommodityBean.size() > 0) {

                            currentPage = groupBuyListResult.data.CurrentPage;
                            if (groupBuyListResult.data.HasMore == 0) {
                                isOver = true;
                                ((BaseFragmentActivity) getActivity()).showToast("已经加载完毕");
                                mLv.setMode(PullToRefreshBase.Mode.DISABLED);
                            }

                            if (flag == 1) {

                                // Appends in place. Since the adapter reads this same list,
                                // notifying it is enough once an adapter exists.
                                commodity.addAll(groupBuyListResult.data.GroupBuyListCommodityBean);
                                // A first load without items set no adapter, so this page brings
                                // the first cells.
                                if (mAdapter == null) {
                                    mAdapter = new ListViewAdapter(getActivity());
                                    mLv.setAdapter(mAdapter);
                                }
                                mAdapter.notifyDataSetChanged();
                            } else if (flag == 0) {
                                // Flag 0 drops what was shown and builds a fresh adapter holding
                                // only this page.
                                commodity = groupBuyListResult.data.GroupBuyListCommodityBean;
                                mAdapter = new ListViewAdapter(getActivity());
                                mLv.setAdapter(mAdapter);
                            }
                        }

                    }
                }
                mLv.onRefreshComplete();
            }

            @Override
            public void fail(int state) {
                isPull = false;
                // A failed page only releases isPull and stops the animation. No retry is offered,
                // and the next pull or scroll to the end requests the same page.
                mLv.onRefreshComplete();
            }

        }, GroupBuyListResult.class);
    }

    private void setRefreshListener() {
        // Only the pull from the end of the grid is enabled, and that gesture requests the next
        // page.
        mLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            // Formatted once, when the listener is created, so every pull shows the setup time
            // rather than the time of the last load.
            String label = DateUtils.formatDateTime(getActivity(), System
                    .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                    | DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_ABBREV_ALL);

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (!isPull) {
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (!isPull) {
                    CommodityAppend(1);
                }
            }
        });
        // Scroll-to-end paging runs alongside the pull-up gesture on the inner GridView. Both
        // paths call CommodityAppend(1), and both check isPull first.
        mLv.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断滚动到底部
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !isPull) {
                    // Fires on any scroll-state change while the last cell is visible. For
                    // example, with 10 items it fires once position 9 is on screen.
                    CommodityAppend(1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    //商品网格适配器
    private class ListViewAdapter extends BaseAdapter {
        private Context mContext;// 上下文
        private LayoutInflater mInflater;// 采用该方法加载xml资源
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        public ListViewAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads the fragment's commodity field on each call, so the count follows both a
            // replaced list and in-place appends.
            return commodity.size();
        }

        @Override
        public Object getItem(int position) {
            // A position past the end returns null instead of throwing.
            if (position >= getCount())
                return null;
            else
                return commodity.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListViewHolder listHolder = null;
            // Only new cells inflate the layout and cache their child views in a holder. Recycled
            // cells take the holder back from their tag.
            if (convertView == null) {
                listHolder = new ListViewHolder();
                convertView = mInflater.inflate(R.layout.item_groupbuy_gridview, null);
                listHolder.imageViewIcon = (ImageView) convertView.findViewById(R.id.img);
                listHolder.title = (TextView) convertView.findViewById(R.id.title);
                listHolder.discount = (TextView) convertView.findViewById(R.id.discount);
                listHolder.buyNum = (TextView) convertView.findViewById(R.id.buynum);
                listHolder.groubuyitem = (LinearLayout) convertView.findViewById(R.id.groubuyitem);
                convertView.setTag(listHolder);
            } else {
                listHolder = (ListViewHolder) convertView.getTag();
            }

            listHolder.title.setText((commodity.get(position).name));

            listHolder.discount.setText("￥" + commodity.get(position).PriceSale);
            int sc = commodity.get(position).saledCount;
            // A zero sale count hides the label but keeps its space. Because cells are recycled,
            // the else branch must make the label visible again.
            if (sc == 0) {
                listHolder.buyNum.setVisibility(View.INVISIBLE);
            } else {
                listHolder.buyNum.setVisibility(View.VISIBLE);
                listHolder.buyNum.setText(sc + "人已购买");
            }
            // A new listener is set on every bind, so a recycled cell opens the commodity at its
            // current position.
            listHolder.groubuyitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EJLog.i("buy_CommodityID    " + commodity.get(position).InfoId);
                    Bundle bundle = new Bundle();
                    bundle.putInt("buy_CommodityID", commodity.get(position).InfoId);
                    // Opens the detail screen with the item's InfoId under buy_CommodityID, the
                    // same key the category list activity uses.
                    Intent intent = new Intent(context.getApplicationContext(), GroupBuyCommodityInfoActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            // Per the options, the stub image shows while loading or for an empty URL, and the
            // error image shows when loading fails.
            imageLoader.displayImage(commodity.get(position).pic, listHolder.imageViewIcon, options, animateFirstListener);
            return convertView;
        }

    }

    /**
     * Cache of one cell's child views, stored as that cell's tag.
     */
    private final class ListViewHolder {
        public ImageView imageViewIcon;
        public TextView title;
        public TextView discount;
        public TextView buyNum;
        public LinearLayout groubuyitem;

    }

}
