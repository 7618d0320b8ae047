/*
 * Shows one group-buy order's details. getIntentData reads InfoID, orderId, shop and order_status
 * from the launching intent. init then posts InfoID to the order-detail request and builds the
 * image options. The callback drives the MultiStateView through its states, fills the header,
 * contact and total views from result.order and result.info, and hands the commodity list to the
 * inner adapter. The pay button forwards InfoID to the pre-pay screen, and tapping a row opens
 * that commodity's page.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.AnimateFirstDisplayListener;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.bean.groupbuy.GroupBuyMyOrderResult2;
import com.lanridor.dcej.bean.groupbuy.GroupBuyOrderListCommodityBean;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.GroupBuyShoppingCartUtil;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.Utils;
import com.lanridor.dcej.view.RepliesView;
import com.kennyc.view.MultiStateView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GroupBuyOrderInfo2Activity extends BaseActivity {

    /**
     * Replaced by a new adapter on every successful load that carries commodities.
     */
    private ListViewAdapter mAdapter;
    /**
     * Shared by the adapter and the row-click listener, and the row position indexes straight into
     * it.
     */
    List<GroupBuyOrderListCommodityBean> beanList;
    String orderId, shop, order_status, InfoID;

    @InjectView(R.id.order_serial_number) TextView order_serial_number;
    @InjectView(R.id.order_place_time) TextView order_place_time;
    @InjectView(R.id.order_return_points) TextView order_return_points;
    @InjectView(R.id.comomodify_address) TextView comomodify_address;
    @InjectView(R.id.order_list) RepliesView order_list;
    @InjectView(R.id.order_info_nick) TextView nick_string;
    @InjectView(R.id.order_info_tel) TextView order_info_tel;
    @InjectView(R.id.order_info_community) TextView order_info_community;
    @InjectView(R.id.order_info_address) TextView order_info_address;
    @InjectView(R.id.order_info_mark) TextView order_info_mark;
    @InjectView(R.id.num_total) TextView num_total;
    @InjectView(R.id.order_goto_pay) ImageView order_goto_pay;
    @InjectView(R.id.order_multiStateView) MultiStateView listContainer;
    List<String> idlist;
    String total,name,body;
    private ImageLoader imageLoader;
    DisplayImageOptions options;
    GroupBuyShoppingCartUtil groupBuyShoppingCartUtil;

    /**
     * Forwards InfoID, not orderId, as the pre-pay screen's only extra.
     */
    @SuppressWarnings("unused") @OnClick(R.id.order_goto_pay) void order_goto_pay() {
        Bundle bundle=new Bundle();
        bundle.putString("InfoID",InfoID);
        startAty(GroupBuyPrePayActivity.class,bundle,true);
    }


    @SuppressWarnings("unused") @OnClick(R.id.btnBack) void callbtnBack() {
        finish();
    }

    @Override
    public int getLayoutId() {

        return R.layout.aty_groupbuy_orderinfo;
    }

    @Override
    public void init() {
        // The request is issued before initImageload runs, but getView relies on imageLoader and
        // options, so both must be set before any row is drawn.
        initOrderInfo();
        initImageload();
    }

    /**
     * Sends InfoID as the only form parameter. A tap-to-retry after a failure calls this method
     * again, and start then returns the container to state 0.
     */
    private void initOrderInfo(){
        List<BasicNameValuePair> list=new ArrayList<>();
        list.add(new BasicNameValuePair("InfoID", InfoID));
        NetCon.postOrderDetail(this,list, new DataCallBack<GroupBuyMyOrderResult2>() {
            @Override
            public void success(GroupBuyMyOrderResult2 result, String json) {
                // A null result changes nothing, so the container stays in the state that start
                // set.
                if (result != null) {
                    // Only code 0 counts as success. Any other code shows the server's description
                    // as the empty-state title under state 4.
                    if (result.result == 0) {
                        listContainer.setViewState(1);
                        // The header and contact views are filled only when both order and info
                        // are present, while the commodity list is handled independently below.
                        if(result.order!=null&&result.info!=null) {
                            initViews(result);
                        }

                        if (result.GroupBuyOrderListCommodityBeans != null && result.GroupBuyOrderListCommodityBeans.size() > 0) {
                            initGroupBuyList(result.GroupBuyOrderListCommodityBeans);
                        }
                    } else{
                        listContainer.setEmpty_title(result.description);
                        listContainer.setViewState(4);
                    }
                }
            }

            @Override
            public void fail(int errorCode) {
                // The failure code is used directly as the view state, so the request's error
                // codes must match the MultiStateView's state numbers.
                listContainer.setViewState(errorCode);
                listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initOrderInfo();
                    }
                });
            }

            @Override
            public void start() {
                listContainer.setViewState(0);
            }
        }, GroupBuyMyOrderResult2.class);
    }

    private void initGroupBuyList(List<GroupBuyOrderListCommodityBean> GroupBuyOrderListCommodityBeans){
        beanList = GroupBuyOrderListCommodityBeans;
        mAdapter = new ListViewAdapter(GroupBuyOrderInfo2Activity.this);
        order_list.setAdapter(mAdapter);
        order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EJLog.i("onItemClick");
                Bundle bundle=new Bundle();
                bundle.putInt("buy_CommodityID",beanList.get(position).InfoId);
                startAty(GroupBuyCommodityInfoActivity.class,bundle,false);
            }
        });
    }

    private void initViews(GroupBuyMyOrderResult2 result){
        // The pay button appears only when order_status matches this status literal exactly. A
        // null or any other status hides it.
        if("未支付".equals(order_status)) {
            order_goto_pay.setVisibility(View.VISIBLE);
        } else {
            order_goto_pay.setVisibility(View.GONE);
        }
        order_serial_number.setText("订单号："+result.order.id);
        order_place_time.setText("下单时间："+result.order.order_time);
        String returnPoints = result.order.returnPoints;
        // Points are shown only when the string is non-empty and not "0". For example, "50" gives
        // the line "该订单赠送50积分", while "0" or null hides the view.
        if(!TextUtils.isEmpty(returnPoints)&&!"0".equals(returnPoints)) {
            order_return_points.setVisibility(View.VISIBLE);
            order_return_points.setText("该订单赠送"+ result.order.returnPoints +"积分");
        }else {
            order_return_points.setVisibility(View.GONE);
        }
        // The displayed total uses the raw value. The rounded copy below is kept in the total
        // field.
        num_total.setText("￥"+String.valueOf(result.order.total));
        // Rounds to two decimals. For example, 12.345 becomes 1234.5, Math.round gives 1235, and
        // dividing by 100f gives 12.35.
        total=String.valueOf(Math.round(result.order.total*100)/100f);
        name=result.order.name;
        body=result.order.body;

        // Falls back to the shop string resource when Utils.textIsNull reports the shop extra as
        // blank.
        if(Utils.textIsNull(shop)){
            comomodify_address.setText(R.string.str_shop);
        }else {
            comomodify_address.setText(shop);
        }
        nick_string.setText(result.info.Linker);
        order_info_tel.setText(result.info.Mobile);
        order_info_community.setText(result.info.Community);
        order_info_address.setText(result.info.Addr);
        // A missing remark is shown as the placeholder "无" instead of leaving the view empty.
        if(!Utils.textIsNull(result.info.Mark)) {
            order_info_mark.setText(result.info.Mark);
        }else {
            order_info_mark.setText("无");
        }
    }

    private void initImageload(){
        // The stub drawable shows while an image loads and when the URI is empty, the error
        // drawable shows on failure, and results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_stub)
                        //在ImageView加载过程中显示图片
                .showImageForEmptyUri(R.drawable.ic_stub)
                        //image连接地址为空时
                .showImageOnFail(R.drawable.ic_error)
                        //image加载失败
                .cacheInMemory(true)
                        //加载图片时会在内存中加载缓存
                .cacheOnDisc(true)
                        //加载图片时会在磁盘中加载缓存
                .build();//创建DisplayImageOptions
        // getInstance returns the library's shared loader instance.
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Reads the activity's beanList, imageLoader and options directly instead of holding its own
     * copies.
     */
    private class ListViewAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
        public ListViewAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list yields zero rows, so the adapter can be attached before data arrives.
            return beanList==null?0:beanList.size();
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
            ListViewHolder holder;
            // Inflates and looks up the child views only for a new row, then caches them in the
            // tag so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ListViewHolder();
                // Inflating with a null parent means the root's layout parameters from XML are not
                // applied.
                convertView = mInflater.inflate(R.layout.item_groupbuy_order_submit, null);
                holder.imageViewIcon = (ImageView) convertView.findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.discount = (TextView) convertView.findViewById(R.id.discount);
                holder.unit = (TextView) convertView.findViewById(R.id.unit);
                holder.count = (TextView) convertView.findViewById(R.id.count);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }
            holder.title.setText(beanList.get(position).name);
            // Price and quantity are prefixed with "￥" and "X", so a price of 9.9 with quantity 2
            // shows as "￥9.9" and "X2".
            holder.discount.setText("￥"+beanList.get(position).PriceSale);
            holder.count.setText("X"+beanList.get(position).InfoBuyNum);

            // Loads the row image from pic, and animateFirstListener handles the display
            // callbacks.
            imageLoader.displayImage(beanList.get(position).pic, holder.imageViewIcon, options, animateFirstListener);
            return convertView;
        }
    }

    private final class ListViewHolder {
        public ImageView imageViewIcon;
        public TextView title;
        public TextView count;
        public TextView discount;
        public TextView unit;
    };



    @Override
    public void getIntentData(Intent intent) {
        // Any absent extra is null, and a null InfoID is still sent as the request parameter.
        InfoID = intent.getStringExtra("InfoID");
        orderId = intent.getStringExtra("orderId");
        shop = intent.getStringExtra("shop");
        order_status = intent.getStringExtra("order_status");
    }
}
