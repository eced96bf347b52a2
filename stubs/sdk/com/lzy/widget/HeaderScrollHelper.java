package com.lzy.widget;

import android.view.View;

/** Stand-in for the HeaderViewPager library's HeaderScrollHelper: written from this app's calls. Only its ScrollableContainer: a page that names its scrolling view. */
public class HeaderScrollHelper {
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
