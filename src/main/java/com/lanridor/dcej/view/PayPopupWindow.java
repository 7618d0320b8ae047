/*
 * Shows a full-width popup with an order's subject, detail and price and two actions: close
 * dismisses it and go starts a payment. The constructor stores the order values in fields for
 * pay_go, inflates the layout, injects the views through ButterKnife and only then fills the text,
 * so the injection has to come before the setText calls.
 */
package com.lanridor.dcej.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lanridor.dcej.R;
import com.lanridor.dcej.pay.PayZhiFuBao;
import com.lanridor.dcej.utils.EJLog;

public class PayPopupWindow extends PopupWindow{
	private View mMenuView;
	@InjectView(R.id.product_subject) TextView product_subject;	
	@InjectView(R.id.product_detail) TextView product_detail;
	@InjectView(R.id.product_price) TextView product_price;
	@InjectView(R.id.pay_close) ImageView payClose;
	@InjectView(R.id.pop_layout) RelativeLayout popLayout;
	@InjectView(R.id.pay_go) ImageView payGo;
	
//	回调函数需要用到的参数
	private String body;
	private String orderId;
	private String price;
	private String subject;
	private int type;
	private Activity context;
	
	@OnClick(R.id.pay_close)
	void pay_close(){
		EJLog.i("on click");
		dismiss();
	}
	
	@OnClick(R.id.pay_go)
	void pay_go(){
		EJLog.i("on click");
		// Only type 0 starts a payment, passing the stored order values to PayZhiFuBao; any other
		// type makes the button do nothing, and the popup stays open in both cases.
		switch (type) {
		case 0:{
			PayZhiFuBao pay = new PayZhiFuBao(this.context);
			pay.set(orderId, subject, body, price);
			break;
			}
		default:
			break;
		}
	}
	
	
    public PayPopupWindow(final Activity context, String orderId, String subject, String body, String price, int type) {

        super(context);    
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.type = type;
        this.orderId = orderId;
        this.subject = subject;
        this.body = body;
        this.price = price;
        mMenuView = inflater.inflate(R.layout.pay_pop_dialog, null);
        ButterKnife.inject(this, mMenuView);
        product_subject.setText(subject);
        product_detail.setText(body);
        // The price is shown with 元 appended, e.g. "9.90" becomes "9.90元".
        product_price.setText(price + "元");
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable so that the popup takes input focus while it is shown.
        this.setFocusable(true);

        this.setAnimationStyle(R.style.popwin_anim_style);
        
        // Dismisses when a touch is released above the top edge of popLayout; e.g. with that top
        // at 600, a release at y 300 closes the popup and one at 700 does not. Returning true
        // consumes every touch on the root view.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                int height = popLayout.getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }                
                return true;
            }
        });

    }
}
