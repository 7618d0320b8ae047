/*
 * Shows a horizontal row of RedPointView dots with at most one marked as selected. initPoints
 * builds the row and selects the first dot, and selectPoint moves the mark. whitePoint is passed
 * to each dot and is set only by the two constructors that take it; the AttributeSet constructors
 * leave it false and build no dots.
 */
package com.lanridor.dcej.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanridor.dcej.R;

/**
 * 红点
 */
public class RedPointsLinearLayout extends LinearLayout {
    /**
     * Dot count from the last initPoints call whose count was above 1. setPointNum changes this
     * value without adding or removing views.
     */
    private int mPointNum = 0; //总共的个数
    private boolean whitePoint;

    public RedPointsLinearLayout(Context context, int count, boolean whitePoint) {
        super(context);
        this.whitePoint = whitePoint;
        initPoints(count);
    }

    public RedPointsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedPointsLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Negative indices, and indices above the child count, are ignored. Otherwise each child is
     * marked selected only if it sits at index; for example, index 2 of 4 selects the third dot
     * and clears the rest. Every child must be a RedPointView, or the cast fails.
     */
    public void selectPoint(int index) {
        if (index < 0 || index > this.getChildCount()) {
            return;
        }
        for (int i = 0; i < this.getChildCount(); i++) {
            RedPointView v = (RedPointView) this.getChildAt(i);
            v.setSelected(i == index);
        }
        this.postInvalidate();
    }

    public RedPointsLinearLayout(Context context, boolean whitePoint) {
        super(context);
        this.whitePoint = whitePoint;
    }

    /**
     * A count of 0 or 1 returns early and keeps any previous dots and mPointNum. Otherwise the old
     * children are removed and count new dots are added, all sharing one LayoutParams sized
     * red_point_radius by red_point_radius with the four margin dimensions.
     */
    public void initPoints(int count) {
        if (count <= 1) return;
        mPointNum = count;
        setOrientation(LinearLayout.HORIZONTAL);
        removeAllViews();
        int width = (int) getResources().getDimension(R.dimen.red_point_radius);
        int height = (int) getResources().getDimension(R.dimen.red_point_radius);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.red_point_left_margin);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.red_point_right_margin);
        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.red_point_bottom_margin);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.red_point_top_margin);

        for (int i = 0; i < mPointNum; i++) {
            RedPointView v = new RedPointView(getContext(), whitePoint);
            v.setLayoutParams(layoutParams);
            this.addView(v);
        }
        selectPoint(0);
    }

    public int getPointNum() {
        return mPointNum;
    }

    public void setPointNum(int pointNum) {
        this.mPointNum = pointNum;
    }
}
