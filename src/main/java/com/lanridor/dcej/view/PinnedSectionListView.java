package com.lanridor.dcej.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose current section header stays drawn at the top while its rows scroll under it. The
 * next header pushes it up as it arrives. Which rows are headers the adapter tells through
 * PinnedSectionListAdapter; the pinned copy is only drawn, so a tap there reaches the row below.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        /** Whether rows of this view type are section headers to pin. */
        boolean isItemViewTypePinned(int viewType);
    }

    /** Copy of the header now pinned, built by the adapter, and its position; -1 when none. */
    private View pinnedView;
    private int pinnedPosition = -1;
    private ListAdapter observedAdapter;

    /** A data change may alter the header at the same position, so the copy is rebuilt. */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!(observedAdapter instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) observedAdapter;
        int first = getFirstVisiblePosition();
        int section = findSection(adapter, first);
        // No header above the first row, or the header itself is still fully in view.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        View header = getPinnedView(adapter, section);
        int height = header.getHeight();

        // The next header on screen pushes the pinned one up once it reaches it.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTop() - getPaddingTop() >= height) {
                break;
            }
            int position = first + i;
            if (position < adapter.getCount()
                    && adapter.isItemViewTypePinned(adapter.getItemViewType(position))) {
                offset = child.getTop() - getPaddingTop() - height;
                break;
            }
        }

        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getPaddingTop() + height + offset);
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        header.draw(canvas);
        canvas.restore();
    }

    /** The header position at or above position, or -1. */
    private int findSection(PinnedSectionListAdapter adapter, int position) {
        for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
            if (adapter.isItemViewTypePinned(adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }

    private View getPinnedView(PinnedSectionListAdapter adapter, int section) {
        if (pinnedPosition != section || pinnedView == null) {
            pinnedView = adapter.getView(section, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
            int heightSpec = (lp != null && lp.height > 0)
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedView.measure(widthSpec, heightSpec);
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        return pinnedView;
    }
}
