/*
 * Connects ShopStoreFragment's annotated fields to views in its inflated layout and routes clicks
 * on the empty text and the retry button to the fragment's onClick. The fragment keeps the
 * returned object as an Unbinder and calls unbind in onDestroyView, which clears every field and
 * listener this constructor set.
 */
package com.dallafen.buyer.personal.collection.fragment.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallafen.buyer.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShopStoreFragment_ViewBinding<T extends ShopStoreFragment> implements Unbinder {
  protected T target;

  /**
   * These two views are kept only so that unbind can detach their click listeners.
   */
  private View nodataView;

  private View tvRetryView;

  @UiThread
  public ShopStoreFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.collectionList = Utils.findRequiredViewAsType(source, R.id.collection_list, "field 'collectionList'", ListView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.nodata, "field 'nodata' and method 'onClick'");
    target.nodata = Utils.castView(view, R.id.nodata, "field 'nodata'", TextView.class);
    nodataView = view;
    // The debouncing listener drops a second click that comes before the first has been handled,
    // so a double tap triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.netLessView = Utils.findRequiredViewAsType(source, R.id.net_less_view, "field 'netLessView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collectionList = null;
    target.pullToRefreshLayout = null;
    target.nodata = null;
    target.llNodata = null;
    target.tvRetry = null;
    target.netLessView = null;

    // Detaching the listeners releases their hold on the fragment along with the views.
    nodataView.setOnClickListener(null);
    nodataView = null;
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;

    this.target = null;
  }
}
