// Stand-in for handmark pull-to-refresh's PullToRefreshGridView: PullToRefreshBase around a GridView.
// android:numColumns / horizontalSpacing / verticalSpacing given in XML apply to the inner grid.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView grid = new GridView(context);
        // obtainStyledAttributes wants the attributes in ascending order.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing, android.R.attr.numColumns});
        grid.setHorizontalSpacing(a.getDimensionPixelSize(0, 0));
        grid.setVerticalSpacing(a.getDimensionPixelSize(1, 0));
        grid.setNumColumns(a.getInt(2, 1));
        a.recycle();
        return grid;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}
