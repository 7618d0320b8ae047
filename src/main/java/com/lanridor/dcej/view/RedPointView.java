package com.lanridor.dcej.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One indicator dot, filling the size its LayoutParams give. The selected dot is red, or white for
 * a white-point row; the others are grey, or half-transparent white.
 */
public class RedPointView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean whitePoint;

    public RedPointView(Context context, boolean whitePoint) {
        super(context);
        this.whitePoint = whitePoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            paint.setColor(whitePoint ? Color.WHITE : Color.parseColor("#F2463C"));
        } else {
            paint.setColor(whitePoint ? Color.parseColor("#80FFFFFF") : Color.parseColor("#CCCCCC"));
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
