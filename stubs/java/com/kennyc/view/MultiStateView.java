// Stand-in for the app's fork of kennyc's MultiStateView: a FrameLayout around its content child (from XML) that
// shows one state at a time: 0 loading, 1 the content, 2 network error, 3 (or any other value) load error,
// 4 empty. The state views are built here in code; a tap on an error view calls the tap-to-retry listener.
package com.kennyc.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {

    private final View loadingView;
    private final TextView networkErrorView;
    private final TextView unknownErrorView;
    private final TextView emptyView;
    private View contentView;
    private int viewState = 1;
    private View.OnClickListener retryListener;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        loading.addView(label(context, "加载中..."));
        loadingView = loading;
        networkErrorView = label(context, "网络不可用，点击重试");
        unknownErrorView = label(context, "加载失败，点击重试");
        emptyView = label(context, "暂无数据");
        View.OnClickListener retry = new View.OnClickListener() {
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        };
        networkErrorView.setOnClickListener(retry);
        unknownErrorView.setOnClickListener(retry);
        for (View v : new View[]{loadingView, networkErrorView, unknownErrorView, emptyView}) {
            super.addView(v, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showState();
    }

    /** The state views are added through FrameLayout's addView, so a view arriving here is the content. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        contentView = child;
        showState();
    }

    public void setViewState(int state) {
        viewState = state;
        showState();
    }

    public void setEmpty_title(String title) {
        emptyView.setText(title);
    }

    public void setOnTapToRetryClickListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    private void showState() {
        View shown;
        switch (viewState) {
            case 0: shown = loadingView; break;
            case 1: shown = contentView; break;
            case 2: shown = networkErrorView; break;
            case 4: shown = emptyView; break;
            default: shown = unknownErrorView; break;
        }
        for (View v : new View[]{contentView, loadingView, networkErrorView, unknownErrorView, emptyView}) {
            if (v != null) {
                v.setVisibility(v == shown ? VISIBLE : GONE);
            }
        }
    }

    private static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextSize(16);
        label.setTextColor(Color.GRAY);
        label.setGravity(Gravity.CENTER);
        return label;
    }
}
