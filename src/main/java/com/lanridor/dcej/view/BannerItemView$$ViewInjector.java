/*
 * Binds BannerItemView's three fields to views in its layout and sends clicks on the container to
 * clickrel; reset nulls the fields again.
 */
package com.lanridor.dcej.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class BannerItemView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder,final BannerItemView target,Object source)
    {
        View view;
        // The last argument names the target in the error ButterKnife raises when the id is not
        // found.
        view = finder.findRequiredView(source, R.id.iv, "field 'mIv'");
        target.mIv = (ImageView) view;
        view = finder.findRequiredView(source, R.id.rel, "field 'mRel' and method 'clickrel'");
        // One view serves both the mRel field and the click binding.
        target.mRel = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    target.clickrel();
                }
            });
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTitle'");
        target.mTitle = (TextView) view;
    }

    public static void reset(BannerItemView target)
    {
        target.mIv = null;
        target.mRel = null;
        target.mTitle = null;
    }
}
