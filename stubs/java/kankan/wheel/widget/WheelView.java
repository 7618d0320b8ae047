// Stand-in for kankan wheel's WheelView: a vertical column of the visible items around the current one (the
// current one in the middle, shaded). A drag up or down moves by the rows dragged; a tap on a row moves to it.
// A move tells the scrolling listeners it starts, the changing listeners the new item, then that it has finished.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {

    private static final int CURRENT_ROW_COLOR = 0xFFE0E0E0;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final int rowHeight;
    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private int currentItem;
    private float downY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        showItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Ignored without an adapter; otherwise kept within the items. */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // An index outside the items is moved to the nearest end here, while kankan's non-cyclic
        // WheelView ignores such an index and keeps the current item; this stub also has no cyclic
        // mode.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        for (OnWheelChangedListener l : changingListeners) {
            l.onChanged(this, old, index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            int target = Math.abs(dy) > rowHeight / 2f
                    ? currentItem - Math.round(dy / rowHeight)
                    : currentItem + (int) (event.getY() / rowHeight) - visibleItems / 2;
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingStarted(this);
            }
            setCurrentItem(target);
            for (OnWheelScrollListener l : scrollingListeners) {
                l.onScrollingFinished(this);
            }
        }
        return true;
    }

    private void showItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int row = 0; row < visibleItems; row++) {
            int index = currentItem - visibleItems / 2 + row;
            View item = index >= 0 && index < adapter.getItemsCount()
                    ? adapter.getItem(index, null, this) : new View(getContext());
            if (index == currentItem) {
                item.setBackgroundColor(CURRENT_ROW_COLOR);
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
    }
}
