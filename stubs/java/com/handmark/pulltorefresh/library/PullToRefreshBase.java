// Stand-in for handmark pull-to-refresh's PullToRefreshBase: a vertical container around the refreshable view.
// A touch drag of more than PULL_DISTANCE_DP that starts with the inner view at its top (pulling down) or at its
// bottom (pulling up) calls the listener, when the mode allows that end; a line of text then shows above or below
// the inner view until onRefreshComplete. The gesture is read in dispatchTouchEvent, so MotionEvents sent to this
// view take the same path as a finger.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public static final int PULL_DISTANCE_DP = 48;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean scrollingWhileRefreshing;
    private CharSequence lastUpdatedLabel;
    private float downY;
    private boolean readyForStart;
    private boolean readyForEnd;
    private boolean blockGesture;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = makeLabel(context);
        footer = makeLabel(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshing = enabled;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            public void setLastUpdatedLabel(CharSequence label) {
                lastUpdatedLabel = label;
                showLabels();
            }
        };
    }

    /**
     * The labels vanish at once, with none of the library's animated scroll back.
     */
    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            readyForStart = !refreshableView.canScrollVertically(-1);
            readyForEnd = !refreshableView.canScrollVertically(1);
            blockGesture = refreshing && !scrollingWhileRefreshing;
        } else if (action == MotionEvent.ACTION_UP && !refreshing && listener != null) {
            float dy = ev.getY() - downY;
            float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
            if (dy > distance && readyForStart && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)) {
                refreshing = true;
                header.setVisibility(VISIBLE);
                showLabels();
                listener.onPullDownToRefresh(this);
            } else if (-dy > distance && readyForEnd && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)) {
                refreshing = true;
                footer.setVisibility(VISIBLE);
                showLabels();
                listener.onPullUpToRefresh(this);
            }
        }
        return blockGesture || super.dispatchTouchEvent(ev);
    }

    private void showLabels() {
        String text = lastUpdatedLabel == null ? "正在刷新..." : "正在刷新...\n" + lastUpdatedLabel;
        header.setText(text);
        footer.setText(text);
    }

    private static TextView makeLabel(Context context) {
        TextView label = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        label.setVisibility(GONE);
        return label;
    }
}
