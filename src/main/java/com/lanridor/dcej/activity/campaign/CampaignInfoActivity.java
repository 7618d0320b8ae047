/*
 * Shows one campaign's details, rating, tags, action bar and a paged reply list, all keyed by
 * activityId from the launching intent. init prepares the image options, starts the first reply
 * load, then requests the details, and NetCon callbacks update the views. The detail response
 * fills the banner, texts and tags, renders the HTML introduction on a worker thread that hands it
 * back through handler, and lets bottom_seting choose the action bar and countdown. The two reply
 * loaders share a paging cursor (currentPage, newId, oldId) and the isPull flag. The inner
 * adapters read the activity's lists directly, so every list change is followed by a fresh
 * adapter.
 */
package com.lanridor.dcej.activity.campaign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.AnimateFirstDisplayListener;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.MerchantsInfoActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.adapter.GridCampaignReplyAdapter;
import com.lanridor.dcej.adapter.MyPagerAdapter;
import com.lanridor.dcej.bean.campaign.CampaignInfoResult;
import com.lanridor.dcej.bean.campaign.CampaignRepyImage;
import com.lanridor.dcej.bean.campaign.CampaignRepyInfoData;
import com.lanridor.dcej.bean.campaign.CampaignRepyListResult;
import com.lanridor.dcej.bean.campaign.CampaignSignUpResult;
import com.lanridor.dcej.bean.campaign.CampaignTagBean;
import com.lanridor.dcej.customView.CircleBitmapDisplayer;
import com.lanridor.dcej.customView.MyGridView;
import com.lanridor.dcej.customView.NoScrollGridView;
import com.lanridor.dcej.utils.CampaignTimer;
import com.lanridor.dcej.utils.DataCallBack;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.NetCon;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.lanridor.dcej.view.BannerItemView;
import com.lanridor.dcej.view.MyViewPager;
import com.lanridor.dcej.view.RepliesView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.kennyc.view.MultiStateView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.apache.http.message.BasicNameValuePair;

public class CampaignInfoActivity extends BaseActivity {
    /**
     * Filled by CampaignInfoActivity$$ViewInjector from the same ids and nulled by its reset, so
     * any view access after reset hits null.
     */
    @InjectView(R.id.btnBack) TextView btnBack;
    @InjectView(R.id.img_loaction) ImageView imgLoaction;
    @InjectView(R.id.img_reward) ImageView imgReward;
    @InjectView(R.id.str_reward) TextView strReward;
    @InjectView(R.id.groubuy_campaign_comment) View groubuy_campaign_comment;
    @InjectView(R.id.bottom_1) View bottom_1;
    @InjectView(R.id.bottom_2) View bottom_2;
    @InjectView(R.id.bottom) View bottom;
    @InjectView(R.id.replies_lv) RepliesView replies_lv;
    @InjectView(R.id.campaignname) TextView campaignname;
    @InjectView(R.id.str_campaign_time) TextView strCampaignTime;
    @InjectView(R.id.str_campaign_status) TextView strCampaignStatus;
    @InjectView(R.id.str_campaign_location) TextView strCampaignLocation;
    @InjectView(R.id.image_Introduction) TextView imageIntroduction;
    @InjectView(R.id.str_Introduction) TextView strIntroduction;
    @InjectView(R.id.Introduction) LinearLayout Introduction;
    @InjectView(R.id.publishStar) MyGridView publishStar;
    @InjectView(R.id.publishStarNum) TextView publishStarNum;
    @InjectView(R.id.publishUserNum) TextView publishUserNum;
    @InjectView(R.id.campaignTags) MyGridView campaignTags;
    @InjectView(R.id.campaign_some_info) TextView campaignSomeInfo;
    @InjectView(R.id.CampaignAction) TextView CampaignAction;
    @InjectView(R.id.CampaignTextView) TextView CampaignTextView;
    @InjectView(R.id.campaign_info_container) MultiStateView listContainer;
    @InjectView(R.id.replies_scrollview) PullToRefreshScrollView replies_scrollview;
    @InjectView(R.id.indicator_default) CircleIndicator mIndicatorDefault;
    @InjectView(R.id.vBanner) MyViewPager mPager;

    /**
     * This screen's countdown. Each counting-down branch of bottom_seting assigns a new one before
     * startTimer uses it; onDestroy cancels it.
     */
    private CampaignTimer timer;
    /**
     * Created with the no-argument constructor while the activity is built, so it is tied to that
     * thread's looper and handleMessage runs there. It ignores the message contents and only
     * copies sp, which the worker thread assigns before sending.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            strIntroduction.setText(sp);
        }
    };
    private MyPagerAdapter adapter;
    private int activityId;
    /**
     * Paging cursor sent back to the server. It starts at -1 and is overwritten only by a reply
     * page that has at least one item.
     */
    private int currentPage = -1;
    private int newId = -1;
    private int oldId = -1;
    /**
     * True from the start of a reply request until its success or fail. Both loaders set it, but
     * only the pull handlers check it.
     */
    private boolean isPull = false;
    private List<View> views = new ArrayList<>();
    /**
     * Holds the five codes that setStarNum rebuilds and GridStarAdapter draws, one per star slot.
     */
    private List<String> stars = new ArrayList<>(5);
    private List<CampaignTagBean> tags=new ArrayList<CampaignTagBean>();
    /**
     * initRecevie replaces this list with the returned page, while initRecevie1 merges pages into
     * it. ReplyListAdapter reads it by index at draw time.
     */
    private List<CampaignRepyInfoData> replyList = new ArrayList<CampaignRepyInfoData>();
    /**
     * Page size sent with every reply request. It is static, so all instances of the screen share
     * it.
     */
    private static int size = 10;
    private GridStarAdapter starAdapter;
    private ReplyListAdapter mAdapter;
    private ImageLoader imageLoader;
    /**
     * options serve reply images and avatarOptions serve avatars. initImageload sets both before
     * any adapter can draw.
     */
    DisplayImageOptions options;
    DisplayImageOptions avatarOptions;
    /**
     * Rendered introduction, written by the worker thread in dosome and read by handler on the
     * main thread.
     */
    Spanned sp;


    /**
     * Bound by the injector to btnBack. It closes the screen without waiting for any request still
     * running.
     */
    @OnClick(R.id.btnBack)
    void clickback() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_campaign_infomation;
    }

    /**
     * initImageload must come first, because the reply adapter created by initView's request uses
     * imageLoader and both option sets when it draws. The reply list and the detail request then
     * run side by side, each finishing in its own callback.
     */
    @Override
    public void init() {
        initImageload();
        initView();
        dosome();

    }

    /**
     * Loads the campaign details and rebuilds most of the screen from them. It also runs again
     * after a successful sign-up, on the retry tap, and from onRestart when the refresh flag is
     * set, so each step must cope with a screen that is already filled.
     */
    public void dosome() {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        map.add(new BasicNameValuePair("InfoID", String.valueOf(activityId)));
        NetCon.postCampaignInfo(this, map, new DataCallBack<CampaignInfoResult>() {

            @Override
            public void start() {
                showLoading("加载中...");
            }

            @Override
            public void success(CampaignInfoResult o, String json) {
                closeLoading();
                // State 1 is set as soon as any response arrives, a null one included. A non-zero
                // result then switches to state 4, with the server's description as the empty
                // title.
                listContainer.setViewState(1);
                if (o != null) {
                    if (o.result == 0) {
                        initViewPage(o.info.PCover);
                        campaignname.setText(o.info.Name);
                        strCampaignTime.setText(o.info.ExperienceBegin);
                        strCampaignStatus.setText(o.info.Price);
                        strCampaignLocation.setText(o.info.Addr);

                        // KNote comes first, then KExplain. Java string concatenation turns a null
                        // part into the text null.
                        final String html = o.info.KNote + o.info.KExplain;
                        // images in the HTML are loaded off the main thread, then shown via the handler
                        new Thread(){
                            @Override
                            public void run() {
                                // Html.fromHtml calls the getter once per image tag while it
                                // parses, so every image download happens on this worker thread
                                // before sp is assigned.
                                sp = Html.fromHtml(html, new Html.ImageGetter() {

                                    @Override
                                    public Drawable getDrawable(String source) {
                                        Drawable drawable=null;
                                        try {
                                            URL url=new URL(source);
                                            InputStream is = (InputStream) url.getContent();
                                            drawable = Drawable.createFromStream(is, "src");
                                            is.close();
                                            // Setting the bounds to the intrinsic size gives the
                                            // image span a drawable with a real size. Any
                                            // exception in this block, a null drawable included,
                                            // leaves that image as null while the rest of the text
                                            // still renders.
                                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            drawable = null;
                                        }
                                        return drawable;
                                    }
                                }, null);
                                // Sent only after sp is assigned, so the handler never reads an
                                // unfinished value.
                                handler.sendEmptyMessage(0);
                            }
                        }.start();


                        // With no raters the whole rating block is hidden and the star codes are
                        // not rebuilt.
                        if (o.info.AppraiseMan == 0) {
                            groubuy_campaign_comment.setVisibility(View.GONE);
                        } else {
                            groubuy_campaign_comment.setVisibility(View.VISIBLE);
                            initStarGridview(o.info.AppraiseGrade,o.info.AppraiseMan) ;
                        }
                        // The tag grid adapter is set only when the new list has at least one
                        // entry.
                        tags=o.info.tag;
                        if(tags!=null&&tags.size()>0){
                            initCampaignTags();
                        }
                        // Passes on the deal state, the remaining time and the labels. User_status
                        // and MerchantID arrive as finals because the button listeners read them
                        // later.
                        bottom_seting(o.info.NDeal,o.info.TimeRemain,o.info.TimeKeyA,o.info.TimeKeyB,o.info.TimeBut,o.info.IsReg,o.info.TimeKeyC,o.info.IsJoin,o.info.IsReview,o.info.User_status,o.info.MerchantID);

                    } else {
                        listContainer.setEmpty_title(o.description);
                        listContainer.setViewState(4);
                    }
                    // A stored refresh flag of "1" is reset to "0" after any non-null response, so
                    // the next onRestart does not reload again unless the flag is set back.
                    if ("1".equals(UserUtils.getKeyCampaigninfoRefresh(CampaignInfoActivity.this.getApplicationContext()))) {
                        UserUtils.setKeyCampaigninfoRefresh(CampaignInfoActivity.this.getApplicationContext(),"0");
                    }
                }
            }

            @Override
            public void fail(int e) {
                closeLoading();
                // The failure code goes straight to the state view, and tapping retry reruns this
                // whole request.
                listContainer.setViewState(e);
                listContainer.setOnTapToRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dosome();
                    }
                });
            }
        }, CampaignInfoResult.class);
    }

    /**
     * Chooses the action bar from NDeal. bottom_1 is the info panel showing TimeKeyB and bottom_2
     * is the button panel showing TimeBut. Cases 0 and 1 show a countdown titled TimeKeyA only
     * when TimeRemain is positive; otherwise both panels stay as they were. Cases 2 to 5 show
     * TimeKeyC as static text, and any other NDeal only makes the bar visible. For example, NDeal
     * 4 with User_status 3 shows the button, and tapping it opens MerchantsInfoActivity with
     * merchantsID set to MerchantID.
     */
    private void bottom_seting(int NDeal,long TimeRemain,String TimeKeyA,String TimeKeyB, String TimeBut,int IsReg, String TimeKeyC,int IsJoin,int IsReview,final int User_status,final int MerchantID) {
        bottom.setVisibility(View.VISIBLE);
        // A reload replaces the countdown, so the one still running stops writing to the label.
        if (timer != null) {
            timer.cancel();
        }
        switch (NDeal) {
            case 0:
                if(TimeRemain>0){
                    // TimeRemain is passed to CampaignTimer unchanged. The title and label are set
                    // before startTimer runs it.
                    timer=new CampaignTimer(TimeRemain,this);
                    timer.title=TimeKeyA;
                    timer.setTv(campaignSomeInfo);
                    startTimer();
                    bottom_2.setVisibility(View.GONE);
                    bottom_1.setVisibility(View.VISIBLE);
                    CampaignTextView.setText(TimeKeyB);
                }

                break;
            case 1:
                if(TimeRemain>0){
                    timer=new CampaignTimer(TimeRemain,this);
                    timer.title=TimeKeyA;
                    timer.setTv(campaignSomeInfo);
                    startTimer();
                    // IsReg 1 shows the info panel and 0 shows the sign-up button. Any other value
                    // changes neither panel.
                    if(IsReg==1){
                        bottom_2.setVisibility(View.GONE);
                        bottom_1.setVisibility(View.VISIBLE);
                        CampaignTextView.setText(TimeKeyB);
                    }else if(IsReg==0){
                        bottom_1.setVisibility(View.GONE);
                        bottom_2.setVisibility(View.VISIBLE);
                        CampaignAction.setText(TimeBut);
                        CampaignAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               List<BasicNameValuePair> map=new ArrayList<BasicNameValuePair>();
                                map.add(new BasicNameValuePair("InfoID", String.valueOf(activityId)));
                                // Sign-up has no loading state and does nothing on failure. Its
                                // description is shown in a dialog whenever a response arrives,
                                // and only result 0 reloads the details so the bar can reflect the
                                // new registration.
                                NetCon.postCampaignSignUp(CampaignInfoActivity.this,map, new DataCallBack<CampaignSignUpResult>() {
                                    @Override
                                    public void start() {

                                    }

                                    @Override
                                    public void success(CampaignSignUpResult o, String json) {
                                        if (o!=null){
                                            showMsgDialog(o.description);
                                            if (o.result==0){
                                                dosome();
                                            }
                                        }
                                    }

                                    @Override
                                    public void fail(int e) {

                                    }
                                },CampaignSignUpResult.class);
                            }
                        });
                    }

                }

                break;
            case 2:
            case 3:
                // These cases have no countdown; a timer from an earlier load was already
                // cancelled at the top.
                campaignSomeInfo.setText(TimeKeyC);
                bottom_2.setVisibility(View.GONE);
                bottom_1.setVisibility(View.VISIBLE);
                CampaignTextView.setText(TimeKeyB);
                break;
            case 4:
                campaignSomeInfo.setText(TimeKeyC);
                    // User_status below 3 gets the info panel; 3 and above get the button.
                    if(User_status<3){
                        bottom_2.setVisibility(View.GONE);
                        bottom_1.setVisibility(View.VISIBLE);
                        CampaignTextView.setText(TimeKeyB);
                    }else{
                        bottom_1.setVisibility(View.GONE);
                        bottom_2.setVisibility(View.VISIBLE);
                        CampaignAction.setText(TimeBut);
                        CampaignAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Status 4 opens the publish screen for a logged-in user and the
                                // login screen otherwise. Any other status of 3 or more opens the
                                // merchant page.
                                if (User_status==4){
                                    if(UserUtils.isLogin(CampaignInfoActivity.this)){
                                        Bundle bundle=new Bundle();
                                        bundle.putInt("activityId",activityId);
                                        startAty(CampaignPublishActivity.class,bundle,true);
                                    }else{
                                        startAty(LoginActivity.class,null,false);
                                    }
                                }else{
                                    Bundle bundle=new Bundle();
                                    bundle.putInt("merchantsID",MerchantID);
                                    startAty(MerchantsInfoActivity.class,bundle,false);
                                }
                            }
                        });
                    }

                    break;
            // Unlike case 4, the button is shown for every User_status and routed the same way: 4
            // goes to publish or login, anything else goes to the merchant page. For example,
            // status 2 shows the merchant button here but only the info panel in case 4.
            case 5:
                campaignSomeInfo.setText(TimeKeyC);
                CampaignAction.setText(TimeBut);
                bottom_1.setVisibility(View.GONE);
                bottom_2.setVisibility(View.VISIBLE);
                CampaignAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(User_status!=4){
                            Bundle bundle=new Bundle();
                            bundle.putInt("merchantsID",MerchantID);
                            startAty(MerchantsInfoActivity.class,bundle,false);
                        }else{
                            if(UserUtils.isLogin(CampaignInfoActivity.this)){
                                Bundle bundle=new Bundle();
                                bundle.putInt("activityId",activityId);
                                startAty(CampaignPublishActivity.class,bundle,true);
                            }else{
                                startAty(LoginActivity.class,null,false);
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The first reply load passes first as false, so currentPage is sent as -1, with LoadMore 0.
     */
    private void initView() {
        initRecevie(0,false);
        initScrollView();
    }

    private void initScrollView() {
        // PULL_FROM_END enables only the pull-up gesture. Both callbacks request the next page the
        // same way, with LoadMore 1 and the stored cursor.
        replies_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        replies_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            // Computed once when the listener is built and reused for every pull.
            String label = DateUtils.formatDateTime(
                    CampaignInfoActivity.this,
                    System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_ABBREV_ALL);

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Skips the request while another reply load is running.
                if (!isPull) {
                    initRecevie1(1, true);
                }
            }


            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (!isPull) {
                    initRecevie1(1, true);
                }
            }

        });

    }

    /**
     * Fetches a reply page without a loading dialog, replaces replyList with it, then gives the
     * list a new adapter. first decides whether the stored currentPage or -1 is sent; the other
     * cursor values are always the stored ones.
     */
    private void initRecevie(int LoadMore,boolean first) {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        if(first){
            map.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
        }else{
            map.add(new BasicNameValuePair("currentPage", "-1"));
        }
        map.add(new BasicNameValuePair("size", String.valueOf(size)));
        map.add(new BasicNameValuePair("newId", String.valueOf(newId)));
        map.add(new BasicNameValuePair("oldId", String.valueOf(oldId)));
        // LoadMore is 0 from initView and 1 from the pull handlers.
        map.add(new BasicNameValuePair("LoadMore", String.valueOf(LoadMore)));
        map.add(new BasicNameValuePair("InfoID",String.valueOf(activityId)));

        NetCon.postCampaignPublishList(this, map, new DataCallBack<CampaignRepyListResult>() {

            @Override
            public void start() {
                isPull = true;
            }

            @Override
            public void success(CampaignRepyListResult o, String json) {
                isPull = false;
                if (o != null) {
                    if (o.result == 0) {
                        if (o.data != null) {
                            // The cursor moves only on a non-empty page, so an empty page keeps
                            // the previous cursor for the next request. oldEnd -1 shows a toast
                            // saying everything is loaded.
                            if (o.data.list.size() > 0) {
                                currentPage = o.data.CurrentPage;
                                newId = o.data.newId;
                                oldId = o.data.oldId;
                                if (o.data.oldEnd == -1) {
                                    showToast("已经加载完毕");
                                }
                            }
                            // Assigned even when the page is empty, which leaves the list empty
                            // too.
                            replyList = o.data.list;
                            mAdapter = new ReplyListAdapter(getCurrentContext());
                            replies_lv.setAdapter(mAdapter);
                        }
                    }
                }
                // Ends the pull animation after any success, including a null or failed result.
                replies_scrollview.onRefreshComplete();
            }

            @Override
            public void fail(int e) {
                isPull = false;
                replies_scrollview.onRefreshComplete();
            }
        }, CampaignRepyListResult.class);
    }
    /**
     * Works like initRecevie, but shows a loading dialog and merges the page into replyList
     * instead of replacing it.
     */
    private void initRecevie1(final int LoadMore,boolean first) {
        List<BasicNameValuePair> map = new ArrayList<BasicNameValuePair>();
        if (first){
            map.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
        }else{
            map.add(new BasicNameValuePair("currentPage", "-1"));
        }
        map.add(new BasicNameValuePair("size", String.valueOf(size)));
        map.add(new BasicNameValuePair("newId", String.valueOf(newId)));
        map.add(new BasicNameValuePair("oldId", String.valueOf(oldId)));
        map.add(new BasicNameValuePair("LoadMore", String.valueOf(LoadMore)));
        map.add(new BasicNameValuePair("InfoID",String.valueOf(activityId)));

        NetCon.postCampaignPublishList(this, map, new DataCallBack<CampaignRepyListResult>() {

            @Override
            public void start() {
                isPull = true;
                showLoading("加载中...");
            }

            @Override
            public void success(CampaignRepyListResult o, String json) {
                closeLoading();
                isPull = false;
                if (o != null) {
                    if (o.result == 0) {
                        if (o.data != null) {
                            if (o.data.list.size() > 0) {
                                currentPage = o.data.CurrentPage;
                                newId = o.data.newId;
                                oldId = o.data.oldId;
                                if (o.data.oldEnd == -1) {
                                    showToast("已经加载完毕");
                                }
                            }
                            // LoadMore 0 puts the page in front and any other value appends it.
                            // For example, 10 rows plus a pull-up page of 10 gives 20 rows, with
                            // the new ones last.
                            if (LoadMore == 0) {
                                replyList.addAll(0, o.data.list);
                            } else {
                                replyList.addAll(o.data.list);
                            }
                            // A fresh adapter is set each time; the adapter keeps no list of its
                            // own and always reads replyList.
                            mAdapter = new ReplyListAdapter(getCurrentContext());
                            replies_lv.setAdapter(mAdapter);
                        }
                    }
                }
                replies_scrollview.onRefreshComplete();
            }

            @Override
            public void fail(int e) {
                isPull = false;
                replies_scrollview.onRefreshComplete();
                closeLoading();
            }
        }, CampaignRepyListResult.class);
    }

    /**
     * Reply images show a stub while loading or for an empty URI, and an error image on failure.
     * Avatars use the avatar drawable in all three cases and are drawn round through
     * CircleBitmapDisplayer. Both option sets cache in memory and on disk.
     */
    private void initImageload() {
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(
                        R.drawable.ic_error).cacheInMemory(true).cacheOnDisc(true).build();
        avatarOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.my_avatar).showImageForEmptyUri(R.drawable.my_avatar).showImageOnFail(
                        R.drawable.my_avatar).cacheInMemory(true).cacheOnDisc(true).displayer(
                        new CircleBitmapDisplayer()).build();
        imageLoader = ImageLoader.getInstance();
    }


    /**
     * Cancels before starting; each caller assigns a fresh timer just before calling this.
     */
    private void startTimer(){
        timer.cancel();
        timer.start();
    }

    /**
     * Shows the single cover as the only banner page. views is cleared first so that a reload does
     * not add a second page.
     */
    private void initViewPage(String banner) {
        BannerItemView view = new BannerItemView(this, banner, true);
        views.clear();
        views.add(view.getRootView());
        adapter = new MyPagerAdapter(views);
        mPager.setAdapter(adapter);

    }

    @Override
    public void getIntentData(Intent intent) {
        // A missing extra gives 0, which is then sent as InfoID 0.
        activityId = intent.getIntExtra("activityId", 0);
    }

    /**
     * Shows the rating and its count as text, so 4.5 and 12 appear as 4.5 and 12人评价. The stars are
     * drawn through a new GridStarAdapter over the codes just set, and the transparent selector
     * removes the grid's press highlight.
     */
    private void initStarGridview(float stars, int person) {
        setStarNum(stars);
        publishStarNum.setText(String.valueOf(stars));
        publishUserNum.setText(String.valueOf(person) + "人评价");
        publishStar.setSelector(new ColorDrawable(Color.TRANSPARENT));
        starAdapter = new GridStarAdapter(this);
        publishStar.setAdapter(starAdapter);

    }

    // "0" empty star, "1" full star, "2" half star
    private void setStarNum(float num) {
        stars.clear();
        for (int i = 0; i < 5; i++) {
            stars.add("0");
        }
        // tenth is the first decimal digit, taken by truncating num * 10: 3.5 gives 35 % 10 = 5,
        // and 0.4 gives 4.
        int tenth = 0;
        int whole = 0;
        whole = (int) num;
        tenth = (int) (num * 10) % 10;
        if (num != 0) {
            // Below 1, only the first slot changes: 0.6 gives a full star and 0.2 a half star,
            // while 0 leaves all five empty.
            if (num < 1) {
                if (tenth >= 5) {
                    stars.set(0, "1");
                } else {
                    stars.set(0, "2");
                }
            } else {
                // For 3.5, whole is 3: slots 0 to 2 are full, slot 3 is half, giving 1,1,1,2,0. A
                // rating of 5.5 or more puts the half star past the fifth slot and throws.
                for (int i = 0; i < whole; i++) {
                    stars.set(i, "1");
                }
                // Only a tenth of 5 or more adds the half star, so 3.4 draws 1,1,1,0,0.
                if (tenth >= 5) {
                    stars.set(whole, "2");
                }
            }
        }
    }
    /**
     * A new adapter is built on each load, and it reads the tags field when drawing.
     */
    private void initCampaignTags() {
        campaignTags.setSelector(new ColorDrawable(Color.TRANSPARENT));
        GridTagsAdapter adapter=new GridTagsAdapter(this);
        campaignTags.setAdapter(adapter);
    }
    class GridTagsAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public GridTagsAdapter(Context context) {
            inflater = LayoutInflater.from(context);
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_campaign_tags, parent, false);
                holder = new ViewHolder();
                holder.image = (TextView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each tag reads as its name, a space and its count. tagbad 0 draws red text on the
            // good background and 1 draws gray text on the bad one. Any other value sets nothing,
            // so a recycled cell keeps its previous look.
            holder.image.setText(tags.get(position).tagname+" "+tags.get(position).tagnum);
            if(tags.get(position).tagbad==0){
                holder.image.setTextColor(getResources().getColor(R.color.fontColor_red));
                holder.image.setBackgroundResource(R.drawable.icon_campaign_goodtag);
            }else if(tags.get(position).tagbad==1) {
                holder.image.setTextColor(getResources().getColor(R.color.fontColor_gray));
                holder.image.setBackgroundResource(R.drawable.icon_campaign_badtag);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView image;
        }
    }
    /**
     * Builds rows for replyList: avatar, nickname, community, time, text and an image grid, plus a
     * reply action on each row.
     */
    class ReplyListAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

        public ReplyListAdapter(Context ctx) {
            mContext = ctx;
            mInflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return replyList.size();
        }

        @Override
        public Object getItem(int i) {
            return replyList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            NeighborViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new NeighborViewHolder();
                convertView = mInflater.inflate(R.layout.item_campaign_replies_list,
                        null);
                viewHolder.header = (ImageView) convertView
                        .findViewById(R.id.user_header);
                viewHolder.user_nickname = (TextView) convertView
                        .findViewById(R.id.user_nickname);
                viewHolder.communityName = (TextView) convertView
                        .findViewById(R.id.CommunityName);
                viewHolder.topic_time = (TextView) convertView
                        .findViewById(R.id.topic_time);
                viewHolder.content = (TextView) convertView
                        .findViewById(R.id.content);
                viewHolder.hv = (NoScrollGridView) convertView
                        .findViewById(R.id.images);
                viewHolder.view_reply = convertView.findViewById(R.id.lay_reply);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (NeighborViewHolder) convertView.getTag();
            }
            // Avatars load through the shared loader with the round avatar options; a null or
            // failing URL shows the avatar drawable.
            imageLoader.displayImage(replyList.get(position).UserFace,
                    viewHolder.header, avatarOptions,
                    null);
            // A missing nickname shows 匿名 (anonymous).
            if (!Utils.textIsNull(replyList.get(position).NiName)) {
                viewHolder.user_nickname.setText(replyList.get(position).NiName);
            } else {
                viewHolder.user_nickname.setText("匿名");
            }
            viewHolder.communityName.setText(replyList.get(position).KCommunity);
            viewHolder.topic_time.setText(replyList.get(position).Time);
            // An empty note clears the text and hides the image grid here. The image block below
            // can show the grid again.
            if (Utils.textIsNull(replyList.get(position).KNote)) {
                viewHolder.content.setText("");
                viewHolder.hv.setVisibility(View.GONE);
            } else {
                // A reply to another user is prefixed with @ and that user's nickname, then two
                // spaces, as in @nick  hello.
                if (!Utils.textIsNull(replyList.get(position).ReNiName)) {

                    viewHolder.content.setText("@"
                            + replyList.get(position).ReNiName + "  "
                            + replyList.get(position).KNote
                    );
                } else {
                    viewHolder.content.setText(replyList.get(position).KNote);
                }
            }
            // Copied to finals so that the listener, set again on each bind, targets this row even
            // when the view is recycled.
            final int UserID = replyList.get(position).UserID;
            final int ReviewID = replyList.get(position).ReviewID;
            // Opens the publish screen in reply mode (type 1) for this row's UserID and ReviewID.
            viewHolder.view_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        bundle.putInt("activityId",activityId);
                        bundle.putInt("type",1);
                        bundle.putInt("ReUserId",UserID);
                        bundle.putInt("ReAppriseId",ReviewID);
                        startAty(CampaignPublishActivity.class,bundle,true);

                }
            });
            // The grid is shown only when the row has a non-empty image list. All its URLs are
            // passed, because num is 0.
            if (replyList.get(position).Image != null) {

                ArrayList<String> list_image = generateImages(
                        replyList.get(position).Image, 0);
                if (replyList.get(position).Image.size() > 0) {
                    viewHolder.hv.setVisibility(View.VISIBLE);
                    GridCampaignReplyAdapter imageAdapter = new GridCampaignReplyAdapter(mContext, list_image, options, imageLoader);
                    viewHolder.hv.setAdapter(imageAdapter);
                } else {
                    viewHolder.hv.setVisibility(View.GONE);
                }

            } else {
                viewHolder.hv.setVisibility(View.GONE);
            }

            return convertView;
        }

        private final class NeighborViewHolder {
            public ImageView header;
            public TextView user_nickname;
            public TextView communityName;
            public TextView topic_time;
            public TextView content;
            public NoScrollGridView hv;
            public View view_reply;

        }

        // num == 0 means all images
        private ArrayList<String> generateImages(
                List<CampaignRepyImage> campaignRepyImage, int num) {
            int size = 0;
            if (num == 0) {
                size = campaignRepyImage.size();
            } else {
                if (num < campaignRepyImage.size()) {
                    size = num;
                } else {
                    size = campaignRepyImage.size();
                }

            }
            ArrayList<String> list_image = new ArrayList<String>(size);
            for (int i = 0; i < size; i++) {
                list_image.add(campaignRepyImage.get(i).PicUrl);
            }
            return list_image;
        }

    }
    /**
     * Draws the five star slots from stars.
     */
    class GridStarAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridStarAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return stars.size();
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_campaigninfo_published_star, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // setStarNum stores the string literals "0", "1" and "2", which are interned, so ==
            // matches them here. Codes built any other way would fail all three checks and leave
            // the cell's image unchanged.
            if (stars.get(position) == "0") {
                holder.image.setImageResource(R.drawable.icon_star_empty);
            } else if(stars.get(position) == "1") {
                holder.image.setImageResource(R.drawable.icon_star_all);
            } else if(stars.get(position) == "2") {
                holder.image.setImageResource(R.drawable.icon_star_half);
            }

            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }
    /**
     * Reloads the details on return to this screen when the stored refresh flag is "1"; dosome
     * then clears the flag.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        EJLog.i("CampaignInfo onRestart    "+UserUtils.getKeyCampaigninfoRefresh(CampaignInfoActivity.this.getApplicationContext()));
        if ("1".equals(UserUtils.getKeyCampaigninfoRefresh(CampaignInfoActivity.this.getApplicationContext()))) {
            dosome();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EJLog.i("CampaignInfo onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EJLog.i("CampaignInfo onResume");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown holds this screen's label, which a closed screen no longer shows.
        if (timer != null) {
            timer.cancel();
        }
    }
    @OnClick(R.id.goMerchant)
    void goToMerchants() {
    }
}
