/*
 * Shows a list of campaigns with a swipeable banner above it, both filled from a single server
 * request. init posts paging parameters through NetCon, then builds the image display options. The
 * callback stores the paging cursor from the response, rebuilds the list adapter and the banner
 * pager, and switches the MultiStateView between its loading, content, empty and error states. The
 * list rows and their tag grids read beanList, imageLoader and options from the activity each time
 * a row is drawn. Tapping a row opens CampaignInfoActivity for that campaign.
 */
package com.lanridor.dcej.activity.campaign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.AnimateFirstDisplayListener;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.adapter.MyPagerAdapterOnClick;
import com.lanridor.dcej.bean.BannerData;
import com.lanridor.dcej.bean.campaign.CampaignListBean;
import com.lanridor.dcej.bean.campaign.CampaignListResult;
import com.lanridor.dcej.customView.MyGridView;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.view.BannerItemView;
import com.lanridor.dcej.view.MyViewPager;
import com.lanridor.dcej.view.RepliesView;
import com.kennyc.view.MultiStateView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.apache.http.message.BasicNameValuePair;

/**
 * 通告
 * <p/>
 */
public class CampaignListActivity extends BaseActivity {

    @InjectView(R.id.btnBack)
    TextView btnBack;
    @InjectView(R.id.tvMainTitle)
    TextView tvMainTitle;


    /**
     * Page size sent as the "size" parameter; it is static, so every instance of the activity
     * shares it.
     */
    private static int size = 100;
    /**
     * currentPage, newId and oldId hold the paging cursor from the last successful response and
     * are sent back with the next request; -1 is the value used before any response has arrived.
     */
    private int currentPage = -1;
    private int newId = -1;
    private int oldId = -1;
    private boolean isPull = false;
    /**
     * Backs the list adapter; each successful load replaces the whole list rather than appending
     * to it.
     */
    private List<CampaignListBean> beanList = new ArrayList<CampaignListBean>();
    private List<BannerData> banners = new ArrayList<BannerData>();
    /**
     * One banner page view per BannerData, handed to the pager adapter in the same order as
     * banners.
     */
    private List<View> views = new ArrayList<View>();
    DisplayImageOptions options;//DisplayImageOptions是用于设置图片显示的类
    private ImageLoader imageLoader;
    private ListViewAdapter mAdapter;
    private MyPagerAdapterOnClick adapter;
    @InjectView(R.id.campaign_list)
    RepliesView campaignList;
    @InjectView(R.id.multiStateView)
    MultiStateView listContainer;

    @InjectView(R.id.indicator_default)
    CircleIndicator mIndicatorDefault;
    @InjectView(R.id.vBanner)
    MyViewPager mPager;

    @OnClick(R.id.btnBack)
    void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_campaign_list;
    }

    @Override
    public void init() {
        // The list request is posted before initImageload builds options and imageLoader; rows
        // only read those two fields when they are drawn after a successful response.
        initView();
        initImageload();
    }

    @Override
    public void getIntentData(Intent intent) {
    }

    private void initView() {
        // The first load sends LoadMore 1 with nofirst false, so currentPage is sent as -1.
        initCampain(1, false);
    }

    /**
     * LoadMore is forwarded unchanged, while nofirst chooses the page sent: for example, after a
     * response with CurrentPage 2, nofirst true sends currentPage=2 and nofirst false sends -1,
     * which ignores the stored page.
     */
    private void initCampain(int LoadMore, final boolean nofirst) {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        if (nofirst) {
            map.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
        } else {
            map.add(new BasicNameValuePair("currentPage", "-1"));
        }
        map.add(new BasicNameValuePair("size", String.valueOf(size)));
        // Before any response these are both -1; afterwards they carry the ids returned by the
        // last successful response.
        map.add(new BasicNameValuePair("newId", String.valueOf(newId)));
        map.add(new BasicNameValuePair("oldId", String.valueOf(oldId)));
        map.add(new BasicNameValuePair("LoadMore", String.valueOf(LoadMore)));
        NetCon.postCampaignIndex(this, map, new DataCallBack<CampaignListResult>() {

            @Override
            public void start() {
                // loading state
                listContainer.setViewState(0);
            }

            @Override
            public void success(CampaignListResult listResult, String json) {
                // If listResult or its data is null, nothing is changed, so the container stays in
                // the loading state that start set.
                if (listResult != null) {
                    // A result of 0 is handled as success; any other value puts the server's
                    // description in the empty view and shows the empty state.
                    if (listResult.result == 0) {
                        if (listResult.data != null) {
                            // The cursor is saved even when the response brings neither campaigns
                            // nor banners.
                            currentPage = listResult.data.CurrentPage;
                            newId = listResult.data.newId;
                            oldId = listResult.data.oldId;
                            // An oldEnd of -1 shows a toast saying everything has been loaded; the
                            // returned data is still applied below.
                            if (listResult.data.oldEnd == -1) {
                                showToast("已经加载完毕");
                            }
                            // Content is shown if either the campaign list or the banners are
                            // non-empty; the empty state appears only when both are null or empty.
                            boolean flag_no_data = true;
                            if (listResult.data.campaignList != null && listResult.data.campaignList.size() > 0) {
                                beanList = listResult.data.campaignList;
                                initCampaignList(beanList);
                                flag_no_data = false;
                            }
                            if (listResult.data.banners != null && listResult.data.banners.size() > 0) {
                                banners = listResult.data.banners;
                                initViewPage(banners);
                                flag_no_data = false;
                            }
                            // 4 = empty state, 1 = content state
                            if (flag_no_data) {
                                listContainer.setViewState(4);
                            } else {
                                listContainer.setViewState(1);
                            }
                        }
                    } else {
                        listContainer.setEmpty_title(listResult.description);
                        listContainer.setViewState(4);
                    }
                }
            }

            @Override
            public void fail(int viewState) {
                // The state chosen by the callback is applied unchanged, and the retry listener
                // set here replaces any listener set by an earlier failure.
                listContainer.setViewState(viewState);
                listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry repeats the first load, so currentPage is sent as -1 again while
                        // newId and oldId keep their stored values.
                        initCampain(1, false);
                    }
                });
            }
        }, CampaignListResult.class);
    }

    private void initImageload() {
        // Uses the stub drawable while an image is loading and when its URI is empty, and the
        // error drawable when loading fails; images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        imageLoader = ImageLoader.getInstance();
    }

    private void initCampaignList(List<CampaignListBean> campaigns) {
        beanList = campaigns;
        // A new adapter is created on each load; it reads beanList directly rather than the
        // campaigns argument.
        mAdapter = new ListViewAdapter(this);
        campaignList.setAdapter(mAdapter);
        campaignList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                EJLog.i("onItemClick");
                Bundle bundle = new Bundle();
                // The list is read when the tap happens, so position i refers to the current
                // beanList, and that campaign's infoid is passed under the key "activityId".
                bundle.putInt("activityId", beanList.get(i).infoid);
                startAty(CampaignInfoActivity.class, bundle, false);
            }
        });
    }

    private void initViewPage(List<BannerData> banners) {
        BannerItemView v;
        for (BannerData data : banners) {
            // Each banner's image and title build a BannerItemView, and its root view becomes one
            // pager page.
            v = new BannerItemView(this, data.Image, data.Title, true);
            views.add(v.getRootView());
        }
        adapter = new MyPagerAdapterOnClick(views, this, banners);
        mPager.setAdapter(adapter);
        // The indicator is attached after the adapter has been set, so it can count the pages.
        mIndicatorDefault.setViewPager(mPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Builds one row per entry of the activity's beanList and reports a count of 0 when that list
     * is null.
     */
    private class ListViewAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        public ListViewAdapter(Context ctx) {
            mContext = ctx;
            mInflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return beanList == null ? 0 : beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListViewHolder viewHolder = null;
            // A newly inflated row has its child views looked up once and stored in its tag; a
            // recycled row reuses that holder and skips findViewById.
            if (convertView == null) {
                viewHolder = new ListViewHolder();
                convertView = mInflater.inflate(R.layout.item_campaign_list, null);
                viewHolder.imageViewIcon = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.time = (TextView) convertView.findViewById(R.id.campaign_time);
                viewHolder.status = (TextView) convertView.findViewById(R.id.campaign_status);
                viewHolder.campaignTags = (MyGridView) convertView.findViewById(R.id.campaignTags);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ListViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(beanList.get(position).name);
            // The time is shown after a fixed label.
            viewHolder.time.setText("时间：" + beanList.get(position).time);
            // The status view shows the bean's man field.
            viewHolder.status.setText(beanList.get(position).man);
            imageLoader.displayImage(beanList.get(position).pic, viewHolder.imageViewIcon, options,
                    animateFirstListener);//显示图片

            // A transparent selector hides the grid's pressed highlight on tag cells.
            viewHolder.campaignTags.setSelector(new ColorDrawable(Color.TRANSPARENT));//屏蔽GridView的点击背景色
            // Every time a row is drawn, it gets a new tag adapter built from that campaign's
            // tags.
            GridTagsAdapter gridTagsAdapter = new GridTagsAdapter(CampaignListActivity.this, beanList.get(position).tags);
            viewHolder.campaignTags.setAdapter(gridTagsAdapter);

            return convertView;
        }

        private final class ListViewHolder {
            public ImageView imageViewIcon;
            public TextView title;
            public TextView time;
            public TextView status;
            public MyGridView campaignTags;
        }

    }

    /**
     * Shows one TextView cell per tag string. getItem returns null and getItemId returns 0, so
     * only the count and the cell views carry data. getCount calls tags.size(), so tags must not
     * be null; an empty list yields no cells.
     */
    class GridTagsAdapter extends BaseAdapter {
        ArrayList<String> tags;
        private LayoutInflater inflater;

        public GridTagsAdapter(Context context, ArrayList<String> tags) {
            inflater = LayoutInflater.from(context);
            this.tags = tags;
        }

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

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {

                // Passing the parent with attachToRoot false lets the grid supply layout params
                // without adding the cell twice.
                convertView = inflater.inflate(R.layout.item_campaign_tags, parent, false);
                holder = new ViewHolder();
                holder.image = (TextView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            // The tag text goes into the holder field named image, which is a TextView.
            holder.image.setText(tags.get(position));
            return convertView;
        }

        public class ViewHolder {
            public TextView image;
        }

    }

}
