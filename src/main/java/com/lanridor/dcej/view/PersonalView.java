/*
 * Builds the personal page inside MainActivity: a menu list, a two-cell grid for prizes and
 * points, and a header with nickname, phone and avatar. The constructor fills both adapters and
 * sets up the image loader. init and onResume call refreshMe. When logged out, refreshMe resets
 * the header to a guest state; otherwise it requests the user info. That callback fills the
 * header, rewrites the points cell by rebuilding the grid adapter, and shows the avatar either
 * from a local file or from its URL. Taps on menu rows, grid cells and the header check login and
 * start the matching activity.
 */
package com.lanridor.dcej.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.MainActivity;
import com.lanridor.dcej.activity.coupons.MyCouponsActivity;
import com.lanridor.dcej.activity.groupBuy.GroupBuyMyOrderListActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.activity.person.MoreActivity;
import com.lanridor.dcej.activity.person.PersonInvitationActivity;
import com.lanridor.dcej.activity.person.UserInfoSettingActivity;
import com.lanridor.dcej.bean.UserInfoSave;
import com.lanridor.dcej.customView.CircleBitmapDisplayer;
import com.lanridor.dcej.customView.FileUtils;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonalView extends BaseView {

    @InjectView(R.id.tvNickname) TextView tvName;
    @InjectView(R.id.tvPhone) TextView tvPhone;
    @InjectView(R.id.userPad) View userPadView;
    @InjectView(R.id.my_head) ImageView my_head;
    private ListView mLv;
    private MainActivity activity;
    /**
     * Last points value from a successful user-info reply; starts at 0.
     */
    private int score = 0;
    private static int MY_OREDER = 0;
    GridView mLottery;
    private ImageLoader imageLoader;
    DisplayImageOptions options;
    SimpleAdapter simpleAdapter;
    SimpleAdapter lotteryAdapter;
    /**
     * Number texts for the grid, in the same order as ids and titles. Slot 1 starts as "0" because
     * score is still 0 here, and the user-info callback overwrites it. Slot 0 stays empty.
     */
    String[] nums = {"", String.valueOf(score)};
    int[] ids = {R.drawable.ic_lottery_lucky, R.drawable.ic_lottery_checkin};
    String[] titles = {"我的奖品", "积分"};
    /**
     * Backing list for the grid adapter. initDate clears and refills it, so repeated calls do not
     * duplicate cells.
     */
    ArrayList<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();

    /**
     * The order matters: the root view from the super constructor must exist before the list and
     * grid are looked up in it. The image loader is prepared before any refreshMe call can use it.
     */
    public PersonalView(MainActivity activity) {
        super(activity, R.layout.pageitem_my);
        this.activity = activity;
        initMyItems();
        initLottery();
        initImageload();
    }

    /**
     * Each row map uses the keys img, title and content, which the adapter maps onto R.id.img,
     * R.id.title and R.id.content of item_my. The four arrays must keep the same length and order,
     * because only the row position later chooses the destination in goTodifferernt.
     */
    private void initMyItems() {
        int[] resIds = {R.drawable.ic_my_order, R.drawable.ic_my_friend, R.drawable.ic_my_more, R.drawable.ic_my_say};
        String[] titles = {"会员特供订单","邀请好友赚积分","更多","意见反馈"};
        String[] contents = {"","","",""};
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        for (int i = 0;i < titles.length;i++){
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("title", titles[i]);
            map.put("content", contents[i]);
            map.put("img", resIds[i]);
            list.add(map);
        }
        mLv = ButterKnife.findById(getRootView(), R.id.personallv);
        simpleAdapter = new SimpleAdapter(activity, list,R.layout.item_my, new String[]{"img", "title", "content"},new int[]{R.id.img,R.id.title,R.id.content});
        mLv.setAdapter(simpleAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                ListView listView = (ListView) parent;
                HashMap<String,Object> map = (HashMap<String, Object>) listView.getItemAtPosition(i);
                int imgId = (int) map.get("img");
                String content = (String) map.get("content");
                String title = (String) map.get("title");
                // Position i, from 0 to 3, follows the order of the titles array above.
                goTodifferernt(activity,i);
            }
        });
    }

    /**
     * Maps a row position to an activity: 0 opens the order list, or the login page when logged
     * out; 1 opens the invitation screen; 2 opens the more screen; 3 opens the feedback screen.
     * Any other index does nothing. Row 0 is the only one that checks login here.
     */
    private void goTodifferernt(BaseActivity activity,int index){
        switch (index){
            case 0:
                if(UserUtils.isLogin(activity)){
                    activity.startActivity(new Intent(activity,
                            GroupBuyMyOrderListActivity.class));

                }else{
                    activity.startAty(LoginActivity.class,null,false);
                }
                break;
            case 1:
                activity.startAty(PersonInvitationActivity.class,null,false);
                break;
            case 2:
                activity.startActivity(new Intent(activity, MoreActivity.class));
                break;
            case 3:
                FeedbackAgent agent = new FeedbackAgent(activity);
                agent.startFeedbackActivity();
                break;
        }

    }

    /**
     * Builds one map per cell with the keys image, title and num. For example, cell 1 gets the
     * check-in icon, the points title and nums[1]. It returns the shared arrayList itself rather
     * than a new list.
     */
    private ArrayList<Map<String, Object>> initDate() {
        arrayList.clear();
        for (int i = 0; i < ids.length; i++) {//通过for循环,实现数组到集合的转换
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", ids[i]);
            map.put("title", titles[i]);
            EJLog.i("nums[i]::::::::::::" + nums[i]);
            map.put("num", nums[i]);
            arrayList.add(map);
        }
        return arrayList;
    }
    /**
     * Runs from the constructor and again after each successful user-info reply. Each call looks
     * up the grid, builds a new adapter from fresh initDate data and replaces the click listener;
     * this is how a changed nums[1] reaches the screen.
     */
    private void initLottery() {
        mLottery = ButterKnife.findById(getRootView(), R.id.gvLottery);
        lotteryAdapter = new SimpleAdapter(activity, initDate(), R.layout.item_my_credit,
                new String[]{"image", "title", "num"}, new int[]{R.id.img, R.id.tv, R.id.num});
        mLottery.setAdapter(lotteryAdapter);
        mLottery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logged-out users go to login whichever cell they tap. Otherwise cell 0 opens
                // MyCouponsActivity with type award, and any other cell opens it with type
                // Integral.
                if (!UserUtils.isLogin(activity)) {
                    activity.startAty(LoginActivity.class, null, false);
                } else if (position == 0) {
                    EJLog.i("click 我的奖品");
                    Bundle myBundle = new Bundle();
                    myBundle.putString("type", "award");
                    activity.startAty(MyCouponsActivity.class, myBundle, false);
                } else {
                    Bundle myBundle = new Bundle();
                    myBundle.putString("type", "Integral");
                    activity.startAty(MyCouponsActivity.class, myBundle, false);
                }
            }
        });
    }


    /**
     * The same avatar drawable is shown while loading, for an empty URL and on load failure.
     * Loaded images are cached in memory and on disc and are drawn through CircleBitmapDisplayer.
     */
    private void initImageload() {
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.my_avatar)
                .showImageForEmptyUri(R.drawable.my_avatar)
                .showImageOnFail(R.drawable.my_avatar).cacheInMemory(true)
                .cacheOnDisc(true).displayer(new CircleBitmapDisplayer())
                .build();// 构建完成
    }

    /**
     * Refreshes the user data before the base init runs.
     */
    public void init() {
        refreshMe();
        super.init();
    }

    /**
     * Repeats the full refresh on every call, which means a new network request whenever the user
     * is logged in.
     */
    public void onResume() {
        refreshMe();
    }

    /**
     * Logged-in users go to the profile settings; everyone else goes to login.
     */
    @OnClick(R.id.userPad)
    void clickUserPad() {
        if (UserUtils.isLogin(activity)) {
            activity.startActivity(new Intent(activity,
                    UserInfoSettingActivity.class));
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * Handles the reply from NetCon.getUserInfo. start and fail do nothing, so after an error the
     * page keeps whatever it showed before.
     */
    private DataCallBack<UserInfoSave> datacallback =
            new DataCallBack<UserInfoSave>() {

                @Override
                public void start() {
                }

                @Override
                public void success(UserInfoSave ut, String callBackData) {
                    // Only a non-null reply with result 0 changes anything; any other reply is
                    // ignored.
                    if (ut != null && ut.result == 0) {
                        score = ut.user.Score;
                        nums[1] = String.valueOf(ut.user.Score);
                        // Rebuilds the grid so the points cell shows the new number; for example,
                        // a Score of 120 makes nums[1] "120".
                        initLottery();
                        EJLog.i("PersonalView  Score :" + score);
                        // An empty nick or phone leaves the current text in place. The phone view
                        // is made visible because the logged-out state hides it.
                        if (!Utils.textIsNull(ut.user.Nick)) {
                            tvName.setText(ut.user.Nick);
                            UserUtils.setNick(activity, ut.user.Nick);
                        }
                        if (!Utils.textIsNull(ut.user.Phone)) {
                            tvPhone.setVisibility(View.VISIBLE);
                            tvPhone.setText(ut.user.Phone);
                        }
                        if (ut.user.introduceUser != null) {
                            EJLog.i("personalView    :"
                                    + ut.user.introduceUser.userName);
                            EJLog.i("personalView    : "
                                    + UserUtils.getIntroduce(activity
                                    .getCurrentContext()));
                            EJLog.i("personalView    : "
                                    + Utils.textIsNull(UserUtils
                                    .getIntroduce(activity.getCurrentContext())));
                            // The introducer name is written locally only when none is stored yet,
                            // so an existing value is never replaced.
                            if (Utils.textIsNull(UserUtils
                                    .getIntroduce(activity.getCurrentContext()))) {
                                UserUtils.setIntroduce(
                                        activity.getCurrentContext(),
                                        ut.user.introduceUser.userName);
                            }
                        }
                        if (!Utils.textIsNull(ut.user.portrait)) {
                            final String portraitName = ut.user.portraitName;
                            if (!isInPortraitFolder(portraitName)) {
                                imageLoader.displayImage(ut.user.portrait,
                                        my_head, options, null);
                                return;
                            }
                            EJLog.i("path:"
                                    + Environment.getExternalStorageDirectory()
                                    + "/dcej/portrait/" + portraitName);
                            if (!FileUtils.isFileExist(Environment
                                    .getExternalStorageDirectory()
                                    + "/dcej/portrait/"
                                    + portraitName)) {
                                // The URL is shown at once; the download only fills the local
                                // copy, which a later refresh can then use.
                                imageLoader.displayImage(ut.user.portrait,
                                        my_head, options, null);
                                HttpUtils http = new HttpUtils();
                                // Saves to the folder path returned by FileUtils.create, followed
                                // by "/" and the name. On success the name is stored through
                                // UserUtils; on failure an empty name is stored instead.
                                http.download(
                                        ut.user.portrait,
                                        FileUtils.create(Environment
                                                .getExternalStorageDirectory()
                                                + "/dcej/portrait/")
                                                + "/" + portraitName,
                                        new RequestCallBack<File>() {

                                            @Override
                                            public void onStart() {
                                            }

                                            @Override
                                            public void onLoading(long total,
                                                                  long current, boolean isUploading) {
                                            }

                                            @Override
                                            public void onSuccess(
                                                    ResponseInfo<File> responseInfo) {
                                                UserUtils
                                                        .setPortraitFileName(
                                                                activity.getCurrentContext(),
                                                                portraitName);
                                                EJLog.i("success:"
                                                        + UserUtils
                                                        .isExistPortrait(activity
                                                                .getCurrentContext()));
                                            }

                                            @Override
                                            public void onFailure(
                                                    HttpException error, String msg) {
                                                UserUtils
                                                        .setPortraitFileName(
                                                                activity.getCurrentContext(),
                                                                "");
                                                EJLog.i("onFailure:"
                                                        + UserUtils
                                                        .isExistPortrait(activity
                                                                .getCurrentContext()));
                                            }
                                        });

                            } else {
                                imageLoader.displayImage(
                                        "file://" + Environment
                                                .getExternalStorageDirectory()
                                                + "/dcej/portrait/"
                                                + portraitName, my_head,
                                        options, null);
                            }
                        }
                    }
                }

                @Override
                public void fail(int errorCode) {
                }
            };

    /**
     * Returns true only when name, after ".." and links are resolved, lands directly inside the
     * portrait folder. For example, "a.jpg" passes, while "../a.jpg" and "x/a.jpg" do not. A null
     * name becomes the file name "null". Any IOException during resolving counts as false.
     */
    private static boolean isInPortraitFolder(String name) {
        try {
            File base = new File(Environment.getExternalStorageDirectory()
                    + "/dcej/portrait/").getCanonicalFile();
            File target = new File(base, String.valueOf(name)).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs the base refresh first. When logged in, it requests the user info and leaves the header
     * unchanged until the callback fills it. When logged out, it shows the register/login label,
     * hides the phone and restores the default avatar.
     */
    public void refreshMe() {
        super.refreshMe();

        if (UserUtils.isLogin(activity)) {
            NetCon.getUserInfo(activity.getCurrentContext(), datacallback,
                    UserInfoSave.class);
        } else {
            tvName.setText("注册/登录");
            tvPhone.setVisibility(View.GONE);
            my_head.setImageDrawable(activity.getResources().getDrawable(
                    R.drawable.my_avatar));
        }
    }

}
