/*
 * Connects GoodFragment's annotated fields to views in the inflated layout. It also sends clicks
 * on the retry and empty-state texts to the fragment's onClick. The constructor finds each view by
 * id and fails if a view is missing or of the wrong type. unbind undoes this: it nulls every field
 * and removes both click listeners.
 */
package com.dallafen.buyer.productcomment.good;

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

public class GoodFragment_ViewBinding<T extends GoodFragment> implements Unbinder {
  /**
   * Kept so unbind can clear it; once it is null, a second unbind throws.
   */
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View tvRetryView;
  private View nodataView;

  @UiThread
  public GoodFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", ListView.class);
    target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefresh_layout, "field 'pullToRefreshLayout'", PtrClassicFrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
    target.tvRetry = Utils.castView(view, R.id.tv_retry, "field 'tvRetry'", TextView.class);
    tvRetryView = view;
    // The debouncing listener ignores a repeat click that comes right after another, so one tap
    // cannot start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.netLessView = Utils.findRequiredViewAsType(source, R.id.net_less_view, "field 'netLessView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.nodata, "field 'nodata' and method 'onClick'");
    target.nodata = Utils.castView(view, R.id.nodata, "field 'nodata'", TextView.class);
    nodataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice is an error, caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentList = null;
    target.pullToRefreshLayout = null;
    target.tvRetry = null;
    target.netLessView = null;
    target.nodata = null;
    target.llNodata = null;

    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
    nodataView.setOnClickListener(null);
    nodataView = null;

    this.target = null;
  }
}
