// Stand-in for relex's CircleIndicator: a row of small round dots, one per page of the support ViewPager given to
// setViewPager, with the current page's dot marked; it follows the pager as the page changes.
package me.relex.circleindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Adds one 6dp dot per adapter page (none without an adapter), colours the current page's dot, and
 * recolours every dot from a page-change listener whenever a page is selected.
 */
public class CircleIndicator extends LinearLayout {

    private static final int CURRENT_COLOR = 0xFFFF7F00;
    private static final int OTHER_COLOR = 0xFFBBBBBB;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (6 * density);
        int margin = (int) (3 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            addView(dot, lp);
        }
        mark(viewPager.getCurrentItem());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
    }

    private void mark(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == current ? CURRENT_COLOR : OTHER_COLOR);
            getChildAt(i).setBackground(circle);
        }
    }
}
