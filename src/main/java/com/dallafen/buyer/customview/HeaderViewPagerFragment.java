/*
 * Abstract base for pager fragments shown under a scrolling header. Subclasses must implement
 * HeaderScrollHelper.ScrollableContainer.
 */
package com.dallafen.buyer.customview;

import android.support.v4.app.Fragment;

import com.lzy.widget.HeaderScrollHelper;

public abstract class HeaderViewPagerFragment extends Fragment implements HeaderScrollHelper.ScrollableContainer {
}
