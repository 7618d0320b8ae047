/*
 * Shows one splash page made of an image, an optional background and a tap target. When tapping is
 * enabled, a tap opens the More screen if more is 1 and the community list otherwise, then
 * finishes the activity.
 */
package com.lanridor.dcej.view;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;
import com.lanridor.dcej.activity.CommunityListActivity;
import com.lanridor.dcej.activity.person.MoreActivity;
import com.lidroid.xutils.view.annotation.event.OnScrollStateChanged;

public class SplashItemView extends BaseView {
    @InjectView(R.id.rel) RelativeLayout mRel;
    @InjectView(R.id.iv) ImageView mIv;
    private int more;
    private boolean bClickable;

    /**
     * Forwards to clickrel, so the same enabled check and destination rule apply.
     */
    @OnScrollStateChanged(R.id.rel)
    void onScrollChange(){
        clickrel();
    }

    @OnClick(R.id.rel)
    void clickrel() {
        if (bClickable) {
            if (more == 1) {
                activity.startActivity(new Intent(activity, MoreActivity.class));
            } else {
                activity.startActivity(new Intent(activity, CommunityListActivity.class));
            }
            activity.finish();
        }
    }

    /**
     * A bgId of 0 or below leaves the layout's own background in place.
     */
    public SplashItemView(BaseActivity activity, int imgId, int bgId, boolean bClickable,int more) {
        super(activity, R.layout.pageitem_splash);
        this.more = more;
        this.bClickable = bClickable;
        mIv.setImageResource(imgId);
        if (bgId > 0){
            mRel.setBackgroundResource(bgId);
        }
    }
}
