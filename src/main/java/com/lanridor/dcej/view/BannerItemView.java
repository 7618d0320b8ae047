/*
 * Builds one banner page from one of three layouts. The image comes either from a drawable
 * resource or from a URL loaded through xUtils BitmapUtils, and a title is shown only when one is
 * given. A tap sends a logged-out user to the login screen, but only when the view was created
 * clickable. Each constructor uses mIv and mTitle right after the super call, so that call must
 * already have bound them.
 */
package com.lanridor.dcej.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.BaseApplication;
import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.login.LoginActivity;
import com.lanridor.dcej.bean.BannerData;
import com.lanridor.dcej.bean.ImageBean;
import com.lanridor.dcej.utils.EJLog;
import com.lanridor.dcej.utils.UserUtils;
import com.lanridor.dcej.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

public class BannerItemView extends BaseView {
    @InjectView(R.id.iv)
    ImageView mIv;

    @InjectView(R.id.rel)
    RelativeLayout mRel;

    @InjectView(R.id.tvTitle)
    TextView mTitle;

    private BitmapUtils mFinalBitmap;

    /**
     * When false, taps do nothing; when true, taps act only for users who are not logged in.
     */
    private boolean bClickable;
    @OnClick(R.id.rel)
    void clickrel() {
        // isLogin checks for a stored token, so a logged-in user's tap does nothing here.
        if (bClickable && !UserUtils.isLogin(activity)) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    public BannerItemView(BaseActivity activity, int imgId, String strTitle, boolean bClickable) {
        super(activity, R.layout.banner_withtitle);
        this.bClickable = bClickable;
        // Hides the title with GONE so it takes no space when Utils.textIsNull reports it empty;
        // otherwise shows the text.
        if (Utils.textIsNull(strTitle)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setText(strTitle);
            mTitle.setVisibility(View.VISIBLE);
        }

        mIv.setImageResource(imgId);
    }

    public BannerItemView(BaseActivity activity, BannerData banner, boolean bClickable) {
        super(activity, R.layout.banner_withtitle);
        // Gets the loader from BaseApplication with main_img_bg, using the activity field the
        // super call set.
        mFinalBitmap = BaseApplication.getDisplay(this.activity, R.color.main_img_bg);
        this.bClickable = bClickable;
        if (Utils.textIsNull(banner.Title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            EJLog.i("banner.Title" + banner.Title);
            mTitle.setText(banner.Title);
            mTitle.setVisibility(View.VISIBLE);
        }
        EJLog.i("banner.Image" + banner.Image);
        mFinalBitmap.display(mIv, banner.Image);
    }

    /**
     * No title handling here, so mTitle keeps whatever visibility the layout gives it.
     */
    public BannerItemView(BaseActivity activity, ImageBean banner, boolean bClickable) {
        super(activity, R.layout.banner_withtitle);
        mFinalBitmap = BaseApplication.getDisplay(this.activity, R.color.main_img_bg);
        this.bClickable = bClickable;
        EJLog.i("banner.Image" + banner.bigImage);
        mFinalBitmap.display(mIv, banner.bigImage);
    }

    public BannerItemView(BaseActivity activity, String banner, boolean bClickable) {
        super(activity, R.layout.banner_withtitle);
        mFinalBitmap = BaseApplication.getDisplay(this.activity, R.color.main_img_bg);
        this.bClickable = bClickable;
        mFinalBitmap.display(mIv, banner);
    }

    /**
     * Uses the banner_withtitle_2 layout; otherwise it loads the URL like the three-argument
     * String overload.
     */
    public BannerItemView(BaseActivity activity, String banner, boolean bClickable, int index) {
        super(activity, R.layout.banner_withtitle_2);
        mFinalBitmap = BaseApplication.getDisplay(this.activity, R.color.main_img_bg);
        this.bClickable = bClickable;
        mFinalBitmap.display(mIv, banner);
    }

    /**
     * Like the URL overload, but with layout banner_withtitle_1 and an optional title.
     */
    public BannerItemView(BaseActivity activity, String banner, String title, boolean bClickable) {
        super(activity, R.layout.banner_withtitle_1);
        mFinalBitmap = BaseApplication.getDisplay(this.activity, R.color.main_img_bg);
        this.bClickable = bClickable;
        if (Utils.textIsNull(title)) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
        }
        mFinalBitmap.display(mIv, banner);
    }
}
