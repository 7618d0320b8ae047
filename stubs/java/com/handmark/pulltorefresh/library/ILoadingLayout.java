// Stand-in for handmark pull-to-refresh's ILoadingLayout: the text shown in the refreshing header/footer.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);
}
