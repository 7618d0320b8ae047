/*
 * Binds NeighborView's layout views to its fields and wires two click handlers to its methods.
 * inject runs against the inflated source view, and reset clears the three view fields again.
 */
package com.lanridor.dcej.view;

import android.view.View;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;

public class NeighborView$$ViewInjector {
    /**
     * Each lookup passes a description naming the field or method it serves. ButterKnife puts that
     * description in its error if the id is missing from the source layout.
     */
    public static void inject(ButterKnife.Finder finder, final com.lanridor.dcej.view.NeighborView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_lay, "field 'top_lay'");
        target.top_lay = (android.widget.GridView) view;
        view = finder.findRequiredView(source, R.id.tvMainTitle, "field 'mainTitle' and method 'clicktvMainTitle'");
        target.mainTitle = (android.widget.TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View view
                    ) {
                        target.clicktvMainTitle();
                    }
                });
        target.listContainer = (com.kennyc.view.MultiStateView) finder.findRequiredView(source, R.id.neighbor_multiStateView, "field 'listContainer'");
        // The publish button is looked up only to attach its listener, so no field keeps a
        // reference to it.
        view = finder.findRequiredView(source, R.id.btnPublish, "method 'clickbtnPublish'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    public void onClick(
                            android.view.View view
                    ) {
                        target.clickbtnPublish();
                    }
                });
    }

    /**
     * Only the view fields are cleared here; the click listeners set in inject stay attached to
     * their views.
     */
    public static void reset(com.lanridor.dcej.view.NeighborView target) {
        target.top_lay = null;
        target.mainTitle = null;
        target.listContainer = null;

    }
}
