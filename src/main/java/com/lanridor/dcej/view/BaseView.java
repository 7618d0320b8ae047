package com.lanridor.dcej.view;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.lanridor.dcej.activity.BaseActivity;

/**
 * A page built from a layout, not itself a View: callers add getRootView() where it should show.
 * The layout is inflated and the subclass's views are injected in the constructor, so a subclass
 * may use its injected fields right after super().
 */
public class BaseView {
    protected BaseActivity activity;
    /**
     * True until the first init() has run; subclasses load their data on the first init only.
     */
    protected boolean bFirstInit = true;
    private View rootView;
    private View tabView;

    public BaseView(BaseActivity activity, int layoutRes) {
        this.activity = activity;
        rootView = LayoutInflater.from(activity).inflate(layoutRes, null);
        ButterKnife.inject(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    /**
     * Called each time the page is shown; subclasses call super.init() last.
     */
    public void init() {
        bFirstInit = false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * 刷新页面
     */
    public void refreshMe() {
    }

    /**
     * The page's index among the main tabs; nothing reads it, so it is not kept.
     */
    public void setTag(int tag) {
    }

    /**
     * The bottom tab that shows this page.
     */
    public void setTabView(View tabView) {
        this.tabView = tabView;
    }

    public View getTabView() {
        return tabView;
    }
}
