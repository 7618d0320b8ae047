/*
 * Shows express orders in two tabs, received and sent, that share one ListView inside a
 * MultiStateView. init sends a user who is not logged in to LoginActivity. Otherwise it picks the
 * first tab from the back intent extra and loads the merchant address. changeTab swaps the tab
 * styling and fetches that tab's orders through NetCon. The NetCon callbacks drive the container
 * state and install ListViewAdapter or TimelineAdapter over receiveOrders or sendOrders. Sent
 * orders with status 0 can be cancelled or opened for changes, and the merchant phone kept in
 * express_call feeds the call popup.
 */
package com.lanridor.dcej.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.bean.BaseMsgResult;
import com.lanridor.dcej.bean.ExpressOrderBean;
import com.lanridor.dcej.bean.ExpressResult;
import com.lanridor.dcej.bean.MerchantContactResult;
import com.lanridor.dcej.customView.PopupWindowsTel;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;
import com.kennyc.view.MultiStateView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ExpressListActivity extends BaseActivity {

    @InjectView(R.id.tvMainTitle)
    TextView mTvMainTitle;

    @InjectView(R.id.tvReceive)
    TextView mTvReceive;

    @InjectView(R.id.tvSend)
    TextView mTvSend;

    @InjectView(R.id.underlineL)
    ImageView lineLeft;

    @InjectView(R.id.underlineR)
    ImageView lineRight;

    @InjectView(R.id.lv)
    ListView mLv;

    @InjectView(R.id.noneView)
    View mNoneView;

    @InjectView(R.id.linList)
    View linList;

    @InjectView(R.id.tvAddress1)
    TextView mTvAddress1;

    @InjectView(R.id.tvAddress2)
    TextView mTvAddress2;

    @InjectView(R.id.express_list_container)
    MultiStateView listContainer;


    /**
     * Starts at -1 so the first changeTab call, with 0 or 1, always passes its index check and
     * loads a tab.
     */
    private int curTabIndex = -1;
    private String[] listViewRes = null;
    /**
     * Row source for ListViewAdapter, whose getCount and getView read this field directly; a
     * successful receive response replaces it, and switching to the send tab empties it.
     */
    private List<ExpressOrderBean> receiveOrders = new ArrayList<ExpressOrderBean>();
    /**
     * Row source for TimelineAdapter; a successful send response replaces it, a cancelled order is
     * removed from it in place, and switching to the receive tab empties it.
     */
    private List<ExpressOrderBean> sendOrders = new ArrayList<ExpressOrderBean>();
    private boolean login = false;
    DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * Set after the first address load in the receive-tab branch of init, so a later init on the
     * same instance in that branch skips the request.
     */
    private boolean bHasLoaded;

    /**
     * Filled by getIntentData from the back extra; init only compares it with "back", and null or
     * any other value selects the receive tab.
     */
    private String back;

    /**
     * Goes to MainActivity with MainIndex 0, the same destination the back key uses in onKeyDown.
     */
    @OnClick(R.id.btnBack)
    void clickBack() {
        Bundle bundle = new Bundle();
        bundle.putInt("MainIndex", 0);
        startAty(MainActivity.class, bundle, true);
    }

    @OnClick(R.id.lyLeft)
    void clicklefttab() {
        changeTab(0);
    }

    @OnClick(R.id.lyRight)
    void clickrighttab() {
        changeTab(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_express;
    }

    @InjectView(R.id.washcloth_cion)
    LinearLayout express_cion;


    private List<String> phones;

    /**
     * The phone popup, anchored to the list, opens only once initAddress has stored a non-empty
     * number; until then a tap does nothing.
     */
    @OnClick(R.id.lyCall)
    void clickExpressCall() {
        if (!"".equals(express_call)) {
            phones = new ArrayList<>();
            phones.add(express_call);
            new PopupWindowsTel(ExpressListActivity.this, mLv, phones);
        }
    }


    /**
     * Static, so the number outlives this activity and is shared by every instance. initAddress
     * overwrites it and sets it back to empty when the response is null or its Result is not 0.
     */
    private static String express_call = "";

    /**
     * Opens ExpressModifyActivity with type express but, unlike a row's modify button, with no
     * orderId.
     */
    @OnClick(R.id.washcloth_cion)
    void clickExpressicon() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "express");
        startAty(ExpressModifyActivity.class, bundle, false);
    }

    @Override
    public void init() {

        // Order icons show ic_stub while loading or when the URI is empty and ic_error when
        // loading fails, with memory and disc caching on.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        imageLoader = ImageLoader.getInstance();

        // When not logged in, the user is sent to login with LoginType ExpressList and nothing
        // loads here. When logged in, a back value of "back" opens the send tab and always reloads
        // the address. Any other value opens the receive tab and loads the address only once per
        // instance. init reads back, so it depends on getIntentData having run before it.
        if (!UserUtils.isLogin(this)) {
            Bundle bundle = new Bundle();
            bundle.putString("LoginType", "ExpressList");
            startAty(LoginActivity.class, bundle, true);
        } else {
            login = true;

            if ("back".equals(back)) {
                initAddress();
                changeTab(1);
                express_cion.setVisibility(View.VISIBLE);
            } else {
                changeTab(0);
                if (!bHasLoaded) {
                    initAddress();
                    bHasLoaded = true;
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // View states used here: 0 loading, 1 content, 4 empty
    private void initRecevieExpressOrder() {
        // start puts the container into the loading state before the request. A null result, or a
        // Result of 0 with a null order list, leaves it loading, because success changes nothing
        // in those cases.
        NetCon.getReceiveExpressOrdersContact(ExpressListActivity.this, new DataCallBack<ExpressResult>() {
            @Override
            public void start() {
                listContainer.setViewState(0);
            }

            @Override
            public void success(ExpressResult result, String json) {
                if (result != null) {
                    if (result.Result == 0) {
                        if (result.ExpressOrders != null) {
                            if (result.ExpressOrders.size() == 0) {
                                // An empty list and a non-zero Result both show the empty state,
                                // titled with the server's Description.
                                listContainer.setEmpty_title(result.Description);
                                listContainer.setViewState(4);
                            } else {
                                listContainer.setViewState(1);
                                // The list is stored before the adapter is set because the new
                                // ListViewAdapter reads the receiveOrders field for its count and
                                // rows.
                                receiveOrders = result.ExpressOrders;
                                mLv.setAdapter(new ListViewAdapter(getCurrentContext()));

                            }
                        }
                    } else {
                        listContainer.setEmpty_title(result.Description);
                        listContainer.setViewState(4);
                    }
                }
            }

            // The failure code goes straight to setViewState, and the retry tap repeats this same
            // request.
            @Override
            public void fail(int state) {
                listContainer.setViewState(state);
                listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initRecevieExpressOrder();
                    }
                });
            }
        }, ExpressResult.class);
    }


    /**
     * Mirrors the receive request, but fills sendOrders and installs TimelineAdapter. The same
     * start and failure handling applies, and a null result or a null list likewise leaves the
     * container loading.
     */
    private void initSendExpressOrder() {
        NetCon.getSendExpressOrdersContact(ExpressListActivity.this, new DataCallBack<ExpressResult>() {
            @Override
            public void start() {
                listContainer.setViewState(0);
            }

            @Override
            public void success(ExpressResult result, String json) {
                if (result != null) {
                    if (result.Result == 0) {
                        if (result.ExpressOrders != null) {
                            if (result.ExpressOrders.size() == 0) {
                                // Unlike the receive tab, an empty send list uses a fixed title; a
                                // non-zero Result still uses Description.
                                listContainer.setEmpty_title("还没有您的代发快递");
                                listContainer.setViewState(4);
                            } else {
                                listContainer.setViewState(1);
                                sendOrders = result.ExpressOrders;
                                // The adapter is kept in timelineAdapter so that a cancelled row
                                // can later call notifyDataSetChanged on it.
                                timelineAdapter = new TimelineAdapter(ExpressListActivity.this);
                                mLv.setAdapter(timelineAdapter);

                            }
                        }
                    } else {
                        listContainer.setEmpty_title(result.Description);
                        listContainer.setViewState(4);
                    }
                }
            }

            @Override
            public void fail(int state) {
                listContainer.setViewState(state);
                listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initSendExpressOrder();
                    }
                });
            }
        }, ExpressResult.class, false);
    }



    /**
     * Fills the two address lines by putting string resources in front of the merchant's Address
     * and FirstPhone. start and fail do nothing, so after a failed request the lines and
     * express_call keep their earlier values.
     */
    private void initAddress() {
        NetCon.getMerchantContact(ExpressListActivity.this, new DataCallBack<MerchantContactResult>() {
            @Override
            public void start() {
            }

            @Override
            public void success(MerchantContactResult result, String json) {
                if (result != null) {
                    if (result.Result == 0) {
                        // With Result 0 but no Merchant, neither the texts nor express_call
                        // change.
                        if (result.Merchant != null) {
                            mTvAddress1.setText(getCurrentContext().getResources().getString(R.string.merchantAddress1) + result.Merchant.Address);
                            mTvAddress2.setText(getCurrentContext().getResources().getString(R.string.merchantAddress2) + result.Merchant.FirstPhone);
                            express_call = result.Merchant.FirstPhone;
                        }
                    } else {
                        express_call = "";
                    }
                } else {
                    express_call = "";
                }
            }

            @Override
            public void fail(int state) {
            }
        }, MerchantContactResult.class);
    }


    /**
     * Reads the extra that init later checks; a missing extra leaves back null.
     */
    @Override
    public void getIntentData(Intent intent) {
        back = intent.getStringExtra("back");
    }

    /**
     * Does nothing when tabIndex is already current, so repeated taps on one tab don't refetch.
     * Example: from tab 0, changeTab(1) clears receiveOrders and shows express_cion. It then
     * requests sent orders, greys mTvReceive, turns mTvSend black and shows only the right
     * underline.
     */
    private void changeTab(int tabIndex) {
        if (tabIndex != curTabIndex) {
            curTabIndex = tabIndex;
            TextView tvFocus;
            TextView tvUnfocus;
            View visLine;
            View goneLine;
            if (curTabIndex == 0) {
                // Each switch empties the list of the tab being left; the tab being shown is
                // refilled only by the success callback of its own request.
                sendOrders.clear();
                tvFocus = mTvReceive;
                tvUnfocus = mTvSend;
                visLine = lineLeft;
                goneLine = lineRight;
                express_cion.setVisibility(View.GONE);
                initRecevieExpressOrder();
            } else {
                receiveOrders.clear();
                tvFocus = mTvSend;
                tvUnfocus = mTvReceive;
                visLine = lineRight;
                goneLine = lineLeft;
                express_cion.setVisibility(View.VISIBLE);
                initSendExpressOrder();

            }
            tvUnfocus.setTextColor(getResources().getColor(R.color.fontColor_gray));
            tvFocus.setTextColor(getResources().getColor(R.color.fontColor_black));
            visLine.setVisibility(View.VISIBLE);
            goneLine.setVisibility(View.GONE);


        }
    }

    private final class ListViewHolder {
        public TextView prompt;
        public TextView orderNumber;
        public TextView time;
        public ImageView imageViewIcon;
        public ImageView redpoint;
        public TextView pickCode;
    }

    /**
     * Binds received orders to item_expresslist rows and reuses inflated rows through the
     * ListViewHolder kept in each row's tag.
     */
    private class ListViewAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        public ListViewAdapter(Context ctx) {
            mInflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return receiveOrders.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null; rows read receiveOrders by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListViewHolder viewHolder = null;
            // A row is inflated and its children looked up only when no recycled view is passed
            // in; recycled rows get their holder back from the tag.
            if (convertView == null) {
                viewHolder = new ListViewHolder();
                convertView = mInflater.inflate(R.layout.item_expresslist, null);
                viewHolder.imageViewIcon = (ImageView) convertView.findViewById(R.id.Eimg);
                viewHolder.prompt = (TextView) convertView.findViewById(R.id.Eprompt);
                viewHolder.orderNumber = (TextView) convertView.findViewById(R.id.EorderNumber);
                viewHolder.time = (TextView) convertView.findViewById(R.id.Etime);
                viewHolder.redpoint = (ImageView) convertView.findViewById(R.id.redpoint);
                viewHolder.pickCode = (TextView) convertView.findViewById(R.id.pickCode);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ListViewHolder) convertView.getTag();
            }

            viewHolder.prompt.setText(receiveOrders.get(position).prompt);
            viewHolder.orderNumber.setText(receiveOrders.get(position).orderNumber);
            viewHolder.time.setText(receiveOrders.get(position).time);
            // Status 1 shows the red point and the pick code; status 2 greys the three texts. A
            // reused row is set back for every other status.
            if (receiveOrders.get(position).status == 1) {
                viewHolder.redpoint.setVisibility(View.VISIBLE);
                viewHolder.pickCode.setVisibility(View.VISIBLE);
                viewHolder.pickCode.setText("提货码："+receiveOrders.get(position).pickCode);
            } else {
                viewHolder.redpoint.setVisibility(View.GONE);
                viewHolder.pickCode.setVisibility(View.GONE);

            }

            switch (receiveOrders.get(position).status) {
                case 2:
                    ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.fontColor_gray);
                    viewHolder.prompt.setTextColor(csl);
                    viewHolder.orderNumber.setTextColor(csl);
                    viewHolder.time.setTextColor(csl);
                    break;
                default:
                    ColorStateList black = getBaseContext().getResources().getColorStateList(R.color.fontColor_black);
                    viewHolder.prompt.setTextColor(black);
                    viewHolder.orderNumber.setTextColor(black);
                    viewHolder.time.setTextColor(black);
            }
            // Every row loads its company image with the shared options, so the icon shows the
            // stub or the error image when the real one is not there.
            imageLoader.displayImage(receiveOrders.get(position).companyImage, viewHolder.imageViewIcon, options, animateFirstListener);


            return convertView;
        }

    }

    TimelineAdapter timelineAdapter;

    /**
     * Binds sent orders to item_express_time rows. Each row's cancel and modify buttons act on the
     * order at the position bound into that row.
     */
    private class TimelineAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;


        public TimelineAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return sendOrders.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_express_time, null);
                viewHolder.prompt = (TextView) convertView.findViewById(R.id.prompt);
                viewHolder.orderNumber = (TextView) convertView.findViewById(R.id.orderNumber);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.cancel = (TextView) convertView.findViewById(R.id.cancel);
                viewHolder.modify = (TextView) convertView.findViewById(R.id.modify);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.prompt.setText(sendOrders.get(position).prompt);
            viewHolder.orderNumber.setText(sendOrders.get(position).orderNumber);
            viewHolder.time.setText(sendOrders.get(position).time);
            // Only status 0 rows can be cancelled or modified, and keep the row's black texts. All
            // other statuses hide both buttons and grey the texts.
            switch (sendOrders.get(position).status) {
                case 0:
                    ColorStateList black = getBaseContext().getResources().getColorStateList(R.color.fontColor_black);
                    viewHolder.prompt.setTextColor(black);
                    viewHolder.orderNumber.setTextColor(black);
                    viewHolder.time.setTextColor(black);
                    viewHolder.cancel.setVisibility(View.VISIBLE);
                    // Cancelling asks for confirmation first. On confirm, the id of the order at
                    // this position is sent to the server, with a loading dialog shown from the
                    // request's start until its success or failure.
                    viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAlertDialog(

                                    "提示",
                                    "确认删除？",
                                    "确定",
                                    "取消",
                                    new OnAlertSureClickListener() {

                                        @Override
                                        public void onclick() {
                                            int orderID = sendOrders.get(position).id;
                                            NetCon.cancelExpressOrdersContact(ExpressListActivity.this, orderID, new DataCallBack<BaseMsgResult>() {
                                                        @Override
                                                        public void start() {
                                                            showLoading("删除中...");
                                                        }

                                                        @Override
                                                        public void success(BaseMsgResult result, String json) {
                                                            closeLoading();
                                                            // Only a non-null result with code 0 removes the
                                                            // row, after showing the server message. Any other
                                                            // result shows a fixed failure toast, and a failed
                                                            // request just closes the loading dialog.
                                                            if (result != null && result.getCode() == 0) {
                                                                showToast(result.getMessage());
                                                                // position is the one captured when the row was
                                                                // bound. notifyDataSetChanged rebinds the visible
                                                                // rows, so later taps capture the shifted positions.
                                                                sendOrders.remove(position);

                                                                timelineAdapter.notifyDataSetChanged();
                                                            } else {
                                                                showToast("删除失败");
                                                            }
                                                        }

                                                        @Override
                                                        public void fail(int state) {
                                                            closeLoading();
                                                        }
                                                    }

                                                    , BaseMsgResult.class, false);
                                        }
                                    }
                            );
                        }
                    });
                    viewHolder.modify.setVisibility(View.VISIBLE);
                    viewHolder.modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // The modify screen gets the row's order id along with type express.
                            bundle.putInt("orderId", sendOrders.get(position).id);
                            bundle.putString("type", "express");
                            startAty(ExpressModifyActivity.class, bundle, false);
                        }
                    });
                    // The highlighted background is set only in this branch; the default branch
                    // hides the button rather than resetting its background.
                    viewHolder.modify.setBackgroundResource(R.drawable.button_express_hl);
                    break;
                // Listeners left on a recycled status-0 row stay on its buttons, but GONE views
                // receive no taps.
                default:
                    ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.fontColor_gray);
                    viewHolder.cancel.setVisibility(View.GONE);
                    viewHolder.modify.setVisibility(View.GONE);
                    viewHolder.prompt.setTextColor(csl);
                    viewHolder.orderNumber.setTextColor(csl);
                    viewHolder.time.setTextColor(csl);
            }
            return convertView;
        }

        final class ViewHolder {
            public TextView prompt;
            public TextView orderNumber;
            public TextView time;
            public TextView cancel;
            public TextView modify;
        }
    }

    /**
     * The back key goes to MainActivity with MainIndex 0 and reports the key as handled, so super
     * never applies its default back handling. Other keys are passed to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键
            Bundle bundle = new Bundle();
            bundle.putInt("MainIndex", 0);
            startAty(MainActivity.class, bundle, true);
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
