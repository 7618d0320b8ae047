/*
 * Binds the views of GroupBuyPrePayActivity's layout to its fields and connects their clicks to
 * its handler methods. reset later clears those fields. inject needs the layout to be present
 * already, because every lookup is required. reset only drops the field references and leaves the
 * attached listeners in place.
 */
package com.lanridor.dcej.activity.groupBuy;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.kennyc.view.MultiStateView;

public class GroupBuyPrePayActivity$$ViewInjector
{
    /**
     * Each id is looked up in source through the finder, cast to the field's declared type and
     * stored on target. The quoted text is the description ButterKnife puts in its error when a
     * required view is missing. Every listener captures target, so a click calls back into that
     * same activity instance.
     */
    public static void inject(ButterKnife.Finder finder, final GroupBuyPrePayActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.check_zhifubao, "field 'checkZhifubao' and method 'check_zhifubao'");
        target.checkZhifubao = (CheckBox) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.check_zhifubao();
            }
        });
        view = finder.findRequiredView(source, R.id.pay_zhifubao, "field 'payZhifubao' and method 'check_zhifubao1'");
        target.payZhifubao = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.check_zhifubao1();
            }
        });
        view = finder.findRequiredView(source, R.id.check_weichat, "field 'checkWeichat' and method 'check_Weichat'");
        target.checkWeichat = (CheckBox) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.check_Weichat();
            }
        });
        // check_Weichat_1 is the only handler that takes the clicked view, so p0 is passed through
        // here.
        view = finder.findRequiredView(source, R.id.pay_weichat, "field 'payWeichat' and method 'check_Weichat_1'");
        target.payWeichat = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.check_Weichat_1(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.order_serial_number, "field 'order_serial_number'");
        target.order_serial_number = (TextView) view;
        view = finder.findRequiredView(source, R.id.order_place_time, "field 'order_place_time'");
        target.order_place_time = (TextView) view;
        view = finder.findRequiredView(source, R.id.num_total, "field 'num_total'");
        target.num_total = (TextView) view;
        view = finder.findRequiredView(source, R.id.order_goto_pay, "field 'order_goto_pay' and method 'order_goto_pay'");
        target.order_goto_pay = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.order_goto_pay();
            }
        });
        view = finder.findRequiredView(source, R.id.orderpre_multiStateView, "field 'listContainer'");
        target.listContainer = (MultiStateView) view;
        // The back button is only connected to callbtnBack and has no field, so reset has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.btnBack, "method 'callbtnBack'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.callbtnBack();
            }
        });
    }
    
    /**
     * Nulls the nine view fields that inject assigned, so the activity no longer holds them. The
     * click listeners stay on the views.
     */
    public static void reset(GroupBuyPrePayActivity target)
    {
        target.checkZhifubao = null;
        target.payZhifubao = null;
        target.checkWeichat = null;
        target.payWeichat = null;
        target.order_serial_number = null;
        target.order_place_time = null;
        target.num_total = null;
        target.order_goto_pay = null;
        target.listContainer = null;
    }
}
