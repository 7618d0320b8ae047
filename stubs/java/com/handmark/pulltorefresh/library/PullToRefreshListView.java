// Stand-in for handmark pull-to-refresh's PullToRefreshListView: PullToRefreshBase around a ListView; the list
// calls are handed on to it. android:divider (also @null) / android:dividerHeight given in XML apply to the inner list.
// Like the library's, the list carries the pull-down loading row as its first (header) row, so item positions start at 1.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        // obtainStyledAttributes wants the attributes in ascending order.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.divider, android.R.attr.dividerHeight});
        if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "divider") != null) {
            list.setDivider(a.getDrawable(0)); // null for @null
        }
        if (a.hasValue(1)) {
            list.setDividerHeight(a.getDimensionPixelSize(1, 0));
        }
        a.recycle();
        list.addHeaderView(new android.view.View(context), null, false);
        return list;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        getRefreshableView().setOnScrollListener(listener);
    }
}
