/*
 * Shows the group-buy shopping cart. init reads cart ids and each item's stored JSON through
 * GroupBuyShoppingCartUtil, parses them into beanList, and the inner ListViewAdapter renders them
 * with a parallel isSelected list that starts all true. idlist, beanList and isSelected share
 * indexes, so a delete removes the same index from all three. Row checks, quantity changes and
 * deletes recompute the total of PriceSale times InfobuyNum over selected rows, and quantity
 * changes are saved back as JSON. The edit flag swaps each row between quantity controls and a
 * delete button, and confirm sends the selected ids to the order screen after a login check.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.AnimateFirstDisplayListener;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.bean.GroupBuyShoppingCartBean;
import com.lanridor.dcej.customView.AddAndSubView;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.GroupBuyShoppingCartUtil;
import com.lanridor.dcej.utils.GsonUtil;
import com.lanridor.dcej.utils.UserUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:团购购物车页面
 */

public class GroupBuyShoppingCartActivity extends BaseActivity {
    @InjectView(R.id.comomodify_address)
    TextView comomodify_address;

    @InjectView(R.id.shoppingcartlv)
    ListView shoppingcartlv;
    @InjectView(R.id.check_goods_all)
    CheckBox check_goods_all;
    @InjectView(R.id.check_all_info)//这里用view直接控制这个容器的显示和隐藏
    View check_all_info;
    @InjectView(R.id.bottom)
    View bottom;
    @InjectView(R.id.btnRight)
    TextView btnRight;

    @InjectView(R.id.num_total)
    TextView num_total;
    @InjectView(R.id.shaoppingcart_sure)
    TextView shaoppingcart_sure;

    @InjectView(R.id.noneView)//空数据显示
    TextView mNoneView;

    private ImageLoader imageLoader;
    DisplayImageOptions options;//这个用来控制图片加载的属性
    /**
     * When false, rows show the +/- quantity control; when true, they show the delete button.
     * getView reads it on every redraw.
     */
    private Boolean edit = false;
    private ListViewAdapter mAdapter;
    GroupBuyShoppingCartUtil groupBuyShoppingCartUtil;
    /**
     * Cart ids in storage order, index-aligned with beanList and the adapter's isSelected.
     */
    List<String> idlist;
    /**
     * Null when the cart is empty; in that case mAdapter is never created, which is why callers
     * check this before touching the adapter.
     */
    List<GroupBuyShoppingCartBean> beanList;
    ArrayList<String> selectlist;

    /**
     * Flips edit and the button label, then notifyDataSetChanged makes getView re-apply the row
     * visibility for the new mode.
     */
    @OnClick(R.id.btnRight)
    void edit_shoppingCart() {
        if (edit == false) {
            btnRight.setText(R.string.tab_groupbuy_shoppingcart_done);
            edit = true;
        } else {//edit = true
            btnRight.setText(R.string.tab_groupbuy_shoppingcart_edit);
            edit = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the checkbox state into every isSelected entry. The sum covers every row because
     * either all rows end up selected and the total is shown, or none are and "0" is shown.
     */
    @OnClick(R.id.check_goods_all)//checkbox 点击事件
    void check_goods_all() {
        if (beanList != null) {
            float all_num = 0;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                mAdapter.isSelected.set(i, check_goods_all.isChecked());
                all_num += beanList.get(i).PriceSale * beanList.get(i).InfobuyNum;
            }
            mAdapter.notifyDataSetChanged();
            if (check_goods_all.isChecked())
                num_total.setText("￥" + String.valueOf(Math.round(all_num * 100.0f) / 100.0f));
            else {
                num_total.setText("0");
            }
        }
    }

    /**
     * Sums PriceSale times InfobuyNum only over rows whose isSelected entry is true. For example,
     * 2.5 x 3 checked and 1.25 x 2 unchecked gives 7.5, shown as "￥7.5".
     */
    private void generateAllMoney() {
        if (beanList != null) {
            float all_num = 0;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (mAdapter.isSelected.get(i)) {
                    all_num += beanList.get(i).PriceSale * beanList.get(i).InfobuyNum;
                }
            }
            num_total.setText("￥" + String.valueOf(Math.round(all_num * 100.0f) / 100.0f));
        }
    }

    /**
     * Shows the empty-cart message and hides the select-all bar, the bottom bar and the edit
     * button. Tapping the message then opens the category list through callnoneView.
     */
    private void setNoView() {//没数据显示
        mNoneView.setVisibility(View.VISIBLE);
        mNoneView.setText(R.string.no_groupbuy_info);
        check_all_info.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
    }

    /**
     * If the user is not logged in, it opens the login screen. Otherwise it collects the ids at
     * selected indexes and passes them under the key "selectlist"; if none are selected, it shows
     * a toast instead.
     */
    @OnClick(R.id.shaoppingcart_sure)
    void shaoppingcart_sure() {
        boolean isLogin = UserUtils
                .isLogin(GroupBuyShoppingCartActivity.this);
        if (isLogin) {
            if (beanList != null) {
                selectlist = new ArrayList<String>();
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (mAdapter.isSelected.get(i)) {
                        selectlist.add(idlist.get(i));
                    }
                }
            }
            if (selectlist.size() == 0)
                showToast(getString(R.string.no_groupbuy_select));
            else {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("selectlist", selectlist);
                startAty(GroupBuyOrderSubmitActivity.class, bundle, true);
            }
        } else {
            startAty(LoginActivity.class, null, false);
        }
    }

    @OnClick(R.id.btnBack)
    void callbtnBack() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_groupbuy_shoppingcart;
    }

    /**
     * Rows show a stub image while loading or when the URI is empty, and an error image on
     * failure; images are cached in memory and on disk. getView reads imageLoader and options for
     * every row.
     */
    private void initImageload() {
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        imageLoader = ImageLoader.getInstance();
    }

    @OnClick(R.id.noneView)
    void callnoneView() {
        startAty(GroupBuyCategoryListActivity.class, null, true);
    }

    /**
     * Views are prepared first, then the cart is loaded, which may switch to the empty state or
     * compute the first total, and then the image loader is set up.
     */
    @Override
    public void init() {
        initViews();
        initGroupBuyList();
        initImageload();
    }

    private void initViews() {
        // Starts checked to match the adapter, whose isSelected entries all begin as true.
        check_goods_all.setChecked(true);//全部选中
        comomodify_address.setText(R.string.str_shop);
        num_total.setText("0");
    }

    /**
     * Each id's stored JSON is parsed to a bean in the same order, so beanList stays aligned with
     * idlist. The adapter is built only after beanList is filled, because its constructor sizes
     * isSelected from beanList.
     */
    private void initGroupBuyList() {
        groupBuyShoppingCartUtil = GroupBuyShoppingCartUtil.getInstance();
        idlist = groupBuyShoppingCartUtil.getCommodityList(GroupBuyShoppingCartActivity.this);
        if (idlist == null || idlist.size() == 0) {
            beanList = null;
            EJLog.i("idlist is null");
            setNoView();
        } else {
            mNoneView.setVisibility(View.GONE);
            check_all_info.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
            EJLog.i("idlist is not null");
            beanList = new ArrayList<GroupBuyShoppingCartBean>();
            for (String id : idlist) {
                String s = groupBuyShoppingCartUtil.getCommodityInfo(GroupBuyShoppingCartActivity.this, id);
                GroupBuyShoppingCartBean bean = GsonUtil.Json2Bean(s, GroupBuyShoppingCartBean.class);
                beanList.add(bean);
            }
            mAdapter = new ListViewAdapter(GroupBuyShoppingCartActivity.this);
            shoppingcartlv.setAdapter(mAdapter);
            shoppingcartlv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long id) {
                    EJLog.i("setOnItemLongClickListener");
                    DeleteDialog(i);
                    return true;
                }
            });
            // All rows start selected, so this first total covers the whole cart.
            generateAllMoney();
        }
    }

    /**
     * On confirm, removes the item from storage by its InfoId, then drops index i from idlist,
     * beanList and isSelected so all three stay aligned. It then refreshes the list and the total,
     * and switches to the empty view when nothing is left.
     */
    private void DeleteDialog(final int i) {
        showAlertDialog("温馨提示", "确认要删除该商品吗？", "确定", "取消", new OnAlertSureClickListener() {

            @Override
            public void onclick() {
                groupBuyShoppingCartUtil.removeCommodityInfo(GroupBuyShoppingCartActivity.this, beanList.get(i).InfoId);
                idlist.remove(i);
                beanList.remove(i);
                // 选中状态与商品列表保持一一对应
                mAdapter.isSelected.remove(i);
                mAdapter.notifyDataSetChanged();
                generateAllMoney();
                if (idlist.size() == 0) {
                    setNoView();
                }
            }
        });
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(GroupBuyShoppingCartActivity.this);
    }

    /**
     * Renders beanList rows. isSelected is public because the activity's select-all, total and
     * delete code read and write it directly.
     */
    private class ListViewAdapter extends BaseAdapter {

        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


        private LayoutInflater mInflater;
        private Context mContext;
        public ArrayList<Boolean> isSelected;

        public ListViewAdapter(Context ctx) {
            mContext = ctx;
            mInflater = LayoutInflater.from(ctx);
            isSelected = new ArrayList<Boolean>();
            initDate();
        }

        // 初始化isSelected的数据
        private void initDate() {
            // One true entry per bean, so every item starts selected.
            for (int i = 0; i < beanList.size(); i++) {
                isSelected.add(i, true);
            }
        }

        @Override
        public int getCount() {
            // Returns zero rows while beanList is null.
            return beanList == null ? 0 : beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListViewHolder viewHolder = null;
            // A fresh row inflates its children once and caches them in a holder tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                viewHolder = new ListViewHolder();
                convertView = mInflater.inflate(R.layout.item_groupbuy_shopcart,
                        null);
                viewHolder.check_goods = (CheckBox) convertView.findViewById(R.id.check_goods);
                viewHolder.imageViewIcon = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.title = (TextView) convertView.findViewById(R.id.title);
                viewHolder.discount = (TextView) convertView.findViewById(R.id.discount);
                viewHolder.unit = (TextView) convertView.findViewById(R.id.unit);
                viewHolder.addAndSubView = (AddAndSubView) convertView.findViewById(R.id.addAndSub);
                viewHolder.del = (TextView) convertView.findViewById(R.id.del);
                viewHolder.groubuyitem = (RelativeLayout) convertView.findViewById(R.id.groubuyitem);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ListViewHolder) convertView.getTag();
            }
            // Applies the current edit mode to this row, because recycled rows may still show the
            // other mode.
            if (edit == false) {//显示+、-，不显示删除
                viewHolder.addAndSubView.setVisibility(View.VISIBLE);
                viewHolder.del.setVisibility(View.GONE);
            } else {
                viewHolder.del.setVisibility(View.VISIBLE);
                viewHolder.addAndSubView.setVisibility(View.GONE);
            }
            // Tapping the row toggles its first child, which this handler casts to CheckBox, then
            // stores the new state and recomputes the total.
            viewHolder.groubuyitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox) ((RelativeLayout) view).getChildAt(0);
                    cb.setChecked(!cb.isChecked());
                    isSelected.set(position, cb.isChecked());
                    generateAllMoney();
                }
            });
            viewHolder.title.setText(beanList.get(position).InfoName);

            viewHolder.discount.setText("￥" + beanList.get(position).PriceSale);
            viewHolder.addAndSubView.setNum(beanList.get(position).InfobuyNum);
            // Restored from isSelected on every bind, since a recycled row's checkbox keeps the
            // last state it showed.
            viewHolder.check_goods.setChecked(isSelected.get(position));

            // By the time onClick runs, the checkbox has already toggled itself, so its current
            // state is copied into isSelected.
            viewHolder.check_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox checkBoxTag = (CheckBox) view;
                    isSelected.set(position, checkBoxTag.isChecked());
                    generateAllMoney();
                }
            });

            // Updates the bean's quantity and saves its JSON under InfoId. The total is recomputed
            // only when the row is selected, since unselected rows are not counted.
            viewHolder.addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
                @Override
                public void onNumChange(View view, int num) {
                    beanList.get(position).InfobuyNum = num;
                    groupBuyShoppingCartUtil.setCommodityInfo(mContext, beanList.get(position).InfoId, GsonUtil.Bean2Json(beanList.get(position)));
                    if (isSelected.get(position))
                        generateAllMoney();
                }
            });

            viewHolder.del.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DeleteDialog(position);
                }
            });

            // Tapping the image opens the item's detail screen, passing InfoId as
            // "buy_CommodityID".
            viewHolder.imageViewIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("buy_CommodityID", beanList.get(position).InfoId);
                    startAty(GroupBuyCommodityInfoActivity.class, bundle, false);
                }
            });

            // Loads CoverPic with the options from initImageload; animateFirstListener is shared
            // by all rows of this adapter.
            imageLoader.displayImage(beanList.get(position).CoverPic, viewHolder.imageViewIcon, options, animateFirstListener);

            return convertView;
        }
    }

    /**
     * Holds a row's child views so recycled rows skip findViewById.
     */
    private final class ListViewHolder {
        public CheckBox check_goods;
        public ImageView imageViewIcon;
        public TextView title;
        public TextView discount;
        public TextView unit;
        public AddAndSubView addAndSubView;
        public TextView del;
        public RelativeLayout groubuyitem;
    }

}
